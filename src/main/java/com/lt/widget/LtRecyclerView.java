/*
 * RecyclerView that holds item click, long-click and load-more listeners plus a load-more flag for
 * other code to read. It links itself to an ItemAdapter when one is set, and on every intercept
 * pass it lets its parent intercept touches again.
 */
package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.recycler.ItemAdapter;
import app.ui.recycler.ItemHolder;

public class LtRecyclerView extends RecyclerView {
  public boolean loadMore; // 是否开启上拉加载更多

  public interface ItemClickListener {
    void onItemClick(ItemHolder itemHolder, int position);
  }

  public interface ItemLongClickListener {
    void onItemLongClick(ItemHolder itemHolder, int position);
  }

  public interface LoadMoreListener {

  }

  public ItemClickListener itemClickListener;
  public ItemLongClickListener itemLongClickListener;
  public LoadMoreListener loadMoreListener;

  /**
   * The getters return whatever the setters last stored, which may be null.
   */
  public final ItemClickListener getItemClickListener() {
    return this.itemClickListener;
  }

  public final ItemLongClickListener getItemLongClickListener() {
    return this.itemLongClickListener;
  }

  public LtRecyclerView(Context context) {
    super(context);
  }

  @Override
  public void setAdapter(Adapter adapter) {
    super.setAdapter(adapter);
    // Any other adapter type fails the cast and the ClassCastException is swallowed, so setAdapter
    // still works for plain adapters. A null adapter casts without error and is skipped by the
    // null check.
    try {
      ItemAdapter itemAdapter = (ItemAdapter) adapter;
      if (itemAdapter != null)
        itemAdapter.setRecyclerView(this);
    }
    catch (ClassCastException ex) {
      ex.fillInStackTrace();
    }
  }

  public void setLoadMore(final boolean loadMore) {
    this.loadMore = loadMore;
  }

  public void setLoadMoreListener(final LoadMoreListener loadMoreListener) {
    this.loadMoreListener = loadMoreListener;
  }

  public void setOnItemClickListener(final ItemClickListener itemClickListener) {
    this.itemClickListener = itemClickListener;
  }

  public void setOnItemLongClickListener(final ItemLongClickListener itemLongClickListener) {
    this.itemLongClickListener = itemLongClickListener;
  }

  public LtRecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LtRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent e) {
    // Clears any earlier disallow request from a child so the parent may again intercept the
    // gesture. This runs before every intercept check.
    getParent().requestDisallowInterceptTouchEvent(false);
    return super.onInterceptTouchEvent(e);
  }
}
