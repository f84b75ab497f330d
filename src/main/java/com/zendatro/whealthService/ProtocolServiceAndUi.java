/*
 * Holds string constants for other code to use as action names or keys; none of this class's own
 * code reads them.
 */
package com.zendatro.whealthService;

public class ProtocolServiceAndUi {

	public static final String  UPDATA_CON_INTERVAL_FAIL_ACTION = "UPDATA_CON_INTERVAL_FAIL_ACTION";
	public static final String  QUERY_BS_MODULE_EXIST ="QUERY_BS_MODULE_EXIT";
	public static final String  QUERY_ECG_MODULE_EXIST = "QUERY_ECG_MODULE_EXIT";
	public static final String  DEVICE_VERSION_REPORT_ACTION = "DEVICE_VERSION_REPORT_ACTION";

	public static final String BATTERY_VALUE = "BATTERY_VALUE";
}
