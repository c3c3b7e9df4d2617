/*
 * Opens the app's local SQLite database at schema version 1 and, on first creation, builds a
 * single collection table with id, title and pubDate columns.
 */
package com.alrodex.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
	private final static String DB_NAME="gjjcollection.db";
	private final static int version=1;
	
	public DatabaseHelper(Context context){
		super(context, DB_NAME, null, version);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// An integer primary key aliases SQLite's rowid, so an insert without an id gets one
		// assigned.
		String sql="create table collection(id integer primary key ,"
				+"title varchar(40),"
				+"pubDate varchar(20))";
		db.execSQL(sql);
	}

	/**
	 * Runs only if the version constant is raised above the stored one; the empty body then leaves
	 * the existing table as it is.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}

}
