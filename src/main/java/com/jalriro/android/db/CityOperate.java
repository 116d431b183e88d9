/*
 * Stores and reads city records in the "city" table of the database opened through CitySQLite.
 * Every method takes a handle from the one helper, runs a single SQL statement and closes the
 * handle before returning, so no connection is held between calls.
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
public class CityOperate {
	private CitySQLite dbOpenHelper;

	public CityOperate(Context context) {
		this.dbOpenHelper = new CitySQLite(context);
	}

	public void addCity(HistoryCity admin) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		String sql_has = "insert into city (cityid,name) values(?,?)";
		// String concatenation turns each value into text before it is bound, so a null name is
		// stored as the four-character string "null".
		db.execSQL(sql_has, new Object[] { "" + admin.getCityid(), "" + admin.getName() });
		db.close();
	}

	public void deleteCity(int id) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		db.execSQL("delete from city where _id=?", new String[] { id + "" });
		db.close();
	}

	public void updteCity(HistoryCity admin) {
		SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
		// Only the name changes; the row is found by its _id and its cityid is left as it was.
		db.execSQL("update city set name=? where _id=?",
				new String[] { admin.getName(), admin.getId() + "" });
		db.close();
	}

	public List<HistoryCity> findAll() {
		List<HistoryCity> citys = new ArrayList<HistoryCity>();
		SQLiteDatabase db = dbOpenHelper.getReadableDatabase();
		Cursor cursor = db.rawQuery("select * from city", null);
		while (cursor.moveToNext()) {
			HistoryCity admin = new HistoryCity(
					cursor.getInt(cursor.getColumnIndex("_id")),
					cursor.getInt(cursor.getColumnIndex("cityid")),
					cursor.getString(cursor.getColumnIndex("name")));

			citys.add(admin);
		}
		cursor.close();
		db.close();
		return citys;
	}
}
