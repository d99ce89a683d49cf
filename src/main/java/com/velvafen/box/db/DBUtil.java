/*
 * Sets up the app's storage folders, wipes all stored data and restores every encrypted file.
 * initDB creates any missing directories and seeds the default catalogs on the first run. cleanDB
 * closes every DAO's database helper and then deletes the base directory. restoreAll moves every
 * listed encrypted file back out through EncryptDAO.
 */
package com.velvafen.box.db;

import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.FileUtil;

import java.io.File;
import java.util.List;

/**
 * DB工具类
 */
public class DBUtil {

    /**
     * 初始化数据库
     */
    public static void initDB() {
        File file = new File(Config.BASE_PATH);
        if (!file.exists()) {
            file.mkdirs();
        }
        // Default catalogs are seeded only when the database file is missing, which marks the
        // first run.
        File dbFile = new File(Config.DB_PATH);
        if (!dbFile.exists()) {
            File dbFileFile = new File(Config.SAFE_DB_PATH);
            if (!dbFileFile.exists()) {
                dbFileFile.mkdirs();
            }
            CatalogDAO.getInstance().initCatalog();
        }
        File safeFileFile = new File(Config.SAFE_FILE_PATH);
        if (!safeFileFile.exists()) {
            safeFileFile.mkdirs();
        }
        File safeAlbumPathFile = new File(Config.SAFE_ALBUM_PATH);
        if (!safeAlbumPathFile.exists()) {
            safeAlbumPathFile.mkdirs();
        }
        File downloadFile = new File(Config.DOWNLOAD_PATH);
        if (!downloadFile.exists()) {
            downloadFile.mkdirs();
        }
        File spFile = new File(Config.SP_PATH);
        if (!spFile.exists()) {
            spFile.mkdirs();
        }
        // The warning text file is rewritten on every call.
        FileUtil.writeFile("本目录为视频保险箱安全目录，非常重要，删除后会导致私密文件和记录无法找回，请谨慎操作！", Config.BASE_PATH + "安全目录，请勿删除!!!.txt");
    }

    public static void cleanDB() {
        try {
            // Each getInstance call creates its DAO if none exists yet, so closing every helper
            // still works before any of them has been used.
            CatalogDAO.getInstance().mDBHelper.close();
            CatalogPasswordDAO.getInstance().mDBHelper.close();
            ConfigDAO.getInstance().mDBHelper.close();
            EncryptDAO.getInstance().mDBHelper.close();
            EncryptPasswordDAO.getInstance().mDBHelper.close();
            FileUtil.deleteDir(Config.BASE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 还原
     */
    public static void restoreAll() {
        // The list comes from EncryptDAO, which picks the table by the password flag, so only the
        // active mode's entries are restored.
        List<FileInfo> fileInfos = EncryptDAO.getInstance().getEncryptList();
        if (fileInfos != null && fileInfos.size() > 0) {
            EncryptDAO.getInstance().restoreEncrypt(fileInfos);
        }
    }

}
