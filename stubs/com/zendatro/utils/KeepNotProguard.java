package com.zendatro.utils;

/**
 * Stand-in for the device maker's SDK, which can't be had here: its marker for classes and members
 * that the SDK's ProGuard rules keep. Here it only marks.
 */
public @interface KeepNotProguard {
}
