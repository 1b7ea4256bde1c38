// Stand-in for the afinal library's FinalDb: a small reflection ORM over android.database.sqlite.
// Each entity class gets a table named after the class (dots as '_'), one column per field of a simple
// type (int, long, float, double, boolean, their boxes, String); the field "id" (or "_id") is the
// primary key and is stored as the object holds it.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinalDb {
	private static final String DB_NAME = "afinal.db";
	private static FinalDb instance;

	private final SQLiteDatabase db;
	private final boolean debug;
	private final Set<Class<?>> checkedTables = new HashSet<Class<?>>();

	private FinalDb(Context context, boolean isDebug) {
		db = new SQLiteOpenHelper(context.getApplicationContext(), DB_NAME, null, 1) {
			public void onCreate(SQLiteDatabase d) {
			}

			public void onUpgrade(SQLiteDatabase d, int oldVersion, int newVersion) {
			}
		}.getWritableDatabase();
		debug = isDebug;
	}

	public static synchronized FinalDb create(Context context, boolean isDebug) {
		if (instance == null) {
			instance = new FinalDb(context, isDebug);
		}
		return instance;
	}

	/** where and orderBy are SQL pieces given by the caller (orderBy may be null). */
	public <T> List<T> findAllByWhere(Class<T> clazz, String where, String orderBy) {
		String sql = "SELECT * FROM " + checkTable(clazz) + " WHERE " + where
				+ (orderBy == null ? "" : " ORDER BY " + orderBy);
		return query(clazz, sql, null);
	}

	public <T> T findById(Object id, Class<T> clazz) {
		String sql = "SELECT * FROM " + checkTable(clazz) + " WHERE " + idField(clazz).getName() + "=?";
		List<T> rows = query(clazz, sql, new String[] { String.valueOf(id) });
		return rows.isEmpty() ? null : rows.get(0);
	}

	public void save(Object entity) {
		String table = checkTable(entity.getClass());
		db.insertOrThrow(table, null, values(entity));
	}

	public void update(Object entity) {
		String table = checkTable(entity.getClass());
		Field key = idField(entity.getClass());
		db.update(table, values(entity), key.getName() + "=?", new String[] { String.valueOf(get(key, entity)) });
	}

	private <T> List<T> query(Class<T> clazz, String sql, String[] args) {
		log(sql);
		List<T> list = new ArrayList<T>();
		Cursor c = db.rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				T entity = clazz.getDeclaredConstructor().newInstance();
				for (Field f : columns(clazz)) {
					int i = c.getColumnIndex(f.getName());
					if (i >= 0 && !c.isNull(i)) {
						f.set(entity, read(c, i, f.getType()));
					}
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot build " + clazz.getName(), e);
		} finally {
			c.close();
		}
		return list;
	}

	private String checkTable(Class<?> clazz) {
		String table = clazz.getName().replace('.', '_');
		if (checkedTables.add(clazz)) {
			String key = idField(clazz).getName();
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + table + " (");
			for (Field f : columns(clazz)) {
				sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
				sql.append(f.getName().equals(key) ? " PRIMARY KEY, " : ", ");
			}
			sql.setLength(sql.length() - 2);
			sql.append(')');
			log(sql.toString());
			db.execSQL(sql.toString());
		}
		return table;
	}

	private static List<Field> columns(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				int mod = f.getModifiers();
				if (!Modifier.isStatic(mod) && !Modifier.isTransient(mod) && !f.isSynthetic()
						&& sqlType(f.getType()) != null) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static Field idField(Class<?> clazz) {
		for (Field f : columns(clazz)) {
			if (f.getName().equals("id") || f.getName().equals("_id")) {
				return f;
			}
		}
		throw new IllegalArgumentException(clazz.getName() + " has no id field");
	}

	private static String sqlType(Class<?> t) {
		if (t == int.class || t == Integer.class || t == long.class || t == Long.class
				|| t == boolean.class || t == Boolean.class) {
			return "INTEGER";
		}
		if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
			return "REAL";
		}
		return t == String.class ? "TEXT" : null;
	}

	private static Object read(Cursor c, int i, Class<?> t) {
		if (t == int.class || t == Integer.class) {
			return c.getInt(i);
		}
		if (t == long.class || t == Long.class) {
			return c.getLong(i);
		}
		if (t == boolean.class || t == Boolean.class) {
			return c.getInt(i) != 0;
		}
		if (t == float.class || t == Float.class) {
			return c.getFloat(i);
		}
		if (t == double.class || t == Double.class) {
			return c.getDouble(i);
		}
		return c.getString(i);
	}

	private static ContentValues values(Object entity) {
		ContentValues cv = new ContentValues();
		for (Field f : columns(entity.getClass())) {
			Object v = get(f, entity);
			if (v == null) {
				cv.putNull(f.getName());
			} else if (v instanceof Boolean) {
				cv.put(f.getName(), ((Boolean) v) ? 1 : 0);
			} else if (v instanceof Float || v instanceof Double) {
				cv.put(f.getName(), ((Number) v).doubleValue());
			} else if (v instanceof Number) {
				cv.put(f.getName(), ((Number) v).longValue());
			} else {
				cv.put(f.getName(), v.toString());
			}
		}
		return cv;
	}

	private static Object get(Field f, Object entity) {
		try {
			f.setAccessible(true);
			return f.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

	private void log(String sql) {
		if (debug) {
			Log.d("FinalDb", sql);
		}
	}
}
