package com.renvenix.golo3.six.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.six.config.ApplicationConfig;

import java.util.List;

import org.json.JSONObject;

/**
 * 接口地址表: the action key → URL pairs of the last config_urls reply (plus config_no and
 * config_area), kept in SQLite so they survive a restart. All instances share one helper.
 */
public class InterfaceTable {

    private static final String TABLE = "interface_table";
    private static final String KEY = "action_key";
    private static final String VALUE = "url";
    private static DbHelper helper;

    public InterfaceTable() {
        synchronized (InterfaceTable.class) {
            if (helper == null) {
                helper = new DbHelper(ApplicationConfig.context.getApplicationContext());
            }
        }
    }

    /**
     * @return the stored value, or null when the key is not in the table
     */
    public String searchValue4Key(String key) {
        Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{VALUE},
                KEY + "=?", new String[]{key}, null, null, null);
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    public void deleteTable() {
        helper.getWritableDatabase().delete(TABLE, null, null);
    }

    /**
     * Each element is {"key":..., "value":...}; a key already present is replaced.
     */
    public void insertArray(List<JSONObject> list) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.beginTransaction();
        try {
            for (JSONObject item : list) {
                ContentValues values = new ContentValues();
                values.put(KEY, item.optString("key"));
                values.put(VALUE, item.optString("value"));
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private static class DbHelper extends SQLiteOpenHelper {
        DbHelper(Context context) {
            super(context, "golo_interface.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + TABLE + " (" + KEY + " TEXT PRIMARY KEY, " + VALUE + " TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            db.execSQL("DROP TABLE IF EXISTS " + TABLE);
            onCreate(db);
        }
    }
}
