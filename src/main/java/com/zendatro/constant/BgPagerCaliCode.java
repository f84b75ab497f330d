/*
 * Holds a closed set of thirty-six calibration command codes as string constants, C00 through C35,
 * where each value is the same as its field name. values() gathers them into one array in
 * ascending order, so callers can loop over the whole set or check whether a string belongs to it.
 * Def is a source-only annotation declared alongside them.
 */
package com.zendatro.constant;

import com.zendatro.utils.KeepNotProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * BgPager校准命令码
 *
 */
@KeepNotProguard
public class BgPagerCaliCode {
    /**
     * Codes are two-digit and zero-padded, so their string order matches their numeric order. A
     * new code must also be added to values(), or loops over that array will miss it.
     */
    @KeepNotProguard
    public static final String C00 = "C00";
    @KeepNotProguard
    public static final String C01 = "C01";
    @KeepNotProguard
    public static final String C02 = "C02";
    @KeepNotProguard
    public static final String C03 = "C03";
    @KeepNotProguard
    public static final String C04 = "C04";
    @KeepNotProguard
    public static final String C05 = "C05";
    @KeepNotProguard
    public static final String C06 = "C06";
    @KeepNotProguard
    public static final String C07 = "C07";
    @KeepNotProguard
    public static final String C08 = "C08";
    @KeepNotProguard
    public static final String C09 = "C09";
    @KeepNotProguard
    public static final String C10 = "C10";
    @KeepNotProguard
    public static final String C11 = "C11";
    @KeepNotProguard
    public static final String C12 = "C12";
    @KeepNotProguard
    public static final String C13 = "C13";
    @KeepNotProguard
    public static final String C14 = "C14";
    @KeepNotProguard
    public static final String C15 = "C15";
    @KeepNotProguard
    public static final String C16 = "C16";
    @KeepNotProguard
    public static final String C17 = "C17";
    @KeepNotProguard
    public static final String C18 = "C18";
    @KeepNotProguard
    public static final String C19 = "C19";
    @KeepNotProguard
    public static final String C20 = "C20";
    @KeepNotProguard
    public static final String C21 = "C21";
    @KeepNotProguard
    public static final String C22 = "C22";
    @KeepNotProguard
    public static final String C23 = "C23";
    @KeepNotProguard
    public static final String C24 = "C24";
    @KeepNotProguard
    public static final String C25 = "C25";
    @KeepNotProguard
    public static final String C26 = "C26";
    @KeepNotProguard
    public static final String C27 = "C27";
    @KeepNotProguard
    public static final String C28 = "C28";
    @KeepNotProguard
    public static final String C29 = "C29";
    @KeepNotProguard
    public static final String C30 = "C30";
    @KeepNotProguard
    public static final String C31 = "C31";
    @KeepNotProguard
    public static final String C32 = "C32";
    @KeepNotProguard
    public static final String C33 = "C33";
    @KeepNotProguard
    public static final String C34 = "C34";
    @KeepNotProguard
    public static final String C35 = "C35";

    /**
     * Builds a new array on every call, so a caller that sorts or overwrites entries does not
     * change what later callers get. The length is 36, and index i holds the code whose number is
     * i; for example, index 12 holds C12.
     */
    public static String[] values() {
        return new String[]{
                C00, C01, C02, C03, C04,
                C05, C06, C07, C08, C09,
                C10, C11, C12, C13, C14,
                C15, C16, C17, C18, C19,
                C20, C21, C22, C23, C24,
                C25, C26, C27, C28, C29,
                C30, C31, C32, C33, C34,
                C35
        };
    }

    /**
     * With SOURCE retention the compiler drops this annotation, so reflection cannot find it at
     * run time.
     */
    @KeepNotProguard
    @Retention(RetentionPolicy.SOURCE)
    public @interface Def {
    }
}
