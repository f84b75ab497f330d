package com.zendatro.whealthService.util;

/**
 * 十六进制
 */
public class HexUtils {

	/**
	 * Two lower-case hex digits per byte, without separators, e.g. {0x02, (byte) 0xff} gives "02ff".
	 */
	public static String bytesToHexString(byte[] bytes) {
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			// The mask after the shift drops the sign extension. (byte) 0xff >> 4 is -1, and -1 &
			// 0xF is 15, which gives 'f'.
			sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
		}
		return sb.toString();
	}
}
