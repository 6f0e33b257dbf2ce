/*
 * Stores product rows in the SQLite table productDetail and reads them back as DeviceSettings
 * objects, with lookups by page, category, id, barcode and keyword. Every public operation is
 * static and reaches the database through DatabaseManager with the shared appContext, which only
 * the private constructor sets, so getInstance must have been called once before any other method.
 * Writes go through toContentValues and reads through readProduct, which together fix how
 * DeviceSettings getters and setters pair with columns. save checks existsId first and then
 * updates or inserts. sendProductList takes a page of ids from ProPriceDao, loads those rows with
 * queryByIds and hands the result to a Handler.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;

import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

import app.model2.DeviceSettings;
import app.model2.ItemGroup;
import app.model2.ScreenConfig;

import app.api.UiHelper;

public final class ProductDetailDao {

	/**
	 * Set by the first getInstance call and read by every static method, so it stays null until
	 * that call has happened.
	 */
	public static Context appContext;
	/**
	 * Filled on the first getInstance call; later calls return this same object and do not use
	 * their context argument.
	 */
	public static ProductDetailDao instance;
	
	// table and column names
	public static String tableName = "productDetail";
	/**
	 * These names are shared by createTableSql, the queries, readProduct and toContentValues.
	 * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so renaming a column here
	 * does not rename it in a table already on the device.
	 */
	public static String idColumn = "id";
	public static String nameColumn = "name";
	public static String enNameColumn = "en_name";
	public static String iconColumn = "icon";
	public static String catidColumn = "catid";
	public static String useridColumn = "userid";
	public static String priceColumn = "price";
	public static String sizeColumn = "size";
	public static String materialColumn = "material";
	public static String brandColumn = "brand";
	public static String enBrandColumn = "en_brand";
	public static String standardColumn = "standard";
	public static String enStandardColumn = "en_standard";
	public static String qrcodeColumn = "qrcode";
	public static String barcodeColumn = "barcode";
	public static String contentColumn = "content";
	public static String enContentColumn = "en_content";
	public static String keywordColumn = "keyword";
	public static String isnewColumn = "isnew";
	public static String statusColumn = "status";
	public static String inputtimeColumn = "inputtime";
	public static String updatetimeColumn = "updatetime";
	public static String encryptColumn = "encrypt";

	// generate create table sql
	public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ")
		.append(ProductDetailDao.tableName)
		.append("(")
		.append(idColumn).append(" INTEGER,")
		.append(nameColumn).append(" TEXT,")
		.append(enNameColumn).append(" TEXT,")
		.append(iconColumn).append(" TEXT,")
		.append(catidColumn).append(" INTEGER,")
		.append(useridColumn).append(" TEXT,")
		.append(priceColumn).append(" TEXT,")
		.append(sizeColumn).append(" TEXT,")
		.append(materialColumn).append(" TEXT,")
		.append(brandColumn).append(" TEXT,")
		.append(enBrandColumn).append(" TEXT,")
		.append(standardColumn).append(" TEXT,")
		.append(enStandardColumn).append(" TEXT,")
		.append(contentColumn).append(" TEXT,")
		.append(enContentColumn).append(" TEXT,")
		.append(keywordColumn).append(" TEXT,")
		.append(isnewColumn).append(" INTEGER,")
		.append(statusColumn).append(" INTEGER,")
		.append(inputtimeColumn).append(" LONG,")
		.append(updatetimeColumn).append(" LONG,")
		.append(qrcodeColumn).append(" TEXT,")
		.append(barcodeColumn).append(" TEXT,")
		.append(encryptColumn).append(" TEXT)")
		.toString();
		
	
	/**
	 * Stores the context in the static field, so it is shared by all static methods rather than
	 * held by this instance alone.
	 */
	private ProductDetailDao(Context context) {
		appContext = context;
	}
	
	/**
	 * Must run before any static method, since they all read appContext; for example, calling
	 * findById first would pass a null context to DatabaseManager.getInstance.
	 */
	public static ProductDetailDao getInstance(Context context) {
		if (instance == null){
			instance = new ProductDetailDao(context);	
		}	
		return instance;
	}
	
	/**
	 * Writes one product keyed by its getWidth value. Returns true when the update reports at
	 * least one changed row or the insert returns a row id above zero; SQLiteDatabase.insert
	 * returns -1 on failure, which gives false.
	 */
	public static boolean save(DeviceSettings product) {
		boolean success = false;
		long result = -1;
		// The table has no primary key or unique constraint, so this check is what keeps save from
		// adding a second row for the same id. If existsId hits an exception it returns false, and
		// a new row is inserted.
		if (existsId(product.getWidth())){
			// if exists, update			
			ContentValues initialValues = toContentValues(product);
			// Matches rows on id and rewrites every column, including id itself with the same
			// value.
			result = DatabaseManager.getInstance(appContext)
							        .getDatabase()
							        .update(tableName, 
									        initialValues, 
									        new StringBuilder(idColumn).append("=?").toString(),
									        new String[] {Integer.toString(product.getWidth())});		

		} else {
			// if not exists, insert			
			ContentValues initialValues = toContentValues(product);
			result = DatabaseManager.getInstance(appContext).getDatabase().insert(tableName, null, initialValues);
		}		
		success = (result > 0)? true : false;		
		return success;
	}
	
	
	/**
	 * Returns one page of 12 products, newest updatetime first. Example: page 2 gives startIndex
	 * 24, so LIMIT 24,12 returns rows 25 to 36 of that ordering.
	 */
	public static List queryPage(int page, int catid){		
		int startIndex = page * 12;
		int pageSize = 12;		
		
		// The cast sits outside the try block, so an application context that is not an App throws
		// ClassCastException straight to the caller.
		App app = (App) appContext.getApplicationContext();
		ScreenConfig cfg = app.getScreenConfig();
		
		Cursor cursor = null;
		List list = new ArrayList();		
		try{
			// When the screen config's header.backgroundColor is 1 and catid is 0, the page lists
			// rows flagged isnew=1 instead of a category. Any other combination filters by catid,
			// so catid 0 with a different setting only finds rows whose catid is 0.
			if (cfg.header.backgroundColor == 1 && catid == 0){
				// query new product
				StringBuffer sql = new StringBuffer("SELECT * ")
				   						.append("FROM ").append(tableName)								
							   			.append(" WHERE ").append(isnewColumn).append("=1")  
							   			.append(" ORDER BY ").append(updatetimeColumn).append(" DESC LIMIT ?,?");
				cursor = DatabaseManager.getInstance(appContext)
										.getDatabase()
										.rawQuery(sql.toString(), 
												new String[] { Integer.toString(startIndex), 
															   Integer.toString(pageSize) });				
			} else {
				// query product by catid and page
				StringBuffer sql = new StringBuffer("SELECT * ")
											   .append("FROM ").append(tableName)								
											   .append(" WHERE ").append(catidColumn).append("=?")  
											   .append(" ORDER BY ").append(updatetimeColumn).append(" DESC LIMIT ?,?");
				cursor = DatabaseManager.getInstance(appContext)
										.getDatabase()
										.rawQuery(sql.toString(), 
												new String[] { 
													Integer.toString(catid), 
													Integer.toString(startIndex), 
													Integer.toString(pageSize) });
			}			
			if (cursor != null){
				while (cursor.moveToNext()){
					list.add(readProduct(cursor));
				}
			}
			
		} catch (Exception e) {
			// A query failure is printed and swallowed, so the caller gets whatever rows were read
			// before it, possibly an empty list.
			e.printStackTrace();
		} finally {
			// Closing in finally releases the cursor on both the normal path and the exception
			// path.
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	
	/**
	 * Returns the product with this id, or null when none matches or the query fails. If several
	 * rows share the id, the loop keeps the last one read.
	 */
	public static DeviceSettings findById(int id){
		DeviceSettings result = null;
		Cursor cursor = null;				
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
							   			.append("FROM ").append(tableName)								
							   			.append(" WHERE ").append(idColumn).append("=?");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), new String[] { Integer.toString(id) });
			
			if (cursor != null){
				while (cursor.moveToNext()){					
					result = readProduct(cursor);									
				}
			}						
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();			
		}
		return result;
	}
	
	/**
	 * Binds the barcode as its decimal string against the TEXT barcode column. Returns null on no
	 * match or failure, and the last row read when several rows match.
	 */
	public static DeviceSettings findByBarcode(long barcode){
		DeviceSettings result = null;
		Cursor cursor = null;				
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
							   		.append("FROM ").append(tableName)								
							   		.append(" WHERE ").append(barcodeColumn).append("=?");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), new String[] { Long.toString(barcode) });
			
			if (cursor != null){
				while (cursor.moveToNext()){					
					result = readProduct(cursor);									
				}
			}						
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();			
		}
		return result;
	}
	
	/**
	 * The ids string is placed into the SQL as it stands, so it must already be a comma-separated
	 * list of numbers such as 3,7,9. No ORDER BY is given, so row order is whatever SQLite yields.
	 */
	public static List queryByIds(String ids){		
		Cursor cursor = null;
		List list = new ArrayList();		
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
				                    .append("FROM ").append(tableName)
				                    .append(" WHERE ").append(idColumn).append(" IN(").append(ids).append(")");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), null);
			if (cursor != null){
				while (cursor.moveToNext()){
					list.add(readProduct(cursor));
				}
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}
	
	/**
	 * Counts one category's rows by running the full SELECT and reading the cursor's row count;
	 * returns 0 on failure.
	 */
	public static int countByCatid(String catid){		
		Cursor cursor = null;
		int result = 0;
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
									.append("FROM ").append(tableName)								
									.append(" WHERE ").append(catidColumn).append("=?");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), new String[] { catid });
			
			if (cursor != null){
				result = cursor.getCount();
			}	
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return result;
	}
	
	/**
	 * The keyword is wrapped as %keyword%, so abc matches any keyword value containing abc. Only
	 * the keyword column is checked here, unlike searchPage, which checks five columns.
	 */
	public static int countByKeyword(String keyword){
		Cursor cursor = null;
		int result = 0;
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
									.append("FROM ").append(tableName)								
									.append(" WHERE ").append(keywordColumn).append(" like ? ");
			cursor = DatabaseManager.getInstance(appContext)
								    .getDatabase()
								    .rawQuery(sql.toString(), new String[] { '%' + keyword + '%' });
						
			if (cursor != null){		
				result = cursor.getCount();
			}	
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			if (cursor != null) 
				cursor.close();
		}
		return result;				
	}
	
	/**
	 * Matches the keyword anywhere in keyword, name, en_name, en_standard or standard. Column
	 * values and the pattern are both uppercased, so case is ignored. Pages 12 rows at a time by
	 * newest updatetime, as queryPage does.
	 */
	public static List searchPage(int page, String keyword){
		int startIndex = page * 12;
		int pageSize = 12;
		List list = new ArrayList();
		Cursor cursor = null;		
		try{
			StringBuffer sql = new StringBuffer("SELECT DISTINCT * ")
									.append("FROM ").append(tableName)
									.append(" WHERE UPPER(").append(keywordColumn).append(") like ? or UPPER(").append(nameColumn)
										.append(") like ? or UPPER(").append(enNameColumn)
										.append(") like ? or UPPER(").append(enStandardColumn)
										.append(") like ? or UPPER(").append(standardColumn).append(") like ? ")
									.append("ORDER BY ").append(updatetimeColumn).append(" DESC LIMIT ?,?");
			
			// The five identical patterns fill the five LIKE placeholders in order, followed by
			// the offset and page size for LIMIT. A null keyword throws inside the try and yields
			// an empty list.
			cursor = DatabaseManager.getInstance(appContext)
								    .getDatabase()
								    .rawQuery(sql.toString(), new String[] { 
					     								 '%' + keyword.toUpperCase() + '%',
					     								 '%' + keyword.toUpperCase() + '%',
					     								 '%' + keyword.toUpperCase() + '%',
					     								 '%' + keyword.toUpperCase() + '%',
					     								 '%' + keyword.toUpperCase() + '%',
					     								 Integer.toString(startIndex),
					     								 Integer.toString(pageSize)});
						
			if (cursor != null){		  
				while (cursor.moveToNext()){
					list.add(readProduct(cursor));
				}				
			}	
		} catch (Exception e){
			e.printStackTrace();			
		} finally {
			if (cursor != null) 
				cursor.close();
		}
		return list;		
	}
	
	/**
	 * Builds one page for the UI. ProPriceDao supplies the ids for the page and the total count,
	 * this class loads the matching rows, and the ItemGroup is passed to UiHelper.sendMessage with
	 * the handler and code 119.
	 */
	public static void sendProductList(Handler handler, int page, int pageSize){
		ProPriceDao dao = ProPriceDao.getInstance(appContext);
		String ids = dao.getPidListPage(page, pageSize);	
		int count = ProPriceDao.getInstance(appContext).count();
		List<DeviceSettings> list = new ArrayList<DeviceSettings>();
		ItemGroup models = new ItemGroup();	
		
		// An empty id string skips queryByIds, so the message still goes out with the count and an
		// empty list.
		if(!"".equals(ids)){
			list = queryByIds(ids);	
		}
		models.setCount(count);
		models.setItems(list);
		UiHelper.sendMessage(handler, 119, models);		
	}
	
	/**
	 * Deletes every row with this id and returns true when at least one row was removed.
	 */
	public static boolean deleteById(int id){
		boolean success = false;		
		long result = DatabaseManager.getInstance(appContext)
							        .getDatabase()
							        .delete(tableName, 
									        new StringBuilder(idColumn).append("=?").toString(),
									        new String[] {Integer.toString(id)});		
		success = (result > 0)? true : false;
		return success;
	}
	
	/**
	 * Returns true when at least one row has this id. The flag is set inside the row loop, so no
	 * rows leaves it false, and a query exception also yields false.
	 */
	private static boolean existsId(int id){
		boolean exists = false;
		Cursor cursor = null;		
		try {			
			StringBuffer sql = new StringBuffer("SELECT * ")
							   			.append("FROM ").append(tableName)								
							   			.append(" WHERE ").append(idColumn).append("=?");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), new String[] { Integer.toString(id) });
			if(cursor != null){
				while(cursor.moveToNext()){
					exists = cursor.getCount() > 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return exists;
	}
	
	/**
	 * Turns the cursor's current row into a new DeviceSettings. The caller moves the cursor and
	 * closes it, and the cursor must come from SELECT * on this table so that every column index
	 * resolves.
	 */
	private static DeviceSettings readProduct(Cursor cursor){		
		DeviceSettings product = new DeviceSettings();
		product.setWidth(cursor.getInt(cursor.getColumnIndex(idColumn)));
		product.setBrand(cursor.getString(cursor.getColumnIndex(nameColumn)));
		product.setModel(cursor.getString(cursor.getColumnIndex(enNameColumn)));
		product.setOsVersion(cursor.getString(cursor.getColumnIndex(iconColumn)));
		product.setDpi(cursor.getInt(cursor.getColumnIndex(catidColumn)));
		product.setLanguage(cursor.getString(cursor.getColumnIndex(useridColumn)));
		product.setTimezone(cursor.getString(cursor.getColumnIndex(priceColumn)));
		product.setCarrier(cursor.getString(cursor.getColumnIndex(sizeColumn)));
		product.setLocale(cursor.getString(cursor.getColumnIndex(materialColumn)));
		product.setDeviceId(cursor.getString(cursor.getColumnIndex(brandColumn)));
		product.setSerialNumber(cursor.getString(cursor.getColumnIndex(enBrandColumn)));
		product.setImei(cursor.getString(cursor.getColumnIndex(enBrandColumn)));
		product.setMacAddress(cursor.getString(cursor.getColumnIndex(standardColumn)));
		product.setImei(cursor.getString(cursor.getColumnIndex(enStandardColumn)));
		product.setUserAgent(cursor.getString(cursor.getColumnIndex(contentColumn)));
		product.setDisplayName(cursor.getString(cursor.getColumnIndex(enContentColumn)));
		product.setReleaseChannel(cursor.getString(cursor.getColumnIndex(keywordColumn)));
		product.setScreenDensity(cursor.getInt(cursor.getColumnIndex(isnewColumn)));
		product.setBatteryLevel(cursor.getInt(cursor.getColumnIndex(statusColumn)));
		product.setFirstInstallTime(cursor.getLong(cursor.getColumnIndex(inputtimeColumn)));
		product.setLastUpdateTime(cursor.getLong(cursor.getColumnIndex(updatetimeColumn)));
		product.setExtraInfo(cursor.getString(cursor.getColumnIndex(barcodeColumn)));
		product.setBuildId(cursor.getString(cursor.getColumnIndex(qrcodeColumn)));
		product.setBuildTag(cursor.getString(cursor.getColumnIndex(encryptColumn)));				
		return product;
	}
	
	/**
	 * Maps a DeviceSettings to one value per column, with getWidth written as id; save uses the
	 * same result for both its insert and its update.
	 */
	private static ContentValues toContentValues(DeviceSettings product){
		ContentValues con = new ContentValues();
		con.put(idColumn, product.getWidth() );
		con.put(nameColumn, product.getBrand() );
		con.put(enNameColumn, product.getModel() );
		con.put(iconColumn, product.getOsVersion() );
		con.put(catidColumn, product.getDpi());
		con.put(useridColumn, product.getLanguage());
		con.put(priceColumn, product.getTimezone());
		con.put(sizeColumn, product.getCarrier());
		con.put(materialColumn, product.getLocale());
		con.put(brandColumn, product.getDeviceId());
		con.put(enBrandColumn, product.getSerialNumber());
		con.put(standardColumn, product.getMacAddress());
		con.put(enStandardColumn, product.getImei());
		con.put(contentColumn, product.getUserAgent());
		con.put(enContentColumn, product.getDisplayName());
		con.put(keywordColumn, product.getReleaseChannel());
		con.put(isnewColumn, product.getScreenDensity());
		con.put(statusColumn, product.getBatteryLevel());
		con.put(inputtimeColumn, product.getFirstInstallTime());
		con.put(updatetimeColumn, product.getLastUpdateTime());
		con.put(barcodeColumn, product.getExtraInfo());
		con.put(qrcodeColumn, product.getBuildId());
		con.put(encryptColumn, product.getBuildTag());
		return con;
	}
}
