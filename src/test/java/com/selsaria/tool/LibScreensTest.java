package com.selsaria.tool;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.selsaria.tool.activity.LibFeedBackActivity;
import com.selsaria.tool.activity.LibInputActivity;
import com.selsaria.tool.activity.LibOnlineActivity;
import com.selsaria.tool.activity.LibPrivacyWebActivity;
import com.selsaria.tool.activity.LibProtocolActivity;
import com.selsaria.tool.activity.LibWebActivity;
import com.selsaria.tool.activity.LibYkProtocolActivity;
import com.selsaria.tool.activity.RecommendActivity;
import com.selsaria.tool.bean.Company;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.bean.PermType;
import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.util.DebuggerUtils;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.PhoneBrandUtil;
import com.selsaria.tool.util.StatisticUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velvafen.box.BoxTestCase;
import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.ui.common.MainActivity;
import com.velvafen.stubs.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The library's other screens and calls: share, feedback, web pages, input, recommended apps, rating, utilities. */
public class LibScreensTest extends BoxTestCase {
    private AppCompatActivity host;

    @Before
    public void setUp() {
        initLib();
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    /**
     * The cast to T happens at the caller's assignment. A wrong screen type fails there with
     * ClassCastException.
     */
    private <T extends Activity> T started() {
        return open(shadowOf(host).getNextStartedActivity());
    }

    /**
     * The last URL loaded into the WebView with the given id.
     */
    private static String loaded(Activity activity, int webView) {
        return shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void shareReachesThePlatformAsGiven() {
        LibUIHelper.share(host, "标题", "内容", "http://img.example/box.png", "https://a.example/box");
        // The wx_circle button must map to WEIXIN_CIRCLE. Title, text, image and link reach the
        // ShareAction unchanged.
        ShadowDialog.getLatestDialog().findViewById(R.id.wx_circle).performClick();
        ShareAction share = ShareAction.getLastShare();
        assertEquals(SHARE_MEDIA.WEIXIN_CIRCLE, share.getPlatform());
        assertEquals("https://a.example/box", share.getMedia().toUrl());
        assertEquals("标题", share.getMedia().getTitle());
        assertEquals("内容", share.getMedia().getDescription());
        assertEquals("http://img.example/box.png", share.getMedia().getThumbImage().toUrl());
    }

    @Test
    public void webPagesFeedbackAgreementPrivacyAndInput() {
        LibFeedBackActivity.lunch(host);
        assertEquals("https://support.qq.com/product/362845", loaded(started(), R.id.webView));
        ConnectivityManager cm = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, feedback starts no screen at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        LibFeedBackActivity.lunch(host);
        assertNull(shadowOf(host).getNextStartedActivity());

        LibProtocolActivity.lunch(host);
        String agreement = String.join("", texts(started()));
        // The agreement screen shows the real agreement, while ProtocolFragment shows the test
        // agreement (see utilitiesWorkWhenCalled).
        assertTrue(agreement.contains("欢迎您使用视频保险箱") && !agreement.contains("测试"));
        LibYkProtocolActivity.lunch(host);
        assertTrue(String.join("", texts(started())).contains("示例乙单位"));
        LibPrivacyWebActivity.lunch(host);
        assertEquals("https://docs.example:1808/box.html", loaded(started(), R.id.webView));
        LibUIHelper.showPrivacyDialog(host, Arrays.asList(new Perm(PermType.STORAGE, "存储")), null);
        // The privacy dialog loads a different URL from the privacy screen above.
        assertEquals("https://policy.example:1808/box.html", shadowOf((WebView) ShadowDialog.getLatestDialog().findViewById(R.id.privacy)).getLastLoadedUrl());

        LibWebActivity.lunch(host, "帮助", "https://help.example/a");
        assertEquals("https://help.example/a", loaded(started(), R.id.webView));
        LibOnlineActivity.lunch(host, "https://online.example/b");
        assertEquals("https://online.example/b", loaded(started(), R.id.web));

        // With these arguments the field takes numbers only and keeps at most 3 characters:
        // "12345" becomes "123".
        LibInputActivity.lunch(host, "年龄", "请输入年龄", "", 7, 3, true, false);
        Activity input = started();
        EditText field = input.findViewById(R.id.et_name);
        assertEquals(InputType.TYPE_CLASS_NUMBER, field.getInputType() & InputType.TYPE_CLASS_NUMBER);
        // An empty submit toasts the hint and keeps the screen open.
        input.findViewById(R.id.lib_toolbar_right_text).performClick();
        assertEquals("请输入年龄", toast());
        assertFalse(input.isFinishing());
        field.setText("12345");
        assertEquals("123", field.getText().toString());
        input.findViewById(R.id.lib_toolbar_right_text).performClick();
        // The value comes back with RESULT_OK under the extra "new_value".
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());
        assertEquals("123", shadowOf(input).getResultIntent().getStringExtra("new_value"));
    }

    @Test
    public void rateUsShownUntilAnswered() {
        // Returns true while the dialog is still offered. "delay" keeps offering it. "sure" opens
        // the market page for the app's package and stops it for good.
        assertTrue(LibUIHelper.showPraiseDialog(host, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.delay).performClick();
        assertTrue(LibUIHelper.showPraiseDialog(host, null));
        ShadowDialog.getLatestDialog().findViewById(R.id.sure).performClick();
        assertEquals("market://details?id=com.velvafen.box", shadowOf(host).getNextStartedActivity().getDataString());
        assertFalse(LibUIHelper.showPraiseDialog(host, null));
    }

    @Test
    public void utilitiesWorkWhenCalled() {
        StatisticUtil.sendEvent(host, StatisticUtil.VIP_PAY);
        StatisticUtil.sendEventLabel(host, StatisticUtil.BANNER_SHOW, "main");
        // Under Robolectric the brand is unknown, so the company is OTHER, and the app is not
        // debuggable.
        assertEquals(Company.OTHER, PhoneBrandUtil.getCompany());
        assertFalse(DebuggerUtils.isDebuggable(host));
        com.selsaria.tool.view.LibEmptyView<String> empty = new com.selsaria.tool.view.LibEmptyView<>(host);
        empty.setText("空");
        empty.showEmptyView();
        assertTrue(texts(empty).contains("空"));
        com.selsaria.tool.view.LibCustomViewPager pager = new com.selsaria.tool.view.LibCustomViewPager(host);
        pager.setIsPagingEnabled(false);
        // With paging disabled, touch events are not consumed.
        assertFalse(pager.onTouchEvent(android.view.MotionEvent.obtain(0, 0, 0, 0, 0, 0)));
        com.velvafen.box.ui.common.BackUpActivity libHost = Robolectric.buildActivity(com.velvafen.box.ui.common.BackUpActivity.class).setup().get();
        com.selsaria.tool.fragment.ProtocolFragment protocol = new com.selsaria.tool.fragment.ProtocolFragment();
        // commitNow so the fragment's view exists before reading its text.
        libHost.getSupportFragmentManager().beginTransaction().add(android.R.id.content, protocol).commitNow();
        assertTrue(texts(protocol.getView()).get(0).startsWith("测试用户协议"));
    }
}
