/*
 * Stores string settings as name/value pairs in the safe_config table through a single shared
 * instance. getValue reads the first value stored for a name, or StringUtil.EMPTY when there is
 * none or the query fails. putValue replaces a setting by deleting its existing rows and then
 * inserting a fresh one. Any database error is printed and swallowed in both methods.
 */
package com.velvafen.box.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.velvafen.box.MyApplication;
import com.selsaria.tool.util.StringUtil;

public class ConfigDAO extends BaseDAO {

    private static ConfigDAO mInstance;

    public static ConfigDAO getInstance() {
        if (mInstance == null) {
            mInstance = new ConfigDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * A null name is looked up as the text "null" because of String.valueOf.
     */
    public String getValue(String name) {
        String str = StringUtil.EMPTY;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            String sql = "SELECT value FROM safe_config " +
                    " where name = ?";
            cursor = db.rawQuery(sql, new String[]{String.valueOf(name)});
            if (cursor.moveToFirst()) {
                str = cursor.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return str;
    }

    public void putValue(String name, String value) {
        // The delete runs only when the current value is non-empty. The table has no unique key,
        // so this delete is what stops a second row from being added for the name.
        if (StringUtil.isNotEmpty(getValue(name))) {
            try {
                SQLiteDatabase db = mDBHelper.getWritableDatabase();
                db.execSQL("delete from safe_config " + " where name = ?", new Object[]{String.valueOf(name)});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            String sql = "insert into safe_config (name,value) " +
                    " values (?, ?) ";
            Log.d("ConfigDAO", sql);
            // A null value is stored as the text "null", which getValue then returns as a
            // non-empty string.
            db.execSQL(sql, new Object[]{String.valueOf(name), String.valueOf(value)});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
