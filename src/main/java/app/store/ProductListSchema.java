/*
 * Holds the table name, column names and CREATE TABLE statement for a productList table, with no
 * methods of its own.
 */
package app.store;

/**
 * createTableSql is built once when the class loads, from the field values at that moment. It
 * declares the productDetail columns except content, en_content, qrcode and barcode.
 */
public final class ProductListSchema {
	
	// table and column names
	public static String tableName = "productList";
	/**
	 * CREATE TABLE IF NOT EXISTS leaves an existing productList table unchanged, so editing these
	 * names or types does not alter a table already on the device.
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
	public static String keywordColumn = "keyword";
	public static String isnewColumn = "isnew";
	public static String statusColumn = "status";
	public static String inputtimeColumn = "inputtime";
	public static String updatetimeColumn = "updatetime";
	public static String encryptColumn = "encrypt";
	
	// generate create table sql
	public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ")
		.append(ProductListSchema.tableName)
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
		.append(keywordColumn).append(" TEXT,")
		.append(isnewColumn).append(" INTEGER,")
		.append(statusColumn).append(" INTEGER,")
		.append(inputtimeColumn).append(" LONG,")
		.append(updatetimeColumn).append(" LONG,")
		.append(encryptColumn).append(" TEXT)")
		.toString();	
}
