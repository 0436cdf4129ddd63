/*
 * Stores diagnostic-software records in one SQLite table through greenDAO, and adds hand-written
 * queries and updates on top of the generated mapping. The Properties table fixes each field's
 * position and column name. createTable, readEntity and bindValues follow that order, while the
 * custom queries look columns up by name. Writes take two forms: whole-entity inserts through
 * greenDAO's statement binding, and partial updates built by toContentValues and matched on
 * softPackageId or softId. Most custom methods run inside a database transaction and also hold the
 * static objLock, so those blocks run one at a time across every instance of this class.
 */
package com.renvenix.golo3.db.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.diagnose.DiagSoftBaseInfoDTO;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps DiagSoftBaseInfoDTO to diag_soft_info_table with a Long key held in the id column. The
 * generic parameters give greenDAO's base classes the entity and key types that readKey, getKey
 * and updateKeyAfterInsert work with.
 */
public class DiagSoftInfoDao extends BaseDao<DiagSoftBaseInfoDTO, Long> {

    /**
     * Used by the custom queries. createTable, dropTable and several update calls spell the same
     * name as a literal, so a rename has to touch each of them as well.
     */
    public static final String TABLENAME = "diag_soft_info_table";

    /**
     * Builds the DAO from a config alone; the config carries the table and its Properties columns
     * to the base class.
     */
    public DiagSoftInfoDao(DaoConfig config) {
        super(config);
    }

    /**
     * Same as the constructor above, but also passes the owning session up to the base class.
     */
    public DiagSoftInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS
        // diag_soft_info_table(...), so calling it when the table already exists does nothing
        // instead of raising an SQLite error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns are created in ordinal order from Properties, which readEntity depends on
        // because it reads by position. id is INTEGER PRIMARY KEY, so it is an alias of SQLite's
        // rowid, and inserting a row without an id lets SQLite choose one. DOUBLE gives price REAL
        // affinity and the INTEGER columns get integer affinity, so the text that bindValues binds
        // for numbers is stored as numbers when it parses.
        db.execSQL("CREATE TABLE " + constraint + "diag_soft_info_table(" +
                Properties.id.columnName + " INTEGER PRIMARY KEY ," + // 0: id
                Properties.softId.columnName + " TEXT," + // 1: softId
                Properties.softPackageId.columnName + " TEXT," + // 2: softPackageId
                Properties.softName.columnName + " TEXT," + // 3: softName
                Properties.softApplicableAreaId.columnName + " TEXT," + // 4: softApplicableAreaId
                Properties.iconUrl.columnName + " TEXT," + // 5: iconUrl
                Properties.lanId.columnName + " TEXT," + // 6: lanId
                Properties.versionDetailId.columnName + " TEXT," + // 7: versionDetailId
                Properties.versionNo.columnName + " TEXT," + // 8: versionNo
                Properties.diagVehicleType.columnName + " TEXT," + // 9: diagVehicleType
                Properties.softUpdateTime.columnName + " TEXT," + // 10: softUpdateTime
                Properties.fileSize.columnName + " TEXT," + // 11: fileSize
                Properties.maxOldVersion.columnName + " TEXT," + // 12: maxOldVersion
                Properties.serverCurrentTime.columnName + " TEXT," + // 13: serverCurrentTime
                Properties.isExpire.columnName + " INTEGER," + // 14: isExpire
                Properties.needRenew.columnName + " INTEGER," + // 15: needRenew
                Properties.price.columnName + " DOUBLE," + // 16: price
                Properties.currencyId.columnName + " INTEGER," + // 17: currencyId
                Properties.isDownloadable.columnName + " INTEGER," + // 18: isDownloadable
                Properties.localVersionNo.columnName + " TEXT," + // 19: localVersionNo
                Properties.localPath.columnName + " TEXT," + // 20: localPath
                Properties.serialNo.columnName + " TEXT," + // 21: serialNo
                Properties.freeUseEndTime.columnName + " TEXT," + // 22: freeUseEndTime
                Properties.purchased.columnName + " INTEGER," + // 23: purchased
                Properties.version_list.columnName + " TEXT," + // 24: version_list
                Properties.isCollection.columnName + " INTEGER );"); // 25: isCollection
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQLite error; with
        // true it is skipped. Either way every stored row is lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "diag_soft_info_table";
        db.execSQL(sql);
    }

    // Columns are read by their fixed ordinals; the offset is not applied.
    @Override
    protected DiagSoftBaseInfoDTO readEntity(Cursor cursor, int offset) {
        // Reads cursor positions 0 through 25, so the cursor must hold exactly this table's
        // columns from position 0 onward, as a plain select of this table does. A cursor with
        // extra leading columns would be read into the wrong fields.
        DiagSoftBaseInfoDTO entity = new DiagSoftBaseInfoDTO();
        // id is read with getLong; as the rowid alias it holds a value in every stored row.
        entity.setId(cursor.getLong(Properties.id.ordinal));
        entity.setSoftId(cursor.getString(Properties.softId.ordinal));
        entity.setSoftPackageId(cursor.getString(Properties.softPackageId.ordinal));
        entity.setSoftName(cursor.getString(Properties.softName.ordinal));
        entity.setSoftApplicableAreaId(cursor.getString(Properties.softApplicableAreaId.ordinal));
        entity.setIconUrl(cursor.getString(Properties.iconUrl.ordinal));
        entity.setLanId(cursor.getString(Properties.lanId.ordinal));
        entity.setVersionDetailId(cursor.getString(Properties.versionDetailId.ordinal));
        entity.setVersionNo(cursor.getString(Properties.versionNo.ordinal));
        entity.setDiagVehicleType(cursor.getString(Properties.diagVehicleType.ordinal));
        entity.setSoftUpdateTime(cursor.getString(Properties.softUpdateTime.ordinal));
        entity.setFileSize(cursor.getString(Properties.fileSize.ordinal));
        entity.setMaxOldVersion(cursor.getString(Properties.maxOldVersion.ordinal));
        entity.setServerCurrentTime(cursor.getString(Properties.serverCurrentTime.ordinal));
        // The flag columns are read with getInt. The text that bindValues wrote for them comes
        // back as integers because of the columns' INTEGER affinity.
        entity.setIsExpire(cursor.getInt(Properties.isExpire.ordinal));
        entity.setNeedRenew(cursor.getInt(Properties.needRenew.ordinal));
        // price is read with getDouble, so a stored 12.5 keeps its fraction.
        entity.setPrice(cursor.getDouble(Properties.price.ordinal));
        entity.setCurrencyId(cursor.getInt(Properties.currencyId.ordinal));
        entity.setIsDownloadable(cursor.getInt(Properties.isDownloadable.ordinal));
        entity.setLocalVersionNo(cursor.getString(Properties.localVersionNo.ordinal));
        entity.setLocalPath(cursor.getString(Properties.localPath.ordinal));
        entity.setSerialNo(cursor.getString(Properties.serialNo.ordinal));
        entity.setFreeUseEndTime(cursor.getString(Properties.freeUseEndTime.ordinal));
        entity.setPurchased(cursor.getInt(Properties.purchased.ordinal));
        entity.setVersion_list(cursor.getString(Properties.version_list.ordinal));
        entity.setIsCollection(cursor.getInt(Properties.isCollection.ordinal));
        return entity;
    }

    /**
     * Reads the key from offset + 0 because id is the first Property. A NULL cell gives null
     * rather than a default of 0.
     */
    @Override
    protected Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Refreshes only the id of an existing entity from the row. Every other field of the passed
     * entity is left as it was.
     */
    @Override
    protected void readEntity(Cursor cursor, DiagSoftBaseInfoDTO entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
    }

    /**
     * Fills greenDAO's insert statement, whose parameters follow Properties order. A field's
     * parameter is its ordinal + 1 because SQLite parameters count from 1: softId, ordinal 1, goes
     * to parameter 2. Text fields are bound only when StringUtils.isEmpty rejects them, while the
     * numeric fields are always bound, as text.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, DiagSoftBaseInfoDTO entity) {
        // The compiled statement can be reused between inserts. Clearing it first makes every
        // skipped parameter NULL rather than leaving the previous entity's value in place.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, and SQLite then assigns a rowid, which
        // updateKeyAfterInsert writes back to the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // When StringUtils.isEmpty accepts the value, the bind is skipped and the parameter stays
        // NULL from clearBindings, so the column is stored as NULL.
        if (!StringUtils.isEmpty(entity.getSoftId())) {
            stmt.bindString(Properties.softId.ordinal + 1, entity.getSoftId());
        }
        if (!StringUtils.isEmpty(entity.getSoftPackageId())) {
            stmt.bindString(Properties.softPackageId.ordinal + 1, entity.getSoftPackageId());
        }
        if (!StringUtils.isEmpty(entity.getSoftName())) {
            stmt.bindString(Properties.softName.ordinal + 1, entity.getSoftName());
        }
        if (!StringUtils.isEmpty(entity.getSoftApplicableAreaId())) {
            stmt.bindString(Properties.softApplicableAreaId.ordinal + 1, entity.getSoftApplicableAreaId());
        }
        if (!StringUtils.isEmpty(entity.getIconUrl())) {
            stmt.bindString(Properties.iconUrl.ordinal + 1, entity.getIconUrl());
        }
        if (!StringUtils.isEmpty(entity.getLanId())) {
            stmt.bindString(Properties.lanId.ordinal + 1, entity.getLanId());
        }
        if (!StringUtils.isEmpty(entity.getVersionDetailId())) {
            stmt.bindString(Properties.versionDetailId.ordinal + 1, entity.getVersionDetailId());
        }
        if (!StringUtils.isEmpty(entity.getVersionNo())) {
            stmt.bindString(Properties.versionNo.ordinal + 1, entity.getVersionNo());
        }
        if (!StringUtils.isEmpty(entity.getDiagVehicleType())) {
            stmt.bindString(Properties.diagVehicleType.ordinal + 1, entity.getDiagVehicleType());
        }
        if (!StringUtils.isEmpty(entity.getSoftUpdateTime())) {
            stmt.bindString(Properties.softUpdateTime.ordinal + 1, entity.getSoftUpdateTime());
        }
        if (!StringUtils.isEmpty(entity.getFileSize())) {
            stmt.bindString(Properties.fileSize.ordinal + 1, entity.getFileSize());
        }
        if (!StringUtils.isEmpty(entity.getMaxOldVersion())) {
            stmt.bindString(Properties.maxOldVersion.ordinal + 1, entity.getMaxOldVersion());
        }
        if (!StringUtils.isEmpty(entity.getServerCurrentTime())) {
            stmt.bindString(Properties.serverCurrentTime.ordinal + 1, entity.getServerCurrentTime());
        }
        // Each int flag is bound as its decimal text, e.g. isExpire 1 becomes "1". The INTEGER
        // column affinity stores this as the integer 1, so readEntity's getInt sees 1.
        stmt.bindString(Properties.isExpire.ordinal + 1, String.valueOf(entity.getIsExpire()));

        stmt.bindString(Properties.needRenew.ordinal + 1, String.valueOf(entity.getNeedRenew()));

        // price is converted with String.valueOf, e.g. 12.5 becomes "12.5", which the
        // REAL-affinity column stores as a number.
        stmt.bindString(Properties.price.ordinal + 1, String.valueOf(entity.getPrice()));

        stmt.bindString(Properties.currencyId.ordinal + 1, String.valueOf(entity.getCurrencyId()));

        stmt.bindString(Properties.isDownloadable.ordinal + 1, String.valueOf(entity.getIsDownloadable()));

        if (!StringUtils.isEmpty(entity.getLocalVersionNo())) {
            stmt.bindString(Properties.localVersionNo.ordinal + 1, entity.getLocalVersionNo());
        }
        if (!StringUtils.isEmpty(entity.getLocalPath())) {
            stmt.bindString(Properties.localPath.ordinal + 1, entity.getLocalPath());
        }
        if (!StringUtils.isEmpty(entity.getSerialNo())) {
            stmt.bindString(Properties.serialNo.ordinal + 1, entity.getSerialNo());
        }
        if (!StringUtils.isEmpty(entity.getFreeUseEndTime())) {
            stmt.bindString(Properties.freeUseEndTime.ordinal + 1, entity.getFreeUseEndTime());
        }
        // purchased and isCollection sit among the text fields but are bound like the flags above,
        // at ordinals 23 and 25, that is, parameters 24 and 26.
        stmt.bindString(Properties.purchased.ordinal + 1, String.valueOf(entity.getPurchased()));
        if (!StringUtils.isEmpty(entity.getVersion_list())) {
            stmt.bindString(Properties.version_list.ordinal + 1, entity.getVersion_list());
        }
        stmt.bindString(Properties.isCollection.ordinal + 1, String.valueOf(entity.getIsCollection()));
    }

    /**
     * Called after an insert with SQLite's new rowid. Because id is the rowid alias, the entity's
     * id now equals the stored key, and later updates or deletes by key find this row.
     */
    @Override
    protected Long updateKeyAfterInsert(DiagSoftBaseInfoDTO entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * A null entity, or an entity whose id has not been set yet, yields null.
     */
    @Override
    protected Long getKey(DiagSoftBaseInfoDTO entity) {
        return entity == null ? null : entity.getId();
    }

    /**
     * Returning true lets greenDAO hand the generated key back to the entity after an insert
     * through updateKeyAfterInsert.
     */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Describes each column as ordinal, Java type, property name, primary-key flag and column
     * name. The ordinal is the column's position: createTable lists columns in this order,
     * readEntity reads by it, and bindValues binds at ordinal + 1. Property name and column name
     * are the same string for every entry. toContentValues relies on this because it keys values
     * by name while the SQL uses columnName.
     */
    public static class Properties {
        /**
         * The only primary-key property. Its Long type allows null before the row has been
         * inserted.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "id");
        public final static Property softId = new Property(1, String.class, "softId", false, "softId");
        public final static Property softPackageId = new Property(2, String.class, "softPackageId", false,
                "softPackageId");
        public final static Property softName = new Property(3, String.class, "softName", false, "softName");
        public final static Property softApplicableAreaId = new Property(4, String.class, "softApplicableAreaId",
                false, "softApplicableAreaId");
        public final static Property iconUrl = new Property(5, String.class, "iconUrl", false, "iconUrl");
        public final static Property lanId = new Property(6, String.class, "lanId", false, "lanId");
        public final static Property versionDetailId = new Property(7, String.class, "versionDetailId", false,
                "versionDetailId");
        public final static Property versionNo = new Property(8, String.class, "versionNo", false, "versionNo");
        public final static Property diagVehicleType = new Property(9, String.class, "diagVehicleType", false,
                "diagVehicleType");
        public final static Property softUpdateTime = new Property(10, String.class, "softUpdateTime", false,
                "softUpdateTime");
        public final static Property fileSize = new Property(11, String.class, "fileSize", false, "fileSize");
        public final static Property maxOldVersion = new Property(12, String.class, "maxOldVersion", false,
                "maxOldVersion");
        public final static Property serverCurrentTime = new Property(13, String.class, "serverCurrentTime",
                false, "serverCurrentTime");
        /**
         * The Integer and Double properties from here on are written as text by bindValues and
         * toContentValues. They rely on column affinity to be stored as numbers.
         */
        public final static Property isExpire = new Property(14, Integer.class, "isExpire", false, "isExpire");
        public final static Property needRenew = new Property(15, Integer.class, "needRenew", false, "needRenew");
        public final static Property price = new Property(16, Double.class, "price", false, "price");
        public final static Property currencyId = new Property(17, Integer.class, "currencyId", false, "currencyId");
        public final static Property isDownloadable = new Property(18, Integer.class, "isDownloadable", false,
                "isDownloadable");
        public final static Property localVersionNo = new Property(19, String.class, "localVersionNo", false,
                "localVersionNo");
        public final static Property localPath = new Property(20, String.class, "localPath", false, "localPath");
        public final static Property serialNo = new Property(21, String.class, "serialNo", false, "serialNo");
        public final static Property freeUseEndTime = new Property(22, String.class, "freeUseEndTime", false,
                "freeUseEndTime");
        public final static Property purchased = new Property(23, Integer.class, "purchased", false, "purchased");
        public final static Property version_list = new Property(24, String.class, "version_list", false,
                "version_list");
        public final static Property isCollection = new Property(25, Integer.class, "isCollection", false,
                "isCollection");
    }

    /**
     * Shared by every DAO instance because it is static. The query and update blocks below hold
     * it, so only one of them runs at a time in this process. It does not cover save,
     * updateSoftInfo, updateDownloadStatus or greenDAO's own calls.
     */
    private static final Object objLock = new Object();
    
    /**
     * 保存诊断软件详情
     * 
     * @param dto
     */
    public void save(DiagSoftBaseInfoDTO dto) {
        // A null dto is ignored. Otherwise the table is checked for rows with the same
        // softPackageId through greenDAO's queryRaw, which appends the where text to its select of
        // this table and binds the package id as the argument.
        if (dto != null) {
            List<DiagSoftBaseInfoDTO> list = queryRaw(" where " + Properties.softPackageId.columnName
                    + "=?", dto.getSoftPackageId());
            // An existing package is updated rather than duplicated. Every row with that
            // softPackageId receives the fields that toContentValues includes, and id is never
            // changed. With no match, a full insert through bindValues adds a new row and sets
            // dto's id.
            if (list != null && list.size() > 0) {
                ContentValues values = toContentValues(dto);
                String where = Properties.softPackageId.columnName + "=?";
                update("diag_soft_info_table", values, where,
                        new String[] { String.valueOf(dto.getSoftPackageId()) });
            } else {
                insert(dto);
            }
        }
    }
    
    /**
     * Runs the caller's complete SQL and maps each row by column name. The query must therefore
     * return every column named in Properties, for example select * from this table with any where
     * or order by, because getColumnIndex gives -1 for an absent column. Rows come back in the
     * query's own order, and an empty result gives an empty list, never null.
     */
    public List<DiagSoftBaseInfoDTO> queryListBySql(String sql) {
        List<DiagSoftBaseInfoDTO> list = new ArrayList<DiagSoftBaseInfoDTO>();
        // The transaction is begun before the lock and ended in finally, so it is always closed
        // even if reading a row throws. If setTransactionSuccessful was not reached,
        // endTransaction rolls back.
        db.beginTransaction();
        try {
            synchronized (objLock) {
                // sqlQuery comes from BaseDao. No selection arguments are passed because the SQL
                // text must already be complete.
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    // moveToNext starts before the first row, so the loop visits each row once and
                    // does not run at all on an empty result.
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO info = new DiagSoftBaseInfoDTO();
                        // Columns are found by name here rather than by ordinal, so this mapping
                        // still works when the query lists its columns in another order.
                        info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        info.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        info.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        info.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        info.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        info.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        info.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        info.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        info.setIsDownloadable(cursor.getInt(cursor
                                .getColumnIndex(Properties.isDownloadable.columnName)));
                        info.setLocalVersionNo(cursor.getString(cursor
                                .getColumnIndex(Properties.localVersionNo.columnName)));
                        info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        info.setFreeUseEndTime(cursor.getString(cursor
                                .getColumnIndex(Properties.freeUseEndTime.columnName)));
                        info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        info.setVersion_list(cursor.getString(cursor
                                .getColumnIndex(Properties.version_list.columnName)));
                        info.setIsCollection(cursor.getInt(cursor
                                .getColumnIndex(Properties.isCollection.columnName)));
                        list.add(info);
                    }
                    // The cursor is closed only after every row has been copied into list.
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }
    
    /**
     * 根据适用区域获取诊断软件（含适用区域为-1的软件）
     * 
     * @param type
     * @return
     */
    public List<DiagSoftBaseInfoDTO> getSoftInfosByType(int type) {
        // Returns the software for one applicable area plus the rows whose area is -1. For type 3
        // the SQL is select * from diag_soft_info_table where softApplicableAreaId=3 or
        // softApplicableAreaId=-1 order by softApplicableAreaId asc, localVersionNo desc,
        // isDownloadable desc, softPackageId asc.
        List<DiagSoftBaseInfoDTO> list = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                // softApplicableAreaId is a TEXT column, so SQLite compares the numbers as text: 3
                // matches the stored string "3". Sorting is also by text, so "-1" comes before
                // "3", and "10" comes before "3". Within an area, rows with a localVersionNo come
                // before rows where it is NULL, because SQLite puts NULLs last in descending
                // order. Ties are then broken by higher isDownloadable first and then by
                // softPackageId ascending.
                String sql = String.format("select * from %s where %s=%s or %s=%s "
                        + "order by %s asc, %s desc, %s desc, %s asc", DiagSoftInfoDao.TABLENAME,
                        Properties.softApplicableAreaId.columnName, type,
                        Properties.softApplicableAreaId.columnName, "-1",
                        Properties.softApplicableAreaId.columnName, Properties.localVersionNo.columnName,
                        Properties.isDownloadable.columnName, Properties.softPackageId.columnName);
                // The query has no parameters. type is an int, so only digits and a minus sign can
                // reach the SQL text.
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO info = new DiagSoftBaseInfoDTO();
                        info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        info.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        info.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        info.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        info.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        info.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        info.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        info.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        info.setIsDownloadable(cursor.getInt(cursor
                                .getColumnIndex(Properties.isDownloadable.columnName)));
                        info.setLocalVersionNo(cursor.getString(cursor
                                .getColumnIndex(Properties.localVersionNo.columnName)));
                        info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        info.setFreeUseEndTime(cursor.getString(cursor
                                .getColumnIndex(Properties.freeUseEndTime.columnName)));
                        info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        info.setVersion_list(cursor.getString(cursor
                                .getColumnIndex(Properties.version_list.columnName)));
                        info.setIsCollection(cursor.getInt(cursor
                                .getColumnIndex(Properties.isCollection.columnName)));
                        list.add(info);
                    }
                    cursor.close();
                }
            }
            // Reading changes nothing, so marking the transaction successful only lets it end
            // normally.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }
    
    /**
     * 获取收藏的诊断软件
     * 
     * @return
     */
    public List<DiagSoftBaseInfoDTO> getCollectionSoftInfo() {
        // Returns the rows whose isCollection is 1, that is, those marked by
        // updateIsCollection(dto, true). They are sorted the same way as in getSoftInfosByType:
        // area as text ascending, rows with a localVersionNo first, higher isDownloadable first,
        // then softPackageId.
        List<DiagSoftBaseInfoDTO> list = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                // The formatted SQL is select * from diag_soft_info_table where isCollection=1
                // order by the four columns. Rows where toContentValues wrote isCollection as "1"
                // also match, because the INTEGER column stores that text as the number 1.
                String sql = String.format("select * from %s where %s=%s "
                        + "order by %s asc, %s desc, %s desc, %s asc", DiagSoftInfoDao.TABLENAME,
                        Properties.isCollection.columnName, 1,
                        Properties.softApplicableAreaId.columnName, Properties.localVersionNo.columnName,
                        Properties.isDownloadable.columnName, Properties.softPackageId.columnName);
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO info = new DiagSoftBaseInfoDTO();
                        info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        info.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        info.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        info.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        info.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        info.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        info.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        info.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        info.setIsDownloadable(cursor.getInt(cursor
                                .getColumnIndex(Properties.isDownloadable.columnName)));
                        info.setLocalVersionNo(cursor.getString(cursor
                                .getColumnIndex(Properties.localVersionNo.columnName)));
                        info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        info.setFreeUseEndTime(cursor.getString(cursor
                                .getColumnIndex(Properties.freeUseEndTime.columnName)));
                        info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        info.setVersion_list(cursor.getString(cursor
                                .getColumnIndex(Properties.version_list.columnName)));
                        info.setIsCollection(cursor.getInt(cursor
                                .getColumnIndex(Properties.isCollection.columnName)));
                        list.add(info);
                    }
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return list;
    }
    
    /**
     * 更新诊断软件列表
     * 
     * @param infos
     */
    public void updateSoftInfo(List<DiagSoftBaseInfoDTO> infos) {
        // Updates each non-null entry by its softPackageId, with no transaction and without
        // objLock, so each update commits on its own. Unlike save, an entry whose package is not
        // in the table changes nothing and is not inserted. infos itself must not be null.
        for (int i = 0; i < infos.size(); i++) {
            DiagSoftBaseInfoDTO info = infos.get(i);
            if (info != null) {
                ContentValues values = toContentValues(info);
                String where = Properties.softPackageId.columnName + "=?";
                // String.valueOf turns a null softPackageId into the text "null", which matches
                // only a row whose softPackageId is literally that text.
                update("diag_soft_info_table", values, where,
                        new String[] { String.valueOf(info.getSoftPackageId()) });
            }
        }
    }
    
    /**
     * 更新诊断软件下载状态
     * 
     * @param info
     */
    public void updateDownloadStatus(DiagSoftBaseInfoDTO info) {
        // Writes every field that toContentValues produces, not only isDownloadable, to all rows
        // sharing info's softPackageId. info must not be null, since toContentValues reads from
        // it.
        ContentValues values = toContentValues(info);
        String where = Properties.softPackageId.columnName + "=?";
        update("diag_soft_info_table", values, where,
                new String[] { String.valueOf(info.getSoftPackageId()) });
    }
    
    /**
     * 根据条件查询诊断软件
     * 
     * @param key
     * @param param
     * @return
     */
    public ArrayList<DiagSoftBaseInfoDTO> getDiagSoftInfo(String key, String param) {
        // key and param are placed into the SQL unchanged, so key must be a column name and param
        // a ready SQL value. getDiagSoftInfo("isDownloadable", "1") gives select * from
        // diag_soft_info_table where isDownloadable = 1, while a text value needs its own quotes,
        // e.g. "'abc'". Rows are mapped by name, as in queryListBySql.
        ArrayList<DiagSoftBaseInfoDTO> result = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                String sql = String.format("select * from %s where %s = %s",
                        DiagSoftInfoDao.TABLENAME, key, param);
                // No selection arguments are passed; the whole condition is already in the SQL
                // text.
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO info = new DiagSoftBaseInfoDTO();
                        info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        info.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        info.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        info.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        info.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        info.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        info.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        info.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        info.setIsDownloadable(cursor.getInt(cursor
                                .getColumnIndex(Properties.isDownloadable.columnName)));
                        info.setLocalVersionNo(cursor.getString(cursor
                                .getColumnIndex(Properties.localVersionNo.columnName)));
                        info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        info.setFreeUseEndTime(cursor.getString(cursor
                                .getColumnIndex(Properties.freeUseEndTime.columnName)));
                        info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        info.setVersion_list(cursor.getString(cursor
                                .getColumnIndex(Properties.version_list.columnName)));
                        info.setIsCollection(cursor.getInt(cursor
                                .getColumnIndex(Properties.isCollection.columnName)));
                        result.add(info);
                    }
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
    
    /**
     * 根据SoftId查询更新诊断软件
     * 
     * @param list
     * @return
     */
    public List<DiagSoftBaseInfoDTO> updateSoftInfoBySoftId(List<DiagSoftBaseInfoDTO> list) {
        // For each entry, loads the stored row with the same softId and copies all its columns, id
        // included, into that entry in place. If several rows share the softId, the last one read
        // wins; with none, the entry keeps its own values. The returned list is the one passed in,
        // now holding the updated objects.
        List<DiagSoftBaseInfoDTO> result = new ArrayList<DiagSoftBaseInfoDTO>();
        for (int position = 0; position < list.size(); position++) {
            DiagSoftBaseInfoDTO info = list.get(position);
            // Each entry gets its own transaction and its own hold of objLock, so other locked
            // work can run between entries.
            db.beginTransaction();
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softId = ?",
                            DiagSoftInfoDao.TABLENAME);
                    // softId is bound as a parameter rather than placed into the SQL. A null
                    // softId is sent as the text "null".
                    Cursor cursor = sqlQuery(sql, new String[] { String.valueOf(info.getSoftId()) });
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // Each setter overwrites the entry's field with the stored value, so
                            // any changes the caller made to the entry are replaced whenever a row
                            // matches.
                            info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                            info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                            info.setSoftPackageId(cursor.getString(cursor
                                    .getColumnIndex(Properties.softPackageId.columnName)));
                            info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                            info.setSoftApplicableAreaId(cursor.getString(cursor
                                    .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                            info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                            info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                            info.setVersionDetailId(cursor.getString(cursor
                                    .getColumnIndex(Properties.versionDetailId.columnName)));
                            info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                            info.setDiagVehicleType(cursor.getString(cursor
                                    .getColumnIndex(Properties.diagVehicleType.columnName)));
                            info.setSoftUpdateTime(cursor.getString(cursor
                                    .getColumnIndex(Properties.softUpdateTime.columnName)));
                            info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                            info.setMaxOldVersion(cursor.getString(cursor
                                    .getColumnIndex(Properties.maxOldVersion.columnName)));
                            info.setServerCurrentTime(cursor.getString(cursor
                                    .getColumnIndex(Properties.serverCurrentTime.columnName)));
                            info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                            info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                            info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                            info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                            info.setIsDownloadable(cursor.getInt(cursor
                                    .getColumnIndex(Properties.isDownloadable.columnName)));
                            info.setLocalVersionNo(cursor.getString(cursor
                                    .getColumnIndex(Properties.localVersionNo.columnName)));
                            info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                            info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                            info.setFreeUseEndTime(cursor.getString(cursor
                                    .getColumnIndex(Properties.freeUseEndTime.columnName)));
                            info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                            info.setVersion_list(cursor.getString(cursor
                                    .getColumnIndex(Properties.version_list.columnName)));
                            info.setIsCollection(cursor.getInt(cursor
                                    .getColumnIndex(Properties.isCollection.columnName)));
                        }
                    }
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result.add(info);
        }

        return list;
    }
    
    /**
     * 根据SoftId查询更新图标路径
     * 
     * @param list
     * @return
     */
    public List<DiagSoftBaseInfoDTO> updateIconBySoftId(List<DiagSoftBaseInfoDTO> list) {
        // Performs the same softId lookup as updateSoftInfoBySoftId, but copies only iconUrl into
        // each entry; every other field keeps the caller's value. Returns the passed list, changed
        // in place.
        List<DiagSoftBaseInfoDTO> result = new ArrayList<DiagSoftBaseInfoDTO>();
        for (int position = 0; position < list.size(); position++) {
            DiagSoftBaseInfoDTO info = list.get(position);
            db.beginTransaction();
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softId = ?",
                            DiagSoftInfoDao.TABLENAME);
                    Cursor cursor = sqlQuery(sql, new String[] { String.valueOf(info.getSoftId()) });
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            // When several rows match, the iconUrl from the last row read is kept.
                            info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        }
                    }
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result.add(info);
        }

        return list;
    }
    
    /**
     * 根据SoftPackageId查询更新单个诊断软件详情
     * 
     * @param list
     * @return
     */
    public List<DiagSoftBaseInfoDTO> updateSoftInfoBySoftPackageId(List<DiagSoftBaseInfoDTO> list) {
        // Looks each entry up by softPackageId and copies five stored columns into it: iconUrl,
        // versionDetailId, lanId, softApplicableAreaId and isDownloadable. Fields such as
        // versionNo, price or localPath keep the caller's values. Returns the passed list, changed
        // in place.
        List<DiagSoftBaseInfoDTO> result = new ArrayList<DiagSoftBaseInfoDTO>();
        for (int position = 0; position < list.size(); position++) {
            DiagSoftBaseInfoDTO info = list.get(position);
            db.beginTransaction();
            try {
                synchronized (objLock) {
                    String sql = String.format("select * from %s where softPackageId = ?",
                            DiagSoftInfoDao.TABLENAME);
                    // softPackageId is bound as a parameter, so rows are matched by exact text.
                    Cursor cursor = sqlQuery(sql, new String[] { String.valueOf(info.getSoftPackageId()) });
                    if (cursor != null) {
                        while (cursor.moveToNext()) {
                            info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                            info.setVersionDetailId(cursor
                                    .getString(cursor.getColumnIndex(Properties.versionDetailId.columnName)));
                            info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                            info.setSoftApplicableAreaId(cursor.getString(cursor
                                    .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                            info.setIsDownloadable(cursor.getInt(cursor
                                    .getColumnIndex(Properties.isDownloadable.columnName)));
                        }
                    }
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
            result.add(info);
        }

        return list;
    }
    
    /**
     * 设置我的诊断软件下载状态
     * 
     * @param list
     */
    public void updateIsDownloaded(List<DiagSoftBaseInfoDTO> list) {
        // Sets isDownloadable to 1 on every row whose softId matches an entry; no other column
        // changes. Because each entry has its own transaction, entries already processed stay
        // written if a later update throws.
        for (DiagSoftBaseInfoDTO info : list) {
            db.beginTransaction();
            try {
                synchronized (objLock) {
                    ContentValues values = new ContentValues();
                    // The value is put as the integer 1, unlike toContentValues, which writes it
                    // as text. Both end up stored as 1 in the INTEGER column.
                    values.put(Properties.isDownloadable.columnName, 1);
                    update(DiagSoftInfoDao.TABLENAME, values, Properties.softId.columnName + "=?",
                            new String[] { info.getSoftId() });
                }
                // Reached only if update returned without throwing; otherwise endTransaction rolls
                // back this entry's change.
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }
    }
    
    /**
     * 更新诊断软件收藏状态
     * 
     * @param diagSoftBaseInfoDTO
     * @param isCollection
     */
    public void updateIsCollection(DiagSoftBaseInfoDTO diagSoftBaseInfoDTO, boolean isCollection) {
        // Writes 1 for true and 0 for false into isCollection on every row with the dto's softId.
        // getCollectionSoftInfo later selects the rows holding 1.
        db.beginTransaction();
        try {
            synchronized (objLock) {
                ContentValues values = new ContentValues();
                values.put(Properties.isCollection.columnName, isCollection ? 1 : 0);
                update(DiagSoftInfoDao.TABLENAME, values, Properties.softId.columnName + "=?",
                        new String[] { diagSoftBaseInfoDTO.getSoftId() });
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
    
    /**
     * 获取诊断软件指定列不为null的值
     * 
     * @return
     */
    public ArrayList<DiagSoftBaseInfoDTO> getNotNullColumn(String columnName) {
        // columnName is placed into the SQL unchanged, so it must name a column of this table:
        // "localPath" gives select * from diag_soft_info_table where localPath is not null. Text
        // fields that bindValues skipped on insert stay NULL and so are excluded.
        ArrayList<DiagSoftBaseInfoDTO> result = new ArrayList<DiagSoftBaseInfoDTO>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                String sql = String.format("select * from %s where %s is not null", DiagSoftInfoDao.TABLENAME,
                        columnName);
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        DiagSoftBaseInfoDTO info = new DiagSoftBaseInfoDTO();
                        info.setId(cursor.getLong(cursor.getColumnIndex(Properties.id.columnName)));
                        info.setSoftId(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                        info.setSoftPackageId(cursor.getString(cursor
                                .getColumnIndex(Properties.softPackageId.columnName)));
                        info.setSoftName(cursor.getString(cursor.getColumnIndex(Properties.softName.columnName)));
                        info.setSoftApplicableAreaId(cursor.getString(cursor
                                .getColumnIndex(Properties.softApplicableAreaId.columnName)));
                        info.setIconUrl(cursor.getString(cursor.getColumnIndex(Properties.iconUrl.columnName)));
                        info.setLanId(cursor.getString(cursor.getColumnIndex(Properties.lanId.columnName)));
                        info.setVersionDetailId(cursor.getString(cursor
                                .getColumnIndex(Properties.versionDetailId.columnName)));
                        info.setVersionNo(cursor.getString(cursor.getColumnIndex(Properties.versionNo.columnName)));
                        info.setDiagVehicleType(cursor.getString(cursor
                                .getColumnIndex(Properties.diagVehicleType.columnName)));
                        info.setSoftUpdateTime(cursor.getString(cursor
                                .getColumnIndex(Properties.softUpdateTime.columnName)));
                        info.setFileSize(cursor.getString(cursor.getColumnIndex(Properties.fileSize.columnName)));
                        info.setMaxOldVersion(cursor.getString(cursor
                                .getColumnIndex(Properties.maxOldVersion.columnName)));
                        info.setServerCurrentTime(cursor.getString(cursor
                                .getColumnIndex(Properties.serverCurrentTime.columnName)));
                        info.setIsExpire(cursor.getInt(cursor.getColumnIndex(Properties.isExpire.columnName)));
                        info.setNeedRenew(cursor.getInt(cursor.getColumnIndex(Properties.needRenew.columnName)));
                        info.setPrice(cursor.getDouble(cursor.getColumnIndex(Properties.price.columnName)));
                        info.setCurrencyId(cursor.getInt(cursor.getColumnIndex(Properties.currencyId.columnName)));
                        info.setIsDownloadable(cursor.getInt(cursor
                                .getColumnIndex(Properties.isDownloadable.columnName)));
                        info.setLocalVersionNo(cursor.getString(cursor
                                .getColumnIndex(Properties.localVersionNo.columnName)));
                        info.setLocalPath(cursor.getString(cursor.getColumnIndex(Properties.localPath.columnName)));
                        info.setSerialNo(cursor.getString(cursor.getColumnIndex(Properties.serialNo.columnName)));
                        info.setFreeUseEndTime(cursor.getString(cursor
                                .getColumnIndex(Properties.freeUseEndTime.columnName)));
                        info.setPurchased(cursor.getInt(cursor.getColumnIndex(Properties.purchased.columnName)));
                        info.setVersion_list(cursor.getString(cursor
                                .getColumnIndex(Properties.version_list.columnName)));
                        info.setIsCollection(cursor.getInt(cursor
                                .getColumnIndex(Properties.isCollection.columnName)));
                        result.add(info);
                    }
                    cursor.close();
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
    
    /**
     * Builds the column values used by save, updateSoftInfo and updateDownloadStatus. id is never
     * included, so an update keeps the row's key. Text fields that StringUtils.isEmpty accepts are
     * left out, and a missing key leaves that column unchanged in an update, so emptying a text
     * field in the entity does not clear it in the table. The numeric fields are always included.
     */
    public ContentValues toContentValues(DiagSoftBaseInfoDTO entity) {
        ContentValues values = new ContentValues();

        // Keys come from Property.name, which equals columnName for every entry in Properties, so
        // each key is a valid column name.
        if (!StringUtils.isEmpty(entity.getSoftId())) {
            putValue(values, Properties.softId.name, entity.getSoftId());
        }
        if (!StringUtils.isEmpty(entity.getSoftPackageId())) {
            putValue(values, Properties.softPackageId.name, entity.getSoftPackageId());
        }
        if (!StringUtils.isEmpty(entity.getSoftName())) {
            putValue(values, Properties.softName.name, entity.getSoftName());
        }
        if (!StringUtils.isEmpty(entity.getSoftApplicableAreaId())) {
            putValue(values, Properties.softApplicableAreaId.name, entity.getSoftApplicableAreaId());
        }
        if (!StringUtils.isEmpty(entity.getIconUrl())) {
            putValue(values, Properties.iconUrl.name, entity.getIconUrl());
        }
        if (!StringUtils.isEmpty(entity.getLanId())) {
            putValue(values, Properties.lanId.name, entity.getLanId());
        }
        if (!StringUtils.isEmpty(entity.getVersionDetailId())) {
            putValue(values, Properties.versionDetailId.name, entity.getVersionDetailId());
        }
        if (!StringUtils.isEmpty(entity.getVersionNo())) {
            putValue(values, Properties.versionNo.name, entity.getVersionNo());
        }
        if (!StringUtils.isEmpty(entity.getDiagVehicleType())) {
            putValue(values, Properties.diagVehicleType.name, entity.getDiagVehicleType());
        }
        if (!StringUtils.isEmpty(entity.getSoftUpdateTime())) {
            putValue(values, Properties.softUpdateTime.name, entity.getSoftUpdateTime());
        }
        if (!StringUtils.isEmpty(entity.getFileSize())) {
            putValue(values, Properties.fileSize.name, entity.getFileSize());
        }
        if (!StringUtils.isEmpty(entity.getMaxOldVersion())) {
            putValue(values, Properties.maxOldVersion.name, entity.getMaxOldVersion());
        }
        if (!StringUtils.isEmpty(entity.getServerCurrentTime())) {
            putValue(values, Properties.serverCurrentTime.name, entity.getServerCurrentTime());
        }
        // Numbers are stored as text in ContentValues, e.g. needRenew 0 becomes "0" and price 12.5
        // becomes "12.5". Column affinity turns them back into numbers when they are written.
        putValue(values, Properties.isExpire.name, String.valueOf(entity.getIsExpire()));
        putValue(values, Properties.needRenew.name, String.valueOf(entity.getNeedRenew()));
        putValue(values, Properties.price.name, String.valueOf(entity.getPrice()));
        putValue(values, Properties.currencyId.name, String.valueOf(entity.getCurrencyId()));
        putValue(values, Properties.isDownloadable.name, String.valueOf(entity.getIsDownloadable()));

        if (!StringUtils.isEmpty(entity.getLocalVersionNo())) {
            putValue(values, Properties.localVersionNo.name, entity.getLocalVersionNo());
        }
        if (!StringUtils.isEmpty(entity.getLocalPath())) {
            putValue(values, Properties.localPath.name, entity.getLocalPath());
        }
        if (!StringUtils.isEmpty(entity.getSerialNo())) {
            putValue(values, Properties.serialNo.name, entity.getSerialNo());
        }
        if (!StringUtils.isEmpty(entity.getFreeUseEndTime())) {
            putValue(values, Properties.freeUseEndTime.name, entity.getFreeUseEndTime());
        }
        // purchased and isCollection are always included, so an update from a DTO sets both
        // columns to that DTO's values, whatever the row held before.
        putValue(values, Properties.purchased.name, String.valueOf(entity.getPurchased()));
        if (!StringUtils.isEmpty(entity.getVersion_list())) {
            putValue(values, Properties.version_list.name, entity.getVersion_list());
        }
        putValue(values, Properties.isCollection.name, String.valueOf(entity.getIsCollection()));
        return values;
    }
    
    /**
     * Adds the pair only when value is non-null, so a missing key means update leaves that column
     * untouched. Every call above passes either a text field already checked by
     * StringUtils.isEmpty or a String.valueOf result, and String.valueOf never returns null.
     */
    private void putValue(ContentValues values, String key, String value) {
        if (value != null) {
            values.put(key, value);
        }
    }
    
    /**
     * 获取诊断软件表中所有软件ID
     * 
     * @return
     */
    public ArrayList<String> getAllSoftId() {
        // Returns the softId of every row, one entry per row, so duplicates are kept. The order is
        // whatever SQLite returns, since the query has no order by. An empty table gives an empty
        // list.
        ArrayList<String> result = new ArrayList<String>();
        db.beginTransaction();
        try {
            synchronized (objLock) {
                // Only softId is selected, so the cursor has a single column. Looking that column
                // up by name still works because the selected column keeps its name.
                String sql = String.format("select softId from %s", DiagSoftInfoDao.TABLENAME);
                Cursor cursor = sqlQuery(sql, null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        result.add(cursor.getString(cursor.getColumnIndex(Properties.softId.columnName)));
                    }
                    cursor.close();
                }
            }
            // Nothing is written, so marking the transaction successful only lets it end normally.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        return result;
    }
}
