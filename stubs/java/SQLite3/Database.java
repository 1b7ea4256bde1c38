/*
 * Stand-in for the native SQLite wrapper (package SQLite3) that the app was built with. It hands on
 * to android.database.sqlite. The database files are plain: getDBKey gives an empty key and
 * key_test checks nothing. The native server settings are not shipped, so their getters give
 * null, and the licence key decoder (getAuthDecRspInfo) always refuses.
 */
package SQLite3;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class Database {

	private SQLiteDatabase db;

	private Context mCont;

	/** Opens an existing file: mode 1 read-only, 2 read-write. */
	public void open(String path, int mode) throws Exception {
		try {
			db = SQLiteDatabase.openDatabase(path, null, mode == 1
					? SQLiteDatabase.OPEN_READONLY : SQLiteDatabase.OPEN_READWRITE);
		} catch (RuntimeException e) {
			throw new Exception(e.getMessage());
		}
	}

	public String getDBKey() {
		return "";
	}

	public void key_test(String key) throws Exception {
	}

	public TableResult get_table(String sql) throws Exception {
		TableResult result = new TableResult();
		Cursor cursor = null;
		try {
			cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				String[] row = new String[cursor.getColumnCount()];
				for (int i = 0; i < row.length; i++) {
					switch (cursor.getType(i)) {
					case Cursor.FIELD_TYPE_NULL:
						break;
					case Cursor.FIELD_TYPE_INTEGER:
						row[i] = String.valueOf(cursor.getLong(i));
						break;
					case Cursor.FIELD_TYPE_FLOAT:
						row[i] = String.valueOf(cursor.getDouble(i));
						break;
					case Cursor.FIELD_TYPE_BLOB:
						row[i] = new String(cursor.getBlob(i), "UTF-8");
						break;
					default:
						row[i] = cursor.getString(i);
					}
				}
				result.rows.add(row);
			}
		} catch (RuntimeException | java.io.UnsupportedEncodingException e) {
			throw new Exception(e.getMessage());
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		result.nrows = result.rows.size();
		return result;
	}

	/** Runs one or more ';'-separated statements; a ';' inside quotes does not split. */
	public void exec(String sql, Callback cb) throws Exception {
		try {
			int start = 0;
			boolean quoted = false;
			for (int i = 0; i <= sql.length(); i++) {
				char c = i < sql.length() ? sql.charAt(i) : ';';
				if (c == '\'') {
					quoted = !quoted;
				} else if (c == ';' && !quoted) {
					String one = sql.substring(start, Math.min(i, sql.length())).trim();
					if (one.length() > 0) {
						db.execSQL(one);
					}
					start = i + 1;
				}
			}
		} catch (RuntimeException e) {
			throw new Exception(e.getMessage());
		}
	}

	public void close() throws Exception {
		if (db != null) {
			db.close();
			db = null;
		}
	}

	public void setmCont(Context cont) {
		mCont = cont;
	}

	public String getChatServ() {
		return null;
	}

	public String getMindImgServ() {
		return null;
	}

	public String getMindImgServPar() {
		return null;
	}

	public String getMessageCtrl() {
		return null;
	}

	/** The licence key decoder: no key is ever granted, every reply decodes to nothing. */
	public String getAuthDecRspInfo(String sms) {
		return "";
	}
}
