package com.lt.widget.wave;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A live wave held in a ring buffer of allDataSize samples: index counts every sample added, and
 * the next one overwrites position index % allDataSize. Drawn by a WaveView or WaveSurfaceView.
 */
public abstract class DrawWave<T> {
    // Samples come from the device thread and are drawn on another, so the list is synchronized.
    public final List<T> dataList = Collections.synchronizedList(new ArrayList<>());
    /**
     * index counts every sample ever added, not the list size.
     */
    public int index;
    public int allDataSize;
    public View view;
    /**
     * True when the host view must be redrawn after every sample; a WaveSurfaceView redraws by
     * itself.
     */
    public final boolean invalidateOnAdd;

    public DrawWave(boolean invalidateOnAdd) {
        this.invalidateOnAdd = invalidateOnAdd;
    }

    public void setView(View view) {
        this.view = view;
    }

    public Paint newPaint(int color, float strokeWidth) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    public void addData(T data) {
        // No size yet (before initWave): the sample has nowhere to go.
        if (allDataSize <= 0) return;
        // With allDataSize 300 and index 305, the sample overwrites position 5. While the list is
        // filling, position equals its size, so the sample is appended.
        int position = index % allDataSize;
        if (position < dataList.size()) {
            dataList.set(position, data);
        } else {
            dataList.add(data);
        }
        index++;
        // postInvalidate can be called from the device thread.
        if (invalidateOnAdd && view != null) {
            view.postInvalidate();
        }
    }

    public void clear() {
        dataList.clear();
        // After a reset, the next sample goes to position 0.
        index = 0;
        if (view != null) {
            view.postInvalidate();
        }
    }

    public abstract void drawWave(Canvas canvas);

    public abstract void initWave(float width, float height);

    public abstract float getX(int index);

    public abstract float getY(T value);

    public abstract int getWidthMeasureSpec();
}
