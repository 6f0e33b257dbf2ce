/*
 * Stores contact entries in the `contactList` table through the shared `DatabaseManager` database.
 * Every query uses the context kept from the first `getInstance` call. Rows are turned into
 * `ContactItem` objects by `cursorToEntry`, and entries are turned back into column values by
 * `toContentValues`. `save` updates the rows that share the entry's id, or inserts a new row.
 * `getAll` returns the rows sorted by `listorder`, highest first.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.model2.ContactItem;

import java.util.ArrayList;
import java.util.List;

public final class ContactDao {
    public static String tableName = "contactList";
    public static String idColumn = "id";
    public static String titleColumn = "title";
    public static String enTitleColumn = "en_title";
    public static String typeColumn = "type";
    public static String addUrlColumn = "addurl";
    public static String inputTimeColumn = "inputtime";
    public static String updateTimeColumn = "updatetime";
    public static String iconColumn = "icon";
    public static String listOrderColumn = "listorder";
    /**
     * `id` is a plain INTEGER column without a key constraint, so only the `existsById` check in
     * `save` keeps ids distinct.
     */
    public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
            .append(idColumn).append(" INTEGER,")
            .append(titleColumn).append(" TEXT,")
            .append(enTitleColumn).append(" TEXT,")
            .append(typeColumn).append(" TEXT,")
            .append(listOrderColumn).append(" INTEGER,")
            .append(addUrlColumn).append(" TEXT,")
            .append(iconColumn).append(" TEXT,")
            .append(inputTimeColumn).append(" LONG,")
            .append(updateTimeColumn).append(" LONG)").toString();
    public static ContactDao instance = null;
    /**
     * The context from the first `getInstance` call, used for every `DatabaseManager` lookup.
     */
    Context context = null;

    private ContactDao(Context context) {
        this.context = context;
    }

    public static ContactDao getInstance(Context context) {
        if (instance == null) {
            instance = new ContactDao(context);
        }
        return instance;
    }

    /**
     * Reads the cursor's current row without moving it. The `addurl` column feeds the item's
     * `value` field, and `toContentValues` writes it back the same way.
     */
    private static ContactItem cursorToEntry(Cursor cursor) {
        ContactItem ctItem = new ContactItem();
        ctItem.value = cursor.getString(cursor.getColumnIndex(addUrlColumn));
        ctItem.enTitle = cursor.getString(cursor.getColumnIndex(enTitleColumn));
        ctItem.id = cursor.getInt(cursor.getColumnIndex(idColumn));
        ctItem.inputTime = cursor.getLong(cursor.getColumnIndex(inputTimeColumn));
        ctItem.updateTime = cursor.getLong(cursor.getColumnIndex(updateTimeColumn));
        ctItem.title = cursor.getString(cursor.getColumnIndex(titleColumn));
        ctItem.type = cursor.getString(cursor.getColumnIndex(typeColumn));
        ctItem.icon = cursor.getString(cursor.getColumnIndex(iconColumn));
        ctItem.listOrder = cursor.getInt(cursor.getColumnIndex(listOrderColumn));
        return ctItem;
    }

    /**
     * Returns a raw list of `ContactItem`. The list is empty when the table is empty, and any
     * query or read error is printed and leaves only the items added before it.
     */
    public final List getAll() {
        List entries = new ArrayList();
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            // Sorts descending, so an entry with `listorder` 5 comes before one with 2.
            sb.append("SELECT * FROM ").append(tableName).append(" ORDER BY ").append(listOrderColumn).append(" DESC");
            cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sb.toString(), null);
            if (cursor != null)
                while (cursor.moveToNext()) entries.add(cursorToEntry(cursor));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return entries;
    }

    /**
     * If several rows share the type, each one replaces the last, so the final row in cursor order
     * is returned. Returns null when nothing matches or the query fails.
     */
    public final ContactItem getByType(String type) {
        ContactItem ctItem = null;
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ").append(tableName).append(" WHERE ").append(typeColumn).append("=?");
            cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sb.toString(), new String[]{type});
            if (cursor != null)
                while (cursor.moveToNext()) ctItem = cursorToEntry(cursor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return ctItem;
    }

    private boolean existsById(int id) {
        int rowCount = 0;
        Cursor cursor = null;
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("SELECT * FROM ").append(tableName).append(" WHERE ").append(idColumn).append("=?");
            cursor = DatabaseManager.getInstance(context).getDatabase().rawQuery(sb.toString(), new String[]{Integer.toString(id)});
            if (cursor != null)
                while (cursor.moveToNext()) rowCount = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null)
                cursor.close();
        }
        return rowCount > 0;
    }

    private static ContentValues toContentValues(ContactItem entry) {
        ContentValues values = new ContentValues();
        values.put(idColumn, entry.id);
        values.put(titleColumn, entry.title);
        values.put(enTitleColumn, entry.enTitle);
        values.put(typeColumn, entry.type);
        values.put(addUrlColumn, entry.value);
        values.put(inputTimeColumn, entry.inputTime);
        values.put(updateTimeColumn, entry.updateTime);
        values.put(iconColumn, entry.icon);
        values.put(listOrderColumn, entry.listOrder);
        return values;
    }

    /**
     * Removes every row with this id and reports whether at least one was deleted. Unlike the
     * query methods, it does not catch exceptions.
     */
    public final boolean deleteById(int id) {
        return DatabaseManager.getInstance(context).getDatabase().delete(tableName, idColumn + "=?", new String[]{Integer.toString(id)}) > 0;
    }

    /**
     * Returns true when the update changed at least one row or the insert produced a row id above
     * 0.
     */
    public final boolean save(ContactItem entry) {
        long id = -1;
        if (existsById(entry.id)) {
            ContentValues values = toContentValues(entry);
            id = DatabaseManager.getInstance(context).getDatabase().update(tableName, values, idColumn + "=?", new String[]{Integer.toString(entry.id)});
        } else {
            ContentValues values = toContentValues(entry);
            id = DatabaseManager.getInstance(context).getDatabase().insert(tableName, null, values);
        }
        return id > 0;
    }
}
