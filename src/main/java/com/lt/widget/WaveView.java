/*
 * View that hands its sizing and drawing to a DrawWave, which can also be created by class name
 * through reflection. After each layout the wave is initialised with the view's size, and onDraw
 * lets it paint the canvas. With waveWrapContent set, the wave also supplies the measured width.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.lt.widget.wave.DrawWave;

import com.zendatro.healthmonitor.R;

public class WaveView extends View {
  public boolean wrapContent; // 包裹内容
  public DrawWave drawWave;

  /**
   * 设置波形绘制对象并重新布局
   */
  public void setDrawWave(DrawWave drawWave) {
    this.drawWave = drawWave;
    drawWave.setView(this);
    // requestLayout re-runs onMeasure and onLayout, so the new wave's width is used and initWave
    // is called with the final size.
    requestLayout(); // 触发onMeasure
  }

  public WaveView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public DrawWave getDrawWave() {
    return drawWave;
  }

  public final void initAttributes(Context context, AttributeSet attrs) {
    final TypedArray typeArray = context.obtainStyledAttributes(attrs, R.styleable.WaveView);
    wrapContent = typeArray.getBoolean(R.styleable.WaveView_waveWrapContent, false);
    typeArray.recycle();
  }

  public WaveView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    if (wrapContent && drawWave != null) {
      // 宽度由绘制对象决定
      setMeasuredDimension(drawWave.getWidthMeasureSpec(), MeasureSpec.getSize(heightMeasureSpec));
    }
    else {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
  }

  /**
   * 根据类名通过反射创建DrawWave
   */
  public void setDrawWave(String className) {
    try {
      final Class<?> clz = Class.forName(className);
      // Needs a public no-argument constructor. On failure the stack trace is printed and the
      // current wave stays in place.
      DrawWave drawWave = (DrawWave) clz.newInstance();
      setDrawWave(drawWave);
    }
    catch (ClassNotFoundException | IllegalAccessException | InstantiationException e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    // 不要在这其中更改view的大小，会循环无法退出
    if (drawWave != null) {
      drawWave.initWave(getWidth(), getHeight());
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    if (drawWave != null) {
      drawWave.drawWave(canvas);
    }
  }
}
