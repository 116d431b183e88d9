/*
 * Opens the database file chscity.db at version 1 and creates the city table of recently chosen
 * cities on first use. Rows are read and written elsewhere.
 */
package com.jalriro.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 城市历史记录数据库（最近选择的城市）
 *
 */
public class CitySQLite extends SQLiteOpenHelper{

	private static final String DBNAME = "chscity.db";
	/**
	 * Raising this number calls onUpgrade, which as shown leaves the existing table as it is.
	 */
	private static final int VERSION = 1;
	public CitySQLite(Context context) {
		super(context, DBNAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The columns CityOperate reads and writes: the row key, the server's city id and its name.
		db.execSQL("create table city(_id integer primary key autoincrement, cityid integer, name varchar(20))");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
