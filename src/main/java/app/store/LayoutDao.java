/*
 * Keeps the layout description in a file from ImageCache.layoutFileFor("layout"), and the times of
 * layout updates in the layoutDB SQLite table. writeLayout replaces the file's content with UTF-8
 * text and readLayout reads it back. insertUpdateTime appends a time row and clear removes all
 * rows. isNewer and getUpdateTime compare against, or return, the time in the last row the query
 * yields. The file and the table are changed by separate calls, so callers decide the order of the
 * two.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.util.ImageCache;
import util.IoUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

/**
 * 布局数据的持久化类
 */
public final class LayoutDao {
        Context context;
        /**
         * Created in the constructor from the same Context; it supplies the layout file that both
         * readLayout and writeLayout use.
         */
        ImageCache fileStorage;
        private static LayoutDao instance;
        //列名
        private static String idColumn = "id";
        private static String layoutColumn = "layout";
        private static String updateTimeColumn = "updatetime";
        //表名
        public static String tableName = "layoutDB";
        //创建表
        public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
                .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(updateTimeColumn).append(" LONG)")
                .toString();

        /**
         * Private, so the only instance comes from getInstance, which builds the ImageCache once.
         */
        private LayoutDao(Context context) {
            this.context = context;
            fileStorage = new ImageCache(context);
        }

        /**
         * 获取布局描述类实例
         * @param context Context对象
         * @return LayoutDao实例
         */
        public static LayoutDao getInstance(Context context) {
            // Creates the instance lazily; later calls return it and ignore their context
            // argument.
            if (instance == null) {
                instance = new LayoutDao(context);
            }
            return instance;
        }

        /**
         * 清空数据
         * @return 是否删除了记录
         */
        public final boolean clear() {
            // A null where clause deletes every row and returns the count, so the result is true
            // only if at least one row existed.
            return DatabaseManager.getInstance(context).getDatabase().delete(tableName, null, null) > 0;
        }

        /**
         * 插入时间
         */
        public final boolean insertUpdateTime(String strTime) {
            // strTime is stored as given in a column declared LONG, and isNewer and getUpdateTime
            // read it back with getLong.
            ContentValues cv = new ContentValues();
            cv.put(updateTimeColumn, strTime);
            // Each call adds a row rather than replacing one. insert returns the new row id or -1,
            // so true means a row was added.
            return DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, cv) > 0;
        }

        /**
         * 读取本地布局数据
         */
        public final String readLayout() {
            // On any failure, result keeps whatever was read so far; it is empty if the file
            // cannot be opened.
            StringBuffer result = new StringBuffer();
            BufferedReader reader = null;
            try {
                //获取数据
                File file = fileStorage.layoutFileFor("layout");
                reader = new BufferedReader(new InputStreamReader(
                        new FileInputStream(file), "utf-8"));
                String data = null;
                // readLine strips line terminators and the lines are joined with no separator, so
                // a file holding the lines "ab" and "cd" comes back as "abcd".
                while ((data = reader.readLine()) != null) {
                    result.append(data);
                }
                reader.close();
            } catch (Exception e) {
                e.printStackTrace();
                String message = "\ufffd\ufffd\u0221\ufffd\ufffd\u02bd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd" + e.getMessage();
            } finally {
                // Closes the reader when an exception skipped the close inside the try.
                IoUtils.closeQuietly(reader);
            }
            return result.toString();
        }

        /**
         * 本地写入描述文件
         */
        public final boolean writeLayout(String str) {
            // Stays true unless opening or writing the file throws.
            boolean success = true;
            BufferedWriter writer = null;
            try {
                //获取存放描述文件的file
                File file = fileStorage.layoutFileFor("layout");
                // FileOutputStream opens without append, so each write replaces the whole previous
                // layout.
                writer = new BufferedWriter(new OutputStreamWriter(
                        new FileOutputStream(file), "utf-8"));
                writer.write(str);
                writer.close();
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
                str = "\u0434\ufffd\ufffd\u02bd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd!" + e.getMessage();
            } finally {
                // Closes the writer when an exception skipped the close inside the try.
                IoUtils.closeQuietly(writer);
            }
            return success;
        }


        /**
         * 判断表是否为空
         * @return boolean
         */
        public final boolean isEmpty() {
            // A failed query leaves count at 0, so isEmpty returns true on errors as well as on an
            // empty table.
            int count = 0;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);
            Cursor c = null;
            try {
                c = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(), null);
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
            return count <= 0;
        }

        /**
         * 判断是否是最新的数据
         */
        public final boolean isNewer(String newTime) {
            // Starts at 0, so with an empty table any positive newTime counts as newer.
            long updateTime = 0;
            Cursor cursor = null;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);
            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(), null);
                if (cursor != null) {
                    // Each row overwrites updateTime, so the value from the last row in query
                    // order wins; the query has no ORDER BY.
                    while (cursor.moveToNext()) {
                        updateTime = cursor.getLong(cursor.getColumnIndex(updateTimeColumn));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // Long.parseLong runs outside the try, so a null or non-numeric newTime throws
            // NumberFormatException to the caller. With a stored 1000, "1500" gives true and
            // "1000" gives false.
            return Long.parseLong(newTime) > updateTime;
        }

        /**
         * 取得更新时间
         */
        public final long getUpdateTime() {
            // Same scan as isNewer: returns the last row's time, or 0 when the table is empty or
            // the query fails.
            long updateTime = 0;
            Cursor cursor = null;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);
            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(), null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        updateTime = cursor.getLong(cursor.getColumnIndex(updateTimeColumn));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return updateTime;
        }
}
