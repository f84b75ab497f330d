/*
 * Draws a DrawWave on a transparent surface from a background thread, with a 40 ms pause between
 * frames. setDrawWave registers the surface callbacks, so it must be called before the surface is
 * created. surfaceCreated starts the render thread, surfaceChanged passes the size to the wave,
 * and surfaceDestroyed ends the loop. startDrawing and stopDrawing toggle a paused flag that the
 * thread waits on through the holder's monitor.
 */
package com.lt.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.lt.widget.wave.DrawWave;

public class WaveSurfaceView extends SurfaceView implements Runnable, SurfaceHolder.Callback {
  public DrawWave drawWave;
  public boolean paused; // 是否暂停绘制
  public boolean drawing; // startDrawing 之后、stopDrawing 之前为 true
  public final SurfaceHolder holder;
  public boolean running;
  public Thread renderThread;

  public void setDrawWave(DrawWave drawWave) {
    this.drawWave = drawWave;
    // 置于顶层并使用透明格式
    setZOrderOnTop(true);
    setFocusable(true);
    holder.setFormat(PixelFormat.TRANSPARENT);
    holder.addCallback(this);
  }

  /**
   * 根据类名通过反射创建DrawWave
   */
  public void setDrawWave(String className) {
    try {
      final Class<?> clz = Class.forName(className);
      DrawWave drawWave = (DrawWave) clz.newInstance();
      setDrawWave(drawWave);
    }
    catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
      e.printStackTrace();
    }
  }

  public DrawWave getDrawWave() {
    return drawWave;
  }

  public void pause() {
    paused = true;
  }

  /**
   * 开始绘制；surface 尚未创建时，创建后直接绘制
   */
  public void startDrawing() {
    drawing = true;
    resume();
  }

  public void stopDrawing() {
    drawing = false;
    pause();
  }

  public void resume() {
    // Notifies only when paused was set, so a call while running does nothing. notify requires
    // holding the holder's monitor, hence the synchronized block.
    if (!paused) {
      return;
    }
    paused = false;
    synchronized (holder) {
      try {
        holder.notify();
      }
      catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  public WaveSurfaceView(Context context) {
    super(context);
    holder = getHolder();
  }

  public WaveSurfaceView(Context context, AttributeSet attrs) {
    super(context, attrs);
    holder = getHolder();
  }

  public WaveSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    holder = getHolder();
  }

  @Override
  public void run() {
    while (running) {
      synchronized (holder) {
        if (paused) {
          try {
            holder.wait();
          }
          catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
        Canvas canvas = null;
        try {
          canvas = holder.lockCanvas();
        }
        catch (Exception e) {
          e.printStackTrace();
        }
        // After waking, the thread tries to lock the canvas. When the surface is gone, lockCanvas
        // gives null, which clears running and leaves the loop.
        if (canvas == null) {
          running = false;
          break;
        }
        // 清空画布
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        //绘制波形
        drawWave.drawWave(canvas);
        try {
          holder.unlockCanvasAndPost(canvas);
        }
        catch (IllegalArgumentException e) {
          e.printStackTrace();
        }
      }
      // 每帧间隔40毫秒
      try {
        // The sleep happens outside the synchronized block, so resume does not block on the holder
        // lock during it.
        Thread.sleep(40);
      }
      catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    // Uses the view's own width and height rather than the size passed for the surface.
    drawWave.initWave(getWidth(), getHeight());
  }

  @Override
  public void surfaceCreated(SurfaceHolder holder) {
    running = true;
    // Without a prior startDrawing, the new thread starts paused and waits until resume notifies
    // it.
    if (!drawing) {
      pause();
    }
    renderThread = new Thread(this);
    renderThread.start();
  }

  @Override
  public void surfaceDestroyed(SurfaceHolder holder) {
    running = false;
    resume(); // 唤醒暂停中的绘制线程，使其结束
    renderThread = null;
  }
}
