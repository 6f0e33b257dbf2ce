/*
 * Creates every DAO's table when the database file is first made. On any version change it drops
 * all those tables and creates them again, so all stored rows are discarded.
 * `DatabaseManager.open` creates this helper, and the helper runs these callbacks when the
 * database is opened.
 */
package app.store;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class DatabaseHelper extends SQLiteOpenHelper {
    final DatabaseManager manager;
    public DatabaseHelper(DatabaseManager manager, Context context, String databaseName) {
        // Schema version 28; a database stored under a different version triggers `onUpgrade`.
        super(context, databaseName, null, 28);
        this.manager = manager;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // Each `createTableSql` uses CREATE TABLE IF NOT EXISTS, so running it against a table
        // that already exists leaves that table unchanged.
        db.execSQL(LayoutDao.createTableSql);
        db.execSQL(CompanyInfoDao.createTableSql);
        db.execSQL(ContactDao.createTableSql);
        db.execSQL(FrontPageDao.createTableSql);
        db.execSQL(ProductDetailDao.createTableSql);
        db.execSQL(ProductListSchema.createTableSql);
        db.execSQL(ProductTypeDao.createTableSql);
        db.execSQL(LoginDao.createTableSql);
        db.execSQL(PriceSchema.createTableSql);
        db.execSQL(ProPriceDao.createTableSql);
        db.execSQL(UpdateTimeDao.createTableSql);
        db.execSQL(VideoInfoDao.createTableSql);
        db.execSQL(DownErrorDao.createTableSql);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS " + LayoutDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + CompanyInfoDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ContactDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + FrontPageDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ProductDetailDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ProductListSchema.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ProductTypeDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + LoginDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + PriceSchema.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + ProPriceDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + UpdateTimeDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + VideoInfoDao.tableName);
        db.execSQL("DROP TABLE IF EXISTS " + DownErrorDao.tableName);
        onCreate(db);
    }
}
