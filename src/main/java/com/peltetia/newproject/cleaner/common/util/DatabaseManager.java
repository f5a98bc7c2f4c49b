/*
 * Process-wide singleton that caches one SQLiteOpenHelper per database name and returns writable
 * databases from it. Every name it opens gets both tables when its file is first created, at
 * schema version 1 with no upgrade steps.
 */
package com.peltetia.newproject.cleaner.common.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's own databases: the user's ignore list (userigorelist, state 1 ignored and 2
 * un-ignored) and the junk whitelist (junkwhitelist, type 1 to 3).
 */
public class DatabaseManager {
	private static DatabaseManager instance = null;
	private final Context context;
	private final Map<String, SQLiteOpenHelper> helpers = new HashMap<String, SQLiteOpenHelper>();

	private DatabaseManager(Context context) {
		this.context = context;
	}

	public static synchronized DatabaseManager getInstance(Context context) {
		// A different application context replaces the singleton, which drops all cached helpers.
		if (instance == null || instance.context != context.getApplicationContext()) {
			instance = new DatabaseManager(context.getApplicationContext());
		}
		return instance;
	}

	/**
	 * Synchronized together with the map, so two threads asking for one name share a single
	 * helper.
	 */
	public synchronized SQLiteDatabase openDatabase(String name) {
		SQLiteOpenHelper helper = helpers.get(name);
		if (helper == null) {
			helper = new SQLiteOpenHelper(context, name, null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// pkgname is unique, so a second plain insert for the same package fails
					// instead of adding a row.
					db.execSQL("create table userigorelist(id integer primary key autoincrement, pkgname text unique, state integer)");
					db.execSQL("create table junkwhitelist(id integer primary key autoincrement, patch text, package text, descript text, type integer)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
			helpers.put(name, helper);
		}
		return helper.getWritableDatabase();
	}
}
