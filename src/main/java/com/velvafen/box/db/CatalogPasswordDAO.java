/*
 * Keeps the user's catalogs in the safe_catalog_password table through a single shared instance.
 * Each catalog row carries a type, a display position, a name and a creation time. getCatalogList
 * returns rows by ascending position, which is the order the UI list follows. addCatalog inserts a
 * row and then renumbers positions so the new entry comes first. deleteCatalog removes the
 * catalog's file entries through EncryptDAO before deleting the row. GROUP_FETCHER turns each
 * result row back into a CatalogInfo.
 */
package com.velvafen.box.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;

import java.util.List;

public class CatalogPasswordDAO extends BaseDAO {

    private static CatalogPasswordDAO mInstance;

    /**
     * Creates the instance lazily on the first call and gives it its own DBHelper built from the
     * application context; later calls return that same object.
     */
    public static CatalogPasswordDAO getInstance() {
        if (mInstance == null) {
            mInstance = new CatalogPasswordDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Seeds one catalog per Catalog constant, with positions 0 to 3. Nothing checks for existing
     * rows, so each call inserts four more.
     */
    public void initCatalog() {
        addCatalogInfo(new CatalogInfo("视频", Catalog.VIDEO, 0));
        addCatalogInfo(new CatalogInfo("图片", Catalog.PHOTO, 1));
        addCatalogInfo(new CatalogInfo("音乐", Catalog.AUDIO, 2));
        addCatalogInfo(new CatalogInfo("其他", Catalog.OTHER, 3));
    }

    public void addCatalog(CatalogInfo catalogInfo) {
        // The list is read before the insert, so it holds only the catalogs that already exist.
        List<CatalogInfo> catalogInfos = getCatalogList();
        int id = addCatalogInfo(catalogInfo);
        // Putting the new entry at index 0 makes updatePosition push the existing catalogs down by
        // one; for example, three catalogs at positions 0, 1 and 2 become 1, 2 and 3.
        catalogInfos.add(0, catalogInfo);
        updatePosition(catalogInfos);
        catalogInfo.setId(id);
    }

    /**
     * Returns the new row id, or 0 when the insert or the id query throws, because the exception
     * is caught here. The time is stored as the text of the current epoch milliseconds, and
     * String.valueOf turns a null name into the text "null".
     */
    private synchronized int addCatalogInfo(CatalogInfo catalogInfo) {
        int id = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            Object[] args = {catalogInfo.getCatalogInt(), catalogInfo.getPosition(), String.valueOf(catalogInfo.getName()), String.valueOf(System.currentTimeMillis())};
            String sql = "insert into safe_catalog_password (type,position,name,time)values(?, ?, ?, ?) ";
            db.execSQL(sql, args);
            // last_insert_rowid() gives the id of the last insert on this connection. The query
            // returns one identical value per table row, so reading the first row is enough.
            cursor = db.rawQuery("select last_insert_rowid() from safe_catalog_password", null);
            if (cursor.moveToFirst()) {
                id = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return id;
    }

    public synchronized List<CatalogInfo> getCatalogList() {
        return getFetcherList("SELECT id,position,type,name,time FROM safe_catalog_password order by position asc", GROUP_FETCHER);
    }

    /**
     * Returns catalogs whose stored type equals the given constant's ordinal, plus every
     * OTHER-type catalog, still in position order.
     */
    public synchronized List<CatalogInfo> getCatalogList(Catalog catalog) {
        return getFetcherList("SELECT id,position,type,name,time FROM safe_catalog_password " +
                " where type = " + catalog.ordinal() +
                " or type = " + Catalog.OTHER.ordinal() +
                " order by position asc", GROUP_FETCHER);
    }

    public synchronized boolean deleteCatalog(CatalogInfo catalogInfo) {
        // The catalog's file entries are removed first; EncryptDAO decides which table they come
        // from.
        EncryptDAO.getInstance().deleteByCatalogId(catalogInfo.getId());
        return executeUpdate("delete from safe_catalog_password " +
                " where id = " + catalogInfo.getId());
    }

    /**
     * Sets each catalog's position to its index in the list, running one UPDATE per element. A
     * null or empty list does nothing.
     */
    public void updatePosition(List<CatalogInfo> catalogInfos) {
        if (catalogInfos != null && catalogInfos.size() > 0) {
            for (int i = 0; i < catalogInfos.size(); i++) {
                executeUpdate("update safe_catalog_password set " +
                        " position = " + i + " where id = " + catalogInfos.get(i).getId());
            }
        }
    }

    /**
     * Changes only the name. Errors are printed and swallowed, so the caller gets no signal of
     * failure.
     */
    public synchronized void updateCatalog(CatalogInfo catalogInfo) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            db.execSQL("update safe_catalog_password set " +
                    " name = ? where id = ?", new Object[]{String.valueOf(catalogInfo.getName()), catalogInfo.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads columns by index in the order of the SELECT (id, position, type, name, time), so both
     * queries must keep that column order.
     */
    private DBInterface.DBFetcher<CatalogInfo> GROUP_FETCHER = cursor -> {
        CatalogInfo catalogInfo = new CatalogInfo();
        catalogInfo.setId(cursor.getInt(0));
        catalogInfo.setPosition(cursor.getInt(1));
        catalogInfo.setCatalogInt(cursor.getInt(2));
        catalogInfo.setName(cursor.getString(3));
        catalogInfo.setTime(cursor.getLong(4));
        return catalogInfo;
    };

}
