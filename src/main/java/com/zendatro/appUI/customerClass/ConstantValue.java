/*
 * Shared constants: the start/stop booleans that startTestCondition returns, plus preference file
 * names, keys and option values for ECG display settings and body-temperature units.
 */
package com.zendatro.appUI.customerClass;

public class ConstantValue {
	
	public final static boolean TEST_BUTTON_STOP = false;//按钮停止
	public final static boolean TEST_BUTTON_START = true;//按钮开始
	
	//ECG
	public static final String ECG_SHARE_PREFERENCE = "ECG_SHARE_PREFERENCE";
	//波形缩放比例
	public static final String ECG_PLUS = "ECG_PLUS";
	/**
	 * Gain factors stored under ECG_PLUS; each suffix is ten times its factor, so ECG_PLUS_5 is
	 * 0.5, ECG_PLUS_10 is 1.0 and ECG_PLUS_20 is 2.0.
	 */
	public static final float ECG_PLUS_5 = 0.5f;
	public static final float ECG_PLUS_10 = 1.0f;
	public static final float ECG_PLUS_20 = 2.0f;
	//心率平滑
    public static final String ECG_HR = "ECG HR";
    public static final String ECG_RRMAX = "ECG RRMAX";
    public static final String ECG_RRMIN = "ECG RRMIN";
    
    //ECG波形减少显示
    public static final String LOW_PERFORMANCE = "LOW_PERFORMANCE";
    
    //ECG时间参考
    public static final String ECG_TIME_REFERENCE = "ECG_TIME_REFERENCE";
	public static final int ECG_TIME_REFERENCE_25 = 0x01;
	public static final int ECG_TIME_REFERENCE_50 = 0x02;


	//温度单位
	   public static final int BT_C = 0X00; //摄氏度
	   public static final int BT_F = 0X01;
	   public static final String BT_SHARE_PREFERENCE = "BT_SHARE_PREFERENCE";
	   public static final String BT_UNIT = "BT_UNIT";	   

}
