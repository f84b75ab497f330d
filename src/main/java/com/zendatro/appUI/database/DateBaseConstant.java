/*
 * Defines the SQLite schema for a health-measurement store: the database file name and version,
 * five table names, their column names, and CREATE and DROP statements built from these by string
 * concatenation. The blood-oxygen, blood-pressure, temperature and ECG-result tables share the
 * _id, Account, Name and TestTime columns, and each adds its own measurement columns. EcgData rows
 * carry no account or time; they point at a result row only through the integer in BELONG.
 * TestTime is declared VARCHAR with a default of 0, so times are kept as whatever text the caller
 * supplies. HealthDateBaseHelper runs these strings when the database is created or its version
 * changes.
 */
package com.zendatro.appUI.database;

/**
 * Column constants are reused across several CREATE statements, so renaming one changes that
 * column in every table that uses it; a database already on the device keeps its old column names
 * until DATABASE_VERSION changes and the tables are rebuilt.
 */
public class DateBaseConstant {

	/********************************* 数据库基本参数 ********************************/

	public static final String DATABASE_NAME = "health.db";
	/**
	 * Passed to SQLiteOpenHelper; changing this number in either direction makes the helper drop
	 * and recreate all five tables, so every stored record is discarded on the first open after
	 * the change.
	 */
	public static final int DATABASE_VERSION = 1;

	/********************************* 表名 ********************************/

	public static final String TABLE_NAME_BT = "BloodTemperature";
	/**
	 * Blood-pressure rows store Systolic, Diastolic and HeartRateBp as INTEGER, each defaulting to
	 * 0 when an insert omits it.
	 */
	public static final String TABLE_NAME_BP = "BloodPressure";
	/**
	 * Blood-oxygen rows store Oxygen and HeartRateOx as INTEGER, so fractional readings cannot be
	 * kept here.
	 */
	public static final String TABLE_NAME_OX = "BloodOxygen";
	/**
	 * One row per ECG session holding summary figures (counts, RR max and min, mood, average rate,
	 * HRV, breathing rate), all INTEGER with default 0.
	 */
	public static final String TABLE_NAME_ECG_RESULT = "EcgResult";
	/**
	 * Holds ECG values as TEXT; the schema declares no foreign key or unique constraint, so any
	 * number of rows may share one BELONG value.
	 */
	public static final String TABLE_NAME_ECG_DATA = "EcgData";

	/********************************* 表中所有的共同字段 ********************************/

	/** {@link TABLE_NAME_BT}、{@link TABLE_NAME_BP}、{@link TABLE_NAME_OX} */

	/** 序号 */
	public static final String COLUMNS_ID = "_id";
	/** 该条记录所属帐户 */
	public static final String COLUMNS_ACCOUNT = "Account";
	/** 该条记录所属姓名 */
	public static final String COLUMNS_Name = "Name";
	/** 测量时间 */
	public static final String COLUMNS_MESSAGE_TIME = "TestTime";

	/********************************* 独有字段 ********************************/

	/** {@link TABLE_NAME_OX} */
	/** 血氧值 */
	public static final String COLUMNS_OX_VALUE = "Oxygen";
	/** 脉率 */
	public static final String COLUMNS_HEAR_RATE_OX = "HeartRateOx";

	/** {@link TABLE_NAME_BP} */
	/** 收缩压 */
	public static final String COLUMNS_SYSTOLIC = "Systolic";
	/** 舒张压 */
	public static final String COLUMNS_DIASTOLIC = "Diastolic";
	/** 脉率 */
	public static final String COLUMNS_HEAR_RATE_BP = "HeartRateBp";

	/** {@link TABLE_NAME_BT} */
	/** 体温值 */
	public static final String COLUMNS_BT_VALUE = "Temperature";

	/** {@link TABLE_NAME_ECG_RESULT} */
	/** 会话计数 */
	public static final String COLUMNS_ECG_MESSAGE_TIME_COUNTS = "TestTimeCounts";
	/** 跳间间隔最大值 */
	public static final String COLUMNS_ECG_RR_MAX = "RRMAX";
	/** 跳间间隔最小值 */
	public static final String COLUMNS_ECG_RR_MIN = "RRMIN";
	/** 情绪压力 */
	public static final String COLUMNS_ECG_MOOD = "MOOD";
	/** 平均脉率 */
	public static final String COLUMNS_ECG_AVGHR = "AVGHR";
	/** HRV 心率变异性 */
	public static final String COLUMNS_ECG_HRV = "HRV";
	/** 呼吸率  Breathing Rate*/
	public static final String COLUMNS_ECG_BR = "BR";

	/** {@link TABLE_NAME_ECG_DATA} */
	/** 该ECG数据所属行ID */
	public static final String COLUMNS_ECG_DATA_BELONG = "BELONG";
	/** 该ECG数据 */
	public static final String COLUMNS_ECG_DATA_VALUE = "VALUE";
	
	
	/******************************** 表CREATE命令 ********************************/

	/** 表-血氧创建命令 */
	public static final String SQL_CREAT_TABLE_OX = "create table "
			+ TABLE_NAME_OX + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMNS_ACCOUNT + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_Name + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_MESSAGE_TIME + " VARCHAR(255) DEFAULT 0" + ","
			+ COLUMNS_OX_VALUE + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_HEAR_RATE_OX + " INTEGER DEFAULT 0" + ")";

	/** 表-血压创建命令 */
	public static final String SQL_CREAT_TABLE_BP = "create table "
			+ TABLE_NAME_BP + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMNS_ACCOUNT + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_Name + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_MESSAGE_TIME + " VARCHAR(255) DEFAULT 0" + ","
			+ COLUMNS_SYSTOLIC + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_DIASTOLIC + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_HEAR_RATE_BP + " INTEGER DEFAULT 0" + ")";

	/** 表-体温创建命令 */
	public static final String SQL_CREAT_TABLE_BT = "create table "
			+ TABLE_NAME_BT + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMNS_ACCOUNT + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_Name + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_MESSAGE_TIME + " VARCHAR(255) DEFAULT 0" + ","
			+ COLUMNS_BT_VALUE + " DOUBLE DEFAULT 0" + ")";

	/** 表-ECG创建命令 */
	public static final String SQL_CREAT_TABLE_ECG_RESULT = "create table "
			+ TABLE_NAME_ECG_RESULT + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMNS_ACCOUNT + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_Name + " VARCHAR(255) DEFAULT NULL" + ","
			+ COLUMNS_MESSAGE_TIME + " VARCHAR(255) DEFAULT 0" + ","
			+ COLUMNS_ECG_MESSAGE_TIME_COUNTS + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_RR_MAX + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_RR_MIN + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_MOOD + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_AVGHR + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_HRV + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_BR + " INTEGER DEFAULT 0" + ")";

	/** 表-ECG数据创建命令 */
	public static final String SQL_CREAT_TABLE_ECG_DATA = "create table "
			+ TABLE_NAME_ECG_DATA + "(" + COLUMNS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ","
			+ COLUMNS_ECG_DATA_BELONG + " INTEGER DEFAULT 0" + ","
			+ COLUMNS_ECG_DATA_VALUE + " TEXT DEFAULT NULL" + ")";
	
	
	/******************************** 表DELETE命令 ********************************/

	public static final String SQL_DELETE_TABLE_OX = "DROP TABLE IF EXISTS "
			+ TABLE_NAME_OX;

	/**
	 * IF EXISTS keeps the drop step from failing when a table is absent, so an upgrade still runs
	 * on a database that lacks one of the tables.
	 */
	public static final String SQL_DELETE_TABLE_BP = "DROP TABLE IF EXISTS "
			+ TABLE_NAME_BP;

	public static final String SQL_DELETE_TABLE_BT = "DROP TABLE IF EXISTS "
			+ TABLE_NAME_BT;

	public static final String SQL_DELETE_TABLE_ECG_RESULT = "DROP TABLE IF EXISTS "
			+ TABLE_NAME_ECG_RESULT;

	/**
	 * Dropped in the same upgrade as EcgResult, so no data rows are left behind without the result
	 * rows they were written for.
	 */
	public static final String SQL_DELETE_TABLE_ECG_DATA = "DROP TABLE IF EXISTS "
			+ TABLE_NAME_ECG_DATA;

}
