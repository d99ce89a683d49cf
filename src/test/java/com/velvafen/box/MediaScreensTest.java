package com.velvafen.box;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
import com.velvafen.box.ui.audio.AudioLocalActivity;
import com.velvafen.box.ui.photo.PhotoEncryptActivity;
import com.velvafen.box.ui.photo.PhotoGroupActivity;
import com.velvafen.box.ui.video.VideoLocalActivity;
import com.selsaria.tool.util.LibSPUtil;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Media screens: hide photos, videos, audio and documents, see them in the vault, restore, move, delete and open them. */
public class MediaScreensTest extends BoxTestCase {

    @Before
    public void setUp() {
        initLib();
        MyApplication.getInstance().initReceiver();
        DBUtil.initDB();
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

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
        RecyclerView.Adapter<?> adapter = list instanceof SwipeRecyclerView ? ((SwipeRecyclerView) list).getOriginAdapter() : list.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Waits for the list to hold the given number of files and lays it out. */
    private static void await(Activity activity, int count) {
        waitFor(() -> count(activity) >= count);
        RecyclerView list = list(activity);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    /** Selects every file shown and presses a bottom-menu entry. */
    private static void selectAllAnd(Activity activity, int menu) {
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
        File a = file("DCIM/Camera/a.jpg", 20000);
        File b = file("DCIM/Camera/b.png", 20000);
        file("Pictures/Shots/c.jpg", 20000).setLastModified(System.currentTimeMillis() - 100000);
        PhotoGroupActivity picker = screen(PhotoGroupActivity.class, null, FileSource.ADD);
        await(picker, 2);
        picker.findViewById(R.id.lib_toolbar_title).performClick();
        ListView albums = shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.listView);
        assertEquals(2, albums.getAdapter().getCount());
        shadowOf(albums).performItemClick(1);
        assertEquals(1, count(picker));
        picker.findViewById(R.id.lib_toolbar_title).performClick();
        shadowOf((ListView) shadowOf(MyApplication.getInstance()).getLatestPopupWindow().getContentView().findViewById(R.id.listView)).performItemClick(0);
        assertEquals(2, count(picker));

        selectAllAnd(picker, R.id.add);
        choose(0);
        waitFor(() -> EncryptDAO.getInstance().getEncryptCount() == 2);
        assertFalse(a.exists() || b.exists());
        PhotoEncryptActivity vault = screen(PhotoEncryptActivity.class, CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO).get(0), null);
        await(vault, 2);
        assertTrue(texts(vault).containsAll(Arrays.asList("a.jpg", "b.png")));
    }
}
