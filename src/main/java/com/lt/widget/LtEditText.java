/*
 * EditText that moves the cursor to the end of the new text whenever its text is replaced.
 */
package com.lt.widget;

import android.content.Context;
import android.text.Selection;
import android.util.AttributeSet;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

/**
 * 文本变化后将光标移到文本末尾。
 */
public class LtEditText extends TextInputEditText {
  public LtEditText(Context context) {
    super(context);
  }

  @Override
  public void setText(final CharSequence text, final TextView.BufferType type) {
    super.setText(text, type);
    // getText() is read after super.setText, so the length is that of the new content. Null text
    // is skipped, and the selection moves only when the cursor is not already at the end.
    if (text != null && getText().length() != getSelectionStart())
      Selection.setSelection(getText(), getText().length());
  }

  public LtEditText(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public LtEditText(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }
}
