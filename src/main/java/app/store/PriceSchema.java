/*
 * Holds only the name, column names and CREATE TABLE statement of priceDb, a table of integer p_id
 * values with p_price stored as TEXT; there are no methods.
 */
package app.store;

/**
 * priceDb表的表名和列名
 */
public final class PriceSchema {

        //配置表名和列名
        public static String tableName = "priceDb";
        public static String idColumn = "p_id";
        public static String priceColumn = "p_price";

        //创建表priceDB的sql语句
        public static String createTableSql = new StringBuffer("CREATE TABLE IF NOT EXISTS ").append(tableName).append("(")
                .append(idColumn).append(" INTEGER,")
                .append(priceColumn).append(" TEXT)")
                .toString();
}
