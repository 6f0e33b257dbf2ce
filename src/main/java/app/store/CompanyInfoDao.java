/*
 * Keeps one company profile record in the `companyInfo` SQLite table, using the database held by
 * `DatabaseManager`. `getInstance` must run first, because its constructor sets the static
 * `appContext` that every static method passes to `DatabaseManager`. `DatabaseManager.open` must
 * also have run, or `getDatabase` returns null. `save` turns a `CompanyInfo` into column values
 * and updates the rows whose name matches, or inserts a new row. `getCompanyInfo` reads every row
 * back and keeps only one.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model2.CompanyInfo;

public final class CompanyInfoDao {
    /**
     * The column name constants are shared by `createTableSql`, `toContentValues` and the cursor
     * reads in `getCompanyInfo`, so a renamed column stays consistent across all three.
     */
    public static String tableName = "companyInfo";
    public static String nameColumn = "name";
    public static String enNameColumn = "en_name";
    public static String logoColumn = "logo";
    public static String productsColumn = "products";
    public static String enProductsColumn = "en_products";
    public static String profileColumn = "profile";
    public static String enProfileColumn = "en_profile";
    public static String vipColumn = "vip";
    public static String overdueDateColumn = "overduedate";
    public static String linkmanColumn = "linkman";
    public static String enLinkmanColumn = "en_linkman";
    public static String emailColumn = "email";
    public static String sloganColumn = "slogan";
    public static String enSloganColumn = "en_slogan";
    public static String inputTimeColumn = "inputtime";
    public static String updateTimeColumn = "updatetime";
    public static String apUrlColumn = "apurl";
    public static String enApUrlColumn = "en_apurl";
    /**
     * There is no primary key or unique constraint, so only the check in `save` keeps one row per
     * name.
     */
    public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
            .append(nameColumn).append(" TEXT,")
            .append(enNameColumn).append(" TEXT,")
            .append(logoColumn).append(" TEXT,")
            .append(productsColumn).append(" TEXT,")
            .append(enProductsColumn).append(" TEXT,")
            .append(profileColumn).append(" TEXT,")
            .append(enProfileColumn).append(" TEXT,")
            .append(vipColumn).append(" INTEGER,")
            .append(overdueDateColumn).append(" INTEGER,")
            .append(linkmanColumn).append(" TEXT,")
            .append(enLinkmanColumn).append(" TEXT,")
            .append(emailColumn).append(" TEXT,")
            .append(sloganColumn).append(" TEXT,")
            .append(enSloganColumn).append(" TEXT,")
            .append(apUrlColumn).append(" TEXT,")
            .append(enApUrlColumn).append(" TEXT,")
            .append(inputTimeColumn).append(" LONG,")
            .append(updateTimeColumn).append(" LONG)").toString();
    /**
     * Both static fields are shared by all callers; `appContext` is only ever assigned by the
     * private constructor.
     */
    public static CompanyInfoDao instance = null;
    public static Context appContext = null;

    private CompanyInfoDao(Context context) {
        appContext = context;
    }

    /**
     * The first caller's context is kept; later calls with another context return the same
     * instance and do not replace `appContext`. The method is not synchronized.
     */
    public static CompanyInfoDao getInstance(Context context) {
        if (instance == null) {
            instance = new CompanyInfoDao(context);
        }
        return instance;
    }

    // Returns the last stored row, or null when the table is empty.
    public static CompanyInfo getCompanyInfo() {
        // Stays null when the cursor has no rows or when the first row fails to read.
        CompanyInfo companyInfo = null;
        StringBuffer sb = new StringBuffer();
        sb.append("SELECT * FROM ").append(tableName);
        // The query runs before the try block, so a failure here, such as a null database,
        // propagates to the caller instead of being printed.
        Cursor cursor = DatabaseManager.getInstance(appContext).getDatabase().rawQuery(sb.toString(), null);
        try {
            if (cursor != null) {
                // Each pass replaces `companyInfo`; with rows A then B in cursor order, A is read
                // and dropped and B is returned. The SELECT has no ORDER BY, so the cursor order
                // decides which row is returned.
                while (cursor.moveToNext()) {
                    CompanyInfo row = new CompanyInfo();
                    row.email = cursor.getString(cursor.getColumnIndex(emailColumn));
                    row.enLinkman = cursor.getString(cursor.getColumnIndex(enLinkmanColumn));
                    row.enName = cursor.getString(cursor.getColumnIndex(enNameColumn));
                    row.enProducts = cursor.getString(cursor.getColumnIndex(enProductsColumn));
                    row.enProfile = cursor.getString(cursor.getColumnIndex(enProfileColumn));
                    row.enSlogan = cursor.getString(cursor.getColumnIndex(enSloganColumn));
                    row.inputTime = cursor.getLong(cursor.getColumnIndex(inputTimeColumn));
                    row.linkman = cursor.getString(cursor.getColumnIndex(linkmanColumn));
                    row.logo = cursor.getString(cursor.getColumnIndex(logoColumn));
                    row.name = cursor.getString(cursor.getColumnIndex(nameColumn));
                    // `overdueDate` and `vip` are read with `getInt`, matching their INTEGER
                    // declarations; the two times are read with `getLong`.
                    row.overdueDate = cursor.getInt(cursor.getColumnIndex(overdueDateColumn));
                    row.products = cursor.getString(cursor.getColumnIndex(productsColumn));
                    row.profile = cursor.getString(cursor.getColumnIndex(profileColumn));
                    row.slogan = cursor.getString(cursor.getColumnIndex(sloganColumn));
                    row.updateTime = cursor.getLong(cursor.getColumnIndex(updateTimeColumn));
                    row.vip = cursor.getInt(cursor.getColumnIndex(vipColumn));
                    row.apUrl = cursor.getString(cursor.getColumnIndex(apUrlColumn));
                    row.enApUrl = cursor.getString(cursor.getColumnIndex(enApUrlColumn));
                    // Assigned only after every column of the row has been read, so a row that
                    // throws part way is never returned.
                    companyInfo = row;
                }
            }
        } catch (Exception e) {
            // The exception is printed and swallowed, so the caller gets the last fully read row
            // or null.
            e.printStackTrace();
        } finally {
            // The cursor is closed on both the normal and the failing path.
            if (cursor != null)
                cursor.close();
        }
        return companyInfo;
    }

    /**
     * Counts the rows whose name equals the argument, bound as a `?` parameter. Any error is
     * printed and treated as 0 rows, so `save` falls back to inserting.
     */
    private static boolean hasName(String name) {
        int rowCount = 0;
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ").append(tableName).append(" WHERE ").append(nameColumn).append("=?");
            cursor = DatabaseManager.getInstance(appContext).getDatabase().rawQuery(sb.toString(), new String[]{name});
            if (cursor != null)
                rowCount = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return rowCount > 0;
    }

    /**
     * `update` returns the number of rows changed and `insert` returns the new row id or -1. A
     * result above 0 therefore means at least one row was updated or the insert succeeded. The
     * existence check and the write are two separate statements.
     */
    public static boolean save(CompanyInfo entry) {
        long id = -1;
        if (hasName(entry.name)) {
            ContentValues values = toContentValues(entry);
            id = DatabaseManager.getInstance(appContext).getDatabase().update(tableName, values, nameColumn + "=?", new String[]{entry.name});
        } else {
            ContentValues values = toContentValues(entry);
            id = DatabaseManager.getInstance(appContext).getDatabase().insert(tableName, null, values);
        }
        return id > 0;
    }

    /**
     * Every column is put, so an update overwrites all stored fields of the matching rows,
     * including both timestamps, with the entry's current values.
     */
    private static ContentValues toContentValues(CompanyInfo entry) {
        ContentValues values = new ContentValues();
        values.put(nameColumn, entry.name);
        values.put(enNameColumn, entry.enName);
        values.put(logoColumn, entry.logo);
        values.put(productsColumn, entry.products);
        values.put(enProductsColumn, entry.enProducts);
        values.put(profileColumn, entry.profile);
        values.put(enProfileColumn, entry.enProfile);
        values.put(vipColumn, entry.vip);
        values.put(overdueDateColumn, entry.overdueDate);
        values.put(linkmanColumn, entry.linkman);
        values.put(enLinkmanColumn, entry.enLinkman);
        values.put(emailColumn, entry.email);
        values.put(sloganColumn, entry.slogan);
        values.put(enSloganColumn, entry.enSlogan);
        values.put(inputTimeColumn, entry.inputTime);
        values.put(updateTimeColumn, entry.updateTime);
        values.put(apUrlColumn, entry.apUrl);
        values.put(enApUrlColumn, entry.enApUrl);
        return values;
    }
}
