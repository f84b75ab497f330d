/*
 * Defines the packet layout, command and response byte codes, and the two checksums shared by the
 * packet builder and parsers. Frames carry a start byte, a 2-byte little-endian length, a version
 * byte, a type byte, a CRC8 over those five bytes, the payload, a 2-byte CRC16 and a 0xFF end
 * byte.
 */
package com.zendatro.whealthService;

import com.zendatro.whealthService.util.Utils;

/**
 * 协议
 */

public class Protocol {


	public static final int BASE = 0;
	public static final int MAX_DATA_SIZE = 20;
	/**
	 * Parsers use this both as the cap on a framed packet and as the minimum length of an oxygen
	 * stream packet.
	 */
	public static final int  SIZE_PACKAGE= 20;

	public static final int LEN_START = 1;
	public static final int LEN_LENGTH = 2;
	public static final int LEN_CRC8 = 1;
	public static final int LEN_MSG_TYPE = 1;
	public static final int LEN_BLUE_EDITION = 1;
	public static final int LEN_CRC16 = 2;
	public static final int LEN_END_BYTE = 1;
	
	/**
	 * CRC16 plus end byte, the three bytes that trail the payload.
	 */
	public static final int LEN_END = 3;
	
	/**
	 * Offsets chain from the field lengths: start 0, length 1-2, version 3, type 4, CRC8 5,
	 * payload from 6.
	 */
	public static final int OFFSET_START = BASE;
	public static final int OFFSET_LENGTH = OFFSET_START + LEN_START;
	public static final int OFFSET_BLUE_EDITION = OFFSET_LENGTH + LEN_LENGTH ;
	public static final int OFFSET_MSG_TYPE = OFFSET_BLUE_EDITION + LEN_BLUE_EDITION;
	public static final int OFFSET_CRC8 = OFFSET_MSG_TYPE + LEN_MSG_TYPE;
	public static final int OFFSET_DATA = OFFSET_CRC8 + LEN_CRC8;


	public static final int VALUE_END = 0xFF;

	//指令
	public static final byte BATTERY_QUERY = 0x00;
	/**
	 * These category codes go in the type byte of outgoing packets, as TEMPERATURE does in
	 * startBtTest, where sub-command BT_START is the single payload byte.
	 */
	public static final byte CHECK_BATTARY = 0xf;
	public static final byte BLOOD_PRESSURE = 0x01;
	public static final byte TEMPERATURE = 0x02;
	public static final byte BLOOD_SUGAR = 0x03;
	public static final byte BLOOD_OXYGEN = 0x04;
	public static final byte ELECTROCARDIOGRAM = 0x05;

	//血压指令
	public static final byte BP_OPEN_MOTOR = 0x10;
	public static final byte BP_CLOSE_MOTOR = 0x11;
	public static final byte BP_OPEN_RELIEF = 0x12;
	public static final byte BP_CLOSE_RELIEF = 0x13;
	public static final byte BP_LIFE_TEST = 0x14;
	public static final byte BP_PWM_RELIEF = 0x15;
	public static final byte BP_GET_CALIBRATION_PARAMETER = 0x01;
	public static final byte BP_GET_CALIBRATION_TEMPERATURE = 0x02;
	public static final byte BP_GET_ZERO_PRESSURE_VALUE = 0x03;
	public static final byte BP_START_PWM_CHARGING_GAS_ARM = 0x05;
	public static final byte BP_START_PWM_CHARGING_GAS_WRIST = 0x06;
	public static final byte BP_START_QUICK_CHARGING_GAS = 4;
	public static final byte BP_STOP_CHARGING_GAS = 7;
	public static final byte BP_CHANGE_CHARGING_SPEED = 0x8;

	//血糖指令
	public static final byte BS_QUERY = 0x00;
	public static final byte BS_GET_VER = 0x01;
	public static final byte BS_CHECK_PAPER = 0x02;
	public static final byte BS_ADC_START = 0x03;
	public static final byte BS_ADC_STOP = 0x04;
	public static final byte BS_SET_VER = (byte) 0xef;


	//体温
	public static final byte BT_START = 0x00;
	public static final byte BT_START2 = 0x02;

	//心电
	public static final byte ECG_QUERY = 0x00;
	public static final byte ECG_START = 0x01;
	public static final byte ECG_STOP = 0x02;

	//血氧
	public static final byte OX_START = 0x00;
	public static final byte OX_STOP = 0x01;
	public static final byte OX_START_75mA = 0x02; // 75mA
	public static final byte OX_SET_PARAM_75 = 0x03;

	//系统错误指令
	public static final byte SYS_ERROR = 0x20;

	//数据包内容
	public static final byte CMD_ACK = 0x10;
	public static final byte NONE_DATA_CMD = (byte) 0xff;

	/**
	 * Required at byte 0 of incoming frames; outgoing frames use VALUE_START there instead.
	 */
	public static final byte START_BYTE_BLE = 0x02;
	/**
	 * Required at byte 3 of incoming frames, the same value as VALUE_BLUE_EDITION on outgoing
	 * ones.
	 */
	public static final byte START_BYTE_COUNTS = 0x04;
	public static final byte START_BYTE_ERR = 0x03;	//错误数据包

	//解析协议
	// 向上回复
	public static final byte RESPONSE_BLOOD_PRESSURE = (byte) 0x81;
	/**
	 * Except RESPONSE_ERROR, each response type, 0x81 included, is its request category plus 0x80
	 * (TEMPERATURE 0x02 answers as 0x82, CHECK_BATTARY 0x0f as 0x8f); the set high bit needs the
	 * byte cast.
	 */
	public static final byte RESPONSE_BLOOD_SUGAR = (byte) 0x83;
	public static final byte RESPONSE_BLOOD_OXYGEN = (byte) 0x84;
	public static final byte RESPONSE_ELECTROCARDIOGRAM = (byte) 0x85;
	public static final byte RESPONSE_TEMPERATURE = (byte) 0x82;
	public static final byte RESPONSE_ERROR = (byte) 0x7F;
	public static final byte RESPONSE_CHECK_BATTARY = (byte) 0x8f;

	/**
	 * Oxygen split: 14 payload bytes from the first packet (20 - 6 header bytes) plus 17 leading
	 * bytes of the second (20 - 3 trailing bytes) make OX_DATA_SIZE 31.
	 */
	public static final int OX_FIRST_DATA_SIZE =14;
	public static final int OX_SECOND_DATA_SIZE =17;

	public static final int OX_DATA_SIZE =31;
	/**
	 * Written at byte 0 and byte 3 of outgoing packets by generatePack.
	 */
	public static final int VALUE_START = 0x01;
	public static final int VALUE_BLUE_EDITION = 0x04;


	/**
	 CRC16 校验, lastcrc 为 0 时从 0xFFFF 开始, 否则接续 lastcrc 计算
	 **/
	public static int CRC16(byte[] data, int len
			, int lastcrc) {
		// Byte-wise CRC-16 with polynomial 0x1021 in shift-and-XOR form: each step swaps the two
		// CRC bytes, XORs in the data byte, then folds with shifts of 4, 12 and 5, masking to 16
		// bits; the second oxygen packet passes a nonzero lastcrc.
		int crc = 0xFFFF;
		if (lastcrc != 0) crc = lastcrc;
		int next = 0;

		for (int i = 0; i < len; i++) {
			next = Utils.getUnsignedByte(data[i]);
			crc = ((((crc << 8) | (crc >> 8 & 0xff)) & 0xffff)
			^ next) & 0xFFFF;
			crc = (crc ^ ((crc & 0xff) >> 4)) & 0xFFFF;
			crc = (crc ^ ((crc << 8) << 4)) & 0xFFFF;
			crc = (crc ^ (((crc & 0xff) << 4) << 1)) & 0xFFFF;
		}
		return crc;
	}

	/**
	 * XORs the first len bytes together; callers pass OFFSET_CRC8, so it covers bytes 0-4.
	 */
	public static int CRC8(byte[] data, int len) {
		int crc = 0;
		for (int i = 0; i < len; i++) {
			crc = (crc ^ Utils.getUnsignedByte(data[i])) & 0xFFFF;
		}
		return crc;
	}

}
