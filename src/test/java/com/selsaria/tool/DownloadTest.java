package com.selsaria.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selsaria.tool.activity.RecommendActivity;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.R;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.stubs.StubServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Downloads through FileDownloader from the local server: a recommended app and the update. */
public class DownloadTest extends BoxTestCase {

    /** FileDownloader delivers its callbacks with short delays: lets time pass until the condition holds. */
    private static void settle(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 300 rounds of 100 ms main-looper time plus 20 ms real sleep, about 6 s of wall
        // time. The sleep lets the download threads run between idles.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        // Checked once more so a timeout fails the test instead of passing silently.
        assertTrue(condition.getAsBoolean());
    }

    /** Both downloads in one test: FileDownloader keeps its service connection for the whole process. */
    @Test
    public void recommendedAppAndUpdateDownloadFromLocalServerAndInstall() throws Exception {
        initLib();
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        downloadService();
        StubServer server = StubServer.start();
        try {
            // The params file holds "{server}" where the server base goes, so every URL in it
            // reaches the running server.
            String params = new String(Files.readAllBytes(new File("stubs/server/params.json").toPath()), "UTF-8").replace("{server}", server.getBase());
            LibSPUtil.getInstance().put("appAddress", JsonParser.parseString(params).getAsJsonObject().getAsJsonObject("box").get("appAddress").getAsString());
            LibSPUtil.getInstance().put("update_info", JsonParser.parseString(params).getAsJsonObject().getAsJsonObject("box").get("updateInfo").getAsString());
            RecommendActivity.lunch(host);
            Activity recommend = open(shadowOf(host).getNextStartedActivity());
            shadowOf(host).getNextStartedActivityForResult();
            ViewPager pager = recommend.findViewById(R.id.pager);
            // The pager must hold at least 10 recommended apps.
            assertTrue(pager.getAdapter().getCount() >= 10);
            waitFor(() -> texts(recommend).contains("换机同步助手"));
            pager.getChildAt(0).findViewById(R.id.download).performClick();
            // The download is complete once the app asks to start the unknown-sources permission
            // screen.
            settle(() -> shadowOf(recommend).peekNextStartedActivityForResult() != null);
            assertTrue(new File(LibMiscUtils.getDownloadPath()).list()[0].endsWith(".apk"));
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, shadowOf(recommend).getNextStartedActivityForResult().intent.getAction());

            // Done before MainActivity is set up.
            com.velvafen.box.db.DBUtil.initDB();
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            Dialog update = null;
            // Other dialogs may be showing too. The last one that is showing and has an update_now
            // button is used.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(R.id.update_now) != null) {
                    update = dialog;
                }
            }
            update.findViewById(R.id.update_now).performClick();
            settle(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
            assertTrue(new File(com.velvafen.box.util.Config.DOWNLOAD_PATH + "视频保险箱V1.1.apk").exists());
            Intent permission = shadowOf(main).getNextStartedActivityForResult().intent;
            assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, permission.getAction());
            // The grant must be in place before the result comes back. The app then starts the
            // install with the APK MIME type and a URI ending in the encoded file name.
            shadowOf(main.getPackageManager()).setCanRequestPackageInstalls(true);
            shadowOf(main).receiveResult(permission, Activity.RESULT_OK, null);
            Intent install = shadowOf(main).getNextStartedActivity();
            assertEquals("application/vnd.android.package-archive", install.getType());
            assertTrue(install.getData().toString().endsWith(Uri.encode("视频保险箱V1.1.apk")));
        } finally {
            server.stop();
        }
    }

}
