/*
 * Process-wide holder of the single SQLite database that every DAO reaches through `getDatabase`.
 * `open` must be called before the DAOs run, since `database` stays null until then; `close`
 * releases the database.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class DatabaseManager {
    public static DatabaseManager instance = null;
    public SQLiteDatabase database = null;
    private Context context = null;
    private DatabaseHelper helper = null;

    private DatabaseManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked creation; the context from the first call is the one used for the database
     * file.
     */
    public static DatabaseManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    instance = new DatabaseManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while the database is open, and opens it again after it has been closed.
     */
    public final void open() {
        if (database == null || !database.isOpen()) {
            helper = new DatabaseHelper(this, context, "CAMPING.db");
            try {
                database = helper.getWritableDatabase();
            } catch (Exception e) {
                // If the writable open fails, a readable handle is kept instead, and later writes
                // through it can fail.
                database = helper.getReadableDatabase();
            }
        }
    }

    public final void close() {
        if (database != null && database.isOpen()) {
            database.close();
            // The helper is dropped, so the next `open` builds a new one.
            helper = null;
        }
    }

    public final SQLiteDatabase getDatabase() {
        return database;
    }
}
