/*
 * Keeps a time pair in a two-column SQLite table, mapping a TimeRange's startTime to updatetime
 * and its endTime to encrypt_updatetime. Every operation is static and reaches the database
 * through DatabaseManager with the shared context.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.model2.TimeRange;

/**
 * 更新时间表的数据库操作
 * 
 */
public final class UpdateTimeDao {

	// 表名
	public static String tableName = "updateTime";

	/**
	 * Column names used by createTableSql, insert and query alike.
	 */
	public static String updateTimeColumn = "updatetime";
	public static String encryptUpdateTimeColumn = "encrypt_updatetime";

	// 创建表的sql语句
	public static String createTableSql = new StringBuffer(
			"CREATE TABLE IF NOT EXISTS ")
			.append(tableName).append("(")
			.append(updateTimeColumn).append(" LONG,")
			.append(encryptUpdateTimeColumn)
			.append(" LONG)")
			.toString();

	/**
	 * Static and shared by every static method below; only the constructor sets it, so getInstance
	 * must run once before clear, insert or query.
	 */
	public static Context context;
	public static UpdateTimeDao instance;

	private UpdateTimeDao(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is kept; later calls return the same instance and ignore their
	 * argument.
	 */
	public static UpdateTimeDao getInstance(Context context) {
		if (instance == null) {
			instance = new UpdateTimeDao(context);
		}
		return instance;
	}
	/**
	 * 清空表数据
	 */
	public static boolean clear() {
		SQLiteDatabase database = DatabaseManager.getInstance(context)
				.getDatabase();
		// delete returns the number of rows removed, so clearing an empty table returns false.
		long result = database.delete(tableName, null, null);
		return result > 0;
	}

	/**
	 * 添加TimeRange
	 * 
	 * @param model
	 *            数据实体类
	 */
	public static boolean insert(TimeRange model) {
		ContentValues values = new ContentValues();
		values.put(updateTimeColumn, model.startTime);
		values.put(encryptUpdateTimeColumn, model.endTime);
		SQLiteDatabase database = DatabaseManager.getInstance(context)
				.getDatabase();
		// insert returns the new row id, or -1 on error, so true means one row was added; repeated
		// inserts add rows rather than replace them.
		long result = database.insert(tableName, null, values);
		return result > 0;
	}

	/**
	 * 不带参数查询，有多条记录时返回最后一条
	 * 
	 * @return TimeRange 没有记录时返回null
	 */
	public static TimeRange query() {
		Cursor cursor = null;
		TimeRange t = null;
		// sql语句
		StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();
			// 直接通过操作数据库，获取结果
			cursor = database.rawQuery(sql.toString(), null);
			// 将查询到的数据封装成对象
			if (cursor != null) {
				// Each row replaces t, so with rows A then B the result holds B's values; an error
				// is printed and leaves t as last set, possibly null.
				while (cursor.moveToNext()) {
					t = new TimeRange();
					// 将Cursor对象的数据位移到类数据中
					t.startTime = cursor.getLong(cursor
							.getColumnIndex(updateTimeColumn));
					t.endTime = cursor.getLong(cursor
							.getColumnIndex(encryptUpdateTimeColumn));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return t;
	}
}
