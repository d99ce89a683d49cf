package com.velvafen.box.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据访问基类
 */
public class BaseDAO {
    protected DBHelper mDBHelper;

    /**
     * 查询，每行由 fetcher 生成对象
     */
    protected <T> List<T> getFetcherList(String sql, DBInterface.DBFetcher<T> fetcher) {
        List<T> list = new ArrayList<>();
        SQLiteDatabase db = mDBHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        try {
            while (cursor.moveToNext()) {
                list.add(fetcher.fetch(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /**
     * 执行更新语句
     */
    protected boolean executeUpdate(String sql) {
        try {
            mDBHelper.getWritableDatabase().execSQL(sql);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
