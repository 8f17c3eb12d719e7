/*
 * Holds shared names for the app's bundled SQLite databases. These are the file names, a schema
 * version for each, the directory path, and the column and table names used when querying
 * categories, quotes and favourites.
 */
package com.velderia.hot.status.database;

import android.os.Environment;

public class DBConstants {
    /**
     * The app's own databases folder under the device data directory. It ends with a slash so a
     * database file name can be appended directly.
     */
    public static String DB_PATH = Environment.getDataDirectory() + "/data/com.velderia.hot.status/databases/";

    public static String STATUS_DB = "bwpdb.sqlite";
    public static String JOKES_DB = "jokes_db.sqlite";
    public static String LOVE_QUOTES_DB = "love_occasions.sqlite";
    public static String SHAYARI_QUOTES_DB = "hindishayari.sqlite";

    /**
     * Each database has its own version constant, so one can change without touching the others.
     */
    public static final int STATUS_DB_VERSION = 1;
    public static final int JOKES_DB_VERSION = 1;
    public static final int LOVE_QUOTE_DB_VERSION = 1;
    public static final int SHAYARI_QUOTE_DB_VERSION = 1;

    public static String FIELD_CATEGORY_ID = "cat_id";
    public static String FIELD_QUOTE_ID = "status_id";

    public static String FIELD_QUOTE = "status";
    public static String FIELD_FAVORITE = "favourite";
    public static String FIELD_CATEGORY_NAME = "cat_name";

    //favourites
    public static String TABLE_FAVORITE = "favourite";

}
