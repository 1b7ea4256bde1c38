/*
 * Builds the SQLite exam databases by replaying SQL text from the app's assets into the databases
 * directory. The file name comes from the current exam-bank position in ACache on every call.
 * checkDataBase and createDataBase therefore reach the same file only while that position stays
 * unchanged. Both builders share buildDataBase, which removes any earlier file, runs the whole
 * script in one transaction and deletes the result on any failure. createDataBase reports the
 * failure as IOException, while CreateUpdateDataBase only prints it.
 */
package com.ralnebex.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.ralnebex.AppInitCfg;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 由 assets 中的 SQL 文件（表结构与题目数据）生成题库文件，放在应用的 databases 目录：
 * examdb.sql 生成主库 <库名>.db，examdb_up.sql 生成更新库 <库名>_up.db（库名见 AppInitCfg.getAppDbFileName）。
 */
public class ExamDBHelper {

	private static final String MAIN_DB_SQL = "examdb.sql";
	private static final String UPDATE_DB_SQL = "examdb_up.sql";

	private final Context mContext;

	public ExamDBHelper(Context context) {
		mContext = context;
	}

	/** 主库文件是否存在 */
	public boolean checkDataBase() {
		return getDBFile(".db").exists();
	}

	/** 生成主库；失败时不留下文件 */
	public void createDataBase() throws IOException {
		buildDataBase(getDBFile(".db"), MAIN_DB_SQL);
	}

	/** 生成更新库；失败时没有更新库，更新服务也就没有可合并的题目 */
	public void CreateUpdateDataBase() {
		try {
			buildDataBase(getDBFile("_up.db"), UPDATE_DB_SQL);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private File getDBFile(String suffix) {
		// The position is read on every call, not stored in the helper.
		int dbPos = ACache.get(mContext).getCurrExamDBPos();
		return mContext.getDatabasePath(AppInitCfg.getAppDbFileName(dbPos) + suffix);
	}

	/**
	 * 旧文件先删除，再在一个事务中逐句执行 SQL 文件：一条语句占一行或多行，以行末的 ';' 结束，'--' 开头的行是注释。
	 */
	private void buildDataBase(File dbFile, String sqlAsset) throws IOException {
		File dir = dbFile.getParentFile();
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		// Deletion happens before the asset is opened, so a missing or unreadable asset also ends
		// with no database file.
		SQLiteDatabase.deleteDatabase(dbFile);

		boolean bIsOK = false;
		SQLiteDatabase db = null;
		BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.getAssets().open(sqlAsset), "UTF-8"));
		try {
			db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
			db.beginTransaction();
			try {
				StringBuilder stmt = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					String trimmed = line.trim();
					// Blank lines and '--' lines are skipped only between statements; inside a
					// statement they are kept as part of its text.
					if (stmt.length() == 0 && (trimmed.length() == 0 || trimmed.startsWith("--"))) {
						continue;
					}
					stmt.append(line).append('\n');
					// A statement ends at a line whose trimmed text ends with ';'. For example,
					// "INSERT INTO t VALUES (1," followed by "'x');" is joined with a newline and
					// run once. Text after the last ';' is never executed.
					if (trimmed.endsWith(";")) {
						db.execSQL(stmt.toString());
						stmt.setLength(0);
					}
				}
				db.setTransactionSuccessful();
				bIsOK = true;
			} finally {
				db.endTransaction();
			}
		} catch (SQLException e) {
			// SQL errors become an IOException that names the file and the asset, with the
			// SQLException as its cause.
			throw new IOException("cannot build " + dbFile.getName() + " from " + sqlAsset, e);
		} finally {
			reader.close();
			if (db != null) {
				db.close();
			}
			// bIsOK is set only after every statement has run, so any exception, including read
			// errors and runtime failures, removes the half-built file.
			if (!bIsOK) {
				SQLiteDatabase.deleteDatabase(dbFile);
			}
		}
	}
}
