/*
 * NumberPicker whose choices are the strings from TestPaper.Code.values. Its inner text field is
 * restyled to white 20sp and made non-focusable when NumberPicker adds it as a child.
 */
package com.lt.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.zendatro.constant.TestPaper;

public class LNumberPicker extends NumberPicker {
  public final void initValues() {
    // Indices 0 to length-1 map one-to-one onto the labels. An empty array would give a max of -1,
    // which NumberPicker rejects.
    final String[] values = TestPaper.Code.values("Yi_Cheng", 3);
    setMinValue(0);
    setMaxValue(values.length - 1);
    setDisplayedValues(values);
  }

  public LNumberPicker(Context context) {
    super(context);
    initValues();
  }

  /**
   * Every addView overload is overridden so the EditText that NumberPicker adds gets styled
   * whichever overload is used.
   */
  @Override
  public void addView(View child) {
    super.addView(child);
    styleEditText(child);
  }

  @Override
  public void addView(View child, int index, ViewGroup.LayoutParams params) {
    super.addView(child, index, params);
    styleEditText(child);
  }

  public void styleEditText(View child) {
    if (child instanceof EditText) {
      final EditText editText = (EditText) child;
      // Non-focusable, so the text field does not take focus for typing.
      editText.setFocusable(false);
      editText.setTextColor(Color.WHITE);
      editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f);
    }
  }

  @Override
  public void addView(View child, ViewGroup.LayoutParams params) {
    super.addView(child, params);
    styleEditText(child);
  }

  public LNumberPicker(Context context, AttributeSet attrs) {
    super(context, attrs);
    initValues();
  }

  public LNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initValues();
  }
}
