/*
 * Keeps a list of p_id integers in the pro_price table, each row with its own autoincrement id.
 * insertPid adds one row per call with no duplicate check, and existsByPid lets a caller check
 * beforehand. Rows can be deleted by one p_id, by a comma-separated set, or all at once.
 * getPidList and getPidListPage return p_id values joined by commas, such as "3,7", and count
 * reports the number of rows.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

public final class ProPriceDao {
        Context context;
        private static ProPriceDao instance;
        //设置表名和列名
        public static String tableName = "pro_price";
        public static String idColumn = "id";
        public static String pidColumn = "p_id";

        //创建表pro_price的sql语句
        public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
                .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(pidColumn).append(" INTEGER)")
                .toString();

        private ProPriceDao(Context context) {
            this.context = context;
        }

        /**
         * 获取实例
         */
        public static ProPriceDao getInstance(Context context) {
            // Creates the instance lazily; later calls return it and ignore their context
            // argument.
            if (instance == null) {
                instance = new ProPriceDao(context);
            }
            return instance;
        }

        /**
         * 根据pid判断记录是否存在
         */
        public final boolean existsByPid(int pid) {
            // Stays 0 when the query throws, so an error reads as "not present".
            int count = 0;
            StringBuffer sql = new StringBuffer("SELECT * FROM ")
                    .append(tableName).append(" WHERE ")
                    .append(pidColumn).append("=?");
            Cursor c = null;
            try {
                c = DatabaseManager.getInstance(context).getDatabase().
                        rawQuery(sql.toString(), new String[] { Integer.toString(pid) });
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
         * 获取所有的p_id，以逗号分隔
         */
        public final String getPidList() {
            String pidList = "";
            Cursor cursor = null;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName);

            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(),null);
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        // Prefixes a comma to every value, so rows 3 and 7 build ",3,7".
                        pidList += "," + cursor.getInt(cursor.getColumnIndex(pidColumn));
                    }
                }
                // Drops the leading comma, turning ",3,7" into "3,7". An empty table or failed
                // query returns "".
                if(!"".equals(pidList))
                    pidList = pidList.substring(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return pidList;
        }

        /**
         * 获取分页的p_id
         */
        public final String getPidListPage(int pageNo,int pageSize) {
            String pidList = "";
            Cursor cursor = null;
            // pageNo counts from 0. pageNo 2 with pageSize 10 gives start 20, and LIMIT 20,10
            // returns the 21st to 30th rows. There is no ORDER BY, so pages follow the order
            // SQLite yields.
            int start = pageSize * pageNo;
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName).append(" LIMIT ?,?");

            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(),new String[] {start+"",pageSize+""});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        pidList += "," + cursor.getInt(cursor.getColumnIndex(pidColumn));
                    }
                }
                if(!"".equals(pidList))
                    pidList = pidList.substring(1);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return pidList;
        }

        /**
         * 根据p_id删除
         */
        public final boolean deleteByPid(int pid) {
            // Removes every row with this p_id, duplicates included, and returns true if at least
            // one was deleted.
            return DatabaseManager.getInstance(context).getDatabase()
                    .delete(tableName, pidColumn + "=?", new String[] { Integer.toString(pid) }) > 0;
        }

        /**
         * 根据一组p_id删除数据
         */
        public final boolean deleteByIds(String ids) {
            // "3, 7" splits into {"3"," 7"}. The loop trims these to {"3","7"} and builds "?,?",
            // giving p_id IN(?,?). Each part is bound as its own argument rather than written into
            // the SQL text.
            String[] args = ids.split(",");
            StringBuilder placeholders = new StringBuilder();
            for (int i = 0; i < args.length; i++) {
                args[i] = args[i].trim();
                placeholders.append(i == 0 ? "?" : ",?");
            }
            return DatabaseManager.getInstance(context).getDatabase()
                    .delete(tableName, pidColumn + " IN(" + placeholders + ")", args) > 0;
        }

        /**
         * 插入pid
         */
        public final long insertPid(int pid) {
            ContentValues values = new ContentValues();
            values.put(pidColumn, pid);
            // Returns the new row id, or -1 when the insert fails.
            return DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
        }

        /**
         * 清空数据
         */
        public final boolean clear() {
            // A null where clause deletes all rows; the result is true only if some row existed.
            return DatabaseManager.getInstance(context).getDatabase().delete(tableName, null, null) > 0;
        }

        /**
         * 获取记录数
         */
        public final int count() {
            // Counts all rows through getCount on a full SELECT; it stays 0 when the query fails.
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
            return count;
        }



}
