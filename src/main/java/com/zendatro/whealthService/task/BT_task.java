/*
 * Turns temperature replies into Celsius readings posted to the handler set by setBtHandler.
 * startBtTest sends a TEMPERATURE packet with BT_START2 in Warming mode, otherwise BT_START;
 * deal_bt, reached through Communicate's dispatch, decodes each reply by the current mode. In
 * Warming mode every reply reports at once and, until stop(), sends the next request. Other modes
 * gather raw readings in BTList and ETList and report once six are present, so btInit must clear
 * them before a new measurement.
 */
package com.zendatro.whealthService.task;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zendatro.whealthService.OnBLEService;
import com.zendatro.whealthService.Protocol;
import com.zendatro.whealthService.util.TempTranslate;

import java.util.ArrayList;
import java.util.List;

public class BT_task {
	static final String TAG = "BT_task";


	public static final int BT_RESULT = 17;
	public static final int BT_ET_OUT = 18;
	private OnBLEService monBLEService;
	private Handler mHandler;
	public BT_task(OnBLEService _ble) {
		this.monBLEService = _ble;
	}

	public void setBtHandler(Handler handler) {
		mHandler = handler;
	}


	/**
	 * Raw body and environment readings, two added per non-Warming reply.
	 */
	private List<Integer> BTList = new ArrayList<Integer>();
	private List<Integer> ETList = new ArrayList<Integer>();

	//体温
	protected int tempratureBd_s;
	protected int tempratureEv_s;
	protected int tempratureBd_f;
	protected int tempratureEv_f;

	protected int battary_value;
	//血糖值
	protected int bloodsugarData;
	//血氧值
	protected int bloodoxygenData;

	private Mode mMode = Mode.Normal;


	public enum Mode {
		Normal(0),
		Calibration(1),
		Warming(2);

		private final int position;

		private Mode (int position) {
			this.position = position;
		}

		public int getPosition() {
			return position;
		}
	}


	public void btInit() {
		ETList.clear();
		BTList.clear();
	}
	/**
	 * While set, each Warming reply triggers the next request.
	 */
	private boolean warmingModeRunning = false;

	public void startBtTest() {
		if (mMode == Mode.Warming) {
			warmingModeRunning = true;
			monBLEService.mCommunicate.generatePack(Protocol.TEMPERATURE,  new byte[] {Protocol.BT_START2});
		} else {
			monBLEService.mCommunicate.generatePack(Protocol.TEMPERATURE,  new byte[] {Protocol.BT_START});
		}
	}

	public void stop() {
		warmingModeRunning = false;
	}

	public void deal_bt(byte[] data) {

		double tempEt = 0;
		double tempBt = 0;
		double tempOriginal = 0;
		double tmp;

		if (mMode == Mode.Warming) {
			if (data.length < 4) {
				return;
			}
			// One little-endian pair: body at bytes 0-1, environment at 2-3; these locals shadow
			// the fields, which keep values from the last non-Warming reply.
			int tempratureBd_s = (data[1]  & 0xFF)  << 8
					| (data[0]  & 0xFF);

			int tempratureEv_s = (data[3]  & 0xFF) << 8
					| (data[2] & 0xFF);

			tempBt = transferTemp(tempratureBd_s);
			tempEt = transferTemp(tempratureEv_s);

			tmp = TempTranslate.getTempByEnvironmentTemp(tempEt, tempBt);
			// tempOriginal keeps the body reading before TempTranslate adjusts it for the
			// environment.
			tempOriginal = tempBt;
			send_bt_result(tmp, tempEt, tempOriginal);

			if (warmingModeRunning) {
				startBtTest();
			}
		} else {
			if (data.length < 8) {
				return;
			}

			// Two pairs: first body and environment at bytes 0-3, second at 4-7, each
			// little-endian.
			tempratureBd_f = (data[1] & 0xFF) << 8
					| (data[0] & 0xFF);

			tempratureEv_f = (data[3] & 0xFF) << 8
					| (data[2] & 0xFF);

			tempratureBd_s = (data[5] & 0xFF) << 8
					| (data[4] & 0xFF);
			tempratureEv_s = (data[7] & 0xFF) << 8
					| (data[6] & 0xFF);

			// Sizes go 2, 4, 6: the third reply reports, a fourth lifts them to 8 with no result,
			// and later replies are ignored until btInit.
			if (ETList.size() <= 6) {
				ETList.add(tempratureEv_f);
				BTList.add(tempratureBd_f);
				ETList.add(tempratureEv_s);
				BTList.add(tempratureBd_s);

				if (ETList.size() == 6) {
					int tempbt = getTemp(BTList);
					int tempet = getTemp(ETList);
					tempBt = transferTemp(tempbt);
					tempEt = transferTemp(tempet);
					tempOriginal = tempBt;
					switch (mMode) {
						case Normal:
							tempBt = TempTranslate.getTempByEnvironmentTemp(tempEt, tempBt);
							break;
						case Calibration:
							// Calibration adds a stored offset (0 when none was saved) instead of
							// the environment adjustment.
							SharedPreferences sp = monBLEService.getSharedPreferences("bt_value", Context.MODE_PRIVATE);
							float value = sp.getFloat("bt_bt_value", 0f);
							tmp = tempBt;
							tempBt += value;
							Log.e(TAG, "原值：" + tmp + "校准后的值：" + tempBt);
							break;
						default:
							break;
					}
					Log.e(TAG, "tempBT =" + tempBt);
					send_bt_result(tempBt, tempEt, tempOriginal);
				}
			}
		}
	}

	/**
	 * 体温结果发送给app
	 */
	private void send_bt_result(double tempBTResult, double tempEt, double tempOriginal) {

		Message message = new Message();
		message.what = BT_RESULT;
		Bundle bundle = new Bundle();
		bundle.putDouble("BodyTempResult", tempBTResult);
		bundle.putDouble("tempEt", tempEt);
		bundle.putDouble("tempOriginal", tempOriginal);
		message.setData(bundle);
		monBLEService.send_data_to_app(mHandler, message);

	}

	/**
	 * Raw values count 0.02 K steps: 15500 x 0.02 = 310.0 K, minus 273.15 gives 36.85 °C.
	 */
	private float transferTemp(int temp) {
		double c = temp * 0.02;
		c -= 273.15;
		return (float) c;
	}

	/**
	 * 去掉前两个数据后排序, 取 (size-2)/2+1 位置上的值
	 **/
	private static int getTemp(List<Integer> list) {
		// With six entries, items 2-5 (second and third replies) go to arr[0..3] and are sorted
		// ascending; index (6 - 2) / 2 + 1 = 3 returns the largest of the four.
		int[] arr = new int[100];
		for (int i = 0; i < list.size() - 2; i++)
			arr[i] = list.get(i + 2);

		int temp;
		for (int i = 0; i < list.size() - 2 - 1; i++) {
			for (int j = 0; j < list.size() - 2 - 1 - i; j++) {
				if (arr[j] > arr[j + 1]) {
					temp = arr[j];
					arr[j] = arr[j + 1];
					arr[j + 1] = temp;
				}
			}
		}
		int myTemp = arr[(list.size() - 2) / 2 + 1];
		return myTemp;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		this.mMode = mode;
	}

}
