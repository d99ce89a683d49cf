package com.velvafen.box;

import android.database.sqlite.SQLiteDatabase;

import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.ScanFileUtil;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The vault's data jobs through the first commit's DAOs and utils, on files under external storage. */
public class VaultDaoTest extends BoxTestCase {
    private CatalogInfo video;

    @Before
    public void setUp() {
        // Every test starts from an initialised database holding the four default catalogs.
        DBUtil.initDB();
        video = catalog(Catalog.VIDEO);
    }

    /**
     * The first listed catalog of the given kind.
     */
    private static CatalogInfo catalog(Catalog kind) {
        return CatalogDAO.getInstance().getCatalogList(kind).get(0);
    }

    /**
     * Builds the record from the file itself, with no album path; addFileInfo moves the file into
     * the safe folder.
     */
    private static FileInfo hide(File file, FileType type, CatalogInfo catalogInfo) {
        FileInfo info = new FileInfo();
        info.setName(file.getName());
        info.setPath(file.getAbsolutePath());
        info.setSize(file.length());
        info.setType(type);
        EncryptDAO.getInstance().addFileInfo(info, catalogInfo);
        return info;
    }

    @Test
    public void hideMovesFileIntoSafeFolderAndRecordsIt() throws Exception {
        // Distinct sizes let each stored file be matched to its source by length.
        File movie = file("Movies/a.mp4", 20000);
        File song = file("Music/b.mp3", 30000);
        File art = file("Music/cover.jpg", 100);
        FileInfo audio = new FileInfo();
        audio.setName("b.mp3");
        audio.setPath(song.getAbsolutePath());
        audio.setSize(song.length());
        audio.setType(FileType.AUDIO);
        audio.setAlbumPath(art.getAbsolutePath());
        hide(movie, FileType.VIDEO, video);
        EncryptDAO.getInstance().addFileInfo(audio, catalog(Catalog.AUDIO));

        assertFalse(movie.exists());
        FileInfo stored = EncryptDAO.getInstance().getEncryptList(video.getId()).get(0);
        assertEquals("a.mp4", stored.getName());
        assertEquals(20000, stored.getSize());
        assertEquals(FileType.VIDEO, stored.getType());
        assertEquals(movie.getAbsolutePath(), stored.getOriginalPath());
        assertTrue(stored.getPath().startsWith(Config.SAFE_FILE_PATH));
        assertTrue(new File(stored.getPath()).exists());
        // A file hidden without an album path keeps none.
        assertNull(stored.getAlbumPath());
        FileInfo storedAudio = EncryptDAO.getInstance().getEncryptList(catalog(Catalog.AUDIO).getId()).get(0);
        // A given album path is moved too, into the separate album folder.
        assertTrue(storedAudio.getAlbumPath().startsWith(Config.SAFE_ALBUM_PATH));
        assertTrue(new File(storedAudio.getAlbumPath()).exists());
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(video.getId()));
        // The count without an id spans all catalogs: one video plus one audio.
        assertEquals(2, EncryptDAO.getInstance().getEncryptCount());

        // photos of the same name from different albums, hidden in one go, each keep their own safe file
        List<FileInfo> photos = new ArrayList<>();
        // Twenty files all named 1.jpg, sized 100 to 119 bytes.
        for (int i = 0; i < 20; i++) {
            File photo = file("Album" + i + "/1.jpg", 100 + i);
            FileInfo info = new FileInfo();
            info.setName(photo.getName());
            info.setPath(photo.getAbsolutePath());
            info.setType(FileType.PHOTO);
            photos.add(info);
        }
        EncryptDAO.getInstance().addFileInfo(photos, catalog(Catalog.PHOTO));
        // Distinct lengths prove no safe file overwrote another; any collision would leave fewer
        // than 20 sizes.
        Set<Long> sizes = new HashSet<>();
        for (FileInfo stored1 : EncryptDAO.getInstance().getEncryptList(catalog(Catalog.PHOTO).getId())) {
            sizes.add(new File(stored1.getPath()).length());
        }
        assertEquals(20, sizes.size());
    }

    @Test
    public void restoreReturnsFileOrUsesRestoreFolder() throws Exception {
        File movie = file("Movies/a.mp4", 20000);
        File blocked = file("Blocked/b.mp4", 20000);
        hide(movie, FileType.VIDEO, video);
        hide(blocked, FileType.VIDEO, video);
        // The emptied folder is replaced by a one-byte file of the same name, so b.mp4 cannot go
        // back to its original path.
        blocked.getParentFile().delete();
        file("Blocked", 1);

        EncryptDAO.getInstance().restoreEncrypt(EncryptDAO.getInstance().getEncryptList(video.getId()));

        assertTrue(movie.exists());
        // A file that cannot return is written to the restore folder under its own name.
        assertTrue(new File(Config.REDUCTION_PATH + "b.mp4").exists());
        // Restoring removes the rows, whichever path each file took.
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount(video.getId()));

        // a new file at the original path is kept; the restored one goes to the restore folder
        hide(movie, FileType.VIDEO, video);
        // 500 bytes, so the lengths below tell this new file from the restored 20000-byte one.
        file("Movies/a.mp4", 500);
        EncryptDAO.getInstance().restoreEncrypt(EncryptDAO.getInstance().getEncryptList(video.getId()));
        assertEquals(500, movie.length());
        assertEquals(20000, new File(Config.REDUCTION_PATH + "a.mp4").length());
    }

    @Test
    public void deleteRemovesFileAndRowAndMoveChangesCatalog() throws Exception {
        hide(file("Movies/a.mp4", 20000), FileType.VIDEO, video);
        hide(file("Movies/b.mp4", 20000), FileType.VIDEO, video);
        List<FileInfo> stored = EncryptDAO.getInstance().getEncryptList(video.getId());
        // A second video catalog to move into.
        CatalogInfo other = new CatalogInfo("电影", Catalog.VIDEO);
        CatalogDAO.getInstance().addCatalog(other);

        // Only the first record is deleted and the second is moved, so the counts below show both
        // jobs.
        EncryptDAO.getInstance().deleteEncrypt(stored.subList(0, 1));
        EncryptDAO.getInstance().move(stored.get(1), other);

        assertFalse(new File(stored.get(0).getPath()).exists());
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount(video.getId()));
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(other.getId()));
    }

    @Test
    public void catalogsDefaultAddRenameDeleteAndPositions() throws Exception {
        List<String> names = new ArrayList<>();
        for (CatalogInfo info : CatalogDAO.getInstance().getCatalogList()) {
            names.add(info.getName());
        }
        assertEquals(Arrays.asList("视频", "图片", "音乐", "其他"), names);

        CatalogInfo added = new CatalogInfo("旅行", Catalog.PHOTO);
        CatalogDAO.getInstance().addCatalog(added);
        List<CatalogInfo> list = CatalogDAO.getInstance().getCatalogList();
        // A new catalog goes to the top and positions are renumbered 0 to n-1 with no gaps.
        assertEquals("旅行", list.get(0).getName());
        for (int i = 0; i < list.size(); i++) {
            assertEquals(i, list.get(i).getPosition());
        }

        // The quote checks that a name containing an apostrophe survives the update.
        added.setName("旅行'2");
        CatalogDAO.getInstance().updateCatalog(added);
        assertEquals("旅行'2", CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO).get(0).getName());

        FileInfo photo = hide(file("DCIM/p.jpg", 20000), FileType.PHOTO, added);
        String vaultPath = EncryptDAO.getInstance().getEncryptList(added.getId()).get(0).getPath();
        // Deleting a catalog also deletes its hidden files and records, leaving the four defaults.
        CatalogDAO.getInstance().deleteCatalog(added);
        assertEquals(4, CatalogDAO.getInstance().getCatalogList().size());
        assertFalse(new File(vaultPath).exists());
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount(added.getId()));
    }

    @Test
    public void decoyVaultUsesOnlyPasswordTables() throws Exception {
        hide(file("Movies/real.mp4", 20000), FileType.VIDEO, video);
        // The flag switches the DAOs to the password tables, which see none of the real vault's
        // files.
        MyApplication.getInstance().isPasswordPose = true;
        // Looked up after the switch, so the id belongs to the password-side catalog.
        CatalogInfo decoyVideo = catalog(Catalog.VIDEO);
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount());
        hide(file("Movies/decoy.mp4", 20000), FileType.VIDEO, decoyVideo);
        CatalogDAO.getInstance().addCatalog(new CatalogInfo("假目录", Catalog.OTHER));
        assertEquals("decoy.mp4", EncryptDAO.getInstance().getEncryptList(decoyVideo.getId()).get(0).getName());
        // The password side has its own four defaults plus the one added.
        assertEquals(5, CatalogDAO.getInstance().getCatalogList().size());

        MyApplication.getInstance().isPasswordPose = false;
        // Back on the real side, nothing done under the flag is visible.
        assertEquals(4, CatalogDAO.getInstance().getCatalogList().size());
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount());
        assertEquals("real.mp4", EncryptDAO.getInstance().getEncryptList().get(0).getName());
    }

    @Test
    public void configSurvivesAndVersionOneDatabaseUpgrades() throws Exception {
        ConfigDAO.getInstance().putValue("pass_word", "old");
        // A second put on the same key replaces the value rather than adding a row.
        ConfigDAO.getInstance().putValue("pass_word", "abc");
        assertEquals("abc", ConfigDAO.getInstance().getValue("pass_word"));

        // Singletons are cleared so the DAOs reopen the hand-built file below instead of the
        // already open database.
        clearSingletons();
        new File(Config.DB_PATH).delete();
        SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(Config.DB_PATH, null);
        // Version 1 has only the catalog and file tables; the first DAO call upgrades it, adding
        // the config table.
        v1.execSQL("CREATE TABLE safe_catalog (id integer primary key autoincrement, position int, type int, name text, time timestamp)");
        v1.execSQL("CREATE TABLE safe_encrypt (id integer primary key autoincrement, catalogId int, type int, size real, duration real,"
                + " name text, path text, originalPath text, albumPath text, artist text, time timestamp)");
        v1.execSQL("insert into safe_catalog (type,position,name,time) values (0, 0, '老目录', 0)");
        v1.setVersion(1);
        v1.close();

        ConfigDAO.getInstance().putValue("protect_question", "问题");
        assertEquals("问题", ConfigDAO.getInstance().getValue("protect_question"));
        // The upgrade keeps the old rows, and the password side starts with no catalogs.
        assertEquals("老目录", CatalogDAO.getInstance().getCatalogList().get(0).getName());
        MyApplication.getInstance().isPasswordPose = true;
        assertEquals(0, CatalogDAO.getInstance().getCatalogList().size());
        MyApplication.getInstance().isPasswordPose = false;
    }

    @Test
    public void fileTypingAndScanningRules() throws Exception {
        // Extension matching ignores case.
        assertEquals(FileType.PHOTO, ScanFileUtil.getFileType("A.JPG"));
        assertEquals(FileType.DOC, ScanFileUtil.getFileType("r.docx"));
        assertEquals(FileType.APK, ScanFileUtil.getFileType("x.apk"));
        // A name without an extension is OTHER and has an empty extension name.
        assertEquals(FileType.OTHER, ScanFileUtil.getFileType("noextension"));
        assertEquals(Catalog.OTHER, ScanFileUtil.FileType2Catalog(FileType.PDF));
        assertEquals("", FileUtil.getFileTypeName("noextension"));

        file("Docs/sub/n.txt", 10);
        file("Docs/b.pdf", 30);
        // Dot-files are left out of folder listings.
        file("Docs/.hidden", 1);
        List<FileInfo> list = FileUtil.getFileInfoList(new File(SD, "Docs").getPath());
        assertEquals(2, list.size());
        // Folders come first and carry the number of entries inside them.
        assertTrue(list.get(0).isDirectory());
        assertEquals(1, list.get(0).getChildCount());
        assertEquals(FileType.PDF, list.get(1).getType());
        assertEquals(30, list.get(1).getSize());

        file("Download/v.mp4", 10);
        file("Download/deep/n.txt", 10);
        file("Pictures/WeiXin/w.jpg", 10);
        // The download listing reaches into subfolders; w.jpg under Pictures is not counted.
        List<FileInfo> download = FileUtil.getAllFileInfoList(new FileFragmentType(0, "下载", Config.SYSTEM_DOWNLOAD));
        assertEquals(2, download.size());
        assertEquals(FileType.VIDEO, download.get(0).getType());
        assertEquals(FileType.TXT, download.get(1).getType());
    }
}
