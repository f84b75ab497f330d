package app.log;

import app.data.measure.MeasureStore;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableString;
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
    public static Animation animation;
    public static AnimationDrawable animationDrawable;

    public static void showSpO2Chart(AdaptiveLineChartView chartView, List<SpO2> list, boolean z) {
        // Points are built on a new thread and handed to the chart in onNext.
        Observable.just(list).map(measureList -> ChartBinder.buildSpO2Points(chartView, list, z, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> list2) {
                chartView.setPointList(list2);
            }
        });
    }

    /**
     * Only one blinking icon runs at a time, because the running drawable is held in a static
     * field. Starting a new one stops the previous one, and hiding an icon stops whatever drawable
     * is currently stored.
     */
    public static void setBlinkingIcon(ImageView imageView, boolean z) {
        if (z) {
            imageView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable2 = animationDrawable;
            if (animationDrawable2 != null && animationDrawable2.isRunning()) {
                animationDrawable.stop();
                animationDrawable = null;
            }
            // The cast assumes the image holds an AnimationDrawable; a null drawable leaves
            // nothing stored and nothing started.
            AnimationDrawable animationDrawable3 = (AnimationDrawable) imageView.getDrawable();
            animationDrawable = animationDrawable3;
            if (animationDrawable3 != null) {
                animationDrawable3.start();
                return;
            }
            return;
        }
        AnimationDrawable animationDrawable4 = animationDrawable;
        if (animationDrawable4 != null && animationDrawable4.isRunning()) {
            animationDrawable.stop();
            animationDrawable = null;
        }
        imageView.setVisibility(View.INVISIBLE);
    }

    public static void setMoodText(TextView textView, int i) {
        Context context = textView.getContext();
        textView.setText(context.getString(R.string.ecg_mood, HealthFormatter.moodDescription(context, i)));
    }

    public static List<DataPoint> buildBgPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List list2) {
        ArrayList arrayList = new ArrayList();
        // The point count is the full list size only when the chart scrolls; otherwise it is the
        // chart's fixed capacity, and indices past the end of the list are skipped by the catch
        // below.
        int dataSizeWhenNoScrollable = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float f = 0.0f;
        float f2 = f;
        for (int i = 0; i < dataSizeWhenNoScrollable; i++) {
            try {
                Bg bgItem = (Bg) list2.get(i);
                float value = (float) bgItem.getValue();
                arrayList.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bgItem.getTs()), value));
                // The first point seeds both the maximum and the minimum, so a range of 0..0
                // remains only when no point was read at all.
                if (i == 0) {
                    f2 = value;
                    f = value;
                } else {
                    if (value > f) {
                        f = value;
                    }
                    if (value < f2) {
                        f2 = value;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        // The maximum is passed first and the minimum second.
        adaptiveLineChartView.updateValueRange(f, f2);
        return arrayList;
    }

    public static List<DataPoint> buildBpPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List list2) {
        ArrayList arrayList = new ArrayList();
        // Same sizing rule as the glucose chart: list size when scrolling, otherwise the chart's
        // fixed capacity.
        int dataSizeWhenNoScrollable = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float f = 0.0f;
        float f2 = f;
        for (int i = 0; i < dataSizeWhenNoScrollable; i++) {
            try {
                Bp bpItem = (Bp) list2.get(i);
                float sbp = bpItem.getSbp();
                float dbp = bpItem.getDbp();
                arrayList.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bpItem.getTs()), sbp, dbp));
                // The range covers systolic on the high side and diastolic on the low side, so
                // both series fit on one axis. For 120/80 and 135/85 the range is 135 down to 80.
                if (i == 0) {
                    f2 = dbp;
                    f = sbp;
                } else {
                    if (sbp > f) {
                        f = sbp;
                    }
                    if (dbp < f2) {
                        f2 = dbp;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(f, f2);
        return arrayList;
    }

    public static List<DataPoint> buildTempPoints(AdaptiveLineChartView adaptiveLineChartView, List list, List list2) {
        ArrayList arrayList = new ArrayList();
        int dataSizeWhenNoScrollable = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float f = 0.0f;
        float f2 = f;
        for (int i = 0; i < dataSizeWhenNoScrollable; i++) {
            try {
                Bt bt = (Bt) list2.get(i);
                float temp = (float) bt.getTemp();
                arrayList.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), bt.getTs()), temp));
                if (i == 0) {
                    f2 = temp;
                    f = temp;
                } else {
                    if (temp > f) {
                        f = temp;
                    }
                    if (temp < f2) {
                        f2 = temp;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(f, f2);
        return arrayList;
    }

    /**
     * Every comma-separated piece must parse as an int, or Integer.valueOf throws
     * NumberFormatException. An empty piece, such as one produced by a doubled comma, also fails.
     */
    public static List<Integer> parseIntList(String str) {
        String[] split = str.split(",");
        ArrayList arrayList = new ArrayList();
        for (String str2 : split) {
            arrayList.add(Integer.valueOf(str2));
        }
        return arrayList;
    }

    /**
     * The flag picks heart rate instead of oxygen saturation as the plotted value; the range
     * follows whichever value is plotted.
     */
    public static List<DataPoint> buildSpO2Points(AdaptiveLineChartView adaptiveLineChartView, List list, boolean z, List list2) {
        float ox;
        ArrayList arrayList = new ArrayList();
        int dataSizeWhenNoScrollable = adaptiveLineChartView.isScrollable() ? list.size() : adaptiveLineChartView.getDataSizeWhenNoScrollable();
        float f = 0.0f;
        float f2 = f;
        for (int i = 0; i < dataSizeWhenNoScrollable; i++) {
            try {
                SpO2 spO2Item = (SpO2) list2.get(i);
                if (z) {
                    ox = spO2Item.getHr();
                } else {
                    ox = spO2Item.getOx();
                }
                arrayList.add(new DataPoint(HealthFormatter.formatDateTime(adaptiveLineChartView.getContext(), spO2Item.getTs()), ox));
                if (i == 0) {
                    f2 = ox;
                    f = ox;
                } else {
                    if (ox > f) {
                        f = ox;
                    }
                    if (ox < f2) {
                        f2 = ox;
                    }
                }
            } catch (IndexOutOfBoundsException unused) {
            }
        }
        adaptiveLineChartView.updateValueRange(f, f2);
        return arrayList;
    }

    public static void showBgChart(AdaptiveLineChartView adaptiveLineChartView, List<Bg> list, boolean z) {
        // With the flag set the chart converts values through convertBgUnit; otherwise it gets no
        // converter and shows the raw values.
        adaptiveLineChartView.setConvertEngine(z ? ChartBinder::convertBgUnit : null);
        Observable.just(list).map(measureList -> ChartBinder.buildBgPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> list2) {
                adaptiveLineChartView.setPointList(list2);
            }
        });
    }

    public static float convertBgUnit(float f) {
        return (float) HealthFormatter.mmolToMgdl(f);
    }

    /**
     * The loaded animation is kept in a static field so that a later call with false can tell
     * whether one was started. That false call clears the animation only if one is stored.
     */
    public static void setBpCircleAnimation(RelativeLayout relativeLayout, boolean z) {
        if (z) {
            Animation loadAnimation = AnimationUtils.loadAnimation(relativeLayout.getContext(), R.anim.anim_bp_small_circle);
            animation = loadAnimation;
            relativeLayout.startAnimation(loadAnimation);
            return;
        }
        Animation animation2 = animation;
        if (animation2 != null) {
            relativeLayout.clearAnimation();
            animation = null;
        }
    }

    public static void showBpChart(AdaptiveLineChartView adaptiveLineChartView, List<Bp> list) {
        Observable.just(list).map(measureList -> ChartBinder.buildBpPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> list2) {
                adaptiveLineChartView.setPointList(list2);
            }
        });
    }

    public static void showTempChart(AdaptiveLineChartView adaptiveLineChartView, List<Bt> list, boolean z) {
        // With the flag set, Celsius values are shown in Fahrenheit through convertTempUnit.
        adaptiveLineChartView.setConvertEngine(z ? ChartBinder::convertTempUnit : null);
        Observable.just(list).map(measureList -> ChartBinder.buildTempPoints(adaptiveLineChartView, list, measureList)).subscribeOn(Schedulers.newThread()).subscribe(new ResultObserver<List<DataPoint>>() {
            @Override
            public void onNext(List<DataPoint> list2) {
                adaptiveLineChartView.setPointList(list2);
            }
        });
    }

    /**
     * Progress maps 32 to 42 onto 0 to max, clamped at both ends. For example, 37 gives (5/10) of
     * max, and 30 gives 0.
     */
    public static void setMeasureValue(MeasureStatusView measureStatusView, double d) {
        float f = (float) (d - 32.0d);
        if (f < 0.0f) {
            f = 0.0f;
        } else if (f > 10.0f) {
            f = 10.0f;
        }
        measureStatusView.setProgress((f / 10.0f) * measureStatusView.getMaxProgress());
        // A reading of exactly zero means no value, so the status text is cleared.
        if (d == 0.0d) {
            measureStatusView.setText("");
        } else {
            measureStatusView.setText(HealthFormatter.temperatureStatus(d));
        }
    }

    public static void setTempBackground(View view, float f) {
        boolean fahrenheit = MeasureStore.getInstance().getTempF().get();
        // Zero counts as no reading and gets the normal background. Normal is 36.0 up to but not
        // including 37.3; below 36 uses the low style, below 38 the mild style, and anything else
        // the high style.
        if (0.0f == f || (37.3f > f && 36.0f <= f)) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_nor : R.drawable.bg_result_circle_bt_c_nor);
        } else if (36.0f > f) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_unept : R.drawable.bg_result_circle_bt_c_unept);
        } else if (38.0f > f) {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_lf : R.drawable.bg_result_circle_bt_c_lf);
        } else {
            view.setBackgroundResource(fahrenheit ? R.drawable.bg_result_circle_bt_f_hf : R.drawable.bg_result_circle_bt_c_hf);
        }
    }

    public static float convertTempUnit(float f) {
        return ((float) HealthFormatter.celsiusToFahrenheit((double) f)) / 1.0f;
    }

    public static void setBatteryIcon(ImageView imageView, int i, boolean z, int i2) {
        // Any state code below 103 hides the icon completely, whatever the charging flag or level.
        if (i < 103) {
            imageView.setImageDrawable(null);
            imageView.setVisibility(View.GONE);
        } else if (z) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_battery_charging);
        } else if (i2 == -1) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            // The level ranges are: below 20, 20 to 49, 50 to 99, and 100 or above for full.
            if (i2 < 20) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_20);
            } else if (i2 < 50) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_50);
            } else if (i2 < 100) {
                imageView.setImageResource(R.drawable.icon_battery_power_less_100);
            } else {
                imageView.setImageResource(R.drawable.icon_battery_power_full);
            }
        }
    }

    public static void setBleStatus(TextView textView, int i) {
        switch (i) {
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

    public static void setSignalQualityText(TextView textView, int i) {
        String string;
        int i2;
        Resources resources = textView.getContext().getResources();
        if (i == 0) {
            string = resources.getString(R.string.ecg_signal_quality_good);
            // These are ARGB colour ints: -16711936 is 0xFF00FF00, -256 is 0xFFFFFF00, -1 is
            // 0xFFFFFFFF, and -65536 is 0xFFFF0000.
            i2 = -16711936;
        } else if (i == 1) {
            string = resources.getString(R.string.ecg_signal_quality_medium);
            i2 = -256;
        } else if (i != 2) {
            string = resources.getString(R.string.ecg_signal_quality_not_detected);
            i2 = -1;
        } else {
            string = resources.getString(R.string.ecg_signal_quality_poor);
            i2 = -65536;
        }
        String string2 = resources.getString(R.string.ecg_signal_quality_label, string);
        SpannableString spannableString = new SpannableString(string2);
        // The span is placed where the quality word first appears inside the formatted label. Flag
        // 34 is SPAN_EXCLUSIVE_INCLUSIVE.
        int indexOf = string2.indexOf(string);
        spannableString.setSpan(new ForegroundColorSpan(i2), indexOf, string.length() + indexOf, 34);
        textView.setText(spannableString);
    }

    public static void showEcgData(ECGDrawView eCGDrawView, String str, boolean z) {
        // Null or empty data clears the trace instead of parsing.
        if (TextUtils.isEmpty(str)) {
            eCGDrawView.clearData();
            return;
        }
        MeasureStore store = MeasureStore.getInstance();
        int grain = store.getGain().get();
        if (z) {
            // The grid height is changed only when the flag is set. Grain 20 uses the seven-row
            // count and any other grain uses the six-row count.
            if (grain == 20) {
                eCGDrawView.setYLargeGridCount(eCGDrawView.getResources().getInteger(R.integer.ecg_y_large_grid_count_7));
            } else {
                eCGDrawView.setYLargeGridCount(eCGDrawView.getResources().getInteger(R.integer.ecg_y_large_grid_count_6));
            }
        }
        eCGDrawView.setGrain(grain);
        eCGDrawView.setPagerSpeed(store.getPagerSpeed().get());
        Observable.just(str).map(s -> ChartBinder.parseIntList(s)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ResultObserver<List<Integer>>() {
            @Override
            public void onNext(List<Integer> list) {
                eCGDrawView.setDataList(list);
            }
        });
    }

    public static void setMeasureValueText(MeasureStatusView measureStatusView, int i, int i2) {
        int i3;
        // A value of zero or below clears the text. Type 1 checks against the view's min and max;
        // type 4 uses the SpO2 rule. For any other type, or a status of 0, the existing text is
        // left unchanged.
        if (i2 <= 0) {
            measureStatusView.setText("");
            return;
        }
        if (i != 1) {
            if (i == 4) {
                i3 = HealthFormatter.spo2Status(i2);
            } else {
                i3 = 0;
            }
        } else {
            i3 = HealthFormatter.rangeStatus(i2, (int) measureStatusView.getMinValue(), (int) measureStatusView.getMaxValue());
        }
        if (i3 != 0) {
            measureStatusView.setText(i3);
        }
    }
}
