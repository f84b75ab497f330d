package com.zendatro.appUI.customerClass;

/**
 * Labels cut from a stored TestTime, which is always "yyyy/MM/dd HH:mm:ss".
 */
public class TimeUtil {

    /** "2017/03/07 09:05:00" gives "03/07". */
    public static String getMonthDay(String time) {
        // Both methods throw StringIndexOutOfBoundsException for a string shorter than the format.
        return time.substring(5, 10);
    }

    /** "2017/03/07 09:05:00" gives "09:05". */
    public static String getHourMinute(String time) {
        return time.substring(11, 16);
    }
}
