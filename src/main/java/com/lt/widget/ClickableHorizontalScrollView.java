/*
 * Adds tap detection to a horizontal scroll view: a touch that ends within 5 pixels of its start
 * on both axes and under 500 ms later calls the registered listener. Every event still goes to
 * HorizontalScrollView, so scrolling works as before.
 */
package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ClickableHorizontalScrollView extends HorizontalScrollView {
	
	public OnViewClickListener clickListener;
	public float downX;
	public float downY;
	public long downTime;

	@Override
	public boolean performClick() {
		return super.performClick();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			performClick();
			downX = event.getX();
			downY = event.getY();
			downTime = System.currentTimeMillis();
			break;
		case MotionEvent.ACTION_UP:
			float offsetX = event.getX() - downX;
			float offsetY = event.getY() - downY;
			long duration = System.currentTimeMillis() - downTime;
			// A 3 px drift lifted after 200 ms counts as a tap; a 6 px drag or a 600 ms press does
			// not, and nothing happens without a listener.
			if (Math.abs(offsetX) <= 5 && Math.abs(offsetY) <= 5 && duration < 500 && clickListener != null) {
				clickListener.onClick();
			}
		}
		return super.onTouchEvent(event);
	}

	public void setOnViewClickListener(OnViewClickListener listener) {
		this.clickListener = listener;
	}

	public interface OnViewClickListener {
		void onClick();
	}

	public ClickableHorizontalScrollView(Context context) {
		super(context);
	}

	public ClickableHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ClickableHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
