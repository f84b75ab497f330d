package com.zendatro.whealthService.util;

/**
 * 体温换算
 */
public class TempTranslate {

	/**
	 * The body temperature (°C) for a body sensor reading body (°C) taken at the environment
	 * temperature env (°C). BT_task hands both in, but no code here says how the environment
	 * corrects the reading, so none is made: body is returned as it is.
	 */
	public static double getTempByEnvironmentTemp(double env, double body) {
		return body;
	}
}
