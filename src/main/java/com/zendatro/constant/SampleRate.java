/*
 * Source-retained annotation whose int constants list the accepted sample rates in hertz.
 */
package com.zendatro.constant;

import com.zendatro.utils.KeepNotProguard;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * UNIT: HZ
 */
@Retention(RetentionPolicy.SOURCE)
public @interface SampleRate {

    @KeepNotProguard
    int HZ500 = 500;

    @KeepNotProguard
    int HZ250 = 250;

    /**
     * Lowest listed rate, a quarter of HZ500.
     */
    @KeepNotProguard
    int HZ125 = 125;

}
