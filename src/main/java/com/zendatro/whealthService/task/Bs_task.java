/*
 * Runs a blood-sugar test on a BLE device: single-byte commands go out through
 * monBLEService.mCommunicate.generatePack, device replies come back through deal_bs, and outcomes
 * reach the app as Handler messages, plus one broadcast for the module query. A normal test runs
 * get_ver, then checkBsPaper on the reply, then startBsAdc once a strip is reported. ADC samples
 * are then routed by bs_data_type: normal samples pass through strip checking, blood detection and
 * a collection stage that hands 100 resistances to a worker thread, which looks the value up in a
 * SQLite table. BsStage, the counters and the timers are shared by the reply path, Timer threads
 * and worker threads. init_bs_db must have run before a result is computed, because the lookup
 * reads the cursor it opens.
 */
package com.zendatro.whealthService.task;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.Protocol;
import com.zendatro.whealthService.ProtocolServiceAndUi;
import com.zendatro.whealthService.util.HexUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class Bs_task{
    private OnBLEService monBLEService = null;
	static final String TAG = "BS_task";
    public static final String BS_MOUDEL_QUERY_ACTION = "BS_MOUDEL_QUERY_ACTION";
	/**
	 * Values for Message.what on messages sent to the handler given to setBsHandler; bundle keys
	 * are set in the matching send_ method.
	 */
	public static final int BS_PAPER_STATUS = 1;
	public static final int BS_PAPER_CHECK_TIMEOUT = 2;
	public static final int BS_PAPER_IS_READY = 3;
	public static final int BS_BLOOD_CHECK_TIMEOUT = 4;
	public static final int BS_RESULT = 5;
	public static final int BS_TESTING_PAPER_OUT = 6;
	public static final int BS_SET_VER_RESULT = 7;
	public static final int BS_JIAOYAN_RESULT = 8;
    public static final int BS_PAPER_IS_USED = 9;
    public static final int BS_GET_VER_FAIL = 10;
    public static final int BS_MODUAL_EXIST = 11;
    public static final int BS_SET_VER_VAL = 12;
    public static final int BS_BLOOD_IN_DETECTED = 13;
	/**
	 * Values of BsStage; a normal test moves IDLE, GET_VER, CHECK_PAPER, CHECK_BLOOD, CAL and
	 * returns to IDLE on a stop or timeout.
	 */
	private static final int BS_STAGE_IDLE = 0;
	private static final int BS_STAGE_GET_VER = 1;
	private static final int BS_STAGE_CHECK_PAPER = 2;
	private static final int BS_STAGE_CHECK_BLOOD = 3;
	private static final int BS_STAGE_CAL = 4;
	/**
	 * Sub-state used only while BsStage is CHECK_PAPER; SUBIDLE handles the first strip report
	 * after checkBsPaper, and SUBHAS and SUBNO are handled the same way.
	 */
	private static final int BS_STAGE_CHECK_PAPER_SUBIDLE = 0;
	private static final int BS_STAGE_CHECK_PAPER_SUBHAS = 1;
	private static final int BS_STAGE_CHECK_PAPER_SUBNO = 2;
	/**
	 * Picks which handler in deal_bs receives BS_ADC_START samples: test samples, baseline
	 * averaging or the single-sample check.
	 */
	private static final int BS_DATA_TYPE_NORMAL = 0;
	private static final int BS_DATA_TYPE_SET_VER = 1;
	private static final int BS_DATA_TYPE_JIAOYAN = 2;
	public static final byte PAPER_OUT = 0;
	public static final byte PAPER_IN  = 1;
	public static final byte SETVER_FAIL= 0;
	public static final byte SETVER_SUCCESS = 1;
	private int bs_data_type = 0;
	private String dateTime;
	private Handler mHandler;
	/**
	 * Holds the sum of normal samples 1 to 10, then their rounded average from the 11th sample on.
	 */
	private int bs_paper_ok  = 0;
	/**
	 * Baseline reading from the device, or a running sum in set-ver mode; 0 means not read yet.
	 */
	private int bs_ver = 0;
	private int bs_val_counts = 0;   //for 电极片状态  获取ver   以及血条检测时的11次数据读取计数
	private int bs_val_cal_counts = 0;   //检测到血液后计算阶段的数据计数
	private double bs_min_val = 2000;  //获取最小值T
	private int bs_min_val_cmp = 0;
	private int BsStage = BS_STAGE_IDLE;
	private int BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBIDLE;
	/**
	 * Counts BS_GET_VER sends for the retry loop in get_ver; reset by bs_init and get_jiaozhun.
	 */
	private int getvercounts = 0;
	/**
	 * Resistances gathered in the CAL stage; cleared whenever a new value is below the current
	 * minimum, so the first entry is always the smallest.
	 */
	ArrayList<Double> bs_data = new ArrayList<>();
	private Timer check_paper_in_timer;
	private Timer bloodInTimer;
	private Timer getverTimer;
	
	private BsCalbrationEnum  Bs_calibration = BsCalbrationEnum.C20;
	
    AssetsDatabaseManager mg;
    SQLiteDatabase db;
	Cursor cursor;
	
	public Bs_task(OnBLEService onBLEService){
	    this.monBLEService=onBLEService;
	}
	
	/**
	 * Keeps the cursor over every row of BsValueAll open for later lookups; get_bs_value_result
	 * repositions it on each call instead of querying again.
	 */
	public void init_bs_db(){
	    AssetsDatabaseManager.initManager(monBLEService.getApplication());
	     mg = AssetsDatabaseManager.getManager();
	     db = mg.getDatabase("BsVal.db");
	     cursor =db.query("BsValueAll", null, null, null, null, null, null);
	}
	
	public void setBsHandler(Handler handler) {
		mHandler = handler;
	}
	
	public void set_bs_calibration(BsCalbrationEnum  calibration){
		this.Bs_calibration = calibration;
	}
	
	/**
	 * Call before a new test: deal_bs_val depends on bs_val_counts and bs_paper_ok starting at 0.
	 * Timers are not touched here.
	 */
	public void bs_init(){
		BsStage = BS_STAGE_IDLE;
		BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBIDLE;
		bs_ver = 0;
		bs_val_counts = 0;
		bs_val_cal_counts = 0;
		bs_min_val = 2000;
		bs_min_val_cmp = 0;
		getvercounts = 0;
		bs_paper_ok = 0;
		set_bsDataType(BS_DATA_TYPE_NORMAL);
		bs_data.clear();
	}
	
	/**
	 * Cancels only the timer that belongs to the current stage, so callers that set BsStage to
	 * IDLE first must cancel bloodInTimer themselves.
	 */
	public void bs_stop(){
		if(BsStage == BS_STAGE_CHECK_BLOOD){
			if(bloodInTimer != null){
				  bloodInTimer.cancel();
				  bloodInTimer =null;
			}
		}
		if(BsStage == BS_STAGE_CHECK_PAPER){
			if(check_paper_in_timer != null){
				check_paper_in_timer.cancel();
				check_paper_in_timer = null;
			}
		}
		BsStage = BS_STAGE_IDLE;
		BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBIDLE;
		stopBsAdc();
	}
	//在这连计算 矫正 
	private double get_bs_value_result(BsCalbrationEnum calibration,double reg_bs){
		double result_bs = 0;
		if (calibration == null) {
			Log.e(TAG, "calibration is null");
			return result_bs;
		}
		Log.e(TAG, "query reg val  = " + reg_bs);
		int bs_index = OnBLEService.getBsValue(reg_bs);	
		Log.e(TAG, "bs index = " + bs_index);
    	// moveToFirst and then a relative move of bs_index rows puts the cursor on 0-based row
    	// bs_index; for example, index 5 reads the sixth row.
    	cursor.moveToFirst();
    	if(bs_index != 300){
	    	cursor.move(bs_index);
	    	result_bs =  cursor.getDouble(cursor.getColumnIndex(calibration.toString()));
	    	Log.e("", "get data from table bs value  is " + result_bs);
    	}
		return result_bs;
	}
	
	private void set_bsDataType(int datatype){
		bs_data_type = datatype;
	}
	
	/**
	 * get_ver sets the stage to GET_VER and sends the first request; the data type then routes the
	 * next ADC samples to deal_bs_val_jianyan.
	 */
	public void get_jiaozhun(){   //校验
		get_ver();
		bs_val_counts = 0;  
		getvercounts = 0;
		set_bsDataType(BS_DATA_TYPE_JIAOYAN);
		byte[] bs_data = {Protocol.BS_ADC_START };
		monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, bs_data);
	}

	/**
	 * bs_ver is cleared because deal_bs_val_setVer adds samples into it before averaging.
	 */
	public void set_bs_ver(){  //设置电极片阈值
		bs_ver = 0;
		bs_val_counts = 0;  
		set_bsDataType(BS_DATA_TYPE_SET_VER);
		byte[] bs_data = {Protocol.BS_ADC_START };
		monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, bs_data);
	}
	
	/**
	 * Resets only the stage fields; callers stop the ADC or report the timeout themselves.
	 */
	private void timeout_deal(){
		BsStage = BS_STAGE_IDLE;
		BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBIDLE;
	}
	
	public void bs_query(){
		Log.e(TAG, "bs_query is called");
		byte[] bs_data = {Protocol.BS_QUERY };
	    monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, bs_data);
	}
	
	/**
	 * Each call sends the request and schedules a rerun 500 ms later, and a reply cancels that
	 * timer in deal_bs. Without replies the counter runs 1, 2, 3, 4, so there are four sends in
	 * all. The task scheduled by the fourth does not call again because 4 > 3, and the fourth call
	 * reports failure right after scheduling.
	 */
	public void get_ver(){  //获取电极片阈值
		BsStage = BS_STAGE_GET_VER;
		getvercounts++;
		byte[] bs_data = {Protocol.BS_GET_VER };
	    monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, bs_data);
		if(getverTimer == null){
			getverTimer = new Timer();
		}
		getverTimer.schedule(new TimerTask(){
			@Override
			public void run() {
				// Clearing the field makes the rerun create a fresh Timer.
				getverTimer  =null;
				if(getvercounts<=3){
					get_ver();
				}
			}
		}, 500);
		if(getvercounts == 4){
			send_getverFail();
		}
	}
	
	/**
	 * The reply is handled by deal_paper_status_change, which in this stage uses
	 * BsStageCheckPaperSub.
	 */
	public void checkBsPaper(){   //检测电极片放置状态
		BsStage = BS_STAGE_CHECK_PAPER;
		byte[] bs_data = {Protocol.BS_CHECK_PAPER };
	    monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, bs_data);
	}
	
	public void startBsAdc(){  //开启电极片AD
		// Names the folder that saveResistance writes to, so each test gets its own log; at
		// one-second resolution, two starts within the same second share a folder.
		dateTime= new SimpleDateFormat("yyyy-MM-dd--HH-mm-ss").format(new Date());
		BsStage = BS_STAGE_CHECK_BLOOD;
		byte[] data = {Protocol.BS_ADC_START};
        monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, data);
        if(bloodInTimer == null){
        	bloodInTimer = new Timer();
        }
		// If no blood is found within one minute, the stage goes back to idle, AD sampling is
		// stopped and a blood-check timeout is reported. A detection or a strip removal cancels
		// this timer.
		bloodInTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				timeout_deal();
				stopBsAdc();
				send_check_blood_timeout();
			}
		}, 1 * 60 * 1000);
	}
	
	/**
	 * Sends the stop command only; BsStage is left unchanged.
	 */
	public void stopBsAdc(){   //停止电极片AD
		byte[] data = {Protocol.BS_ADC_STOP};
        monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, data);
	}
	
	/**
	 * Each strip-status report is acknowledged with the response type followed by the status byte
	 * it carried.
	 */
	private void bsPaper_ack(byte data){
		byte[] bsrep = new byte[2];
		bsrep[0] = Protocol.RESPONSE_BLOOD_SUGAR;
		bsrep[1] = data;
        monBLEService.mCommunicate.generatePack( Protocol.CMD_ACK, bsrep);
	}
	//设置电极片电阻 bs_data为调整的电阻
	public void bs_setver(int bs_data){  
		byte[] setbs = {(byte)(((bs_ver + bs_data)>>8) & 0xff),(byte)((bs_ver + bs_data ) & 0xff)};
		byte[] data = {Protocol.BS_SET_VER, setbs[0], setbs[1]};  //(byte)0xef为设置电阻的命令码
        monBLEService.mCommunicate.generatePack( Protocol.BLOOD_SUGAR, data);
	}
	

	/**
	 * The send_ helpers build a Message with a what code and, for some, a one-value Bundle, then
	 * pass it to monBLEService.send_data_to_app with the stored handler.
	 */
	private void send_initpaper_status(byte data){
		Message msg = new Message();
		msg.what = BS_PAPER_STATUS;
		Bundle b = new Bundle();
		b.putByte("initpaperStatus", data);
		msg.setData(b);
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_check_paper_timeout(){
		Message msg = new Message();
		msg.what = BS_PAPER_CHECK_TIMEOUT;
        monBLEService.send_data_to_app(mHandler, msg);
	}

	private void send_check_blood_timeout(){
		Message msg = new Message();
		msg.what = BS_BLOOD_CHECK_TIMEOUT;
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_testint_paper_out(){
		Message msg = new Message();
		msg.what = BS_TESTING_PAPER_OUT;
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_bs_result(double bs_result){
		Message msg = new Message();
		msg.what = BS_RESULT;
		Bundle b = new Bundle();
		b.putDouble("bsresult", bs_result);
		msg.setData(b);
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_paperIsReady(){
		Message msg = new Message();
		msg.what = BS_PAPER_IS_READY;
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_paperIsUsed(){
		Message msg = new Message();
		msg.what = BS_PAPER_IS_USED;
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_boodInDetected(){
		Message msg = new Message();
		msg.what = BS_BLOOD_IN_DETECTED;
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_getverFail(){
		Message msg = new Message();
		msg.what = BS_GET_VER_FAIL;
        monBLEService.send_data_to_app(mHandler, msg);
	}

	/**
	 * Unlike the other reports this one is a broadcast Intent, so it reaches receivers registered
	 * for BS_MOUDEL_QUERY_ACTION whether or not a handler is set.
	 */
	private void send_modual_exist(byte data){
		Intent intent = new Intent();
        intent.setAction(BS_MOUDEL_QUERY_ACTION);
        Bundle b = new Bundle();
        b.putByte(ProtocolServiceAndUi.QUERY_BS_MODULE_EXIST, data);
        intent.putExtras(b);
        monBLEService.sendBroadcast(intent);
		
	}
	private void send_setver_val(int ver){
		Log.e(TAG, "get ver result is " + ver);
		Message msg = new Message();
		msg.what = BS_SET_VER_VAL;
		Bundle b = new Bundle();
		b.putInt("bsetverval", ver);
		msg.setData(b);
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	private void send_setver_result(byte result){
		Log.e(TAG, "set ver result is " + result);
		Message msg = new Message();
		msg.what = BS_SET_VER_RESULT;
		Bundle b = new Bundle();
		b.putByte("bsetverresult", result);
		msg.setData(b);
        monBLEService.send_data_to_app(mHandler, msg);
	}

	private void send_jiaoyan_result(double result){
		Log.e(TAG, "set ver result is " + result);
		Message msg = new Message();
		msg.what = BS_JIAOYAN_RESULT;
		Bundle b = new Bundle();
		b.putDouble("bsgetjiaoyanresult", result);
		msg.setData(b);
        monBLEService.send_data_to_app(mHandler, msg);
	}
	
	/**
	 * Dispatches on the first byte of a reply; the payload starts at data[1]. BS_GET_VER and
	 * BS_ADC_START read two payload bytes, so those replies need at least three bytes. Other first
	 * bytes are ignored.
	 */
	public void deal_bs(byte[] data){
		Log.e("yy","data:"+ HexUtils.bytesToHexString(data));
		switch(data[0]){
		case Protocol.BS_QUERY:
			Log.e(TAG,"query answer "+data[1]);
			send_modual_exist(data[1]);
			break;
		case Protocol.BS_GET_VER:
			// A reply stops the get_ver retry loop.
			if(getverTimer != null){
				getverTimer.cancel();
				getverTimer = null;
			}
			// Combines bytes 1 and 2 high byte first; for example, 0x02, 0x6B gives 619.
			bs_ver = ((data[1] & ~0 )<<8) + (data[2] & 0xff);
			Log.e(TAG, "read bs_ver = " + bs_ver);
			// Only a reply in the GET_VER stage moves on to the strip check; otherwise just bs_ver
			// is updated.
			if(BsStage == BS_STAGE_GET_VER){
				checkBsPaper();
			}
			break;
		case Protocol.BS_CHECK_PAPER:  //初始电极片放置状态	
			bsPaper_ack(data[1]);
			deal_paper_status_change(data[1]);
			break;
		case Protocol.BS_ADC_START:  //AD
			if(bs_data_type == BS_DATA_TYPE_NORMAL){
				// Normal samples that arrive in any other stage, such as after a stop, are
				// dropped.
				if(BsStage != BS_STAGE_CHECK_BLOOD && BsStage != BS_STAGE_CAL){
					break;
				}
				byte[] realdata = new byte[2] ;
				System.arraycopy(data, 1, realdata, 0, 2);
				// With bs_ver at 0 every resistance would compute to 0 and fail the > 0 checks, so
				// the fixed value 0x26b is used instead.
				if(bs_ver == 0){
					bs_ver = 0x26b;
					Log.e(TAG, "bs_ver is not readed");
				}
				deal_bs_val(realdata);
			}else if(bs_data_type == BS_DATA_TYPE_SET_VER){
				byte[] realdata = new byte[2] ;
				System.arraycopy(data, 1, realdata, 0, 2);
				deal_bs_val_setVer(realdata);
			}else if(bs_data_type == BS_DATA_TYPE_JIAOYAN){
				byte[] realdata = new byte[2] ;
				System.arraycopy(data, 1, realdata, 0, 2);
				deal_bs_val_jianyan(realdata);
			}
			break;
		case Protocol.BS_SET_VER:    //设置阈值应答
			send_setver_result(data[1]);
			break;
		}
		
	}


	/**
	 * Samples 1 to 10 are summed and the 11th triggers the average (sum + 4) / 10 with integer
	 * division; the 11th value itself is not used. For example, a sum of 6195 gives 619. Later
	 * samples are ignored.
	 */
	private void  deal_bs_val_setVer(byte[] data){
		int read_Data = 	((data[0] & ~0 )<<8) + (data[1] & 0xff);
		bs_val_counts++;
		if(bs_val_counts < 11){  //取10次平均值
			bs_ver = bs_ver + read_Data;
		}else if(bs_val_counts == 11){
			bs_ver = (bs_ver + 4)/10;
			Log.e(TAG, "get bs_ver=" + bs_ver );
			Log.e(TAG, "stopBsAdc() called  8" );
			stopBsAdc();
			send_setver_val(bs_ver);
		}
	}
	/**
	 * Only the first sample counts: resistance = bs_ver * 110 / (read - bs_ver), or 0 when they
	 * are equal. For example, bs_ver 619 and read 650 give 68090 / 31 ≈ 2196.45.
	 */
	private void  deal_bs_val_jianyan(byte[] data){
		bs_val_counts++;
		if(bs_val_counts == 1){
			Log.e(TAG, "stopBsAdc() called  2" );
			stopBsAdc(); 
			double bs_resistance = 0;
			int read_Data = 	((data[0] & ~0 )<<8) + (data[1] & 0xff);
			Log.e(TAG, "bs_ver = " + bs_ver);
			Log.e(TAG, "bs_val = " + read_Data);			
			if(read_Data - bs_ver != 0){
			    bs_resistance = bs_ver * 110.0 / (read_Data - bs_ver);
			}
			Log.e(TAG, "bs_resistance="+bs_resistance);			
			send_jiaoyan_result(bs_resistance);
		}
		

	}
	/**
	 * Phases by sample count: samples 1 to 10 are summed, the 11th decides whether the strip is
	 * fresh, samples 12 to 599 look for blood while in CHECK_BLOOD, and CAL collects values. Every
	 * call appends a line to the log file.
	 */
	private void  deal_bs_val(byte[] data){
		 int read_Data = 	((data[0] & ~0 )<<8) + (data[1] & 0xff);
		double bs_resistance = 0;    
		Log.e(TAG, "bs_val = " +read_Data);
		bs_val_counts++;
		if(bs_val_counts < 11){  //取10次平均值
			bs_paper_ok = bs_paper_ok + read_Data;
		}else if(bs_val_counts == 11){
			bs_paper_ok = (bs_paper_ok + 4)/10;
			Log.e(TAG, "bs_paper_ok=" + bs_paper_ok );
			if(bs_paper_ok == bs_ver ){
				send_paperIsReady();
			}else{
				// Integer arithmetic truncates here, and the value is negative when the average is
				// below bs_ver, hence Math.abs. For example, with bs_ver 619 an average of 700
				// gives 68090 / 81 = 840, so the strip is reported as used; an average of 640
				// gives 3242, so it is ready.
				bs_resistance = bs_ver * 110 / (bs_paper_ok - bs_ver);
				if(Math.abs(bs_resistance) < 2000){
					send_paperIsUsed();
					Log.e(TAG, "stopBsAdc() called  3" );
					bs_stop();
					if(bloodInTimer != null){
						 bloodInTimer.cancel();
						 bloodInTimer =null;
					}
				}else{
					send_paperIsReady();
				}
			}
		}else if((bs_val_counts > 11) && (bs_val_counts < 600) && (BsStage == BS_STAGE_CHECK_BLOOD)){
			if(read_Data - bs_ver != 0){
			    bs_resistance = bs_ver * 110 / (read_Data - bs_ver);
			}
			Log.e(TAG, "check blood bs_resistance=" + bs_resistance);

			if(bs_resistance < 2000 && bs_resistance >0){
				BsStage = BS_STAGE_CAL;
				send_boodInDetected();
				if(bloodInTimer != null){
					 bloodInTimer.cancel();
					 bloodInTimer =null;
				}
			}
			if(bs_val_counts == 599){
				Log.e(TAG, "dixue timeout stop" );
				Log.e(TAG, "stopBsAdc() called  4" );
				bs_stop();
				send_check_blood_timeout();
			}
		}else if(BsStage == BS_STAGE_CAL){
			bs_val_cal_counts++;
			if(read_Data - bs_ver != 0){
			    bs_resistance = bs_ver * 110.0 / (read_Data - bs_ver);
			}
			Log.e(TAG, "yyyy_cal_bs_resistance="+bs_resistance);			
			if(bs_resistance < 2000 && bs_resistance >0){   //仅限定的范围值存进要计算的数组
				// A new minimum restarts the run; for example, [480, 490, 485] followed by 470
				// becomes [470].
				if(bs_data.size()>0&&bs_resistance < Collections.min(bs_data)){
					bs_data.clear();
				}
				bs_data.add(bs_resistance);
				// The calculation starts only on exactly the 100th entry. The thread gets a copy
				// of the list, so later samples added or cleared here don't change what it reads.
				if(bs_data.size() == 100){
					new NewCalBsThread(new ArrayList<>(bs_data)).start();
				}
			}
			// The 600th CAL sample ends the test whether or not it is in range. It then sends 0.0
			// as the result.
			if(bs_val_cal_counts == 600){
				Log.e(TAG, "bs_val_cal_counts = " + bs_val_cal_counts);
				send_result(0.0);
				Log.e(TAG, "stopBsAdc() called  5" );
				bs_stop();
				Log.e(TAG, "normal stop" );
			}
			
		}
		//保存电阻值到文件中
		saveResistance(bs_resistance,read_Data);
	}

	/**
	 * Starts a new thread for each line, which is appended to /BS/<dateTime>/BS.txt under external
	 * storage.
	 */
	private void saveResistance(double resistance,int read_Data) {
		StoreThread storeThread=new StoreThread();
		storeThread.setFileDir("/BS/"+dateTime);
		storeThread.setFile("/BS.txt");
		storeThread.setData(getTime()+"    "+resistance+"     "+read_Data+"\n");
		storeThread.start();
	}
	
	/**
	 * Time-of-day prefix for each log line.
	 */
	@SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
	private String getTime(){
		Date date=new Date();
		return sdf.format(date);
	}
	
	
    /**
     * The setters must be called before start. run creates the folders and file if they are
     * missing and appends data; I/O errors are printed and not passed on.
     */
    class StoreThread extends Thread{
    	private String fileDir;
    	private String fileR;
    	private String data;	
    	
		public void run() {
			super.run();
			String path=Environment.getExternalStorageDirectory().getAbsolutePath()+fileDir;
			File file=new File(path);
			if(!file.exists()){
				file.mkdirs();
			}
			File file1 = new File(path+fileR);
			if(!file1.exists()){
				try {
					file1.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			FileOutputStream fos = null;
			try {
				// Append mode keeps earlier lines of the same test.
				fos= new FileOutputStream(file1,true);
				fos.write(data.getBytes());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fos != null) {
						fos.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		public void setFile(String fileR){
			this.fileR=fileR;
		}
		public void setFileDir(String fileDir){
			this.fileDir=fileDir;
		}
		public void setData(String data){
			this.data=data;
		}
    }
	private void send_result(double result){
		send_bs_result(result);
	}
	/**
	 * In CHECK_PAPER the report goes to the sub-state logic; in CHECK_BLOOD or CAL only a removed
	 * strip matters and it ends the test. Reports in IDLE or GET_VER are ignored.
	 */
	private void deal_paper_status_change(byte status){
		Log.e(TAG, "BsStage = " + BsStage);
		Log.e(TAG, "BsStageCheckPaperSub =" + BsStageCheckPaperSub);
		switch(BsStage){
		case BS_STAGE_CHECK_PAPER:  //测试中判断电极片放置状态
			deal_checkPaperStage(status);					
			break;
		case BS_STAGE_CHECK_BLOOD:
		case BS_STAGE_CAL:
			if(status == PAPER_OUT){
				BsStage = BS_STAGE_IDLE;
				BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBIDLE;
				Log.e(TAG, "stopBsAdc() called  6" );
				bs_stop();
				Log.e(TAG, "testing paper out stop" );
				send_testint_paper_out();
				// BsStage was set to IDLE before bs_stop, so bs_stop skipped its own bloodInTimer
				// cancel; this cancel is the one that takes effect.
				if(bloodInTimer != null){
					 bloodInTimer.cancel();
					 bloodInTimer =null;
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * The sub-state is not changed here, so it stays SUBIDLE until paper_repeat_in(false) sets
	 * SUBHAS.
	 */
	private void deal_checkPaperStage(byte status){
		Log.e(TAG,"data is "+status);
		Log.e(TAG,""+BsStageCheckPaperSub);
		switch (BsStageCheckPaperSub) {
		// On the first report, a missing strip stops and a present one starts sampling; either way
		// the app gets the raw status.
		case BS_STAGE_CHECK_PAPER_SUBIDLE:  //初始化检测后电极片放置状态
			if(status == PAPER_OUT){
				bs_stop();
			}
			else{
				startBsAdc();
			}
			Log.e(TAG,"send_initpaper_status + "+status);
			send_initpaper_status(status);

			break;
		case BS_STAGE_CHECK_PAPER_SUBNO:
		case BS_STAGE_CHECK_PAPER_SUBHAS :
			// Only an inserted strip matters: it cancels the 30 s wait and starts sampling, while
			// removal reports are ignored.
			if(status == PAPER_IN){   //要为电极片1的状态
				if(check_paper_in_timer != null){
					check_paper_in_timer.cancel();
					check_paper_in_timer = null;
				}
				startBsAdc();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * true starts sampling at once; false waits up to 30 s for a strip report. On timeout the
	 * stage returns to IDLE and the app gets BS_PAPER_CHECK_TIMEOUT.
	 */
	public void paper_repeat_in(boolean paperIn){  //脱开电极片状态
		if(paperIn){
			startBsAdc();
		}
		else{
			BsStageCheckPaperSub = BS_STAGE_CHECK_PAPER_SUBHAS;
			if(check_paper_in_timer == null){
				check_paper_in_timer = new Timer();
			}
			check_paper_in_timer.schedule(new TimerTask() {
				@Override
				public void run() {
					timeout_deal();
					send_check_paper_timeout();
				}
			}, 30 * 1000);
		}
	}
	//计算血糖值
	private double new_cal_bs(ArrayList<Double> readArray){
		double change = readArray.get(readArray.size()-1) - readArray.get(0);
		double offset = change * 9.25;
		double reg = readArray.get(0) + offset;
		Log.e("yy", "new_cal_bs reg="+reg);
		return get_bs_value_result(Bs_calibration,reg);
	}
	/**
	 * Does the table lookup off the reply path, logs the result with a read value of 0, reports it
	 * and stops the test.
	 */
	class NewCalBsThread extends Thread{
		private ArrayList<Double> data;
		public NewCalBsThread(ArrayList<Double> data) {
			this.data = data;
		}
		@Override
		public void run() {
			super.run();
			 double result = new_cal_bs(data);
			 //保存计算结果
			 saveResistance(result,0);
			 send_result(result);
			 Log.e(TAG, "stopBsAdc() called  9" );
			 bs_stop();
		}
	}
	
	/**
	 * Sends a fixed result of 3.00 to the handler without talking to the device.
	 */
	public void test(){
		send_bs_result(3.00);
	}
}
