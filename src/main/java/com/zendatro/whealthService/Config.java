/*
 * Holds a single compile-time boolean flag, GET_LONG_DATA, set false.
 */
package com.zendatro.whealthService;

/**
 * SDK配置
 */
public class Config {
    public static final boolean GET_LONG_DATA = false;
}
