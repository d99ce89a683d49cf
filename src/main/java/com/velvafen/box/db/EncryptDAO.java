/*
 * Manages hidden files: it moves each file into the safe folder and records it in the safe_encrypt
 * table. Every public operation first checks MyApplication's isPasswordPose flag. When the flag is
 * set, the call goes to EncryptPasswordDAO; otherwise a private do-method works on safe_encrypt.
 * Adding renames the file to an MD5-based name and keeps its original path. Restoring moves the
 * file back, or into the reduction folder, and then deletes the row. Deleting removes the file
 * from disk and then the row. Because the do-methods call the public methods again, the flag is
 * read again for each file.
 */
package com.velvafen.box.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.velvafen.box.MyApplication;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.StringUtil;

import java.io.File;
import java.util.List;

/**
 * 加密管理类
 */
public class EncryptDAO extends BaseDAO {

    private static EncryptDAO mInstance;

    /**
     * Creates the instance lazily on the first call, with its own DBHelper built from the
     * application context.
     */
    public static EncryptDAO getInstance() {
        if (mInstance == null) {
            mInstance = new EncryptDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * 加密文件
     */
    public void addFileInfo(List<FileInfo> list, CatalogInfo catalogInfo) {
        // The flag is read once here, so the whole batch goes to one table.
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().addFileInfo(list, catalogInfo);
        } else {
            doAddFileInfo(list, catalogInfo);
        }
    }

    /**
     * 加密文件
     */
    private void doAddFileInfo(List<FileInfo> list, CatalogInfo catalogInfo) {
        // A null or empty list is ignored. Each file goes through the public addFileInfo, which
        // reads the flag again.
        if (list != null && list.size() > 0) {
            for (FileInfo fileInfo : list) {
                addFileInfo(fileInfo, catalogInfo);
            }
        }
    }

    public void addFileInfo(FileInfo fileInfo, CatalogInfo catalogInfo) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().addFileInfo(fileInfo, catalogInfo);
        } else {
            doAddFileInfo(fileInfo, catalogInfo);
        }
    }

    /**
     * Builds a new record instead of changing the caller's FileInfo, and copies over only the
     * listed fields.
     */
    private void doAddFileInfo(FileInfo fileInfo, CatalogInfo catalogInfo) {
        FileInfo encryptInfo = new FileInfo();
        File file = new File(fileInfo.getPath());
        // The new name is the MD5 of the original path plus the current milliseconds, so hiding
        // the same path twice gives different names. No extension is kept.
        String name = Config.SAFE_FILE_PATH + MD5Utils.getMD5(fileInfo.getPath() + System.currentTimeMillis());
        // The file is moved on disk, not copied.
        file.renameTo(new File(name));
        encryptInfo.setName(fileInfo.getName());
        if (StringUtil.isNotEmpty(fileInfo.getAlbumPath())) {
            // The thumbnail is copied, not moved. Its name uses a second time reading, so it can
            // differ from the file's name.
            String albumPath = Config.SAFE_ALBUM_PATH + MD5Utils.getMD5(fileInfo.getPath() + System.currentTimeMillis());
            FileUtil.copyFile(fileInfo.getAlbumPath(), albumPath);
            encryptInfo.setAlbumPath(albumPath);
        }
        encryptInfo.setCatalogId(catalogInfo.getId());
        encryptInfo.setType(fileInfo.getType());
        encryptInfo.setSize(fileInfo.getSize());
        encryptInfo.setPath(name);
        encryptInfo.setArtist(fileInfo.getArtist());
        // File objects are immutable, so after renameTo, file.getPath() still returns the pre-move
        // location, and that value becomes originalPath.
        encryptInfo.setOriginalPath(file.getPath());
        encryptInfo.setDuration(fileInfo.getDuration());
        addFileInfo(encryptInfo);
    }

    /**
     * albumPath and artist are passed unchanged, so a null is stored as SQL NULL. A null name,
     * path or originalPath becomes the text "null". Errors are printed and swallowed.
     */
    private synchronized void addFileInfo(FileInfo fileInfo) {
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            Object[] args = {fileInfo.getCatalogId(), fileInfo.getTypeInt(), fileInfo.getSize(), fileInfo.getDuration(),
                    String.valueOf(fileInfo.getName()), String.valueOf(fileInfo.getPath()), String.valueOf(fileInfo.getOriginalPath()),
                    fileInfo.getAlbumPath(), fileInfo.getArtist(), String.valueOf(System.currentTimeMillis())};
            db.execSQL("insert into safe_encrypt (catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time)values(" +
                    "?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ", args);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 还原加密文件
     */
    public synchronized void restoreEncrypt(List<FileInfo> list) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().restoreEncrypt(list);
        } else {
            doRestoreEncrypt(list);
        }
    }

    /**
     * Each file goes back through the public restoreEncrypt(FileInfo), which reads the flag again.
     */
    private synchronized void doRestoreEncrypt(List<FileInfo> list) {
        for (FileInfo fileInfo : list) {
            restoreEncrypt(fileInfo);
        }
    }

    /**
     * 还原加密文件
     */
    public synchronized void restoreEncrypt(FileInfo fileInfo) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().restoreEncrypt(fileInfo);
        } else {
            doRestoreEncrypt(fileInfo);
        }
    }

    public synchronized void doRestoreEncrypt(FileInfo fileInfo) {
        File file = new File(fileInfo.getPath());
        File originalFile = new File(fileInfo.getOriginalPath());
        // Recreates the original parent directories before the move.
        File dir = new File(originalFile.getParent());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String path = fileInfo.getOriginalPath();
        // The original path is used only when nothing exists there and the rename succeeds.
        // Otherwise the file goes to REDUCTION_PATH under its original file name; for example, an
        // original path ending in b.mp4 that is now taken gives REDUCTION_PATH + "b.mp4".
        boolean result = !originalFile.exists() && file.renameTo(new File(path));
        if (!result) {
            path = Config.REDUCTION_PATH;
            dir = new File(path);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            path = path + originalFile.getName();
            file.renameTo(new File(path));
        }
        // Called with whichever path the file was moved to.
        FileUtil.updateSystemFile(path);
        // The row is removed through the public deleteEncrypt, which picks the table by the flag.
        deleteEncrypt(fileInfo);
    }

    /**
     * 删除加密文件
     */
    public synchronized void deleteByCatalogId(int id) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().deleteByCatalogId(id);
        } else {
            doDeleteByCatalogId(id);
        }
    }

    /**
     * 删除加密文件
     */
    private synchronized void doDeleteByCatalogId(int id) {
        // Loads the catalog's entries and deletes their files and rows; a null or empty result
        // does nothing.
        List<FileInfo> fileInfoList = getEncryptList(id);
        if (fileInfoList != null && fileInfoList.size() > 0) {
            deleteEncrypt(fileInfoList);
        }
    }

    /**
     * 删除加密文件
     */
    public synchronized void deleteEncrypt(List<FileInfo> list) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().deleteEncrypt(list);
        } else {
            doDeleteEncrypt(list);
        }
    }

    /**
     * 删除加密文件
     */
    private synchronized void doDeleteEncrypt(List<FileInfo> list) {
        for (FileInfo fileInfo : list) {
            // The file on disk is deleted if present, then the row is removed through the public
            // deleteEncrypt(FileInfo), which reads the flag again.
            File file = new File(fileInfo.getPath());
            if (file.exists()) {
                file.delete();
            }
            deleteEncrypt(fileInfo);
        }
    }

    /**
     * 删除加密文件
     */
    public synchronized boolean deleteEncrypt(FileInfo fileInfo) {
        // Returns the result of the row delete; the file on disk is left alone.
        if (MyApplication.getInstance().isPasswordPose) {
            return EncryptPasswordDAO.getInstance().deleteEncrypt(fileInfo);
        }
        return doDeleteEncrypt(fileInfo);
    }

    private synchronized boolean doDeleteEncrypt(FileInfo fileInfo) {
        return executeUpdate("delete from safe_encrypt where id = " + fileInfo.getId());
    }

    public void updateTime(FileInfo fileInfo) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().updateTime(fileInfo);
        } else {
            doUpdateTime(fileInfo);
        }
    }

    private void doUpdateTime(FileInfo fileInfo) {
        // Stores the time as the quoted text of the current milliseconds, in the same form as the
        // insert, so the entry moves to the top of the time-descending lists.
        executeUpdate("update safe_encrypt set  time = '" + System.currentTimeMillis() + "' where id = " + fileInfo.getId());
    }

    /**
     * 转移
     */
    public void move(FileInfo fileInfo, CatalogInfo catalogInfo) {
        if (MyApplication.getInstance().isPasswordPose) {
            EncryptPasswordDAO.getInstance().move(fileInfo, catalogInfo);
        } else {
            doMove(fileInfo, catalogInfo);
        }
    }

    private void doMove(FileInfo fileInfo, CatalogInfo catalogInfo) {
        executeUpdate("update safe_encrypt set  catalogId = " + catalogInfo.getId() + " where id = " + fileInfo.getId());
    }

    /**
     * 获取加密文件数量
     */
    public synchronized int getEncryptCount(int catalogId) {
        if (MyApplication.getInstance().isPasswordPose) {
            return EncryptPasswordDAO.getInstance().getEncryptCount(catalogId);
        }
        return doGetEncryptCount(catalogId);
    }

    /**
     * Returns 0 when the query throws.
     */
    private synchronized int doGetEncryptCount(int catalogId) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            String sql = "SELECT count(*) FROM safe_encrypt " +
                    " where catalogId = " + catalogId;
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取加密文件数量
     */
    public synchronized int getEncryptCount() {
        if (MyApplication.getInstance().isPasswordPose) {
            return EncryptPasswordDAO.getInstance().getEncryptCount();
        }
        return doGetEncryptCount();
    }

    /**
     * Counts entries across all catalogs and returns 0 when the query throws.
     */
    private synchronized int doGetEncryptCount() {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            String sql = "SELECT count(*) FROM safe_encrypt ";
            cursor = db.rawQuery(sql, null);
            cursor.moveToFirst();
            int count = cursor.getInt(0);
            cursor.close();
            return count;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取加密文件列表
     */
    public synchronized List<FileInfo> getEncryptList(int catalogId) {
        if (MyApplication.getInstance().isPasswordPose) {
            return EncryptPasswordDAO.getInstance().getEncryptList(catalogId);
        }
        return doGetEncryptList(catalogId);
    }

    /**
     * Returns the newest entries first, ordered by the stored time.
     */
    private synchronized List<FileInfo> doGetEncryptList(int catalogId) {
        return getFetcherList("SELECT id,catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time FROM safe_encrypt " +
                " where catalogId = " + catalogId +
                " order by time desc", ENCRYPT_FETCHER);
    }

    /**
     * 获取加密文件列表
     */
    public synchronized List<FileInfo> getEncryptList() {
        if (MyApplication.getInstance().isPasswordPose) {
            return EncryptPasswordDAO.getInstance().getEncryptList();
        }
        return doGetEncryptList();
    }

    private synchronized List<FileInfo> doGetEncryptList() {
        return getFetcherList("SELECT id,catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time FROM safe_encrypt " +
                " order by time desc", ENCRYPT_FETCHER);
    }

    /**
     * Reads columns by index in the order of both SELECTs. size and duration are read as long even
     * though the columns are declared real.
     */
    private DBInterface.DBFetcher<FileInfo> ENCRYPT_FETCHER = cursor -> {
        FileInfo fileInfo = new FileInfo();
        fileInfo.setId(cursor.getInt(0));
        fileInfo.setCatalogId(cursor.getInt(1));
        fileInfo.setTypeInt(cursor.getInt(2));
        fileInfo.setSize(cursor.getLong(3));
        fileInfo.setDuration(cursor.getLong(4));
        fileInfo.setName(cursor.getString(5));
        fileInfo.setPath(cursor.getString(6));
        fileInfo.setOriginalPath(cursor.getString(7));
        fileInfo.setAlbumPath(cursor.getString(8));
        fileInfo.setArtist(cursor.getString(9));
        fileInfo.setTime(cursor.getLong(10));
        return fileInfo;
    };

}
