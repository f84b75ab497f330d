package com.zendatro.whealthService.util;

/**
 * 工具
 */
public class Utils {

	/**
	 * The byte read as unsigned, 0 to 255.
	 */
	public static int getUnsignedByte(byte b) {
		// For example, (byte) 0xF0 gives 240, where a plain widening would give -16.
		return b & 0xFF;
	}
}
