package com.selsaria.tool;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.selsaria.tool.activity.LibLoginActivity;
import com.selsaria.tool.activity.LibOpenVipActivity;
import com.selsaria.tool.activity.LibPraiseActivity;
import com.selsaria.tool.activity.LibTaskActivity;
import com.selsaria.tool.activity.LibUserActivity;
import com.selsaria.tool.bean.event.LibLoginEvent;
import com.selsaria.tool.bean.event.TaskRewardEvent;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibSPUtil;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.ui.common.LunchActivity;
import com.velvafen.stubs.StubServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Remote params and the library's account screens against the local stand-in server. */
public class AccountTest extends BoxTestCase {
    /**
     * Started before and stopped after every test, so each test has its own running server.
     */
    private StubServer server;
    /**
     * Filled by onLogin, but only in tests that register this object on the default EventBus.
     */
    private final List<Object> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = StubServer.start();
        initLib();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Subscribe
    public void onLogin(LibLoginEvent event) {
        events.add(event);
    }

    /**
     * Ticks the agreement box first, because without it the login buttons start nothing. Any
     * button other than "wx" presses qq. Returns the screen opened after login: the task screen
     * when pay is false, the VIP purchase screen when it is true.
     */
    private Activity login(String button, boolean pay) {
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LibLoginActivity.lunch(host, pay);
        Activity login = open(shadowOf(host).getNextStartedActivity());
        ((CheckBox) login.findViewById(R.id.agreement_check)).setChecked(true);
        login.findViewById(button.equals("wx") ? R.id.wx : R.id.qq).performClick();
        return open(nextActivity(login));
    }

    @Test
    public void startStoresParamsAndGoesOnWithoutServer() throws Exception {
        LunchActivity lunch = Robolectric.buildActivity(LunchActivity.class).setup().get();
        // The launch waits on its first dialog. Only after "sure" does it start the next screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertNotNull(nextActivity(lunch));
        assertTrue(LibSPUtil.getInstance().getString("update_info").contains("\"versionCode\":2"));
        assertEquals(2, LibSPUtil.getInstance().getInt("jumpInter", 0));
        assertEquals(3000, LibSPUtil.getInstance().getInt("adGold", 0));
        assertTrue(LibSPUtil.getInstance().getString("appAddress").contains(server.getBase() + "/download/safe.apk"));

        // The second launch must still go on with the server down. update_info is emptied first so
        // the check below shows nothing new was written.
        server.stop();
        LibSPUtil.getInstance().put("update_info", "");
        LunchActivity again = Robolectric.buildActivity(LunchActivity.class).setup().get();
        assertNotNull(nextActivity(again));
        assertEquals("", LibSPUtil.getInstance().getString("update_info"));
        // Restarted so tearDown has a running server to stop.
        server = StubServer.start();
    }

    @Test
    public void loginWithWeChatAndQqOnlyWithAgreement() {
        // Must come before the logins, or events stays empty. Each login posts exactly one event:
        // 1 after wx, 2 after qq.
        EventBus.getDefault().register(this);
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        LibLoginActivity.lunch(host, false);
        Activity refused = open(shadowOf(host).getNextStartedActivity());
        refused.findViewById(R.id.wx).performClick();
        // Gives a delayed start time to appear, so the null below means nothing was started.
        idle(1000);
        assertNull(shadowOf(refused).getNextStartedActivity());
        assertFalse(LibLoginUtil.isLogin());

        Activity tasks = login("wx", false);
        assertTrue(tasks instanceof LibTaskActivity);
        assertEquals("wx", LibLoginUtil.getUserInfo().getChannel());
        assertEquals(LibLoginUtil.getUserInfo().getToken(), LibSPUtil.getInstance().getString("token"));
        assertEquals(1, events.size());
        login("qq", false);
        assertEquals("qq", LibLoginUtil.getUserInfo().getChannel());
        assertEquals(2, events.size());
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        Activity openVip = login("wx", true);
        assertTrue(openVip instanceof LibOpenVipActivity);
        // The price arrives asynchronously, so wait for it before paying.
        waitFor(() -> "68".contentEquals(((TextView) openVip.findViewById(R.id.price)).getText()));
        openVip.findViewById(R.id.submit).performClick();
        waitFor(() -> "支付失败".equals(toast()));
        assertFalse(LibLoginUtil.isVip());
        assertFalse(openVip.isFinishing());
    }

    @Test
    public void tasksSignOnceRewardAndPraiseUnderReviewAndExchangeRefused() throws Exception {
        // Set before login so the task screen is built with this value.
        LibSPUtil.getInstance().put("adGold", 20);
        LibTaskActivity tasks = (LibTaskActivity) login("wx", false);
        waitFor(() -> "开始".contentEquals(((TextView) tasks.findViewById(R.id.praise)).getText()));
        // Signing brings the coin to 10. A second sign the same day must leave it at 10, checked
        // after 2 s of idle time.
        tasks.findViewById(R.id.sign).performClick();
        waitFor(() -> LibLoginUtil.getUserInfo().getCoin() == 10);
        tasks.findViewById(R.id.sign).performClick();
        idle(2000);
        assertEquals(10, LibLoginUtil.getUserInfo().getCoin());

        tasks.findViewById(R.id.video).performClick();
        assertEquals("com.selsaria.tool.activity.LibTaskSplashActivity", shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());
        // Posted directly instead of finishing a video. One reward adds 10 coins: 10 → 20.
        EventBus.getDefault().post(new TaskRewardEvent());
        waitFor(() -> LibLoginUtil.getUserInfo().getCoin() == 20);
        // A stale token makes the reward and the VIP opening fail with a toast. The coin stays 20
        // and the user stays logged in. Each stale token is put back from the user info
        // afterwards.
        LibSPUtil.getInstance().put("token", "stale");
        EventBus.getDefault().post(new TaskRewardEvent());
        waitFor(() -> "获取信息失败".equals(toast()));
        assertEquals(20, LibLoginUtil.getUserInfo().getCoin());
        LibSPUtil.getInstance().put("token", LibLoginUtil.getUserInfo().getToken());
        tasks.findViewById(R.id.open).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        waitFor(() -> "开通失败".equals(toast()));
        assertTrue(LibLoginUtil.isLogin());
        assertFalse(LibLoginUtil.isVip() || tasks.isFinishing());

        LibPraiseActivity.lunch(tasks);
        Activity praise = open(shadowOf(tasks).getNextStartedActivity());
        File shot = file("Pictures/shot.png", 2000);
        LocalMedia media = new LocalMedia();
        media.setPath(shot.getAbsolutePath());
        media.setCompressPath(shot.getAbsolutePath());
        media.setCompressed(true);
        Intent picked = PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media)));
        RecyclerView photos = praise.findViewById(R.id.list);
        // The RecyclerView has no children until measured and laid out, and getChildAt(0) would be
        // null.
        photos.measure(0, 0);
        photos.layout(0, 0, 1080, 400);
        photos.getChildAt(0).findViewById(R.id.add_photo).performClick();
        // Returns the picked screenshot to the praise screen as the picker's result.
        shadowOf(praise).receiveResult(shadowOf(praise).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // The first submit fails and keeps the screen open. The second, with the real token,
        // uploads shot.png, finishes, and turns the task label to review state.
        LibSPUtil.getInstance().put("token", "stale");
        praise.findViewById(R.id.lib_toolbar_right_text).performClick();
        waitFor(() -> "举报失败，请检查网络".equals(toast()));
        LibSPUtil.getInstance().put("token", LibLoginUtil.getUserInfo().getToken());
        praise.findViewById(R.id.lib_toolbar_right_text).performClick();
        waitFor(praise::isFinishing);
        assertTrue(server.getUploads().get(0).endsWith("shot.png"));
        waitFor(() -> "审核中".contentEquals(((TextView) tasks.findViewById(R.id.praise)).getText()));
    }

    @Test
    public void userCentreLogsOutAndVipUserSeesVipPage() {
        login("wx", false);
        // The server knows VIP by token. The next login therefore lands on LibVipActivity instead
        // of the task screen.
        server.markVip(LibLoginUtil.getUserInfo().getToken());
        Activity vip = login("wx", false);
        assertEquals("com.selsaria.tool.activity.LibVipActivity", vip.getClass().getName());

        LibUserActivity.lunch(vip);
        Activity user = open(shadowOf(vip).getNextStartedActivity());
        assertTrue(texts(user).contains("VIP用户"));
        // Quitting clears login and user info and also finishes the VIP screen behind it.
        user.findViewById(R.id.act_set_quit).performClick();
        assertFalse(LibLoginUtil.isLogin());
        assertNull(LibLoginUtil.getUserInfo());
        assertTrue(vip.isFinishing());
    }
}
