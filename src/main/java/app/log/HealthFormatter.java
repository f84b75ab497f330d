/*
 * Turns raw health readings and timestamps into display text and status labels for an Android app.
 * The status methods return string resource ids from R rather than text, so callers resolve them
 * with a Context, while glucoseHistoryText and moodDescription resolve the text themselves. Meal
 * time slots are two-digit codes: the tens digit picks the meal and the units digit means before
 * (0) or after (1). mealTimeSlot produces these codes from a clock hour, glucoseHistoryText labels
 * them and glucoseStatus picks its thresholds from them. Glucose is held in mmol/L and temperature
 * in Celsius, and both are converted only for display; every member is static and no state is
 * kept.
 */
package app.log;

import android.content.Context;
import android.content.res.Resources;

import com.zendatro.healthmonitor.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HealthFormatter {
    /**
     * Unknown slot codes map to resource 0 and print as "--"; a zero time yields an empty date
     * part because formatDate returns "" for it.
     */
    public static String glucoseHistoryText(Context context, long time, int timeSlot) {
        int slotRes;
        switch (timeSlot) {
            case 10:
                slotRes = R.string.before_breakfast;
                break;
            case 11:
                slotRes = R.string.after_breakfast;
                break;
            case 20:
                slotRes = R.string.before_lunch;
                break;
            case 21:
                slotRes = R.string.after_lunch;
                break;
            case 30:
                slotRes = R.string.before_dinner;
                break;
            case 31:
                slotRes = R.string.after_dinner;
                break;
            default:
                slotRes = 0;
                break;
        }
        return context.getString(R.string.format_his_data_bg, formatDateTime(context, time),
                slotRes == 0 ? "--" : context.getString(slotRes));
    }

    /**
     * Buckets a score into five bands of 20 with inclusive upper bounds, so 40 gives relaxed and
     * 41 gives balanced; scores at or below 0 or above 100 keep the "-" placeholder.
     */
    public static String moodDescription(Context context, int score) {
        Resources res = context.getResources();
        String state = "-";
        if (score > 0 && score <= 20) {
            state = res.getString(R.string.mood_desc_calm);
        } else if (score > 20 && score <= 40) {
            state = res.getString(R.string.mood_desc_relaxed);
        } else if (score > 40 && score <= 60) {
            state = res.getString(R.string.mood_desc_balanced);
        } else if (score > 60 && score <= 80) {
            state = res.getString(R.string.mood_desc_motivated);
        } else if (score > 80 && score <= 100) {
            state = res.getString(R.string.mood_desc_agitated);
        }
        return state;
    }

    /**
     * Uses the hour of day in the default time zone, so 09:30 gives 11 and 19:00 or later gives
     * 31; every hour before 8, including just after midnight, counts as before breakfast.
     */
    public static int mealTimeSlot(long time) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 8) {
            return 10; // frokost foer
        }
        if (hour < 10) {
            return 11; // frokost etter
        }
        if (hour < 13) {
            return 20; // lunsj foer
        }
        if (hour < 16) {
            return 21; // lunsj etter
        }
        if (hour < 19) {
            return 30; // middag foer
        }
        return 31; // middag etter
    }

    /**
     * An out-of-range systolic value against 90..140 wins; otherwise the diastolic result against
     * 60..90 is returned, so 150/80 is high, 120/95 is high through diastolic and 120/80 is
     * normal.
     */
    public static int bloodPressureStatus(int systolic, int diastolic) {
        int systolicStatus = rangeStatus(systolic, 90, 140);
        int diastolicStatus = rangeStatus(diastolic, 60, 90);
        if (systolicStatus == R.string.status_high || systolicStatus == R.string.status_low) {
            return systolicStatus;
        }
        return diastolicStatus;
    }

    public static String formatDate(long time, String pattern) {
        // A zero timestamp is treated as unset and formats as an empty string.
        if (time == 0) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Negative input yields -1 as an error marker, which formatGlucose prints as "ERROR"; the
     * factor 18 is shared with mmolToMgdl, so 99 mg/dL gives 5.5 mmol/L and back.
     */
    public static double mgdlToMmol(double mgdl) {
        return mgdl >= 0D ? mgdl / 18D : -1D;
    }

    public static double mmolToMgdl(double mmol) {
        return mmol >= 0D ? mmol * 18D : -1D;
    }

    public static int glucoseStatus(int timeSlot, double mmol) {
        // The units digit selects before-meal (0) or after-meal (1) thresholds, and any other
        // remainder returns -1, including the negative remainders produced by negative codes. For
        // example, 21 gives 1, so 8.0 mmol/L is normal and 10.0 is high.
        int slotGroup = timeSlot % 10;
        if (slotGroup == 0) {
            if (mmol < 3.9D) {
                return R.string.status_low;
            }
            if (mmol > 6.1D) {
                return R.string.status_high;
            }
            return R.string.status_normal;
        }
        if (slotGroup != 1) {
            return -1;
        }
        if (mmol < 6.7D) {
            return R.string.status_low;
        }
        if (mmol > 9.4D) {
            return R.string.status_high;
        }
        return R.string.status_normal;
    }

    /**
     * The lower bound itself is normal but the upper bound counts as high: with 90 and 140, 89 is
     * low, 90 is normal and 140 is high.
     */
    public static int rangeStatus(int value, int lower, int upper) {
        if (value < lower) {
            return R.string.status_low;
        }
        if (value >= upper) {
            return R.string.status_high;
        }
        return R.string.status_normal;
    }

    /**
     * Below 36 or from 42 upward is abnormal, 36 up to 37.3 is normal, 37.3 up to 38.1 is low
     * fever, and the rest is high fever, so 38.5 gives high fever.
     */
    public static int temperatureStatus(double celsius) {
        if (celsius < 36D || celsius >= 42D) {
            return R.string.status_abnormal;
        }
        if (celsius >= 36D && celsius < 37.3F) {
            return R.string.status_normal;
        }
        if (celsius >= 37.3F && celsius < 38.1F) {
            return R.string.status_low_fever;
        }
        return R.string.status_high_fever;
    }

    public static String formatBirthday(Context context, long time) {
        return formatDate(time, context.getString(R.string.format_birthday));
    }

    public static String formatDateTime(Context context, long time) {
        return formatDate(time, context.getString(R.string.format_date_time));
    }

    /**
     * Values from 60 to 100 bpm inclusive are normal.
     */
    public static int heartRateStatus(int bpm) {
        if (bpm < 60) {
            return R.string.status_bradycardia;
        }
        if (bpm > 100) {
            return R.string.status_tachycardia;
        }
        return R.string.status_normal;
    }

    /**
     * Values of 95 and above are normal, with no upper check.
     */
    public static int spo2Status(int spo2) {
        if (spo2 < 95) {
            return R.string.status_hypoxia;
        }
        return R.string.status_normal;
    }

    public static double celsiusToFahrenheit(double celsius) {
        return celsius * 1.8D + 32D;
    }

    /**
     * find() accepts a match anywhere in the string, so surrounding text does not stop a passing
     * match; the pattern is compiled again on each call.
     */
    public static boolean isValidEmail(String mail) {
        Pattern pattern = Pattern.compile("\\w{3,15}@(\\w{2,8}\\.){1,2}(com|net|cn)");
        Matcher matcher = pattern.matcher(mail);
        return matcher.find();
    }

    /**
     * Negative values print "ERROR"; otherwise one decimal place is printed in the default locale,
     * so 5.5 in mg/dL mode prints "99.0".
     */
    public static String formatGlucose(double mmol, boolean mgdlUnit) {
        if (mmol < 0D) {
            return "ERROR";
        }
        double value = mmol;
        if (mgdlUnit) {
            value = mmolToMgdl(mmol);
        }
        return String.format(Locale.getDefault(), "%1$.1f", value);
    }

    /**
     * A zero reading skips the Fahrenheit conversion, so 0 °C prints "0.0" in either unit rather
     * than 32.0.
     */
    public static String formatTemperature(double celsius, boolean fahrenheitUnit) {
        double value = celsius;
        if (value == 0) {
            // normalises -0.0 so it prints as 0.0
            value = 0D;
        } else if (fahrenheitUnit) {
            value = celsiusToFahrenheit(celsius);
        }
        return String.format(Locale.getDefault(), "%1$.1f", value);
    }
}
