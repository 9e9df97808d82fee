// Replacement for xUtils 2's DbUtils over Android's own SQLite: one table per entity class, made from
// its fields (String, int, long, boolean), with the integer field "id" as autoincrement primary key.
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dir, String name, int version,
			DbUpgradeListener listener) {
		SQLiteDatabase database = dir == null
				? context.openOrCreateDatabase(name, Context.MODE_PRIVATE, null)
				: SQLiteDatabase.openOrCreateDatabase(new File(dir, name), null);
		DbUtils utils = new DbUtils(database);
		int old = database.getVersion();
		if (old != version) {
			if (old != 0 && listener != null) {
				listener.onUpgrade(utils, old, version);
			}
			database.setVersion(version);
		}
		return utils;
	}

	public void saveBindingId(Object entity) throws DbException {
		try {
			Class<?> type = entity.getClass();
			createTableIfNotExists(type);
			ContentValues values = new ContentValues();
			for (Field f : columns(type)) {
				if (f.getName().equals("id")) {
					continue;
				}
				Object v = f.get(entity);
				if (v == null) {
					values.putNull(f.getName());
				} else if (v instanceof Boolean) {
					values.put(f.getName(), ((Boolean) v) ? 1 : 0);
				} else if (v instanceof Number) {
					values.put(f.getName(), ((Number) v).longValue());
				} else {
					values.put(f.getName(), v.toString());
				}
			}
			long id = db.insertOrThrow(tableName(type), null, values);
			Field idField = type.getDeclaredField("id");
			idField.setAccessible(true);
			if (idField.getType() == long.class || idField.getType() == Long.class) {
				idField.set(entity, id);
			} else {
				idField.set(entity, (int) id);
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public List findAll(Selector selector) throws DbException {
		Class<?> type = selector.entityType;
		if (!tableExists(type)) {
			return null;
		}
		Cursor c = null;
		try {
			c = db.query(tableName(type), null, null, null, null, null, selector.orderBy);
			List<Object> result = new ArrayList<Object>();
			List<Field> fields = columns(type);
			while (c.moveToNext()) {
				Object entity = type.newInstance();
				for (Field f : fields) {
					int i = c.getColumnIndex(f.getName());
					if (i < 0 || c.isNull(i)) {
						continue;
					}
					Class<?> t = f.getType();
					if (t == String.class) {
						f.set(entity, c.getString(i));
					} else if (t == int.class || t == Integer.class) {
						f.set(entity, c.getInt(i));
					} else if (t == long.class || t == Long.class) {
						f.set(entity, c.getLong(i));
					} else {
						f.set(entity, c.getInt(i) != 0);
					}
				}
				result.add(entity);
			}
			return result;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public void delete(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		if (!tableExists(type)) {
			return;
		}
		try {
			Field idField = type.getDeclaredField("id");
			idField.setAccessible(true);
			db.delete(tableName(type), "id=?", new String[] { String.valueOf(idField.get(entity)) });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void deleteAll(Class<?> type) throws DbException {
		if (!tableExists(type)) {
			return;
		}
		try {
			db.delete(tableName(type), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void dropDb() throws DbException {
		Cursor c = null;
		try {
			c = db.rawQuery("SELECT name FROM sqlite_master WHERE type=? AND name NOT IN (?, ?)",
					new String[] { "table", "android_metadata", "sqlite_sequence" });
			List<String> tables = new ArrayList<String>();
			while (c.moveToNext()) {
				tables.add(c.getString(0));
			}
			for (String t : tables) {
				db.execSQL("DROP TABLE \"" + t + "\"");
			}
		} catch (SQLException e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	private static String tableName(Class<?> type) {
		return type.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> list = new ArrayList<Field>();
		for (Field f : type.getDeclaredFields()) {
			int m = f.getModifiers();
			Class<?> t = f.getType();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
				continue;
			}
			if (t == String.class || t == int.class || t == Integer.class || t == long.class
					|| t == Long.class || t == boolean.class || t == Boolean.class) {
				f.setAccessible(true);
				list.add(f);
			}
		}
		return list;
	}

	private boolean tableExists(Class<?> type) {
		Cursor c = db.rawQuery("SELECT 1 FROM sqlite_master WHERE type=? AND name=?",
				new String[] { "table", tableName(type) });
		try {
			return c.moveToFirst();
		} finally {
			c.close();
		}
	}

	private void createTableIfNotExists(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(tableName(type)).append("\" (\"id\" INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field f : columns(type)) {
			if (!f.getName().equals("id")) {
				sql.append(", \"").append(f.getName()).append("\" ")
						.append(f.getType() == String.class ? "TEXT" : "INTEGER");
			}
		}
		db.execSQL(sql.append(")").toString());
	}
}
