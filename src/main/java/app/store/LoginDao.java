/*
 * Stores login entries in the login SQLite table and uses MenuItem to carry them: label holds the
 * username, iconPath the password, visibility the auto-login flag and position the row id. Every
 * data method is static and reads the static context, which only the private constructor sets.
 * getInstance must therefore run once before save, getPassword or getAutoLoginList. save replaces
 * any row with the same username by a fresh insert, and getAutoLoginList returns the rows whose
 * flag is 1.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model2.MenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Dao for login记录
 */
public final class LoginDao {

        public static LoginDao instance;
        /**
         * Static and shared by all the static methods; it is null until the first getInstance
         * call, and later calls do not replace it.
         */
        public static Context context;

        public static String tableName = "login";
        public static String idColumn = "id";
        public static String usernameColumn = "username";
        public static String passwordColumn = "password";
        public static String isAutoLoginColumn = "isAutoLogin";

        //创建login表的sql语句
        public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
                .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT,")
                .append(usernameColumn).append(" TEXT,")
                .append(passwordColumn).append(" TEXT,")
                .append(isAutoLoginColumn).append(" INTEGER DEFAULT 0)")
                .toString();

        private LoginDao(Context context) {
            // Writes the static field, so this constructor is the only place the static methods
            // get their Context.
            LoginDao.context = context;
        }

        /**
         * 获取LoginDAO实例
         */
        public static LoginDao getInstance(Context context) {
            // Creates the instance on first use; later calls return it and their context argument
            // is not stored.
            if (instance == null) {
                instance = new LoginDao(context);
            }
            return instance;
        }

        /**
         * 保存login信息
         */
        public static boolean save(MenuItem login) {
            // insert returns the new row id or -1 on failure, so the result is true only when the
            // final insert succeeded.
            long id = 0;
            ContentValues values;
            // existsByUsername reports false when its query fails, and that case falls through to
            // a plain insert.
            if (existsByUsername(login.label)) {
                values = toValues(login);
                // Saved again as the newest row, since auto-login takes the last one.
                DatabaseManager.getInstance(context).getDatabase()
                        .delete(tableName, usernameColumn + "=?", new String[] { login.label });
                // The delete's row count is ignored; only this insert decides the return value.
                id = DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
            }
            else {
                values = toValues(login);
                id = DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
            }
            return id > 0;
        }

        /**
         * 转换成键值对
         */
        private static ContentValues toValues(MenuItem login) {
            // id is not put, so AUTOINCREMENT gives each insert a new id. visibility must be 1 for
            // getAutoLoginList to return the row.
            ContentValues values = new ContentValues();
            values.put(isAutoLoginColumn, login.visibility);
            values.put(usernameColumn, login.label);
            values.put(passwordColumn, login.iconPath);
            return values;
        }

        /**
         * 根据用户名判断记录是否存在
         */
        private static boolean existsByUsername(String label) {
            // count stays 0 when the query throws, so an error reads as "no such username".
            int count = 0;
            StringBuffer sql = new StringBuffer("SELECT * FROM ")
                    .append(tableName).append(" WHERE ")
                    .append(usernameColumn).append("=?");
            Cursor c = null;
            try {
                c = DatabaseManager.getInstance(context).getDatabase().
                        rawQuery(sql.toString(), new String[] { label });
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
         * 根据username获取对应的密码
         */
        public static String getPassword(String username) {
            // Returns "" when no row matches or the query fails. Because save deletes before
            // inserting, a username normally has one row; if there are several, the last one read
            // wins.
            String password = "";
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName).append(" WHERE ").append(usernameColumn).append("=?");

            Cursor cursor = null;
            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(),new String[] {username});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        password = cursor.getString(cursor.getColumnIndex(passwordColumn));
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return password;
        }

        /**
         * 获取可自动登录的记录列表
         */
        public static List getAutoLoginList() {
            //获取列表数据
            List loginList = new ArrayList<>();
            Cursor cursor = null;
            //获取表中isAutoLogin=1的记录
            StringBuffer sql = new StringBuffer("SELECT * FROM ").append(tableName).append(" WHERE ").append(isAutoLoginColumn).append("=1");

            try {
                cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sql.toString(),null);
                if (cursor != null) {
                    // Builds a new MenuItem for each row in query order; the query has no ORDER
                    // BY. The list is a raw List of MenuItem, so callers cast its elements.
                    while (cursor.moveToNext()) {
                        MenuItem login = new MenuItem();
                        login.position = cursor.getInt(cursor.getColumnIndex(idColumn));
                        login.label = cursor.getString(cursor.getColumnIndex(usernameColumn));
                        login.iconPath = cursor.getString(cursor.getColumnIndex(passwordColumn));
                        login.visibility = cursor.getInt(cursor.getColumnIndex(isAutoLoginColumn));
                        loginList.add(login);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return loginList;
        }
}
