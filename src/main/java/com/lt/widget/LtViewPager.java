/*
 * ViewPager whose paging can be turned off. With canScroll false it neither intercepts nor
 * consumes touches, so they fall through to other views. Exceptions from the superclass touch
 * handling are caught and reported as not handled.
 */
package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 可锁定滑动的ViewPager.
 */
public class LtViewPager extends ViewPager {
  public boolean canScroll = true;

  public LtViewPager(Context context) {
    super(context);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent event) {
    if (!canScroll) {
      // 不拦截事件
      return false;
    }
    try {
      return super.onInterceptTouchEvent(event);
    }
    catch (Exception e) {
      // 捕获异常，避免崩溃
      e.fillInStackTrace();
      return false;
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    if (!canScroll) {
      return false;
    }
    try {
      // Each ACTION_DOWN fires performClick, so an attached click listener runs at the start of
      // every touch while paging is allowed.
      if (event.getAction() == MotionEvent.ACTION_DOWN) {
        performClick();
      }
      return super.onTouchEvent(event);
    }
    catch (Exception e) {
      // 捕获异常，避免崩溃
      e.fillInStackTrace();
      return false;
    }
  }

  public LtViewPager(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public boolean performClick() {
    return super.performClick();
  }

  /**
   * 设置是否可以滑动
   * @param canScroll 可以滑动的标识
   */
  public void setCanScroll(boolean canScroll) {
    this.canScroll = canScroll;
  }
}
