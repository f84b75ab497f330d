/*
 * Opens the app's SQLite file through a process-wide singleton and offers insert and query calls
 * per measurement table. initHealthDaseHelper must run once with a Context before getInstence
 * returns anything but null, and every instance method then works through that static instance.
 * The first open creates all five tables. Any version change, up or down, drops them and builds
 * them again. Insert methods fill ContentValues using the column constants and write through the
 * writable database. Query methods return open cursors that the caller owns and must close.
 */
package com.zendatro.appUI.database;

import static com.zendatro.appUI.database.DateBaseConstant.*;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class HealthDateBaseHelper extends SQLiteOpenHelper {
	public static final String TAG = "HealthDateBase";
	/** 数据库帮助类实例 */
	private static HealthDateBaseHelper mHealthDateBaseHelper;

	/**
	 * Only the first call builds the instance; later calls, even with another Context, keep the
	 * existing one.
	 */
	public static void initHealthDaseHelper(Context context) {
		if (mHealthDateBaseHelper == null)
			mHealthDateBaseHelper = new HealthDateBaseHelper(context);
	}

	/**
	 * Returns null until initHealthDaseHelper has been called.
	 */
	public static HealthDateBaseHelper getInstence() {
		return mHealthDateBaseHelper;
	}

	/**
	 * Private so that instances come only from initHealthDaseHelper; the null factory gives the
	 * default cursor type.
	 */
	private HealthDateBaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		Log.i(TAG, "music database is opened");
		super.onOpen(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.i(TAG, "music database is created");
		// SQLiteOpenHelper calls onCreate only when the file has no schema yet, inside its own
		// transaction, so all five tables are created together or not at all.
		db.execSQL(SQL_CREAT_TABLE_OX);
		db.execSQL(SQL_CREAT_TABLE_BP);
		db.execSQL(SQL_CREAT_TABLE_BT);
		db.execSQL(SQL_CREAT_TABLE_ECG_RESULT);
		db.execSQL(SQL_CREAT_TABLE_ECG_DATA);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "music database is UpGrade");

		// The drops ignore oldVersion and newVersion, so any version change wipes every
		// measurement before onCreate rebuilds the empty tables.
		db.execSQL(SQL_DELETE_TABLE_OX);
		db.execSQL(SQL_DELETE_TABLE_BP);
		db.execSQL(SQL_DELETE_TABLE_BT);
		db.execSQL(SQL_DELETE_TABLE_ECG_RESULT);
		db.execSQL(SQL_DELETE_TABLE_ECG_DATA);
		onCreate(db);// 删除旧表后重新创建
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.i(TAG, "music database is Downgrade");
		// Without this override SQLiteOpenHelper throws on a lower version; delegating gives
		// downgrades the same drop-and-recreate behaviour.
		onUpgrade(db, oldVersion, newVersion);
	}

	/** 添加一条血氧的测量记录 */
	public void addRecordOx(String account, String name, String time, int ox, int heartRate) {
		ContentValues values = new ContentValues();

		String testTime = time;

		values.put(COLUMNS_ACCOUNT, account);
		values.put(COLUMNS_Name, name);
		values.put(COLUMNS_MESSAGE_TIME, testTime);

		values.put(COLUMNS_OX_VALUE, ox);
		values.put(COLUMNS_HEAR_RATE_OX, heartRate);

		// The row id returned by insert is not kept, so callers cannot learn the new _id from this
		// method.
		SQLiteDatabase db = mHealthDateBaseHelper.getWritableDatabase();
		db.insert(TABLE_NAME_OX, null, values);
	}

	/** 获取该表-血氧内的 所有 信息 */
	public Cursor getAllRecordOx() {
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		// No orderBy is given, unlike the temperature and ECG queries, which return the highest
		// _id first.
		return db.query(TABLE_NAME_OX, null, null, null, null, null, null, null);
	}

	/** 添加一条血压的测量记录 */
	public void addRecordBp(String account, String name, String time, int systolic, int diastolic, int heartRate) {
		ContentValues values = new ContentValues();

		String testTime = time;

		values.put(COLUMNS_ACCOUNT, account);
		values.put(COLUMNS_Name, name);
		values.put(COLUMNS_MESSAGE_TIME, testTime);

		values.put(COLUMNS_SYSTOLIC, systolic);
		values.put(COLUMNS_DIASTOLIC, diastolic);
		values.put(COLUMNS_HEAR_RATE_BP, heartRate);

		SQLiteDatabase db = mHealthDateBaseHelper.getWritableDatabase();
		db.insert(TABLE_NAME_BP, null, values);
	}

	/** 获取该表-血压内的 所有 信息 */
	public Cursor getAllRecordBp() {
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		return db.query(TABLE_NAME_BP, null, null, null, null, null, null, null);
	}

	/** 添加一条体温的测量记录 */
	public void addRecordBt(String account, String name, String time, double value) {
		ContentValues values = new ContentValues();

		String testTime = time;

		values.put(COLUMNS_ACCOUNT, account);
		values.put(COLUMNS_Name, name);
		values.put(COLUMNS_MESSAGE_TIME, testTime);

		values.put(COLUMNS_BT_VALUE, value);

		SQLiteDatabase db = mHealthDateBaseHelper.getWritableDatabase();
		db.insert(TABLE_NAME_BT, null, values);
	}

	/** 获取该表-体温内的 所有 信息 */
	public Cursor getAllRecordBt() {
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		// Sorting on the autoincrement _id in descending order returns the most recently inserted
		// reading first.
		return db.query(TABLE_NAME_BT, null, null, null, null, null, COLUMNS_ID + " DESC", null);
	}
	
	/** 添加一条ECG的测量记录 */
	public void addRecordEcgResult(String account, String name, String time, int count, int max, int min, int mood, int av,
									 int hrv, int br) {
		ContentValues values = new ContentValues();

		String testTime = time;

		values.put(COLUMNS_ACCOUNT, account);
		values.put(COLUMNS_Name, name);
		values.put(COLUMNS_MESSAGE_TIME, testTime);

		values.put(COLUMNS_ECG_MESSAGE_TIME_COUNTS, count);
		values.put(COLUMNS_ECG_RR_MAX, max);
		values.put(COLUMNS_ECG_RR_MIN, min);
		values.put(COLUMNS_ECG_MOOD, mood);
		values.put(COLUMNS_ECG_AVGHR, av);
		values.put(COLUMNS_ECG_HRV, hrv);
		values.put(COLUMNS_ECG_BR, br);

		SQLiteDatabase db = mHealthDateBaseHelper.getWritableDatabase();
		db.insert(TABLE_NAME_ECG_RESULT, null, values);
	}	

	/** 获取该表-ECG结果内的 所有 信息 */
	public Cursor getAllRecordEcgResult() {
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		return db.query(TABLE_NAME_ECG_RESULT, null, null, null, null, null, COLUMNS_ID + " DESC", null);
	}

	/** 按条件获取该表-ECG结果内的 信息 */
	public Cursor getRecordEcgDataID(String name, String id[]) {
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		// Reads EcgResult, passing name through as the raw WHERE clause and id as the values for
		// its ? placeholders; for example "Account = ?" with {"a"} selects that account's
		// sessions.
		return db.query(TABLE_NAME_ECG_RESULT, null, name, id, null, null, COLUMNS_ID + " DESC", null);
	}
	
	/** 按ID获取该表-ECG内的 信息 */
	public Cursor getRecordEcgResultById(int id) {
		// The integer is turned into text because selection arguments are bound as strings.
		String[] columns = { "" + id };
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		// LIKE with no % or _ in the argument matches the text form of _id exactly, so id 12
		// matches "12" but not "112".
		Cursor cursor = db.query(TABLE_NAME_ECG_RESULT, null, COLUMNS_ID + " like ?", columns, null, null, COLUMNS_ID + " DESC",
				null);
		return cursor;
	}

	/** 添加一条ECG数据 */
	public void addRecordEcgData(int belong, String value) {
		ContentValues values = new ContentValues();

		values.put(COLUMNS_ECG_DATA_BELONG, belong);
		values.put(COLUMNS_ECG_DATA_VALUE, value);

		SQLiteDatabase db = mHealthDateBaseHelper.getWritableDatabase();
		db.insert(TABLE_NAME_ECG_DATA, null, values);
	}	

	/** 获取该表-ECG数据内 属于指定记录的 所有 信息 */
	public Cursor getAllRecordEcgDataById(int belong) {
		String[] columns = { "" + belong };
		SQLiteDatabase db = mHealthDateBaseHelper.getReadableDatabase();
		// Matches BELONG the same way as _id above; sorting by _id in descending order returns the
		// data rows written last first.
		Cursor cursor = db.query(TABLE_NAME_ECG_DATA, null, COLUMNS_ECG_DATA_BELONG + " like ?", columns, null, null, COLUMNS_ID + " DESC",
				null);
		return cursor;
	}

}
