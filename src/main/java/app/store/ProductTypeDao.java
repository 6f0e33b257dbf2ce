/*
 * Stores product categories in the SQLite table productType and returns them as VideoInfo objects
 * keyed by the catid column. All operations are static and reach the database through
 * DatabaseManager with the appContext set by the first getInstance call, so getInstance must run
 * before them. save checks existsId and then updates or inserts a row built by toContentValues.
 * listAll reads every row in descending listorder and can put a synthetic entry in front.
 */
package app.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.fenvirex.camping.R;
import com.fenvirex.framework.app.App;

import java.util.ArrayList;
import java.util.List;

import app.model2.ScreenConfig;
import app.model2.VideoInfo;

public final class ProductTypeDao {
	/**
	 * Filled on the first getInstance call; later calls return it and do not use their context
	 * argument.
	 */
	public static ProductTypeDao instance;
	
	/**
	 * Only the private constructor sets this; listAll also reads the application context and
	 * string resources through it.
	 */
	public static Context appContext;
	
	// table and column names
	public static String tableName = "productType";
	/**
	 * There is no primary key, so one row per catid depends on save calling existsId before
	 * inserting. The encrypt column is declared INTEGER here, while the productDetail table
	 * declares it TEXT.
	 */
	public static String catidColumn = "catid";
	public static String useridColumn = "userid";
	public static String parentidColumn = "parentid";
	public static String catnameColumn = "catname";
	public static String enCatnameColumn = "en_catname";
	public static String typeColumn = "type";
	public static String iconColumn = "icon";
	public static String listorderColumn = "listorder";
	public static String inputtimeColumn = "inputtime";		
	public static String updatetimeColumn = "updatetime";
	public static String encryptColumn = "encrypt";
	
	// generate create table sql
	public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ")
		.append(ProductTypeDao.tableName)
		.append("(")
		.append(catidColumn).append(" INTEGER,")
		.append(useridColumn).append(" TEXT,")
		.append(parentidColumn).append(" INTEGER,")
		.append(catnameColumn).append(" TEXT,")
		.append(enCatnameColumn).append(" TEXT,")
		.append(typeColumn).append(" TEXT,")
		.append(iconColumn).append(" TEXT,")
		.append(listorderColumn).append(" INTEGER,")			
		.append(inputtimeColumn).append(" LONG,")
		.append(updatetimeColumn).append(" LONG,")
		.append(encryptColumn).append(" INTEGER)")
		.toString();
	

	private ProductTypeDao(Context context) {
		appContext = context;
	}
	
	public static ProductTypeDao getInstance(Context context) {
		if (instance == null){
			instance = new ProductTypeDao(context);	
		}	
		return instance;
	}
	
	/**
	 * Keys the row on getWidth as catid: it updates when existsId finds the row and inserts
	 * otherwise. Returns true when the update changed a row or the insert returned a positive row
	 * id.
	 */
	public static boolean save(VideoInfo type) {
		boolean success = false;
		long result = -1;
		if (existsId(type.getWidth())){
			// if exists, update			
			ContentValues initialValues = toContentValues(type);
			result = DatabaseManager.getInstance(appContext).getDatabase().update(tableName, 
									        					    initialValues, 
									        					    new StringBuilder(catidColumn).append("=?").toString(),
									        					    new String[] { Integer.toString(type.getWidth()) });			
		} else {
			// if not exists, insert
			ContentValues initialValues = toContentValues(type);
			result = DatabaseManager.getInstance(appContext).getDatabase().insert(tableName, null, initialValues);
		}		
		success = (result > 0)? true : false;	
		return success;
	}
	
	/**
	 * Returns all categories ordered by listorder, highest first. When header.backgroundColor in
	 * the screen config is 1, a synthetic entry goes first, with width -1, the new_product string
	 * as both url and cover url, and header.primaryText as quality. That entry is built after the
	 * query, so a failing query returns an empty list without it.
	 */
	public static List listAll() {
		Cursor cursor = null;
		List list = new ArrayList();
		// The cast is outside the try block, so an application context that is not an App throws
		// ClassCastException to the caller.
		App app = (App) appContext.getApplicationContext();
		ScreenConfig cfg = app.getScreenConfig();
		
		try{
			StringBuffer sql = new StringBuffer("SELECT * ")
									.append("FROM ").append(tableName)								
									.append(" ORDER BY ").append(listorderColumn).append(" DESC ");
			cursor = DatabaseManager.getInstance(appContext)
									.getDatabase()
									.rawQuery(sql.toString(), null);
			
			// append new product
			if (cfg.header.backgroundColor == 1){
				VideoInfo video = new VideoInfo();
				video.setWidth(-1);
				video.setUrl(appContext.getString(R.string.new_product));
				video.setCoverUrl(appContext.getString(R.string.new_product));
				video.setBitrate(0);
				video.setQuality(cfg.header.primaryText);
				video.setSizeBytes(0);
				video.setFrameRate(0);
				video.setHeight(0);
				video.setFormat("");
				video.setDurationMs(0);
				video.setTitle(""); 		
				list.add(video);
			}
			
			if (cursor != null) {
				while (cursor.moveToNext()) {					
					VideoInfo video = new VideoInfo();
					// Each column is read with a getter matching its declared type and set on the
					// same VideoInfo field that toContentValues writes it from.
					video.setWidth(cursor.getInt(cursor.getColumnIndex(catidColumn)));
					video.setUrl(cursor.getString(cursor.getColumnIndex(catnameColumn)));
					video.setCoverUrl(cursor.getString(cursor.getColumnIndex(enCatnameColumn)));
					video.setBitrate(cursor.getInt(cursor.getColumnIndex(encryptColumn)));
					video.setQuality(cursor.getString(cursor.getColumnIndex(iconColumn)));
					video.setSizeBytes(cursor.getLong(cursor.getColumnIndex(inputtimeColumn)));
					video.setFrameRate(cursor.getInt(cursor.getColumnIndex(listorderColumn)));
					video.setHeight(cursor.getInt(cursor.getColumnIndex(parentidColumn)));
					video.setFormat(cursor.getString(cursor.getColumnIndex(typeColumn)));
					video.setDurationMs(cursor.getLong(cursor.getColumnIndex(updatetimeColumn)));
					video.setTitle(cursor.getString(cursor.getColumnIndex(useridColumn)));					
					list.add(video);
				}
			}			
		}catch (Exception e) {
			// Errors are printed and swallowed; rows read before the failure stay in the returned
			// list.
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}		
		return list;
	}
	
	
	/**
	 * Deletes every row with this catid and returns true when at least one row was removed.
	 */
	public static boolean deleteById(int id){
		boolean success = false;		
		long result = DatabaseManager.getInstance(appContext).getDatabase().delete(
				tableName, 
				new StringBuilder(catidColumn).append("=?").toString(),
				new String[] { Integer.toString(id) });
		
		success = (result > 0)? true : false;
		return success;
	}
	
	/**
	 * Returns true when at least one row has this catid. No rows, or a query exception, gives
	 * false, which makes save insert.
	 */
	private static boolean existsId(int id){
		boolean exists = false;
		Cursor cursor = null;		
		try {			
			StringBuffer sql = new StringBuffer("SELECT * ")
									.append("FROM ").append(tableName)								
									.append(" WHERE ").append(catidColumn).append("=?");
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
	 * Writes getWidth as catid, so the update in save also rewrites the key with the same value.
	 */
	private static ContentValues toContentValues(VideoInfo type){
		ContentValues con = new ContentValues();
		con.put(catidColumn, type.getWidth());
		con.put(useridColumn, type.getTitle());
		con.put(parentidColumn, type.getHeight());
		con.put(catnameColumn, type.getUrl());
		con.put(enCatnameColumn, type.getCoverUrl());
		con.put(typeColumn, type.getFormat());
		con.put(iconColumn, type.getQuality());
		con.put(listorderColumn, type.getFrameRate());
		con.put(inputtimeColumn, type.getSizeBytes());
		con.put(updatetimeColumn, type.getDurationMs());
		con.put(encryptColumn, type.getBitrate());
		return con;
	}
}
