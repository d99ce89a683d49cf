package com.velvafen.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.db.DBUtil;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.box.ui.file.FileAllActivity;
import com.velvafen.box.util.MD5Utils;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, the vault and settings tabs, re-locking and the fingerprint setup. */
public class MainScreenTest extends BoxTestCase {

    /**
     * Each test starts from a vault whose password is the MD5 of "1234".
     */
    @Before
    public void vault() {
        initLib();
        DBUtil.initDB();
        ConfigDAO.getInstance().putValue("pass_word", MD5Utils.getMD5("1234"));
        LibSPUtil.getInstance().put("pass_word_set", true);
    }

    /**
     * Drains posted work so the tabs and lists are filled before the test reads them.
     */
    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        return main;
    }

    private static String title(Activity main) {
        return ((TextView) main.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Clicks the item at position in the latest choice dialog, then drains the work it posts.
     */
    private static void choose(int position) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_list);
        shadowOf(list).performItemClick(position);
        waitFor(() -> true);
    }

    /**
     * Fills the latest input dialog, confirms it and drains the work that follows.
     */
    private static void input(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        dialog.findViewById(R.id.sure).performClick();
        waitFor(() -> true);
    }

    private static View expandable(Activity main, int index) {
        ViewGroup button = main.findViewById(R.id.expandableButton);
        // Index counts back from the last child, so 0 is the last one. The test clicks it to open
        // the menu before clicking any other entry.
        return button.getChildAt(button.getChildCount() - 1 - index);
    }

    /**
     * The fingerprint offer that is showing now, or null if none is.
     */
    private static Dialog fingerGuide() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && texts(dialog).contains("检测到您的手机支持指纹解锁,是否开启指纹解锁")) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void tabsCatalogsPickersAndPlayingAudio() throws Exception {
        MainActivity main = main();
        assertEquals("保险箱", title(main));
        main.findViewById(R.id.menu1).performClick();
        waitFor(() -> true);
        assertEquals("文件", title(main));
        // The Files tab hides the add button.
        assertEquals(View.GONE, main.findViewById(R.id.expandableButton).getVisibility());
        main.findViewById(R.id.menu3).performClick();
        waitFor(() -> true);
        assertEquals("更多", title(main));
        main.findViewById(R.id.menu2).performClick();
        waitFor(() -> true);
        assertEquals("保险箱", title(main));

        expandable(main, 0).performClick();
        expandable(main, 1).performClick();
        choose(1);
        input("旅行");
        // A new catalog is listed first.
        assertEquals("旅行", CatalogDAO.getInstance().getCatalogList().get(0).getName());
        assertTrue(texts(main).contains("旅行"));

        ViewGroup list = main.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.more).performClick();
        // In a catalog's menu, entry 0 renames it and entry 1 deletes it after a confirm.
        choose(0);
        input("相册");
        assertEquals("相册", CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO).get(0).getName());
        list.getChildAt(0).findViewById(R.id.more).performClick();
        choose(1);
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Deleting the catalog made above brings the count back to 4.
        waitFor(() -> CatalogDAO.getInstance().getCatalogList().size() == 4 && !texts(main).contains("相册"));

        String[] pickers = {".ui.photo.PhotoGroupActivity", ".ui.video.VideoLocalActivity", ".ui.audio.AudioLocalActivity"};
        for (int i = 0; i < pickers.length; i++) {
            expandable(main, 0).performClick();
            // Entries 2, 3 and 4 from the end open the photo, video and audio pickers, in the
            // order of the pickers array.
            expandable(main, i + 2).performClick();
            assertEquals(pickers[i], shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        }

        File song = file("Music/a.mp3", 20000);
        // ShadowMediaPlayer only plays paths with registered media info: here 60000 ms long with
        // no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(60000, 0));
        FileInfo audio = new FileInfo();
        audio.setPath(song.getAbsolutePath());
        audio.setName("a.mp3");
        audio.setType(FileType.AUDIO);
        List<FileInfo> songs = new ArrayList<>();
        songs.add(audio);
        AudioPlayer.getInstance().play(songs, 0);
        // The album cover appears on the main screen once playback starts. Clicking it opens the
        // player.
        waitFor(() -> main.findViewById(R.id.album_cover_view).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.album_cover_view).performClick();
        assertEquals(".ui.audio.AudioPlayerActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
        AudioPlayer.getInstance().pausePlayer();
    }

    @Test
    public void settingsEntriesChangePasswordAndRestoreAll() throws Exception {
        MainActivity main = main();
        int[] entries = {R.id.set_pose_app, R.id.set_pose_password, R.id.set_feedback, R.id.set_protocol, R.id.set_privacy, R.id.set_recommend};
        String[] screens = {".ui.pose.PoseAppActivity", ".ui.pose.PosePasswordActivity", "com.selsaria.tool.activity.LibFeedBackActivity",
                "com.selsaria.tool.activity.LibProtocolActivity", "com.selsaria.tool.activity.LibPrivacyWebActivity", "com.selsaria.tool.activity.RecommendActivity"};
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            Intent next = shadowOf(main).getNextStartedActivity();
            if (i != 2) {
                assertEquals(screens[i], next.getComponent().getShortClassName());
            }
        }

        main.findViewById(R.id.set_password).performClick();
        Activity change = open(shadowOf(main).getNextStartedActivity());
        // The new PIN is typed twice, so "43214321" sets 4321. Only its MD5 is stored.
        pin(change, "43214321");
        assertEquals(MD5Utils.getMD5("4321"), ConfigDAO.getInstance().getValue("pass_word"));
        assertTrue(change.isFinishing());

        File movie = file("Movies/a.mp4", 20000);
        FileInfo info = new FileInfo();
        info.setName("a.mp4");
        info.setPath(movie.getAbsolutePath());
        info.setType(FileType.VIDEO);
        EncryptDAO.getInstance().addFileInfo(info, CatalogDAO.getInstance().getCatalogList(Catalog.VIDEO).get(0));
        // Adding a file to the vault moves it away from its original path.
        assertFalse(movie.exists());
        main.findViewById(R.id.set_restore).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        // Restore-all puts the file back at its path and leaves the vault empty.
        waitFor(movie::exists);
        assertEquals(0, EncryptDAO.getInstance().getEncryptCount());
    }

    @Test
    public void relocksAfterTenSecondsAway() {
        ActivityController<FileAllActivity> controller = Robolectric.buildActivity(FileAllActivity.class).setup();
        controller.pause().userLeaving().stop();
        // Moving pauseTime back 5 seconds stays under the ten-second limit, so no lock screen
        // starts. Moving it back 11 seconds goes over the limit, and the lock screen starts.
        MyApplication.getInstance().pauseTime -= 5000;
        controller.start().resume();
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());

        controller.pause().userLeaving().stop();
        MyApplication.getInstance().pauseTime -= 11000;
        controller.start().resume();
        assertEquals(".ui.password.PasswordLockActivity", shadowOf(controller.get()).getNextStartedActivity().getComponent().getShortClassName());
    }

    @Test
    public void fingerprintOfferedOnceAndSwitchedInSettings() throws Exception {
        // The shadow reports fingerprint hardware with one enrolled finger.
        ShadowFingerprintManager fingerprint = Shadow.extract(MyApplication.getInstance().getSystemService(Context.FINGERPRINT_SERVICE));
        fingerprint.setIsHardwareDetected(true);
        fingerprint.setDefaultFingerprints(1);
        main();
        // No offer is shown while the vault is empty. After one file is added, the next main
        // screen shows the offer.
        assertEquals(null, fingerGuide());

        File movie = file("Movies/a.mp4", 20000);
        FileInfo info = new FileInfo();
        info.setName("a.mp4");
        info.setPath(movie.getAbsolutePath());
        info.setType(FileType.VIDEO);
        EncryptDAO.getInstance().addFileInfo(info, CatalogDAO.getInstance().getCatalogList(Catalog.VIDEO).get(0));
        MainActivity main = main();
        fingerGuide().findViewById(R.id.sure).performClick();
        // Accepting the offer and then a successful scan turns open_finger on.
        fingerprint.authenticationSucceeds();
        waitFor(() -> LibSPUtil.getInstance().getBoolean("open_finger", false));
        assertEquals("已开启", ((TextView) main.findViewById(R.id.set_finger_state)).getText().toString());
        // Clears the dialogs shown so far, so that only a new offer would count. None appears once
        // fingerprint unlock is on.
        ShadowDialog.reset();
        main();
        assertEquals(null, fingerGuide());

        // The settings entry switches fingerprint unlock off again.
        main.findViewById(R.id.set_finger).performClick();
        assertFalse(LibSPUtil.getInstance().getBoolean("open_finger", true));
        assertEquals("未开启", ((TextView) main.findViewById(R.id.set_finger_state)).getText().toString());
    }
}
