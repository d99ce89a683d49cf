/*
 * Defines the app's SQLite schema: two catalog tables and two encrypted-file tables with matching
 * columns, plus a name/value config table. onCreate builds all five for a new database. onUpgrade
 * adds whichever tables an older file lacks. All the DAOs open this schema through their own
 * DBHelper instances.
 */
package com.velvafen.box.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.velvafen.box.util.Config;

/**
 * DB辅助类
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this value makes SQLiteOpenHelper call onUpgrade on existing databases, so each new
     * version needs a matching branch there.
     */
    public static final int DB_VERSION = 3;

    private static final String SAFE_CATALOG = "CREATE TABLE IF NOT EXISTS safe_catalog (id integer primary key autoincrement " +
            ", position int " +
            ", type int " +
            ", name text " +
            ", time timestamp " +
            ")";

    /**
     * Has the same columns as safe_catalog and is the table CatalogPasswordDAO reads and writes.
     */
    private static final String SAFE_CATALOG_PASSWORD = "CREATE TABLE IF NOT EXISTS safe_catalog_password (id integer primary key autoincrement " +
            ", position int " +
            ", type int " +
            ", name text " +
            ", time timestamp " +
            ")";

    private static final String SAFE_ENCRYPT = "CREATE TABLE IF NOT EXISTS safe_encrypt (id integer primary key autoincrement " +
            ", catalogId int " +
            ", type int " +
            ", size real " +
            ", duration real " +
            ", name text " +
            ", path text " +
            ", originalPath text " +
            ", albumPath text " +
            ", artist text " +
            ", time timestamp " +
            ")";

    private static final String SAFE_ENCRYPT_PASSWORD = "CREATE TABLE IF NOT EXISTS safe_encrypt_password (id integer primary key autoincrement " +
            ", catalogId int " +
            ", type int " +
            ", size real " +
            ", duration real " +
            ", name text " +
            ", path text " +
            ", originalPath text " +
            ", albumPath text " +
            ", artist text " +
            ", time timestamp " +
            ")";

    /**
     * Has no key or unique constraint on name, so each name stays on one row only because
     * ConfigDAO.putValue deletes before it inserts.
     */
    private static final String SAFE_CONFIG = "CREATE TABLE IF NOT EXISTS safe_config (name text , value text )";

    public DBHelper(Context context) {
        // Opens the database at the path held in Config.DB_PATH.
        super(context, Config.DB_PATH, null, DB_VERSION);
    }

    /**
     * 创建表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SAFE_CATALOG);
        db.execSQL(SAFE_ENCRYPT);
        db.execSQL(SAFE_CATALOG_PASSWORD);
        db.execSQL(SAFE_ENCRYPT_PASSWORD);
        db.execSQL(SAFE_CONFIG);
    }

    /**
     * 升级表
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Branches are cumulative and not exclusive. A version-1 database gets both password
        // tables and then the config table, while a version-2 database gets only the config table.
        // IF NOT EXISTS keeps a repeated creation harmless.
        if (oldVersion < 2) {
            db.execSQL(SAFE_CATALOG_PASSWORD);
            db.execSQL(SAFE_ENCRYPT_PASSWORD);
        }
        if (oldVersion < 3) {
            db.execSQL(SAFE_CONFIG);
        }
    }
}
