/*
 * Stores front-page article rows in the frontPage SQLite table, reached through DatabaseManager,
 * and converts them to and from ArticleRecord. save calls existsById first and then either updates
 * the rows with that id or inserts a new row; both paths take their columns from toValues.
 * getArticle reads every row and keeps only the last one. All access goes through the single
 * instance from getInstance, whose Context is handed to DatabaseManager on every call.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model2.ArticleRecord;

public final class FrontPageDao {
        /**
         * Context from the first getInstance call; every DatabaseManager lookup in this class uses
         * it.
         */
        public Context context;
        public static FrontPageDao instance;



        //frontPage表字段名
        public static String tableName = "frontPage";
        /**
         * Column names shared by createTableSql, toValues and the cursor reads in getArticle, so a
         * column is renamed here and nowhere else.
         */
        public static String idColumn = "id";
        public static String userIdColumn = "userid";
        public static String titleColumn = "title";
        public static String enTitleColumn = "en_title";
        public static String iconColumn = "icon";
        public static String pictureColumn = "picture";
        public static String contentColumn = "content";
        public static String enContentColumn = "en_content";
        public static String inputTimeColumn = "inputtime";
        public static String updateTimeColumn = "updatetime";
        public static String statusColumn = "status";

        //创建frontPage表的sql语句
        public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
                .append(idColumn).append(" INTEGER,")
                .append(userIdColumn).append(" TEXT,")
                .append(titleColumn).append(" TEXT,")
                .append(enTitleColumn).append(" TEXT,")
                .append(iconColumn).append(" TEXT,")
                .append(contentColumn).append(" TEXT,")
                .append(statusColumn).append(" INTEGER,")
                .append(enContentColumn).append(" TEXT,")
                .append(inputTimeColumn).append(" LONG,")
                .append(updateTimeColumn).append(" LONG,")
                .append(pictureColumn).append(" TEXT)")
                .toString();

        /**
         * Private, so the only instance comes from getInstance.
         */
        private FrontPageDao(Context context) {
            this.context = context;
        }

        /**
         * 获取FrontPageDAO实例
         */
        public static FrontPageDao getInstance(Context context) {
            // Creates the instance lazily on first use; later calls return that same object and
            // ignore their context argument.
            if (instance == null) {
                instance = new FrontPageDao(context);
            }
            return instance;
        }
    /**
     * 根据id判断记录是否存在
     */
    private boolean existsById(int id) {
        // count stays 0 when the query throws, so a failed lookup reads as "absent" and save then
        // inserts instead of updating.
        int count = 0;
        // createTableSql declares id as a plain INTEGER, not a primary key, so several rows may
        // share an id; any match counts as present.
        StringBuffer sql = new StringBuffer("SELECT * FROM ")
                .append(tableName).append(" WHERE ")
                .append(idColumn).append("=?");
        Cursor c = null;
        try {
            c = DatabaseManager.getInstance(context).getDatabase().
                    rawQuery(sql.toString(), new String[] { Integer.toString(id) });
            if (c != null) {
                count = c.getCount();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return count > 0;
    }

        /**
         * 获取内容（多条记录时返回最后一条）
         */
        public final ArticleRecord getArticle() {
            // record stays null when the table is empty or the query fails, so callers must handle
            // a null result.
            ArticleRecord record = null;
            Cursor cursor = null;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);
            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(), null);
                if (cursor != null) {
                    // Each row overwrites record. With rows for ids 5 then 9 in query order, the
                    // id-9 row is returned. The query has no ORDER BY, so "last" means last in the
                    // order SQLite yields the rows.
                    while (cursor.moveToNext()) {
                        record = new ArticleRecord();
                        record.content = cursor.getString(cursor.getColumnIndex(contentColumn));
                        record.enContent = cursor.getString(cursor.getColumnIndex(enContentColumn));
                        record.enTitle = cursor.getString(cursor.getColumnIndex(enTitleColumn));
                        record.icon = cursor.getString(cursor.getColumnIndex(iconColumn));
                        record.id = cursor.getInt(cursor.getColumnIndex(idColumn));
                        record.inputTime = cursor.getLong(cursor.getColumnIndex(inputTimeColumn));
                        record.picture = cursor.getString(cursor.getColumnIndex(pictureColumn));
                        record.status = cursor.getInt(cursor.getColumnIndex(statusColumn));
                        record.title = cursor.getString(cursor.getColumnIndex(titleColumn));
                        record.updateTime = cursor.getLong(cursor.getColumnIndex(updateTimeColumn));
                        record.userId = cursor.getString(cursor.getColumnIndex(userIdColumn));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return record;
        }

        /**
         * 保存一条记录
         */
        public final boolean save(ArticleRecord record) {
            // update returns the number of rows changed and insert returns the new row id or -1.
            // An update touching 2 rows gives 2, so true; an update touching 0 rows gives false; a
            // failed insert gives -1, so false.
            long id = 0;
            // The update rewrites every row carrying this id, so rows that already share an id
            // stay duplicates.
            if (existsById(record.id)) {
                ContentValues values = toValues(record);
                id = DatabaseManager.getInstance(context).getDatabase().update(tableName, values, idColumn + "=?", new String[] { Integer
                        .toString(record.id) });
            } else {
                ContentValues values = toValues(record);
                id = DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
            }
            return id > 0;
        }

        /**
         * 转换成键值对
         */
        private static ContentValues toValues(ArticleRecord record) {
            // Every column is put, including id, so an update overwrites all fields; a null String
            // field is stored as SQL NULL.
            ContentValues values = new ContentValues();
            values.put(idColumn, record.id);
            values.put(userIdColumn, record.userId);
            values.put(titleColumn, record.title);
            values.put(enTitleColumn, record.enTitle);
            values.put(iconColumn, record.icon);
            values.put(contentColumn, record.content);
            values.put(statusColumn, record.status);
            values.put(enContentColumn, record.enContent);
            values.put(inputTimeColumn, record.inputTime);
            values.put(updateTimeColumn, record.updateTime);
            values.put(pictureColumn, record.picture);
            return values;
        }
}
