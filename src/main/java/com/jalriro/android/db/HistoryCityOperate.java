/*
 * Keeps a list of previously chosen cities in the historycity table that HistoryCitySQLite
 * creates. Rows are added one at a time, removed singly by _id or all at once, and findAll returns
 * them as MyHistoryCity objects, newest first. Each of addCity, deleteCity and findAll takes a
 * fresh handle from the helper and closes it when done.
 */
package com.jalriro.android.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市搜索数据库操作
 * 
 */
public class HistoryCityOperate {
	private HistoryCitySQLite dbOpenHelper;

	public HistoryCityOperate(Context context) {
		this.dbOpenHelper = new HistoryCitySQLite(context);
	}

	public void addCity(MyHistoryCity admin) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		String sql_has = "insert into historycity (name,code,hotid,cityid,cityname) values(?,?,?,?,?)";
		// All five fields are bound as text to match the varchar columns, and a null getter result
		// becomes the string "null".
		db.execSQL(sql_has, new Object[] {
				"" + admin.getName(),
				"" + admin.getCode(),
				"" + admin.getHotId(),
				"" + admin.getCityId(),
				"" + admin.getCityName() });
		db.close();
	}
	
	public void deleteCity(int id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from historycity where _id=?", new String[] { id + "" });
		db.close();
	}

	public List<MyHistoryCity> findAll() {
		List<MyHistoryCity> citys = new ArrayList<MyHistoryCity>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		// _id is an autoincrement key, so descending order puts the most recently added city
		// first.
		Cursor cursor = db.rawQuery("select * from historycity order by _id desc", null);
		while (cursor.moveToNext()) {
			MyHistoryCity admin = new MyHistoryCity(
					cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getString(cursor.getColumnIndex("name")),
					cursor.getString(cursor.getColumnIndex("code")),
					cursor.getString(cursor.getColumnIndex("hotid")),
					cursor.getString(cursor.getColumnIndex("cityid")),
					cursor.getString(cursor.getColumnIndex("cityname")));

			citys.add(admin);
		}
		cursor.close();
		db.close();
		return citys;
	}
	
	public void deleteAll(){
		dbOpenHelper.getReadableDatabase().execSQL("delete from historycity");
	}
	
}
