/*
 * Stores TaskRecord objects in the videoInfo SQLite table through a single instance that holds the
 * first context passed to getInstance. fromCursor and toContentValues are the two halves of one
 * field mapping, so a record written by save reads back through queryPage or queryById with the
 * same getters. save calls exists to choose between update and insert, keyed on the getStatus
 * value stored in the id column. Reads close their cursor in finally and turn errors into an empty
 * or null result.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.model2.TaskRecord;

/**
 * 视频信息表的数据库操作
 * 
 */
public final class VideoInfoDao {

	/**
	 * Set by the first getInstance call and reused afterwards, together with the context it
	 * captured.
	 */
	static VideoInfoDao instance;
	Context context;

	private VideoInfoDao(Context context) {
		this.context = context;
	}

	public static VideoInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new VideoInfoDao(context);
		}
		return instance;
	}

	// 字段名称
	public static String idColumn = "id";
	public static String picUrlColumn = "picurl";
	public static String titleColumn = "title";
	public static String sizeColumn = "size";
	public static String timeColumn = "time";
	public static String inputTimeColumn = "inputtime";
	public static String updateTimeColumn = "updatetime";
	public static String videoUrlColumn = "vurl";
	public static String contentColumn = "content";
	public static String enContentColumn = "en_content";
	public static String enTitleColumn = "en_title";
	// 表名
	public static String tableName = "videoInfo";

	/**
	 * Eleven columns; id is a plain INTEGER, not a key, so the table itself allows duplicate ids
	 * and only save's exists check keeps one row per id for records written through save.
	 */
	public static String createTableSql = new StringBuffer(
			"CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
			.append(idColumn).append(" INTEGER,").append(picUrlColumn)
			.append(" TEXT,").append(titleColumn).append(" TEXT,")
			.append(sizeColumn).append(" INTEGER,").append(timeColumn)
			.append(" LONG,").append(inputTimeColumn).append(" LONG,")
			.append(videoUrlColumn).append(" TEXT,").append(contentColumn)
			.append(" TEXT,").append(enContentColumn).append(" TEXT,")
			.append(enTitleColumn).append(" TEXT,").append(updateTimeColumn)
			.append(" LONG)").toString();

	/**
	 * 通过数据库查询结果得到一个实体类对象数据
	 */
	private static TaskRecord fromCursor(Cursor c) {
		// Mapping, column to setter: id to status, picurl to title, title to url, size to path,
		// time to startTime, inputtime to endTime, updatetime to duration, vurl to note, en_title
		// to summary, content to author, en_content to category.
		TaskRecord model = new TaskRecord();
		model.setStatus(c.getInt(c.getColumnIndex(idColumn)));
		model.setEndTime(c.getLong(c.getColumnIndex(inputTimeColumn)));
		model.setTitle(c.getString(c.getColumnIndex(picUrlColumn)));
		model.setPath(c.getString(c.getColumnIndex(sizeColumn)));
		model.setStartTime(c.getLong(c.getColumnIndex(timeColumn)));
		model.setUrl(c.getString(c.getColumnIndex(titleColumn)));
		model.setDuration(c.getLong(c.getColumnIndex(updateTimeColumn)));
		model.setNote(c.getString(c.getColumnIndex(videoUrlColumn)));
		model.setSummary(c.getString(c.getColumnIndex(enTitleColumn)));
		model.setAuthor(c.getString(c.getColumnIndex(contentColumn)));
		model.setCategory(c.getString(c.getColumnIndex(enContentColumn)));
		return model;
	}

	private static ContentValues toContentValues(TaskRecord model) {
		// Mirrors fromCursor field for field; changing one side without the other would put values
		// under the wrong getters on the next read.
		ContentValues values = new ContentValues();
		values.put(idColumn, model.getStatus());
		values.put(picUrlColumn, model.getTitle());
		values.put(titleColumn, model.getUrl());
		values.put(sizeColumn, model.getPath());
		values.put(inputTimeColumn, model.getEndTime());
		values.put(updateTimeColumn, model.getDuration());
		values.put(videoUrlColumn, model.getNote());
		values.put(enTitleColumn, model.getSummary());
		values.put(contentColumn, model.getAuthor());
		values.put(enContentColumn, model.getCategory());
		values.put(timeColumn, model.getStartTime());
		return values;
	}

	/**
	 * 判断ID是否存在
	 */
	private boolean exists(int id) {
		int count = 0;
		StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName)
				.append(" WHERE ").append(idColumn).append("=?");
		Cursor c = null;

		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();
			// 直接通过操作数据库，获取结果
			c = database.rawQuery(sql.toString(),
					new String[] { Integer.toString(id) });
			// 获取记录条数
			count = c != null ? c.getCount() : 0;

		} catch (Exception e) {
			// An exception leaves count at 0, so exists answers false and save falls back to
			// insert; otherwise the number of matching rows decides.
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return count > 0;
	}

	/**
	 * 分页查询，每页12条
	 * 
	 * @return List<T> 返回多条记录List
	 */
	public final List queryPage(int index) {
		List result = new ArrayList();

		// Pages start at 0: index 0 gives offset 0 and rows 1 to 12, index 2 gives offset 24 and
		// rows 25 to 36, newest updatetime first.
		int offset = index * 12;
		Cursor c = null;
		try {
			StringBuffer sql = new StringBuffer("SELECT * FROM ")
					.append(tableName).append(" ORDER BY ")
					.append(updateTimeColumn).append(" DESC  LIMIT ?,?");
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();

			c = database.rawQuery(
					sql.toString(),
					new String[] { Integer.toString(offset),
							Integer.toString(12) });
			// 直接通过操作数据库，获取结果

			if (c != null) {
				while (c.moveToNext()) {
					result.add(fromCursor(c));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}
		return result;
	}

	/**
	 * 保存，ID已存在时更新
	 */
	public final boolean save(TaskRecord model) {
		long insertId = 0;
		// Update when the id is present, otherwise insert.
		if (this.exists(model.getStatus())) {
			ContentValues values = toContentValues(model);
			// A list record carries fewer fields; those it lacks keep what the row holds.
			for (String key : new ArrayList<String>(values.keySet()))
				if (values.get(key) == null) values.remove(key);
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();
			// update returns the number of rows changed, so the result is true when at least one
			// row with this id was updated.
			insertId = database.update(tableName, values,
					new StringBuilder(idColumn).append("=?").toString(),
					new String[] { new StringBuilder()
							.append(model.getStatus()).toString() });
		} else {
			ContentValues values = toContentValues(model);
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();
			// Here nulls are kept, and insert returns the new row id or -1 on error.
			insertId = database.insert(tableName, null, values);
		}

		return insertId > 0;
	}

	/**
	 * 通过ID查询到一条记录
	 */
	public final TaskRecord queryById(int id) {
		Cursor c = null;
		TaskRecord model = null;
		StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName)
				.append(" WHERE ").append(idColumn).append("=?");
		try {
			SQLiteDatabase database = DatabaseManager.getInstance(context)
					.getDatabase();
			// 直接通过操作数据库，获取结果
			c = database.rawQuery(sql.toString(),
					new String[] { Integer.toString(id) });

			if (c != null) {
				// With duplicate ids the last matching row read is returned; no match or an error
				// gives null.
				while (c.moveToNext()) {
					model = fromCursor(c);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (c != null)
				c.close();
		}

		return model;
	}

	/**
	 * 通过ID删除
	 */
	public final boolean deleteById(int id) {
		SQLiteDatabase database = DatabaseManager.getInstance(context)
				.getDatabase();
		// Removes every row with this id and reports true when at least one was removed.
		long result = database.delete(tableName,
				new StringBuilder(idColumn).append("=?").toString(),
				new String[] { Integer.toString(id) });
		return result > 0;

	}
}
