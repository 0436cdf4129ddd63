package com.renvenix.golo3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.db.dao.MessageDao;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;

/**
 * The signed-in user's database (file golo_&lt;user id&gt;.db): groups and chat messages.
 * getInstance() is null while nobody is signed in.
 */
public class DaoMaster extends SQLiteOpenHelper {
    private static final int VERSION = 1;
    private static DaoMaster instance;

    private final String userId;
    private final DaoSession session;

    private DaoMaster(Context context, String userId) {
        super(context, "golo_" + userId + ".db", null, VERSION);
        this.userId = userId;
        session = new DaoSession(this);
    }

    public static synchronized DaoMaster getInstance() {
        String userId = ApplicationConfig.getUserId();
        if (StringUtils.isEmpty(userId)) {
            return null;
        }
        if (instance != null && !userId.equals(instance.userId)) {
            release();
        }
        if (instance == null) {
            instance = new DaoMaster(ApplicationConfig.context, userId);
        }
        return instance;
    }

    /** Closes the database (on logout); the next getInstance opens the current user's. */
    public static synchronized void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    public DaoSession getSession() {
        return session;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        GroupDao.createTable(db);
        MessageDao.createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + GroupDao.TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS " + MessageDao.TABLENAME);
        onCreate(db);
    }

    public static class DaoSession {
        private final GroupDao groupDao;
        private final MessageDao messageDao;

        DaoSession(SQLiteOpenHelper helper) {
            groupDao = new GroupDao(helper);
            messageDao = new MessageDao(helper);
        }

        public GroupDao getGroupDao() {
            return groupDao;
        }

        public MessageDao getMessageDao() {
            return messageDao;
        }
    }
}
