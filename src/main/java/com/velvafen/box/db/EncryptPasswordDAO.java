/*
 * Keeps records of files moved into a private storage folder in the safe_encrypt_password table,
 * and moves those files back out again. Adding a file renames it to a hashed name under the safe
 * folder, copies its album art, then inserts a row that remembers the original path. Restoring
 * renames the file back to that path, or to a fallback folder, and then deletes the row. One
 * lazily created instance holds the DBHelper that every query uses. Rows are read back as FileInfo
 * objects by ENCRYPT_FETCHER, whose column indexes must match the SELECT lists.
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
 * 文件加密的操作类
 */
public class EncryptPasswordDAO extends BaseDAO {

    /**
     * Shared instance; it is created on the first getInstance call and reused after that.
     */
    private static EncryptPasswordDAO mInstance;

    /**
     * Builds the instance once and gives it a DBHelper bound to the application object, so callers
     * never pass a Context.
     */
    public static EncryptPasswordDAO getInstance() {
        if (mInstance == null) {
            mInstance = new EncryptPasswordDAO();
            mInstance.mDBHelper = new DBHelper(MyApplication.getInstance());
        }
        return mInstance;
    }

    /**
     * Adds each file to the same catalog, one at a time; a null or empty list does nothing.
     */
    public void addFileInfo(List<FileInfo> fileInfoList, CatalogInfo catalogInfo) {
        //添加到加密数据库
        if (fileInfoList != null && fileInfoList.size() > 0) {
            for (FileInfo fileInfo : fileInfoList) {
                addFileInfo(fileInfo, catalogInfo);
            }
        }
    }

    /**
     * 添加到指定分组
     */
    public void addFileInfo(FileInfo fileInfo, CatalogInfo catalogInfo) {
        // Builds a new record instead of changing the caller's fileInfo, so the caller's object
        // keeps the original path.
        FileInfo myFileInfo = new FileInfo();
        File oldFile = new File(fileInfo.getPath());
        // The safe name is the MD5 of the original path plus the current millis, so adding the
        // same path twice gives two different names.
        String safePath = Config.SAFE_FILE_PATH + MD5Utils.getMD5(fileInfo.getPath() + System.currentTimeMillis());
        File newFile = new File(safePath);
        // Moves the file by rename, not copy, so the original location no longer holds it.
        oldFile.renameTo(newFile);
        //文件的art也要生成唯一的加密文件名
        myFileInfo.setName(fileInfo.getName());
        if (StringUtil.isNotEmpty(fileInfo.getAlbumPath())) {
            // The art copy gets its own hashed name from a fresh timestamp; the original art file
            // is left where it was.
            String artPath = Config.SAFE_ALBUM_PATH + MD5Utils.getMD5(fileInfo.getPath() + System.currentTimeMillis());
            FileUtil.copyFile(fileInfo.getAlbumPath(), artPath);
            myFileInfo.setAlbumPath(artPath);
        }
        myFileInfo.setCatalogId(catalogInfo.getId());
        myFileInfo.setType(fileInfo.getType());
        myFileInfo.setSize(fileInfo.getSize());
        myFileInfo.setPath(safePath);
        myFileInfo.setArtist(fileInfo.getArtist());
        // The original path is stored so that restoreEncrypt can move the file back later.
        myFileInfo.setOriginalPath(oldFile.getPath());
        myFileInfo.setDuration(fileInfo.getDuration());
        addFileInfo(myFileInfo);
    }

    /**
     * 把文件信息存储在加密数据库中
     *
     * @param fileInfo 需要存储的文件
     */
    public synchronized void addFileInfo(FileInfo fileInfo) {
        // Any exception is printed and swallowed, so callers cannot tell that the insert failed.
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Values bind by position to the column list, and time is the insert moment in millis
            // stored as a string; the list queries sort on it.
            db.execSQL("insert into safe_encrypt_password " +
                    "(catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time)" +
                    "values(?, ?, ?, ?, ?, ?, ?, ?, ?, ?) ",
                    new Object[]{fileInfo.getCatalogId(), fileInfo.getTypeInt(), fileInfo.getSize(), fileInfo.getDuration(),
                            String.valueOf(fileInfo.getName()),
                            String.valueOf(fileInfo.getPath()),
                            String.valueOf(fileInfo.getOriginalPath()),
                            fileInfo.getAlbumPath(),
                            fileInfo.getArtist(),
                            String.valueOf(System.currentTimeMillis())});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Restores each file in list order; the list must not be null.
     */
    public synchronized void restoreEncrypt(List<FileInfo> fileInfoList) {
        for (FileInfo fileInfo : fileInfoList) {
            restoreEncrypt(fileInfo);
        }
    }

    /**
     * 备份加密文件
     * 1.该方法移动该文件到原始路径名
     * 2.删除加密数据库中加密文件
     *
     * @param fileInfo 需要备份的加密文件
     */
    public synchronized void restoreEncrypt(FileInfo fileInfo) {
        // file is the current safe copy, and newFile is where it came from.
        File file = new File(fileInfo.getPath());
        File newFile = new File(fileInfo.getOriginalPath());
        //原始的路径是否存在，不存在创建该path下的文件夹
        File p = new File(newFile.getParent());
        if (!p.exists()) {
            p.mkdirs();
        }
        //备份到原路径
        String path = fileInfo.getOriginalPath();
        // An existing file at the original path is never overwritten: the rename is skipped and
        // the fallback is used, which is also used when the rename fails.
        if (newFile.exists() || !file.renameTo(new File(path))) {
            //如果在原来的路径中没还原成功，则移动到还原目录
            File pa = new File(Config.REDUCTION_PATH);
            if (!pa.exists()) {
                pa.mkdirs();
            }
            //还原到还原目录
            path = Config.REDUCTION_PATH + newFile.getName();
            file.renameTo(new File(path));
        }
        //通知系统更新该文件
        FileUtil.updateSystemFile(path);
        //删除加密数据库中的记录
        deleteEncrypt(fileInfo);
    }


    /**
     * Loads every row in the catalog, then deletes both the files and their rows.
     */
    public synchronized void deleteByCatalogId(int catalogId) {
        List<FileInfo> fileInfoList = getEncryptList(catalogId);
        if (fileInfoList != null && fileInfoList.size() > 0) {
            deleteEncrypt(fileInfoList);
        }
    }


    /**
     * 删除文件及其在加密数据库中的记录
     */
    public synchronized void deleteEncrypt(List<FileInfo> fileInfoList) {
        // A missing file is skipped, but its row is still deleted.
        for (FileInfo fileInfo : fileInfoList) {
            File file = new File(fileInfo.getPath());
            if (file.exists()) {
                file.delete();
            }
            deleteEncrypt(fileInfo);
        }
    }

    /**
     * 该方法只负责删除该文件在加密数据库中的记录，不负责删除该文件
     * 删除数据库中的信息
     *
     * @param fileInfo 需要删除的文件
     */
    public synchronized boolean deleteEncrypt(FileInfo fileInfo) {
        // Matches on id, which the fetcher fills from column 0.
        return executeUpdate("delete from safe_encrypt_password  where id = " + fileInfo.getId());
    }

    /**
     * 更新文件的时间
     *
     * @param fileInfo 需要更新的文件
     */
    public void updateTime(FileInfo fileInfo) {
        // Setting time to now moves this file to the top of both getEncryptList orderings.
        executeUpdate("update safe_encrypt_password set " +
                " time = '" + System.currentTimeMillis() + "' " +
                "where id = " + fileInfo.getId());
    }

    /**
     * 移动到指定分组
     */
    public void move(FileInfo fileInfo, CatalogInfo catalogInfo) {
        // Only the catalogId changes; the file stays at the same path on disk.
        executeUpdate("update safe_encrypt_password set " +
                " catalogId = " + catalogInfo.getId() + " " +
                "where id = " + fileInfo.getId());
    }

    /**
     * 获取指定分组的数量
     */
    public synchronized int getEncryptCount(int catalogId) {
        // Stays 0 if the query throws.
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            cursor = db.rawQuery("SELECT count(*) FROM safe_encrypt_password where catalogId = " + catalogId, null);
            // count(*) always returns exactly one row, so moveToFirst is enough.
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 获取数量
     */
    public synchronized int getEncryptCount() {
        int count = 0;
        Cursor cursor = null;
        try {
            SQLiteDatabase db = mDBHelper.getWritableDatabase();
            // Counts rows across all catalogs.
            cursor = db.rawQuery("SELECT count(*) FROM safe_encrypt_password", null);
            cursor.moveToFirst();
            count = cursor.getInt(0);
            cursor.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * 获取指定分组的加密文件
     * 并按时间降序排序
     */
    public synchronized List<FileInfo> getEncryptList(int catalogId) {
        // Newest time first; the column order here must match the indexes in ENCRYPT_FETCHER.
        return getFetcherList("SELECT id,catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time " +
                "FROM safe_encrypt_password where catalogId = " + catalogId +
                " order by time desc", ENCRYPT_FETCHER);
    }


    /**
     * 获取整个加密表的存储的文件
     * 并按时间降序排序
     */
    public synchronized List<FileInfo> getEncryptList() {
        return getFetcherList("SELECT id,catalogId,type,size,duration,name,path,originalPath,albumPath,artist,time " +
                "FROM safe_encrypt_password" +
                " order by time desc", ENCRYPT_FETCHER);
    }

    /**
     * Reads columns 0 to 10 by position, in the same order as both SELECT lists.
     */
    private DBInterface.DBFetcher<FileInfo> ENCRYPT_FETCHER = (cursor) -> {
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
