package com.zendatro.constant;

import java.util.Arrays;

/**
 * Stand-in for the device maker's SDK, which can't be had here: a glucose test paper, its type and
 * calibration code, handed to the device with MonitorDataTransmissionManager.setTestPaper.
 * "Yi_Cheng" papers take one of the codes C00-C35 (BgPagerCaliCode); "HMD" papers only "CHECK3".
 */
public class TestPaper {
    private final String type, code;

    private TestPaper(String type, String code) {
        this.type = type;
        this.code = code;
    }

    public static TestPaper create(String type, String code) {
        return new TestPaper(type, code);
    }

    public static class Code {
        /**
         * The codes papers of this type take on the given test-paper module (3, glucose, is the
         * only one); a new array on each call.
         */
        public static String[] values(String type, int module) {
            return "HMD".equals(type) ? new String[]{"CHECK3"} : BgPagerCaliCode.values();
        }

        /**
         * The position of code in codes, -1 if absent.
         */
        public static int indexOf(String[] codes, String code) {
            return Arrays.asList(codes).indexOf(code);
        }
    }
}
