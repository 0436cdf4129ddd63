/*
 * Maps ShoppingCarDTO entities to the SQLite table "shopping_car" and adds cart lookups and
 * deletes on top of BaseDao. The Properties ordinals fix three things together: the column order
 * written by createTable, the positions readEntity reads, and the parameters bindValues fills.
 * Price, currency, buy type and total price are bound as text and turned back into numbers when
 * read. The count query and the list query share one static lock and each runs inside a database
 * transaction, while inserts and entity deletes go straight to the inherited insert and delete.
 */
package com.renvenix.golo3.db.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.renvenix.golo3.db.BaseDao;
import com.renvenix.golo3.interfaces.diagnose.ShoppingCarDTO;
import com.renvenix.golo3.tools.StringUtils;

import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO for table "shopping_car".
 */
public class ShoppingCarDao extends BaseDao<ShoppingCarDTO, Long> {
	public static final String TABLENAME = "shopping_car";
	/**
	 * Static, so every ShoppingCarDao instance serializes its count and list queries on the same
	 * monitor.
	 */
	private static final Object objLock = new Object();

	/**
	 * Properties of entity ShoppingCarDTO.<br/>
	 * Can be used for QueryBuilder and for referencing column names.
	 */
	public static class Properties {
		/**
		 * The first argument is the column position. readEntity reads cursor column N by it and
		 * bindValues fills parameter N+1, so the order here must match the column order in
		 * createTable. id is the only property marked as primary key.
		 */
		public final static Property id = new Property(0, Long.class, "id",
				true, "id");
		public final static Property softId = new Property(1, String.class,
				"softId", false, "softId");
		public final static Property softName = new Property(2, String.class,
				"softName", false, "softName");
		public final static Property softPackageId = new Property(3,
				String.class, "softPackageId", false, "softPackageId");
		public final static Property version = new Property(4, String.class,
				"version", false, "version");
		public final static Property price = new Property(5, Double.class,
				"price", false, "price");
		public final static Property currencyId = new Property(6, Integer.class,
				"currencyId", false, "currencyId");
		public final static Property serialNo = new Property(7, String.class,
				"serialNo", false, "serialNo");

		public final static Property buyType = new Property(8, Integer.class,
				"buyType", false, "buyType");

		public final static Property totalPrice = new Property(9, Double.class,
				"totalPrice", false, "totalPrice");

		public final static Property date = new Property(10, String.class,
				"date", false, "date");

		public final static Property icon = new Property(11, String.class,
				"icon", false, "icon");
	}

	public ShoppingCarDao(DaoConfig config) {
		super(config);
	}

	public ShoppingCarDao(DaoConfig config, AbstractDaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// id is declared INTEGER PRIMARY KEY, which SQLite treats as the row id. A row inserted
		// with no id bound therefore gets a fresh one, which updateKeyAfterInsert copies back into
		// the entity.
		db.execSQL("CREATE TABLE " + constraint + "\"shopping_car\"("
				+ Properties.id.columnName + " INTEGER PRIMARY KEY ,"
				+ Properties.softId.columnName + " TEXT,"
				+ Properties.softName.columnName + " TEXT,"
				+ Properties.softPackageId.columnName + " TEXT,"
				+ Properties.version.columnName + " TEXT,"
				+ Properties.price.columnName + " DOUBLE,"
				+ Properties.currencyId.columnName + " INTEGER,"
				+ Properties.serialNo.columnName + " TEXT,"
				+ Properties.buyType.columnName + " INTEGER,"
				+ Properties.totalPrice.columnName + " DOUBLE,"
				+ Properties.date.columnName + " TEXT,"
				+ Properties.icon.columnName + " TEXT );");
	}

	/** Drops the underlying database table. */
	public static void dropTable(SQLiteDatabase db, boolean ifExists) {
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\""
				+ TABLENAME + "\"";
		db.execSQL(sql);
	}

	@Override
	protected ShoppingCarDTO readEntity(Cursor cursor, int offset) {
		// Columns are read by fixed ordinal and offset is not added, so this assumes the cursor
		// starts with the table's columns in Properties order, as "select *" on this table gives.
		ShoppingCarDTO entity = new ShoppingCarDTO();
		entity.setId((Long) cursor.getLong(Properties.id.ordinal));
		entity.setSoftId(cursor.getString(Properties.softId.ordinal));
		entity.setSoftName(cursor.getString(Properties.softName.ordinal));
		entity.setSoftPackageId(cursor.getString(Properties.softPackageId.ordinal));
		entity.setVersion(cursor.getString(Properties.version.ordinal));
		// These four numeric columns are read as text and parsed, mirroring bindValues. For
		// example, a price bound as "12.5" is read as the string "12.5" and parsed to 12.5.
		entity.setPrice(Double.parseDouble((cursor.getString(Properties.price.ordinal))));
		entity.setCurrencyId(Integer.parseInt(cursor.getString(Properties.currencyId.ordinal)));
		entity.setSerialNo(cursor.getString(Properties.serialNo.ordinal));
		entity.setBuyType(Integer.parseInt(cursor.getString(Properties.buyType.ordinal)));
		entity.setTotalPrice(Double.parseDouble(cursor.getString(Properties.totalPrice.ordinal)));
		entity.setDate(cursor.getString(Properties.date.ordinal));
		entity.setIcon(cursor.getString(Properties.icon.ordinal));
		return entity;
	}

	@Override
	protected Long readKey(Cursor cursor, int offset) {
		// The key is the first column at offset; a NULL there gives a null key rather than 0.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}

	/** @inheritdoc */
	@Override
	protected void readEntity(Cursor cursor, ShoppingCarDTO entity, int offset) {
		// Only the id is refreshed from the cursor; every other field of the passed entity keeps
		// its value.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor
				.getLong(offset + 0));
	}

	/** @inheritdoc */
	@Override
	protected void bindValues(SQLiteStatement stmt, ShoppingCarDTO entity) {
		// Clearing first makes every parameter NULL, so fields skipped below are stored as NULL
		// instead of keeping values bound for an earlier entity on the same statement.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}

		// SQLite parameters are 1-based, hence ordinal + 1. Strings that StringUtils.isEmpty
		// rejects stay unbound and are stored as NULL.
		if (!StringUtils.isEmpty(entity.getSoftId()))
			stmt.bindString(Properties.softId.ordinal + 1,
					entity.getSoftId());
		if (!StringUtils.isEmpty(entity.getSoftName()))
			stmt.bindString(Properties.softName.ordinal + 1,
					entity.getSoftName());
		if (!StringUtils.isEmpty(entity.getSoftPackageId()))
			stmt.bindString(Properties.softPackageId.ordinal + 1,
					entity.getSoftPackageId());
		if (!StringUtils.isEmpty(entity.getVersion()))
			stmt.bindString(Properties.version.ordinal + 1,
					entity.getVersion());
		// The numeric fields are bound on every call as text from String.valueOf, which is what
		// readEntity parses back.
		stmt.bindString(Properties.price.ordinal + 1,
				String.valueOf(entity.getPrice()));
		stmt.bindString(Properties.currencyId.ordinal + 1,
				String.valueOf(entity.getCurrencyId()));
		if (!StringUtils.isEmpty(entity.getSerialNo()))
			stmt.bindString(Properties.serialNo.ordinal + 1,
					entity.getSerialNo());
		stmt.bindString(Properties.buyType.ordinal + 1,
				String.valueOf(entity.getBuyType()));
		stmt.bindString(Properties.totalPrice.ordinal + 1,
				String.valueOf(entity.getTotalPrice()));
		if (!StringUtils.isEmpty(entity.getDate()))
			stmt.bindString(Properties.date.ordinal + 1, entity.getDate());
		if (!StringUtils.isEmpty(entity.getIcon()))
			stmt.bindString(Properties.icon.ordinal + 1, entity.getIcon());

	}

	/** @inheritdoc */
	@Override
	protected Long getKey(ShoppingCarDTO entity) {
		return entity == null ? null : entity.getId();
	}

	/** @inheritdoc */
	@Override
	protected boolean isEntityUpdateable() {
		return true;
	}

	@Override
	protected Long updateKeyAfterInsert(ShoppingCarDTO entity, long rowId) {
		// Copies the SQLite row id into the entity, so the caller's object carries its new key
		// after insert.
		entity.setId(Long.valueOf(rowId));
		return rowId;
	}

	/**
	 * whether the soft is exist in shopping car
	 * 
	 * @param serialNo
	 * @param softId
	 * @return true: exist false : not exist
	 */
	public boolean isExistInShoppingCar(String serialNo, String softId) {
		// a null value never matches a stored row
		if (serialNo == null || softId == null) {
			return false;
		}

		boolean isExsit = false;
		// With serialNo "S1" and softId "A", two stored rows with that pair give count 2 and
		// return true; no match gives 0 and returns false.
		db.beginTransaction();
		try {
			synchronized (objLock) {
				String sql = String
						.format("select count(*)  from  %s where %s=? and %s=?",
								TABLENAME, Properties.serialNo.columnName,
								Properties.softId.columnName);
				Cursor cursor = sqlQuery(sql, new String[] { serialNo, softId });
				if (cursor != null) {
					// count(*) returns a single row, so the flag is set once from it.
					while (cursor.moveToNext()) {

						if (cursor.getInt(0) > 0) {
							isExsit = true;
						} else {
							isExsit = false;
						}
					}
					cursor.close();
				}
			}

			db.setTransactionSuccessful();
		} finally {
			db.endTransaction();
		}
		return isExsit;
	}

	/**
	 * add soft to shopping car
	 * 
	 * @param entry
	 * @return true: add success false : add fail
	 */
	public boolean addShoppingCar(ShoppingCarDTO entry) {
		boolean isSucess = false;
		try {
			// insert returns the new row id, so any positive value counts as success. Any
			// exception is swallowed and reported as false.
			long status = insert(entry);
			if (status > 0) {
				isSucess = true;
			}
		} catch (Exception ex) {

		}
		return isSucess;
	}

	/**
	 * get shopping car list
	 * 
	 * @return List<ShoppingCarDTO>
	 */
	public List<ShoppingCarDTO> getShoppingList() {
		// An empty table gives an empty list, not null.
		List<ShoppingCarDTO> list = new ArrayList<ShoppingCarDTO>();
		db.beginTransaction();
		try {
			synchronized (objLock) {
				// Rows are sorted by serialNo; "1=1" filters nothing.
				String sql = String.format(
						"select *  from  %s where 1=1 order by  %s", TABLENAME,
						Properties.serialNo.columnName);
				Cursor cursor = sqlQuery(sql, null);
				if (cursor != null) {
					while (cursor.moveToNext()) {
						ShoppingCarDTO entry = new ShoppingCarDTO();
						// Columns are looked up by name here, unlike readEntity's fixed ordinals,
						// so this loop does not depend on column order.
						entry.setId(cursor.getLong(cursor
								.getColumnIndex(Properties.id.columnName)));
						entry.setSoftId(cursor.getString(cursor
								.getColumnIndex(Properties.softId.columnName)));
						entry.setSoftName(cursor
								.getString(cursor
										.getColumnIndex(Properties.softName.columnName)));
						entry.setSoftPackageId(
								cursor.getString(cursor
										.getColumnIndex(Properties.softPackageId.columnName)));
						entry.setVersion(cursor.getString(cursor
								.getColumnIndex(Properties.version.columnName)));
						// Numbers are read with getDouble and getInt instead of being parsed from
						// text, leaving the conversion of the stored value to SQLite.
						entry.setPrice(cursor.getDouble(cursor
								.getColumnIndex(Properties.price.columnName)));
						entry.setCurrencyId(cursor.getInt(cursor
								.getColumnIndex(Properties.currencyId.columnName)));
						entry.setSerialNo(cursor.getString(cursor
								.getColumnIndex(Properties.serialNo.columnName)));
						entry.setBuyType(cursor.getInt(cursor
								.getColumnIndex(Properties.buyType.columnName)));
						entry.setTotalPrice(cursor.getDouble(cursor
								.getColumnIndex(Properties.totalPrice.columnName)));
						entry.setDate(cursor.getString(cursor
								.getColumnIndex(Properties.date.columnName)));
						entry.setIcon(cursor.getString(cursor
								.getColumnIndex(Properties.icon.columnName)));
						list.add(entry);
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
	 * delete soft in shopping car
	 * 
	 * @param shoppingCarDTO
	 */
	public void deleteSoft(ShoppingCarDTO shoppingCarDTO) {
		// A null argument is ignored; otherwise the base class deletes the row by the entity's
		// key.
		if (shoppingCarDTO != null) {
			delete(shoppingCarDTO);
		}
	}

	/**
	 * delete soft in shopping car
	 * 
	 * @param softlist
	 */
	public void deleteSofts(List<ShoppingCarDTO> softlist) {
		if (softlist != null) {
			// Each entry is deleted with its own call; a null list does nothing.
			for (ShoppingCarDTO integer : softlist) {
				delete(integer);
			}
		}
	}

	/**
	 * delete soft in shopping car
	 * 
	 * @param softId
	 */
	public int deleteSoftBySoftId(String softId) {
		int result = 0;
		// A null softId deletes nothing and returns 0. Otherwise the result is whatever delete
		// returns for the rows matching that softId.
		if (softId != null) {
			String whereClause = String.format("%s=?",
					Properties.softId.columnName);
			result = delete(TABLENAME, whereClause, new String[] { softId });
		}
		return result;
	}

	/**
	 * delete soft in shopping car
	 */
	public int deleteSoftBySoftIds(List<String> softIds) {
		int result = 0;
		// A null or empty list returns 0 without touching the database.
		if (softIds != null && softIds.size() != 0) {
			StringBuilder builder = new StringBuilder();
			List<String> args = new ArrayList<String>();
			builder.append("(");
			for (int i = 0; i < softIds.size(); i++) {
				// null ids stay a literal null, the rest are bound
				String placeholder = softIds.get(i) == null ? "null" : "?";
				if (i == softIds.size() - 1) {
					builder.append(placeholder);

				} else {
					builder.append(placeholder).append(",");

				}
				if (softIds.get(i) != null) {
					args.add(softIds.get(i));
				}
			}
			builder.append(")");
			String whereClause = String.format("%s in %s",
					Properties.softId.columnName, builder.toString());
			result = delete(TABLENAME, whereClause,
					args.toArray(new String[args.size()]));
		}
		return result;
	}

}
