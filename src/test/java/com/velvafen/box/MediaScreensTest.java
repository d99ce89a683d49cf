package com.velvafen.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.providers.media.MediaProvider;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.audio.AudioLocalActivity;
import com.velvafen.box.ui.audio.AudioPlayerActivity;
import com.velvafen.box.ui.photo.PhotoViewActivity;
import com.velvafen.box.ui.video.VideoEncryptActivity;
import com.velvafen.box.ui.video.VideoPlayerActivity;
import com.velvafen.box.util.OpenFileUtil;
import com.velvafen.box.util.ScanFileUtil;
import com.velvafen.box.ui.file.FileAllActivity;
import com.velvafen.box.ui.file.FileExactActivity;
import com.velvafen.box.ui.file.FileExactAdapter;
import com.velvafen.box.ui.file.FileLocalActivity;
import com.velvafen.box.util.Config;
import com.velvafen.box.ui.photo.PhotoEncryptActivity;
import com.velvafen.box.ui.photo.PhotoGroupActivity;
import com.velvafen.box.ui.video.VideoLocalActivity;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media screens: hide photos, videos, audio and documents, see them in the vault, restore, move, delete and open them. */
public class MediaScreensTest extends BoxTestCase {

    /**
     * Registers the media provider under the "media" authority so the pickers' MediaStore queries
     * find the files written under SD.
     */
    @Before
    public void setUp() {
        initLib();
        MyApplication.getInstance().initApp();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * Pickers get a null catalog. Vault screens get the catalog to show and a null source.
     */
    private static <T extends Activity> T screen(Class<T> type, CatalogInfo catalogInfo, FileSource source) {
        Intent intent = new Intent(MyApplication.getInstance(), type);
        intent.putExtra("catalogInfo", catalogInfo);
        intent.putExtra("fileSource", source);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.recyclerView);
    }

    /** Files shown in the screen's list (its own adapter, without the list's header and footer). */
    private static int count(Activity activity) {
        RecyclerView list = list(activity);
        // SwipeRecyclerView wraps the adapter with a header and footer. Its origin adapter counts
        // only the files.
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits for the list to hold the given number of files and lays it out. */
    private static void await(Activity activity, int count) {
        // Waits for at least count files, not exactly count. The fixed 1080 by 4000 layout makes
        // the view holders exist, so findViewHolderForAdapterPosition does not return null.
        waitFor(() -> count(activity) >= count);
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Selects every file shown and presses a bottom-menu entry. */
    private static void selectAllAnd(Activity activity, int menu) {
        // Selects every file, then presses the given menu entry.
        activity.findViewById(R.id.all).performClick();
        activity.findViewById(menu).performClick();
        waitFor(() -> true);
    }

    private static void choose(int position) {
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_list)).performItemClick(position);
        waitFor(() -> true);
    }

    @Test
    public void hidePhotosFromAlbumIntoCatalog() throws Exception {
        // Three files in DCIM/Camera. c.jpg sits in another folder and is dated 100 seconds back.
        // The picker shows three files under album 0 and one under album 1.
        File a = file("DCIM/Camera/a.jpg", 20000);
        File b = file("DCIM/Camera/b.png", 20000);
        File d = file("DCIM/Camera/d.jpg", 20000);
        file("Pictures/Shots/c.jpg", 20000).setLastModified(System.currentTimeMillis() - 100000);
        PhotoGroupActivity picker = screen(PhotoGroupActivity.class, null, FileSource.ADD);
        await(picker, 3);
        switchAlbum(picker, 1);
        assertEquals(1, count(picker));
        switchAlbum(picker, 0);
        assertEquals(3, count(picker));

        // Selects the first two files and adds them to choice 0.
        list(picker).findViewHolderForAdapterPosition(0).itemView.performClick();
        list(picker).findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.add).performClick();
        choose(0);
        waitFor(() -> EncryptDAO.getInstance().getEncryptCount() == 2);
        // Two of the three camera files have been moved out. One is left.
        assertEquals(1, new File(SD, "DCIM/Camera").list().length);
        switchAlbum(picker, 1);
        switchAlbum(picker, 0);
        // Switching away and back reloads the album, which now holds only the remaining file.
        assertEquals(1, count(picker));
        PhotoEncryptActivity vault = screen(PhotoEncryptActivity.class, CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO).get(0), null);
        await(vault, 2);
        assertEquals(2, texts(vault).stream().filter(name -> name.matches("[abd]\\.(jpg|png)")).count());

        vault.findViewById(R.id.fab1).performClick();
        PhotoGroupActivity catalogPicker = open(shadowOf(vault).getNextStartedActivity());
        await(catalogPicker, 1);
        // The preview opens the viewer. Adding from there hides the third file, leaving all three
        // camera files gone and three files in the vault.
        list(catalogPicker).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.preview).performClick();
        PhotoViewActivity viewer = open(shadowOf(catalogPicker).getNextStartedActivity());
        viewer.findViewById(R.id.add).performClick();
        waitFor(() -> EncryptDAO.getInstance().getEncryptCount() == 3);
        assertFalse(a.exists() || b.exists() || d.exists());
        await(vault, 3);
    }

    /**
     * Clicking the title opens a popup list of albums. The given position is clicked in it.
     */
    private static void switchAlbum(Activity picker, int album) {
        picker.findViewById(R.id.lib_toolbar_title).performClick();
        shadowOf((ListView) shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(album);
        waitFor(() -> true);
    }

    @Test
    public void hideVideosWithSortAndAudio() throws Exception {
        File movie = file("Movies/a.mp4", 20000);
        File song = file("Music/b.mp3", 20000);
        VideoLocalActivity videos = screen(VideoLocalActivity.class, null, FileSource.ADD);
        await(videos, 1);
        videos.findViewById(R.id.lib_toolbar_right_icon).performClick();
        // The three-column entry saves sort type 3 and sets the grid to three spans.
        shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.grid3).performClick();
        waitFor(() -> true);
        assertEquals(3, LibSPUtil.getInstance().getInt("video_sort_type", 0));
        assertEquals(3, ((GridLayoutManager) list(videos).getLayoutManager()).getSpanCount());
        selectAllAnd(videos, R.id.add);
        choose(0);
        waitFor(() -> !movie.exists());

        AudioLocalActivity audio = screen(AudioLocalActivity.class, null, FileSource.ADD);
        await(audio, 1);
        selectAllAnd(audio, R.id.add);
        choose(0);
        waitFor(() -> !song.exists());
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(CatalogDAO.getInstance().getCatalogList(Catalog.VIDEO).get(0).getId()));
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(CatalogDAO.getInstance().getCatalogList(Catalog.AUDIO).get(0).getId()));
    }

    @Test
    public void hideDocumentsByTypeByFolderAndFromQuickSources() throws Exception {
        File doc = file("Documents/a.docx", 20000);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        FileLocalActivity.lunch(host, GroupType.DOC);
        FileLocalActivity local = open(shadowOf(host).getNextStartedActivity());
        await(local, 1);
        // A long press enters selection mode. One second lets its animation finish before the add
        // button is used.
        list(local).findViewHolderForAdapterPosition(0).itemView.performLongClick();
        idle(1000);
        local.findViewById(R.id.add).performClick();
        choose(0);
        waitFor(() -> !doc.exists());
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(CatalogDAO.getInstance().getCatalogList(Catalog.OTHER).get(0).getId()));

        File old = file("Old/x.txt", 100);
        FileAllActivity all = Robolectric.buildActivity(FileAllActivity.class).setup().get();
        ListView folders = all.findViewById(R.id.listView);
        waitFor(() -> folders.getAdapter().getCount() > 0);
        // The last row showing "Old" wins. If none does, position stays -1 and the item click
        // fails.
        int position = -1;
        for (int i = 0; i < folders.getAdapter().getCount(); i++) {
            if (texts(folders.getAdapter().getView(i, null, folders)).contains("Old")) {
                position = i;
            }
        }
        shadowOf(folders).performItemClick(position);
        // Opening the folder lists only x.txt.
        waitFor(() -> folders.getAdapter().getCount() == 1 && texts(folders.getAdapter().getView(0, null, folders)).contains("x.txt"));
        // Long-clicks row 0 with a null view. Option 1 of its menu moves the file away from its
        // path.
        folders.getOnItemLongClickListener().onItemLongClick(folders, null, 0, 0);
        choose(1);
        assertFalse(old.exists());

        file("Download/v.mp4", 100);
        file("Download/n.txt", 100);
        File chat = file("Pictures/WeiXin/w.jpg", 100);
        FileExactActivity.lunch(host, new FileFragmentType(R.drawable.btn_type_apk, "下载", Config.SYSTEM_DOWNLOAD));
        FileExactActivity download = open(shadowOf(host).getNextStartedActivity());
        // The download folder holds one video and one text file. Different header ids put them in
        // separate groups.
        await(download, 2);
        FileExactAdapter adapter = (FileExactAdapter) ((SwipeRecyclerView) list(download)).getOriginAdapter();
        assertTrue(adapter.getHeaderId(0) != adapter.getHeaderId(1));
        FileExactActivity.lunch(host, new FileFragmentType(R.drawable.btn_type_wx, "微信", Config.WX_PATH));
        FileExactActivity weChat = open(shadowOf(host).getNextStartedActivity());
        await(weChat, 1);
        // The long press leads to two choice dialogs in a row. Option 0 is taken in each.
        weChat.onItemLongClick(0);
        choose(0);
        choose(0);
        waitFor(() -> !chat.exists());
    }

    /**
     * Writes each file, adds it to the first catalog of that kind, and returns that catalog's list
     * in the vault's order.
     */
    private static List<FileInfo> hidden(Catalog kind, String... paths) throws Exception {
        CatalogInfo catalog = CatalogDAO.getInstance().getCatalogList(kind).get(0);
        for (String path : paths) {
            File file = file(path, 20000);
            FileInfo info = new FileInfo();
            info.setName(file.getName());
            info.setPath(file.getAbsolutePath());
            info.setSize(file.length());
            info.setType(ScanFileUtil.getFileType(file.getName()));
            EncryptDAO.getInstance().addFileInfo(info, catalog);
        }
        return EncryptDAO.getInstance().getEncryptList(catalog.getId());
    }

    private static void longPress(Activity activity, int position) {
        list(activity).findViewHolderForAdapterPosition(position).itemView.performLongClick();
        idle(1000);
    }

    @Test
    public void catalogScreenRestoresMovesDeletesAndShowsEmpty() throws Exception {
        hidden(Catalog.VIDEO, "Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4");
        CatalogInfo videos = CatalogDAO.getInstance().getCatalogList(Catalog.VIDEO).get(0);
        VideoEncryptActivity vault = screen(VideoEncryptActivity.class, videos, null);
        await(vault, 3);
        longPress(vault, 0);
        vault.findViewById(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> count(vault) == 2);
        // Restoring one of three puts exactly one file back in Movies.
        assertEquals(1, new File(SD, "Movies").list().length);

        await(vault, 2);
        longPress(vault, 0);
        vault.findViewById(R.id.move).performClick();
        ListView targets = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_list);
        // The last move target creates a new catalog from the name typed next.
        choose(targets.getAdapter().getCount() - 1);
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.input)).setText("电影");
        input.findViewById(R.id.sure).performClick();
        waitFor(() -> count(vault) == 1);
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount(CatalogDAO.getInstance().getCatalogList(Catalog.VIDEO).get(0).getId()));

        await(vault, 1);
        longPress(vault, 0);
        vault.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> count(vault) == 0);
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount(videos.getId()));
        // The empty view shows once the last file is deleted.
        assertEquals(View.VISIBLE, vault.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void openPhotosVideoAudioAndOtherFiles() throws Exception {
        List<FileInfo> photos = hidden(Catalog.PHOTO, "DCIM/a.jpg", "DCIM/b.jpg", "DCIM/c.jpg");
        PhotoEncryptActivity vault = screen(PhotoEncryptActivity.class, CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO).get(0), null);
        await(vault, 3);
        // Opening item 1 shows its name. Each pager page shows the photo of the same index.
        list(vault).findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(1000);
        PhotoViewActivity viewer = open(shadowOf(vault).getNextStartedActivity());
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertTrue(texts(viewer).contains(photos.get(1).getName()));
        pager.setCurrentItem(2);
        assertTrue(texts(viewer).contains(photos.get(2).getName()));
        pager.setCurrentItem(0);
        assertTrue(texts(viewer).contains(photos.get(0).getName()));
        pager.setCurrentItem(1);
        viewer.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Deleting removes the page and the file on disk. The pager then shows the photo that
        // followed it.
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertFalse(new File(photos.get(1).getPath()).exists());
        assertTrue(texts(viewer).contains(photos.get(2).getName()));
        viewer.findViewById(R.id.restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> pager.getAdapter().getCount() == 1);
        // Restoring from the viewer leaves one photo in the vault.
        assertEquals(1, EncryptDAO.getInstance().getEncryptCount());

        File movie = file("Movies/m.mp4", 20000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(movie.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FileInfo video = new FileInfo();
        video.setName("m.mp4");
        video.setPath(movie.getAbsolutePath());
        video.setType(FileType.VIDEO);
        OpenFileUtil.openFileInfo((BaseActivity) viewer, video);
        VideoPlayerActivity player = open(shadowOf(viewer).getNextStartedActivity());
        waitFor(() -> player.videoView.isPlaying());
        player.findViewById(R.id.lock).performClick();
        player.onBackPressed();
        // With the lock on, back does not close the player. Unlocking lets the back button close
        // it.
        assertFalse(player.isFinishing());
        player.findViewById(R.id.lock).performClick();
        player.findViewById(R.id.fullscreen).performClick();
        assertTrue(player.findViewById(R.id.fullscreen).isSelected());
        player.findViewById(R.id.back).performClick();
        assertTrue(player.isFinishing());

        File song = file("Music/s1.mp3", 20000);
        File song2 = file("Music/s2.mp3", 20000);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song2.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        AudioLocalActivity songs = screen(AudioLocalActivity.class, null, FileSource.TYPE);
        await(songs, 2);
        list(songs).findViewHolderForAdapterPosition(0).itemView.performClick();
        idle(1000);
        AudioPlayerActivity audio = open(shadowOf(songs).getNextStartedActivity());
        waitFor(() -> AudioPlayer.getInstance().isPlaying());
        String first = AudioPlayer.getInstance().getCurrentAudio().getName();
        audio.findViewById(R.id.next).performClick();
        waitFor(() -> !first.equals(AudioPlayer.getInstance().getCurrentAudio().getName()));
        assertTrue(texts(audio).contains(AudioPlayer.getInstance().getCurrentAudio().getName()));
        audio.findViewById(R.id.mode).performClick();
        // The mode button moves audio_mode from 0 to 1, shown as random play.
        assertEquals(1, LibSPUtil.getInstance().getInt("audio_mode", 0));
        assertTrue(texts(audio).contains("随机播放"));
        AudioPlayer.getInstance().pausePlayer();

        FileInfo pdf = new FileInfo();
        pdf.setName("r.pdf");
        pdf.setPath(file("Documents/r.pdf", 100).getAbsolutePath());
        OpenFileUtil.openFileInfo((BaseActivity) audio, pdf);
        // A PDF opens in another app with the intent type application/pdf.
        assertEquals("application/pdf", shadowOf(audio).getNextStartedActivity().getType());
        FileInfo unknown = new FileInfo();
        unknown.setName("data");
        unknown.setPath(file("Documents/data", 100).getAbsolutePath());
        OpenFileUtil.openFileInfo((BaseActivity) audio, unknown);
        // A file without an extension cannot be opened, and a toast says so.
        assertEquals("未知类型文件，无法打开", toast());
    }
}
