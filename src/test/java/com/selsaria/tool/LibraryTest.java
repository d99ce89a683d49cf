package com.selsaria.tool;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.bean.PermType;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.connect.LibMethod;
import com.selsaria.tool.connect.LibRequest;
import com.selsaria.tool.engine.ParamEngine;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.TimeUtil;
import com.selsaria.tool.util.ad.LibAdHelper;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.ui.common.BackUpActivity;
import com.velvafen.stubs.StubServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's dialogs and HTTP layer through its own code, and the rules they rest on. */
public class LibraryTest extends BoxTestCase {
    private AppCompatActivity activity;
    /**
     * Records listener and button callbacks in call order.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void setUp() {
        initLib();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private LibPermClickListener listener() {
        return new LibPermClickListener() {
            @Override
            public void onAgree() {
                calls.add("agree");
            }

            @Override
            public void onPermComplete() {
                calls.add("complete");
            }
        };
    }

    @Test
    public void consentShownOnceAgreeStoresCancelExitsLinksOpen() {
        // Returns false when the dialog is shown and true once the user has agreed. The first link
        // opens the user agreement, the second the privacy page.
        assertFalse(LibUIHelper.showProtocolDialog(activity, new ArrayList<>(), null, listener()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spanned text = (Spanned) ((TextView) dialog.findViewById(R.id.content1)).getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("《用户协议》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(dialog.findViewById(R.id.content1));
        assertEquals("com.selsaria.tool.activity.LibProtocolActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        links[1].onClick(dialog.findViewById(R.id.content1));
        assertEquals("com.selsaria.tool.activity.LibPrivacyWebActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        dialog.findViewById(R.id.sure).performClick();
        // With an empty permission list, agreeing reports only onPermComplete, never onAgree, and
        // stores agree_protocol.
        assertEquals(Arrays.asList("complete"), calls);
        assertTrue(LibSPUtil.getInstance().getBoolean("agree_protocol", false));
        assertTrue(LibUIHelper.showProtocolDialog(activity, new ArrayList<>(), null, listener()));

        // Clearing the flag shows the dialog again. Cancel finishes the host activity.
        LibSPUtil.getInstance().put("agree_protocol", false);
        LibUIHelper.showProtocolDialog(activity, new ArrayList<>(), null, listener());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void permissionDialogListsOnlyMissingAndRequestsThem() {
        // Only CAMERA is denied. With just STORAGE nothing is missing, so no dialog and true. With
        // CAMERA added the dialog shows, returns false, and "next" requests CAMERA alone.
        shadowOf(MyApplication.getInstance()).denyPermissions(Manifest.permission.CAMERA);
        assertTrue(LibUIHelper.showPermissionDialog(activity, Arrays.asList(new Perm(PermType.STORAGE, "存储"))));
        assertFalse(LibUIHelper.showPermissionDialog(activity, Arrays.asList(new Perm(PermType.STORAGE, "存储"), new Perm(PermType.CAMERA, "相机"))));
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.next).performClick();
        assertEquals(Arrays.asList(Manifest.permission.CAMERA), Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void updateDialogOnlyForNewerVersion() {
        // versionCode 1 is not newer than the app, so no dialog. Version 2 shows name, size with
        // "M" appended, and the info text.
        LibUIHelper.showUpdateDialog(activity, new Gson().fromJson("{versionCode:1,versionName:'1.0',size:'3'}", UpdateInfo.class));
        assertNull(ShadowDialog.getLatestDialog());
        LibUIHelper.showUpdateDialog(activity, new Gson().fromJson("{type:1,versionCode:2,versionName:'1.1',size:'12.5',info:'修复问题'}", UpdateInfo.class));
        assertTrue(texts(ShadowDialog.getLatestDialog()).containsAll(Arrays.asList("版本:1.1", "大小:12.5M", "修复问题")));
    }

    @Test
    public void dialogsReportTheButtonPressed() {
        LibUIHelper.showTwoButtonDialog(activity, "标题", "内容", "取消", "确定", () -> calls.add("cancel"), () -> calls.add("sure"));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        LibUIHelper.showTwoButtonDialog(activity, "标题", "内容", "取消", "确定", () -> calls.add("cancel"), () -> calls.add("sure"));
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        LibUIHelper.showChooseDialog(activity, "选择", new String[]{"一", "二"}, (parent, view, position, id) -> calls.add("choose" + position));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_choose_list)).performItemClick(1);
        LibUIHelper.showVipDialog(activity, "会员", "说明", () -> calls.add("pay"), () -> calls.add("score"));
        ShadowDialog.getLatestDialog().findViewById(R.id.score).performClick();
        // Every dialog reports exactly the pressed button, in order. The choose list passes the
        // clicked position, 1.
        assertEquals(Arrays.asList("sure", "cancel", "choose1", "score"), calls);

        BackUpActivity libActivity = Robolectric.buildActivity(BackUpActivity.class).setup().get();
        LibUIHelper.showExitDialog(libActivity, () -> calls.add("open"));
        ShadowDialog.getLatestDialog().findViewById(R.id.open).performClick();
        assertEquals("open", calls.get(calls.size() - 1));
        // With no callback, "quit" still finishes the activity.
        LibUIHelper.showExitDialog(libActivity, null);
        ShadowDialog.getLatestDialog().findViewById(R.id.quit).performClick();
        assertTrue(libActivity.isFinishing());
    }

    /** Sends a request and waits for its answer on the main thread: "ok:" + the parsed JSON, or "error". */
    private static String request(LibMethod method, String url, Class<?> type) {
        // Set from the callback and read after waitFor, which keeps the main looper running until
        // an answer arrives.
        AtomicReference<String> answer = new AtomicReference<>();
        new LibRequest<>(method, url, new HashMap<>(), null, type, false, new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject obj, T rspObj) {
                // For LibUserInfoVo the parsed isSuccess, otherwise the "verify" field, or "-"
                // when absent.
                answer.set("ok:" + (rspObj instanceof LibUserInfoVo ? ((LibUserInfoVo) rspObj).isSuccess() : obj.optString("verify", "-")));
            }

            @Override
            public void onError() {
                answer.set("error");
            }
        });
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @Test
    public void requestsParseJsonAndReportErrors() throws Exception {
        StubServer server = StubServer.start();
        try {
            assertEquals("ok:", request(LibMethod.GET, "https://params.example/api/param/list?appName=box", null));
            assertEquals("ok:false", request(LibMethod.POST, "https://api.example:1443//api/vip/getInfo ", LibUserInfoVo.class));
            // An unknown app name and a non-JSON body both end in onError.
            assertEquals("error", request(LibMethod.GET, "https://params.example/api/param/list?appName=nobody", null));
            assertEquals("error", request(LibMethod.GET, "https://params.example/download/box.apk", null));
        } finally {
            server.stop();
        }
        // Nothing listens on port 1 once the server is stopped, so the connection fails and
        // onError runs.
        assertEquals("error", request(LibMethod.GET, "http://127.0.0.1:1/api/param/list?appName=box", null));
    }

    @Test
    public void taskExecutorShutsDownOnlyItsOwner() throws Exception {
        Object first = new Object();
        Object second = new Object();
        CountDownLatch ran = new CountDownLatch(1);
        // Shutting down one owner must not stop another's tasks. The owner itself can still run
        // tasks afterwards.
        TaskExecutor.shutdown(first);
        TaskExecutor.executeTask(second, ran::countDown);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        CountDownLatch again = new CountDownLatch(1);
        TaskExecutor.executeTask(first, again::countDown);
        assertTrue(again.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void timeRules() {
        Calendar saturday = Calendar.getInstance();
        saturday.set(2026, Calendar.DECEMBER, 12, 21, 30);
        // 21:30 must give hour 21 and the afternoon label.
        assertEquals("星期六", TimeUtil.getWeek(saturday.getTimeInMillis()));
        assertEquals(21, TimeUtil.getHour(saturday.getTimeInMillis()));
        assertEquals("下午", TimeUtil.getMorningAfternoon(saturday.getTimeInMillis()));
        long start = TimeUtil.getStartTime();
        // The day start is at or before now, less than 24 h back, in whole seconds, and on today's
        // date.
        assertTrue(start <= System.currentTimeMillis() && System.currentTimeMillis() - start < 24 * 3600 * 1000L);
        assertEquals(0, start % 1000);
        assertEquals(TimeUtil.getYearDayString(start), TimeUtil.getYearDayString(System.currentTimeMillis()));
    }

    @Test
    public void showAdRules() throws Exception {
        assertTrue(LibAdHelper.getInstance().showAd());
        LibAdHelper.getInstance().setHasAd(false);
        assertFalse(LibAdHelper.getInstance().showAd());
        // Set back to true before the singletons are cleared.
        LibAdHelper.getInstance().setHasAd(true);
        clearSingletons();
        initLib();
        // With this verify value the app counts as verified, and no ad is shown even though ads
        // are enabled.
        LibSPUtil.getInstance().put("verify", "official1,");
        assertTrue(LibAdHelper.getInstance().isVerify());
        assertFalse(LibAdHelper.getInstance().showAd());
        // The config is available again after clearing and re-initialising.
        assertNotNull(LibHelper.getConfig());
    }
}
