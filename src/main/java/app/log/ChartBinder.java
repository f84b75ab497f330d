/*
 * Binds health measurements and device state to Android views. Blood glucose, blood pressure,
 * temperature and SpO2 records become chart points, while thresholds pick icons, backgrounds,
 * colored labels and status texts, and ECG sample strings are parsed for a drawing view. Each
 * show*Chart method wraps a build*Points call in an Observable subscribed on a new thread. The
 * builder sets the chart's value range before the finished list reaches setPointList. Blink and
 * circle animation state sits in two static fields shared by every caller, so starting a blink on
 * one image stops a drawable still running for another.
 */
package app.log;

import app.data.measure.MeasureStore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendatro.healthmonitor.R;
import com.lt.widget.AdaptiveLineChartView;
import com.lt.widget.AdaptiveLineChartView.DataPoint;
import com.lt.widget.ECGDrawView;
import com.lt.widget.MeasureStatusView;
import com.util.bean.Bg;
import com.util.bean.Bp;
import com.util.bean.Bt;
import com.util.bean.SpO2;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ChartBinder {
    /**
     * Holds the animation started by setBpCircleAnimation so a later stop call knows one is
     * active; a second start replaces it without clearing the first.
     */
    public static Animation animation;
    /**
     * The one blinking drawable currently running, whichever ImageView it came from;
     * setBlinkingIcon stops it before starting another.
     */
    public static AnimationDrawable animationDrawable;

    /**
     * The mapped list and list are the same object, since Observable.just emits list itself;
     * showHr picks heart rate instead of oxygen for every point.
     */
    public static void showSpO2Chart(AdaptiveLineChartView chartView, List<SpO2> list, boolean showHr) {
        // Points are built on a new thread and handed to the chart in onNext.
        Observable.just(list).map(measureList -> ChartBinder.buildSpO2Points(chartView, list, showHr, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> points) {
                chartView.setPointList(points);
            }
        });
    }

    /**
     * Showing makes the view visible and starts its drawable; hiding stops the running drawable
     * and leaves the view INVISIBLE, so it still takes layout space.
     */
    public static void setBlinkingIcon(ImageView imageView, boolean blinking) {
        if (blinking) {
            imageView.setVisibility(View.VISIBLE);
            // A previous blink, possibly on another view, is stopped first so only one drawable
            // runs at a time.
            if (animationDrawable != null && animationDrawable.isRunning()) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            // If the image has no drawable, the field stays null and nothing starts, but the view
            // remains visible.
            animationDrawable = (AnimationDrawable) imageView.getDrawable();
            if (animationDrawable != null) {
                animationDrawable.start();
                return;
            }
            return;
        }
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        imageView.setVisibility(View.INVISIBLE);
    }

    /**
     * The mood number is turned into words by HealthFormatter and placed into the ecg_mood format
     * string.
     */
    public static void setMoodText(TextView textView, int mood) {
        Context context = textView.getContext();
        textView.setText(context.getString(R.string.ecg_mood, HealthFormatter.moodDescription(context, mood)));
    }

    /**
     * Builds one point per glucose record labelled with its formatted time, and widens the chart's
     * value range to the lowest and highest reading; with no points the range is set to 0..0.
     */
    public static List<DataPoint> buildBgPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List measureList) {
        ArrayList points = new ArrayList();
        // A scrollable chart takes every record; a fixed chart asks for its own size, which may
        // differ from the list size.
        int pointCount = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float max = 0.0f;
        float min = max;
        for (int i = 0; i < pointCount; i++) {
            // When the chart size exceeds the record count, the missing indices throw and are
            // skipped, so a fixed chart of 7 with 3 records gets 3 points.
            try {
                Bg bgItem = (Bg) measureList.get(i);
                float value = (float) bgItem.getValue();
                points.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bgItem.getTs()), value));
                // The first point seeds both bounds, so values all above zero do not leave min
                // stuck at 0.
                if (i == 0) {
                    min = value;
                    max = value;
                } else {
                    if (value > max) {
                        max = value;
                    }
                    if (value < min) {
                        min = value;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        // The range is set on the background thread before the points are handed back for
        // setPointList.
        adaptiveLineChartView.updateValueRange(max, min);
        return points;
    }

    /**
     * Each point carries systolic and diastolic values; the range runs from the lowest diastolic
     * to the highest systolic, so 120/80 and 130/85 give max 130 and min 80.
     */
    public static List<DataPoint> buildBpPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List measureList) {
        ArrayList points = new ArrayList();
        int pointCount = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float max = 0.0f;
        float min = max;
        for (int i = 0; i < pointCount; i++) {
            try {
                Bp bpItem = (Bp) measureList.get(i);
                float sbp = bpItem.getSbp();
                float dbp = bpItem.getDbp();
                points.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bpItem.getTs()), sbp, dbp));
                if (i == 0) {
                    min = dbp;
                    max = sbp;
                } else {
                    if (sbp > max) {
                        max = sbp;
                    }
                    if (dbp < min) {
                        min = dbp;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(max, min);
        return points;
    }

    /**
     * Same pattern as the glucose builder, using the temperature value as stored; any unit change
     * is left to the chart's convert engine.
     */
    public static List<DataPoint> buildTempPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List measureList) {
        ArrayList points = new ArrayList();
        int pointCount = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float max = 0.0f;
        float min = max;
        for (int i = 0; i < pointCount; i++) {
            try {
                Bt bt = (Bt) measureList.get(i);
                float temp = (float) bt.getTemp();
                points.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bt.getTs()), temp));
                if (i == 0) {
                    min = temp;
                    max = temp;
                } else {
                    if (temp > max) {
                        max = temp;
                    }
                    if (temp < min) {
                        min = temp;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(max, min);
        return points;
    }

    /**
     * Splits on commas and parses each piece, so "12,-3,40" gives [12, -3, 40]; a piece that is
     * not an integer throws NumberFormatException.
     */
    public static List<Integer> parseIntList(String data) {
        String[] split = data.split(",");
        ArrayList values = new ArrayList();
        for (String piece : split) {
            values.add(Integer.valueOf(piece));
        }
        return values;
    }

    /**
     * One value per point, heart rate when showHr is set and oxygen otherwise, with range bounds
     * seeded from the first record.
     */
    public static List<DataPoint> buildSpO2Points(AdaptiveLineChartView adaptiveLineChartView, List list, boolean showHr, List measureList) {
        float value;
        ArrayList points = new ArrayList();
        int pointCount = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float max = 0.0f;
        float min = max;
        for (int i = 0; i < pointCount; i++) {
            try {
                SpO2 spO2Item = (SpO2) measureList.get(i);
                if (showHr) {
                    value = spO2Item.getHr();
                } else {
                    value = spO2Item.getOx();
                }
                points.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), spO2Item.getTs()), value));
                if (i == 0) {
                    min = value;
                    max = value;
                } else {
                    if (value > max) {
                        max = value;
                    }
                    if (value < min) {
                        min = value;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(max, min);
        return points;
    }

    /**
     * The convert engine is set before building starts, so the chart has it when the points
     * arrive.
     */
    public static void showBgChart(AdaptiveLineChartView adaptiveLineChartView, List<Bg> list, boolean mgdl) {
        // mg/dL display hands the chart a mmol to mg/dL converter; null clears any converter left
        // from an earlier call.
        adaptiveLineChartView.setConvertEngine(mgdl ? ChartBinder::convertBgUnit : null);
        Observable.just(list).map(measureList -> ChartBinder.buildBgPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> points) {
                adaptiveLineChartView.setPointList(points);
            }
        });
    }

    /**
     * Used as the chart's convert engine; the math is in HealthFormatter.mmolToMgdl.
     */
    public static float convertBgUnit(float mmol) {
        return (float) HealthFormatter.mmolToMgdl(mmol);
    }

    /**
     * A start always reloads the animation resource; a stop clears the layout's animation only if
     * the shared field still holds one.
     */
    public static void setBpCircleAnimation(RelativeLayout relativeLayout, boolean start) {
        if (start) {
            animation = AnimationUtils.loadAnimation(relativeLayout.getContext(), R.anim.anim_bp_small_circle);
            relativeLayout.startAnimation(animation);
            return;
        }
        if (animation != null) {
            relativeLayout.clearAnimation();
            animation = null;
        }
    }

    /**
     * Blood pressure needs no unit engine, so none is set and any engine already on the chart
     * stays.
     */
    public static void showBpChart(AdaptiveLineChartView adaptiveLineChartView, List<Bp> list) {
        Observable.just(list).map(measureList -> ChartBinder.buildBpPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> points) {
                adaptiveLineChartView.setPointList(points);
            }
        });
    }

    public static void showTempChart(AdaptiveLineChartView adaptiveLineChartView, List<Bt> list, boolean fahrenheit) {
        // Fahrenheit display hands the chart the Celsius to Fahrenheit converter; Celsius passes
        // null to remove it.
        adaptiveLineChartView.setConvertEngine(fahrenheit ? ChartBinder::convertTempUnit : null);
        Observable.just(list).map(measureList -> ChartBinder.buildTempPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> points) {
                adaptiveLineChartView.setPointList(points);
            }
        });
    }

    /**
     * Progress covers 32 to 42 degrees, clamped at both ends: 37.5 gives offset 5.5 and 55% of max
     * progress, while 30 or 0 give 0%.
     */
    public static void setMeasureValue(MeasureStatusView measureStatusView, double temp) {
        float offset = (float) (temp - 32.0d);
        if (offset < 0.0f) {
            offset = 0.0f;
        } else if (offset > 10.0f) {
            offset = 10.0f;
        }
        measureStatusView.setProgress((offset / 10.0f) * measureStatusView.getMaxProgress());
        // A reading of exactly 0 counts as no reading and blanks the text instead of showing a
        // status.
        if (temp == 0.0d) {
            measureStatusView.setText("");
        } else {
            measureStatusView.setText(HealthFormatter.temperatureStatus(temp));
        }
    }

    /**
     * Thresholds are compared on the given value as is; the Fahrenheit setting only picks the f or
     * c drawable set.
     */
    public static void setTempBackground(View view, float temp) {
        boolean fahrenheit = MeasureStore.getInstance().getTempF().get();
        // Zero counts as no reading and gets the normal background, as do values from 36.0 up to
        // but not including 37.3.
        if (0.0f == temp || (37.3f > temp && 36.0f <= temp)) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_nor : R.drawable.bg_result_circle_bt_c_nor);
        } else if (36.0f > temp) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_unept : R.drawable.bg_result_circle_bt_c_unept);
        } else if (38.0f > temp) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_lf : R.drawable.bg_result_circle_bt_c_lf);
        } else {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_hf : R.drawable.bg_result_circle_bt_c_hf);
        }
    }

    /**
     * Used as the chart's convert engine for Fahrenheit; the formula is in HealthFormatter.
     */
    public static float convertTempUnit(float celsius) {
        return (float) HealthFormatter.celsiusToFahrenheit(celsius);
    }

    public static void setBatteryIcon(ImageView imageView, int bleState, boolean charging, int level) {
        // States below 103 hide the icon and drop its drawable; charging then outranks any level
        // value.
        if (bleState < 103) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else if (charging) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_battery_charging);
        } else if (level == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // Each bound is exclusive: 19 shows less_20, 49 shows less_50, 99 shows less_100, and
            // 100 or more shows full.
            if (level < 20) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_20);
            } else if (level < 50) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_50);
            } else if (level < 100) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_100);
            } else {
                imageView.setImageResource(R.drawable.icon_battery_power_full);
            }
        }
    }

    /**
     * States 100 and 101 share the disconnected text, 102 shows connecting, and every other state
     * hides the view.
     */
    public static void setBleStatus(TextView textView, int bleState) {
        switch (bleState) {
            case 100:
            case 101:
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.ble_disconnected);
                break;
            case 102:
                textView.setVisibility(View.VISIBLE);
                textView.setText(R.string.ble_connecting);
                break;
            default:
                textView.setVisibility(View.GONE);
                break;
        }
    }

    public static void setSignalQualityText(TextView textView, int quality) {
        String qualityText;
        int color;
        Resources resources = textView.getContext().getResources();
        // Codes 0, 1 and 2 map to good, medium and poor; any other code gets the not-detected text
        // in white.
        if (quality == 0) {
            qualityText = resources.getString(R.string.ecg_signal_quality_good);
            color = Color.GREEN;
        } else if (quality == 1) {
            qualityText = resources.getString(R.string.ecg_signal_quality_medium);
            color = Color.YELLOW;
        } else if (quality != 2) {
            qualityText = resources.getString(R.string.ecg_signal_quality_not_detected);
            color = Color.WHITE;
        } else {
            qualityText = resources.getString(R.string.ecg_signal_quality_poor);
            color = Color.RED;
        }
        // The quality word is formatted into a label string, and only that word gets the color.
        String label = resources.getString(R.string.ecg_signal_quality_label, qualityText);
        SpannableString spannableString = new SpannableString(label);
        // The span is placed where the quality word first appears inside the formatted label.
        int indexOf = label.indexOf(qualityText);
        spannableString.setSpan(new ForegroundColorSpan(color), indexOf, qualityText.length() + indexOf, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Empty or null data clears the view and skips reading gain and speed; otherwise gain and
     * paper speed come from MeasureStore before the samples arrive.
     */
    public static void showEcgData(ECGDrawView ecgDrawView, String data, boolean setGridCount) {
        if (TextUtils.isEmpty(data)) {
            ecgDrawView.clearData();
            return;
        }
        MeasureStore store = MeasureStore.getInstance();
        int grain = store.getGain().get();
        if (setGridCount) {
            // Gain 20 takes the _7 grid count resource, any other gain the _6 one; nothing changes
            // when setGridCount is false.
            if (grain == 20) {
                ecgDrawView.setYLargeGridCount(ecgDrawView.getResources().getInteger(R.integer.ecg_y_large_grid_count_7));
            } else {
                ecgDrawView.setYLargeGridCount(ecgDrawView.getResources().getInteger(R.integer.ecg_y_large_grid_count_6));
            }
        }
        ecgDrawView.setGrain(grain);
        ecgDrawView.setPagerSpeed(store.getPagerSpeed().get());
        // Parsing runs on the io scheduler and setDataList on the main thread; a parse error
        // reaches ResultObserver.onError, which does nothing, so the view keeps its old data.
        Observable.just(data).map(s -> ChartBinder.parseIntList(s)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<List<Integer>>() {
            @Override
            public void onNext(List<Integer> list) {
                ecgDrawView.setDataList(list);
            }
        });
    }

    /**
     * Zero or negative values blank the text; otherwise the type picks the status rule.
     */
    public static void setMeasureValueText(MeasureStatusView measureStatusView, int type, int value) {
        int status;
        if (value <= 0) {
            measureStatusView.setText("");
            return;
        }
        // Type 1 rates the value against the view's own min and max, and type 4 uses the SpO2
        // rule; every other type yields 0.
        if (type != 1) {
            if (type == 4) {
                status = HealthFormatter.spo2Status(value);
            } else {
                status = 0;
            }
        } else {
            status = HealthFormatter.rangeStatus(value, (int) measureStatusView.getMinValue(), (int) measureStatusView.getMaxValue());
        }
        // A status of 0 leaves the view's current text unchanged instead of clearing it.
        if (status != 0) {
            measureStatusView.setText(status);
        }
    }
}
