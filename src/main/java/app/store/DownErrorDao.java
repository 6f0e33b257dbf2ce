package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model2.Option;

import java.util.ArrayList;
import java.util.List;

public final class DownErrorDao {
    public static String tableName = "downErrorDB";
    public static String idColumn = "id";
    public static String urlColumn = "url";
    private static DownErrorDao instance = null;
    /**
     * AUTOINCREMENT makes SQLite assign ids starting at 1, so a successful insert returns a row id
     * above 0.
     */
    public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
            .append(idColumn).append(" INTEGER PRIMARY KEY AUTOINCREMENT , ")
            .append(urlColumn).append(" TEXT )").toString();
    Context context = null;

    private DownErrorDao(Context context) {
        this.context = context;
    }

    public static DownErrorDao getInstance(Context context) {
        if (instance == null) {
            instance = new DownErrorDao(context);
        }
        return instance;
    }

    /**
     * Counts the rows with exactly this url. Errors are printed and counted as 0 rows, which lets
     * `save` go on to insert.
     */
    private boolean existsByUrl(String url) {
        int rowCount = 0;
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ").append(tableName).append(" WHERE ").append(urlColumn).append("=?");
            cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sb.toString(), new String[]{url});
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

    public final List getAll() {
        // Stays empty when the table is empty, and keeps the rows read before any error.
        List entries = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ").append(tableName);
            cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sb.toString(), null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    Option entry = new Option();
                    entry.code = cursor.getInt(cursor.getColumnIndex(idColumn));
                    entry.label = cursor.getString(cursor.getColumnIndex(urlColumn));
                    entries.add(entry);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return entries;
    }

    /**
     * Returns true when at least one row with the url was deleted. Exceptions are not caught here.
     */
    public final boolean deleteByUrl(String url) {
        return DatabaseManager.getInstance(context).getDatabase().delete(tableName, urlColumn + "=?", new String[]{url}) > 0;
    }

    // Inserts the url only when it is not stored yet.
    public final boolean save(Option entry) {
        // Stays 0 when the url is already stored, so a duplicate returns false. A failed insert
        // returns -1, which also yields false.
        long id = 0;
        if (!existsByUrl(entry.label)) {
            ContentValues values = new ContentValues();
            values.put(urlColumn, entry.label);
            id = DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
        }
        return id > 0;
    }
}
