/*
 * Opens the local SQLite database with its single good_list table, which is created when the
 * database file is first made.
 */
package com.draroren.ccflowing.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.draroren.ccflowing.AppConstants;

public final class GoodDbHelper extends SQLiteOpenHelper {

	private static final int VERSION = AppConstants.DB_VERSION;

	public GoodDbHelper(Context context) {
		super(context, "ccflowing_db", null, VERSION);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		StringBuilder sql = new StringBuilder();
		sql
				.append("CREATE TABLE [good_list] (")
				.append("[id] INTEGER PRIMARY KEY, ")
				.append("[name] String,")
				.append("[price] integer,")
				.append("[randum] Integer)") ;
		// Because id is INTEGER PRIMARY KEY it aliases the rowid, so inserting an id that already
		// exists fails.
		db.execSQL(sql.toString());
		Log.i("DBHelper", "创建【商品表】成功");
	}

	@Override
	public final void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
	}

	/**
	 * This is left empty, so raising DB_VERSION keeps the existing table and its rows unchanged.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
