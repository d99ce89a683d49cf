/*
 * Stores user catalogs in the safe_catalog SQLite table and keeps their display order in a
 * position column. Each public method checks MyApplication's isPasswordPose flag. When it is set,
 * the call goes to CatalogPasswordDAO; otherwise the local do-methods run SQL through the
 * inherited helpers. Rows are turned into CatalogInfo objects by GROUP_FETCHER, whose column
 * indexes depend on the SELECT column order used in both list queries.
 */
package com.velvafen.box.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;

import java.util.List;

public class CatalogDAO extends BaseDAO {

    private static CatalogDAO mInstance;

    /**
     * Creates the instance on first call and attaches a DBHelper built on the application context;
     * later calls reuse it.
     */
    public static CatalogDAO getInstance() {
        if (mInstance == null) {
            mInstance = new CatalogDAO();
            mInstance.mDBHelper = new DBHelper(
                    MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Inserts four default catalogs, VIDEO, PHOTO, AUDIO and OTHER, at positions 0 to 3, then asks
     * CatalogPasswordDAO to set up its own defaults.
     */
    public void initCatalog() {
        addCatalogInfo(new CatalogInfo("视频", Catalog.VIDEO, 0));
        addCatalogInfo(new CatalogInfo("图片", Catalog.PHOTO, 1));
        addCatalogInfo(new CatalogInfo("音乐", Catalog.AUDIO, 2));
        addCatalogInfo(new CatalogInfo("其他", Catalog.OTHER, 3));

        CatalogPasswordDAO.getInstance().initCatalog();
    }

    public void addCatalog(CatalogInfo info) {
        if (MyApplication.getInstance().isPasswordPose) {
            CatalogPasswordDAO.getInstance().addCatalog(info);
        } else {
            doAddCatalog(info);
        }
    }

    private void doAddCatalog(CatalogInfo info) {
        // The list is read before the insert, so the new row is not already in it when info is put
        // at the front.
        List<CatalogInfo> list = getCatalogList();
        int id = addCatalogInfo(info);
        list.add(0, info);
        // Renumbers positions by list index, then copies the new row id into info.
        updatePosition(list);
        info.setId(id);
    }

    private synchronized int addCatalogInfo(CatalogInfo info) {
        int id = 0;
        Cursor ct = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Single quotes in the name are doubled so the name stays one SQL string literal; time
            // is stored as the current milliseconds.
            db.execSQL("insert into safe_catalog"
                    + " (type,position,name,time)values("
                    + info.getCatalogInt() + ", " + info.getPosition() + ", '"
                    + String.valueOf(info.getName()).replace("'", "''") + "',  '" + System.currentTimeMillis()
                    + "') ");
            // last_insert_rowid() returns the id of the row just inserted on this connection; if
            // the insert or the query fails, the method returns 0.
            String sql = "select last_insert_rowid() from safe_catalog";
            ct = db.rawQuery(sql, null);
            if (ct.moveToFirst()) {
                id = ct.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ct != null)
                ct.close();
        }
        return id;
    }

    public synchronized List<CatalogInfo> getCatalogList() {
        if (MyApplication.getInstance().isPasswordPose) {
            return CatalogPasswordDAO.getInstance().getCatalogList();
        } else {
            return doGetCatalogList();
        }
    }

    private synchronized List<CatalogInfo> doGetCatalogList() {
        return getFetcherList("SELECT id,position,type,name,time FROM safe_catalog"
                + " order by position asc",
                GROUP_FETCHER);
    }

    public synchronized List<CatalogInfo> getCatalogList(Catalog type) {
        if (MyApplication.getInstance().isPasswordPose) {
            return CatalogPasswordDAO.getInstance().getCatalogList(type);
        } else {
            return doGetCatalogList(type);
        }
    }

    private synchronized List<CatalogInfo> doGetCatalogList(Catalog type) {
        // Produces "n or type = k", where n is the requested type's ordinal and k is OTHER's, so
        // OTHER catalogs are returned with every type.
        String catalogStr = type.ordinal() + " or type = " + Catalog.OTHER.ordinal();
        return getFetcherList("SELECT id,position,type,name,time FROM safe_catalog"
                        + " " + " where type = " + catalogStr +" order by position asc",
                GROUP_FETCHER);
    }

    public synchronized void deleteCatalog(CatalogInfo info) {
        if (MyApplication.getInstance().isPasswordPose) {
            CatalogPasswordDAO.getInstance().deleteCatalog(info);
        } else {
            String sql = "delete from safe_catalog  where id = " + info.getId();
            executeUpdate(sql);
            // Also removes EncryptDAO rows with this catalog id, so items do not outlive their
            // catalog.
            EncryptDAO.getInstance().deleteByCatalogId(info.getId());
        }
    }

    public void updatePosition(List<CatalogInfo> list) {
        if (MyApplication.getInstance().isPasswordPose) {
            CatalogPasswordDAO.getInstance().updatePosition(list);
        } else {
            doUpdatePosition(list);
        }
    }

    private void doUpdatePosition(List<CatalogInfo> list) {
        // A null or empty list changes nothing; otherwise there is one UPDATE per item, so [id 7,
        // id 3] sets id 7 to position 0 and id 3 to position 1.
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String sql = "update safe_catalog"
                        + " set  position = " + i + " where id = " + list.get(i).getId();
                executeUpdate(sql);
            }
        }
    }

    public synchronized void updateCatalog(CatalogInfo info) {
        if (MyApplication.getInstance().isPasswordPose) {
            CatalogPasswordDAO.getInstance().updateCatalog(info);
        } else {
            String sql = "update safe_catalog"
                    + " set  name = '" + String.valueOf(info.getName()).replace("'", "''") + "' where id = " + info.getId();
            executeUpdate(sql);
        }
    }

    /**
     * Indexes 0 to 4 match id, position, type, name, time in both SELECTs; reordering those
     * columns would fill the wrong fields.
     */
    private DBInterface.DBFetcher<CatalogInfo> GROUP_FETCHER = new DBInterface.DBFetcher<CatalogInfo>() {
        @Override
        public CatalogInfo fetch(Cursor cursor) {
            CatalogInfo info = new CatalogInfo();
            info.setId(cursor.getInt(0));
            info.setPosition(cursor.getInt(1));
            info.setCatalogInt(cursor.getInt(2));
            info.setName(cursor.getString(3));
            info.setTime(cursor.getLong(4));
            return info;
        }
    };
}
