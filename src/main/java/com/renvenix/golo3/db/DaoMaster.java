/*
 * Opens one SQLite file per signed-in user and hands out DAOs for it through a single shared
 * instance. getInstance checks the stored user id against ApplicationConfig's on every call. When
 * the user has changed, it closes the old helper and opens a new one, so callers should fetch the
 * instance again rather than keep it across a sign-in. DaoSession holds the DAOs, and all of them
 * work on this helper's database.
 */
package com.renvenix.golo3.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.renvenix.golo3.db.dao.DiagSoftInfoDao;
import com.renvenix.golo3.db.dao.GroupDao;
import com.renvenix.golo3.db.dao.MessageDao;
import com.renvenix.golo3.db.dao.ShoppingCarDao;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.internal.DaoConfig;

/**
 * The signed-in user's database (file golo_&lt;user id&gt;.db): groups, chat messages, and the
 * diagnosis software and its shopping cart (the greenDAO tables of DiagSoftInfoDao, ShoppingCarDao).
 * getInstance() is null while nobody is signed in.
 */
public class DaoMaster extends SQLiteOpenHelper {
    /**
     * Raising this makes onUpgrade drop and recreate all four tables, which discards every stored
     * row.
     */
    private static final int VERSION = 1;
    private static DaoMaster instance;

    private final String userId;
    private final DaoSession session;

    /**
     * The file name embeds the user id, so each user keeps a separate database; for example, user
     * 42 gets golo_42.db.
     */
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
        // A different user has signed in since the last call, so that user's database is closed
        // before this user's is opened.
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
        DiagSoftInfoDao.createTable(db, true);
        ShoppingCarDao.createTable(db, true);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + GroupDao.TABLENAME);
        db.execSQL("DROP TABLE IF EXISTS " + MessageDao.TABLENAME);
        DiagSoftInfoDao.dropTable(db, true);
        ShoppingCarDao.dropTable(db, true);
        onCreate(db);
    }

    public static class DaoSession {
        private final SQLiteOpenHelper helper;
        private final GroupDao groupDao;
        private final MessageDao messageDao;
        private DiagSoftInfoDao diagSoftInfoDao;
        private ShoppingCarDao shoppingCarDao;

        /**
         * The group and message DAOs only keep the helper and open the database on each call, so
         * they can be built here. The other two are built on first request in their getters.
         */
        DaoSession(SQLiteOpenHelper helper) {
            this.helper = helper;
            groupDao = new GroupDao(helper);
            messageDao = new MessageDao(helper);
        }

        public synchronized DiagSoftInfoDao getDiagSoftInfoDao() {
            // This is lazy, and synchronized so two threads cannot build two DAOs. The
            // getWritableDatabase call here opens the database, and on first use that also creates
            // the tables through onCreate.
            if (diagSoftInfoDao == null) {
                diagSoftInfoDao = new DiagSoftInfoDao(new DaoConfig(helper.getWritableDatabase(), DiagSoftInfoDao.class));
            }
            return diagSoftInfoDao;
        }

        public synchronized ShoppingCarDao getShoppingCarDao() {
            if (shoppingCarDao == null) {
                shoppingCarDao = new ShoppingCarDao(new DaoConfig(helper.getWritableDatabase(), ShoppingCarDao.class));
            }
            return shoppingCarDao;
        }

        public GroupDao getGroupDao() {
            return groupDao;
        }

        public MessageDao getMessageDao() {
            return messageDao;
        }
    }
}
