/*
 * Robolectric registers this provider under the call_log authority. onCreate builds an in-memory
 * calls table, put adds rows to it, and query hands every content query straight to that table.
 * Insert, delete and update through the provider interface change nothing, so put is the only way
 * to add calls.
 */
package com.example.aravindreddy.contacts;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import org.robolectric.Robolectric;

/**
 * The host's part for the tests and the start example: the phone's call log at
 * content://call_log/calls, holding the calls put in and answering in the sort order asked for.
 */
public class CallLogProvider extends ContentProvider {
    SQLiteDatabase db;

    /**
     * Creates the provider and runs its onCreate, so put can be called as soon as this returns.
     */
    static CallLogProvider register() {
        return Robolectric.setupContentProvider(CallLogProvider.class, "call_log");
    }

    void put(String number, String name, long date, int duration, int type) {
        // Every call is stored as new (1). The values are bound rather than spliced in, so a null
        // name is stored as NULL.
        db.execSQL("INSERT INTO calls (number, name, date, duration, type, new) VALUES (?, ?, ?, ?, ?, 1)",
                new Object[] {number, name, date, duration, type});
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, name TEXT, date INTEGER,"
                + " duration INTEGER, type INTEGER, new INTEGER)");
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // The URI is ignored, so every query reads the calls table. Projection, selection and
        // sortOrder pass through unchanged.
        return db.query("calls", projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
