/*
 * Declares package-private callbacks: DBFetcher builds an object from the cursor's current row, as
 * the DAOs' fetcher lambdas do, and DBOperator turns an object into a string.
 */
package com.velvafen.box.db;

import android.database.Cursor;

public class DBInterface {

    /**
     * 根据游标生成数据对象
     */
    interface DBFetcher<T> {
        T fetch(Cursor cursor);
    }

    /**
     * 由对象生成字符串
     */
    interface DBOperator<T> {
        String gen(T t);
    }

}
