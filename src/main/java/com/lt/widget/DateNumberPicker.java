/*
 * Builds a horizontal row of three NumberPicker columns for year, month and day once the layout is
 * inflated. The year column shows year strings from the year of the epoch in the default time
 * zone, each picker index mapped to one string; month runs 1 to 12 and day 1 to 31 as fixed
 * ranges. All three pickers share one change listener that forwards to onPickerValueChanged.
 */
package com.lt.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.zendatro.healthmonitor.R;

import app.log.DebugLog;

import java.util.Arrays;
import java.util.Calendar;

public class DateNumberPicker extends LinearLayout {
	public final NumberPicker.OnValueChangeListener valueChangeListener =
			(picker, oldVal, newVal) -> onPickerValueChanged(picker, oldVal, newVal);

	public DateNumberPicker(Context context) {
		super(context);
	}

	public DateNumberPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DateNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private String[] getYearArray() {
		Calendar calendar = Calendar.getInstance();
		int currentYear = calendar.get(Calendar.YEAR);
		calendar.setTimeInMillis(0);
		int startYear = calendar.get(Calendar.YEAR);
		// Length is currentYear - startYear, and entry i holds startYear + i.
		String[] years = new String[currentYear - startYear];
		for (int i = 0; i < years.length; i++) {
			years[i] = String.valueOf(startYear + i);
		}
		DebugLog.info("CCL", Arrays.toString(years));
		return years;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		setGravity(Gravity.CENTER);
		setOrientation(HORIZONTAL);
		// One params object is shared by the month and day pickers; its 16dp start margin
		// separates each from the column to its left, while the year picker keeps default params.
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT
		);
		params.setMarginStart((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 16,
				getResources().getDisplayMetrics()));
		NumberPicker yearNumber = new NumberPicker(getContext());
		NumberPicker monthNumber = new NumberPicker(getContext());
		NumberPicker dayNumber = new NumberPicker(getContext());
		yearNumber.setId(R.id.tabview_id);
		yearNumber.setDisplayedValues(getYearArray());
		// The top index is the last displayed entry, so each year string has exactly one index.
		yearNumber.setMaxValue(yearNumber.getDisplayedValues().length - 1);
		monthNumber.setMinValue(1);
		monthNumber.setMaxValue(12);
		dayNumber.setMinValue(1);
		dayNumber.setMaxValue(31);

		monthNumber.setLayoutParams(params);
		dayNumber.setLayoutParams(params);

		yearNumber.setOnValueChangedListener(valueChangeListener);
		monthNumber.setOnValueChangedListener(valueChangeListener);
		dayNumber.setOnValueChangedListener(valueChangeListener);

		addView(yearNumber);
		addView(monthNumber);
		addView(dayNumber);
	}

	public static void onPickerValueChanged(NumberPicker picker, int oldVal, int newVal) {
		picker.getId();
	}
}
