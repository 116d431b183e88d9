/*
 * Opens the chshistorycity.db file at schema version 1 and creates the historycity table the first
 * time the file is made.
 */
package com.jalriro.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 城市搜索数据库操作
 *
 */
public class HistoryCitySQLite extends SQLiteOpenHelper{

	private static final String DBNAME = "chshistorycity.db";
	private static final int VERSION = 1;
	public HistoryCitySQLite(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table historycity(_id integer primary key autoincrement, name varchar(50),code varchar(10),hotid varchar(10),cityid varchar(10),cityname varchar(10))");
	}

	/**
	 * The body is empty, so raising VERSION leaves an existing table and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
