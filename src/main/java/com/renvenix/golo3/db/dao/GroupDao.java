/*
 * Stores GroupEntity objects in SQLite by Java serialization. saveGroup writes the object's bytes
 * alongside its id and type, which are kept as searchable columns. Both lookups go through query,
 * which reads back only the blob and deserializes each row. All public methods are synchronized on
 * the DAO, and errors are printed rather than thrown, so callers see a missing group or a shorter
 * list instead of an exception.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.business.im.message.model.GroupEntity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Table "im_group": one row per group, the GroupEntity stored whole (serialized) next to its id
 * and type.
 */
public class GroupDao {
    public static final String TABLENAME = "im_group";
    private final SQLiteOpenHelper helper;

    public GroupDao(SQLiteOpenHelper helper) {
        this.helper = helper;
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLENAME
                + " (group_id TEXT PRIMARY KEY, type INTEGER, data BLOB)");
    }

    public synchronized void saveGroup(GroupEntity group) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(group);
            out.close();
            ContentValues values = new ContentValues();
            values.put("group_id", group.getGroup_id());
            values.put("type", group.getType());
            values.put("data", bytes.toByteArray());
            // Replace on conflict means that saving a group whose id is already stored overwrites
            // that row instead of failing.
            helper.getWritableDatabase().insertWithOnConflict(TABLENAME, null, values,
                    SQLiteDatabase.CONFLICT_REPLACE);
        } catch (Exception e) {
            // A failure in serializing or writing leaves the table unchanged, and the caller is
            // not told.
            e.printStackTrace();
        }
    }

    public synchronized GroupEntity queryGroup(String groupId) {
        List<GroupEntity> list = query("group_id = ?", groupId);
        // At most one row can match, since group_id is the primary key. The result is null when
        // nothing matches or when the row's data could not be read.
        return list.isEmpty() ? null : list.get(0);
    }

    public synchronized List<GroupEntity> queryGroupType(int type) {
        return query("type = ?", String.valueOf(type));
    }

    private List<GroupEntity> query(String where, String arg) {
        List<GroupEntity> list = new ArrayList<GroupEntity>();
        Cursor cursor = helper.getReadableDatabase().query(TABLENAME, new String[] { "data" }, where,
                new String[] { arg }, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // A row that fails to deserialize is skipped, and the remaining rows are still
                // returned.
                try {
                    ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(cursor.getBlob(0)));
                    list.add((GroupEntity) in.readObject());
                    in.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        return list;
    }
}
