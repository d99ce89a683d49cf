/*
 * Shows the privacy policy in a WebView with JavaScript enabled. The page it loads is named after
 * the platform key from LibHelper.getPlf().
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;

/**
 * 隐私政策页
 */
public class LibPrivacyWebActivity extends LibActivity {

    private WebView webView;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LibPrivacyWebActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_web;
    }

    @Override
    protected void initUI() {
        setActionTitle("隐私政策");
        setToolBar(R.color.white, true);
        webView = findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
    }

    @Override
    protected void initData() {
        // Only the "safe" platform combined with the app name "私密文件保险箱" loads the page with "2"
        // after the key. Every other case loads key plus ".html", so a platform key of "baby"
        // gives "baby.html".
        if("safe".equals(LibHelper.getPlf())){
            if(LibHelper.getAppName().equals("私密文件保险箱")){
                webView.loadUrl("https://docs.example:1808/"+LibHelper.getPlf()+"2.html");
            }else{
                webView.loadUrl("https://docs.example:1808/"+LibHelper.getPlf()+".html");
            }
        }else{
            webView.loadUrl("https://docs.example:1808/"+LibHelper.getPlf()+".html");
        }

    }

    @Override
    protected void initListener() {

    }
}
