package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.selsaria.tool.R;
import com.selsaria.tool.util.LibContact;
import com.selsaria.tool.util.LibMiscUtils;

/**
 * 在线浏览
 */
public class LibOnlineActivity extends LibActivity {


    /**
     * Extra key: lunch writes the address and initData reads it.
     */
    private static final String URL = "url";

    private WebView webView;
    private String url;
    private ProgressBar progressBar;

    public static void lunch(Activity activity, String url) {
        Intent intent = new Intent();
        intent.putExtra(URL, url);
        intent.setClass(activity, LibOnlineActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_online;
    }

    @Override
    protected void initUI() {
        setStatusBar(R.color.white, true);
        webView = findViewById(R.id.web);
        progressBar = findViewById(R.id.progress);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true); //支持js
        settings.setAppCacheEnabled(true); //开启H5(APPCache)缓存功能
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true); //开启 DOM storage 功能

        settings.supportMultipleWindows();  //多窗口
        settings.setAllowContentAccess(true); //启用或禁止WebView访问内容URL。
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS); //用于设置webview布局方式
        // Lets the page use its own viewport width, which overview mode then scales down to fit
        // the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setSavePassword(true); //保存密码
        settings.setSaveFormData(true); // 保存表单数据
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 允许JS自动打开窗口
        settings.setLoadsImagesAutomatically(true); // 自动加载图片
        settings.setCacheMode(WebSettings.LOAD_DEFAULT); //根据cache-control决定是否从网络上取数据。
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH); //提高渲染的优先级

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar hides at 100 and reappears when a later load reports less; a new
                // navigation at 10 shows it again with 10.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    progressBar.setProgress(newProgress);//设置进度值
                }
                super.onProgressChanged(view, newProgress);
            }
        });


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url == null) return false;
                try {
                    if (url.startsWith("weixin://")) {
                        // The link is opened only when LibMiscUtils reports the package in
                        // LibContact.PKG_WX as installed. Otherwise a toast is shown and false
                        // lets the WebView try the link itself.
                        if (LibMiscUtils.hasInstallApp(LibContact.PKG_WX)) {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            startActivity(intent);
                            return true;
                        } else {
                            showToast("请先安装微信客户端");
                            return false;
                        }
                    }
                } catch (Exception e) {
                    //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                    return false;
                }
                // Other URLs get default handling, unlike the feedback screen, which loads them
                // into its own WebView.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra(URL);
        webView.loadUrl(url);
    }

    @Override
    protected void initListener() {
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops WebView history while there is any; after that the default key handling runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            //返回键退回
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
