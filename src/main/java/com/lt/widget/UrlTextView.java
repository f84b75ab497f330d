/*
 * Text view that turns its whole text into one link span built by UrlSpanFactory from the url XML
 * attribute, and enables clicks on that link.
 */
package com.lt.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import span.UrlSpanFactory;

import com.zendatro.healthmonitor.R;

public class UrlTextView extends AppCompatTextView {
  public UrlTextView(Context context) {
    super(context);
    initAttributes(context, null);
  }

  public final void linkify(String host) {
    final CharSequence text = getText();
    Spannable spannable = new SpannableString(text);
    // The span covers the full length, so a tap anywhere on the text hits it. getText here returns
    // the text already set, so linkify must run after the text is in place.
    spannable.setSpan(UrlSpanFactory.create(text.toString(), host), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    setText(spannable);
    setMovementMethod(LinkMovementMethod.getInstance());
  }
  
  public final void initAttributes(Context context, AttributeSet attrs) {
    // Only instances with attributes get linkified; the one-argument constructor leaves the text
    // plain. By this point the superclass constructor has already applied the XML text.
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UrlTextView);
      linkify(typedArray.getString(R.styleable.UrlTextView_url));
      typedArray.recycle();
    }
  }

  public UrlTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs);
  }

  public UrlTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context, attrs);
  }
}
