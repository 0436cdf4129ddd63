/*
 * Persists chat messages one per row, keyed by message id, and reads them back as ChatMessage
 * objects. Writes replace any stored message with the same id. Reads go through query, which maps
 * columns by position, so every SELECT must return the table's ten columns in the order
 * createTable declares them. Each public method is synchronized on the DAO and gets the database
 * from the helper on each call.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import message.model.ChatMessage;

/**
 * Table "im_message": every message sent or received, by room.
 */
public class MessageDao {
    public static final String TABLENAME = "im_message";
    private final SQLiteOpenHelper helper;

    public MessageDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static void createTable(SQLiteDatabase db) {
        // This column order is the one query reads by index, from 0 for id through 9 for is_read.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME + " (id TEXT PRIMARY KEY, room_id TEXT, room_type TEXT,"
                + " sender TEXT, type INTEGER, content TEXT, time INTEGER, flag INTEGER, status INTEGER,"
                + " is_read INTEGER)");
    }

    public synchronized void save(ChatMessage msg) {
        ContentValues values = new ContentValues();
        values.put("id", msg.getId());
        values.put("room_id", msg.getRoomId());
        values.put("room_type", msg.getRoomType());
        values.put("sender", msg.getSender());
        values.put("type", msg.getType());
        values.put("content", msg.getBody());
        values.put("time", msg.getTime());
        values.put("flag", msg.getFlag());
        values.put("status", msg.getStatus());
        // Stored as 1 or 0; query turns only 1 back into read.
        values.put("is_read", msg.isRead() ? 1 : 0);
        helper.getWritableDatabase().insertWithOnConflict(TABLENAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public synchronized void updateStatus(String id, int status) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        helper.getWritableDatabase().update(TABLENAME, values, "id = ?", new String[] { id });
    }

    /** The last 200 messages of a room, oldest first. */
    public synchronized List<ChatMessage> queryRoom(String roomId) {
        // The inner query takes the 200 newest messages by time, and the outer one reverses them
        // so the list runs oldest to newest. A room with 50 messages returns all 50.
        return query("SELECT * FROM (SELECT * FROM " + TABLENAME
                + " WHERE room_id = ? ORDER BY time DESC LIMIT 200) ORDER BY time", roomId);
    }

    /** The newest message of every room, newest room first. */
    public synchronized List<ChatMessage> queryConversations() {
        // The subquery keeps each room's rows at that room's latest time. GROUP BY then leaves a
        // single row per room when two messages share that time.
        return query("SELECT * FROM " + TABLENAME + " m WHERE time = (SELECT MAX(time) FROM " + TABLENAME
                + " WHERE room_id = m.room_id) GROUP BY room_id ORDER BY time DESC");
    }

    public synchronized int getUnReadCount(String roomId) {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLENAME
                + " WHERE room_id = ? AND is_read = 0", new String[] { roomId });
        try {
            // COUNT always returns one row, so the 0 branch only guards against an empty cursor.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /** Marks these messages read, in memory and here. */
    public synchronized void markRead(List<ChatMessage> messages) {
        ContentValues values = new ContentValues();
        values.put("is_read", 1);
        SQLiteDatabase db = helper.getWritableDatabase();
        for (ChatMessage msg : messages) {
            // Messages already marked read are skipped and get no update; each of the others is
            // updated in its own statement.
            if (!msg.isRead()) {
                msg.setRead(true);
                db.update(TABLENAME, values, "id = ?", new String[] { msg.getId() });
            }
        }
    }

    /**
     * Empties the table for every room, not just one.
     */
    public synchronized void deleteAll() {
        helper.getWritableDatabase().delete(TABLENAME, null, null);
    }

    private List<ChatMessage> query(String sql, String... args) {
        List<ChatMessage> list = new ArrayList<ChatMessage>();
        Cursor c = helper.getReadableDatabase().rawQuery(sql, args);
        try {
            while (c.moveToNext()) {
                list.add(new ChatMessage(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getInt(4),
                        c.getString(5), c.getLong(6), c.getInt(7), c.getInt(8), c.getInt(9) == 1));
            }
        } finally {
            c.close();
        }
        return list;
    }
}
