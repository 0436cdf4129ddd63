package com.mivenex.tmps.chkj.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

/**
 * The tyre sensors known to the sensor box: one row with the sensor ID of each wheel (id1 left
 * front, id2 right front, id3 left rear, id4 right rear; "00000000" when none) and its last
 * pressure in kPa (p1..p4, empty when none). Changes notify CONTENT_URI.
 */
public class DevicesProvider extends ContentProvider {
    public static final String AUTHORITY = "com.mivenex.tmps.chkj.devices";
    private static final String TABLE = "devices";

    public static final class DevicesColumns implements BaseColumns {
        public static final Uri CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + TABLE);
        public static final String EMPTY_ID = "00000000";
    }

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "tpms.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, id1 TEXT, id2 TEXT, id3 TEXT, id4 TEXT,"
                        + " p1 TEXT, p2 TEXT, p3 TEXT, p4 TEXT)");
                ContentValues row = new ContentValues();
                for (int i = 1; i <= 4; i++) {
                    row.put("id" + i, DevicesColumns.EMPTY_ID);
                    row.put("p" + i, "");
                }
                db.insert(TABLE, null, row);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        Context context = getContext();
        cursor.setNotificationUri(context.getContentResolver(), DevicesColumns.CONTENT_URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return "vnd.android.cursor.dir/vnd." + AUTHORITY + "." + TABLE;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        getContext().getContentResolver().notifyChange(DevicesColumns.CONTENT_URI, null);
        return Uri.withAppendedPath(DevicesColumns.CONTENT_URI, String.valueOf(id));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(DevicesColumns.CONTENT_URI, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(DevicesColumns.CONTENT_URI, null);
        return count;
    }
}
