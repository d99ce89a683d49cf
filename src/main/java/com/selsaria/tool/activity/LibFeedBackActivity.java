/*
 * Shows a hosted feedback page in a WebView, choosing the product ID and toolbar title from
 * LibHelper.getPlf(). lunch starts the screen only when a network connection is reported. initData
 * loads the page and opens a progress dialog, which the WebViewClient and WebChromeClient
 * callbacks update and dismiss. When the page asks for a file, the chrome client stores the
 * callback in one of two fields and opens an image chooser. onActivityResult then hands the picked
 * Uri or Uris to that callback and clears the field.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.util.LibMiscUtils;

/**
 * 意见反馈
 */
public class LibFeedBackActivity extends LibActivity {

    /**
     * Request code used by openImageChooserActivity and checked in onActivityResult, so only the
     * chooser's result reaches the upload callbacks.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 1001;

    private WebView webView;

    /**
     * Single-Uri callback set by the openFileChooser overloads; it is held until the chooser
     * returns and set back to null after delivery.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Multi-Uri callback set by onShowFileChooser; onActivityResult serves it first when both
     * fields are set.
     */
    private ValueCallback<Uri[]> uploadMessageAboveL;

    /**
     * When no connection is reported, only a short toast is shown and no activity is started.
     */
    public static void lunch(Activity activity) {
        if (LibMiscUtils.isNetworkConnected(activity)) {
            Intent intent = new Intent();
            intent.setClass(activity, LibFeedBackActivity.class);
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, "请先打开网络连接", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_web;
    }

    @Override
    protected void initUI() {
        webView = findViewById(R.id.webView);
        setActionTitle(getActionTitle());
        setToolBar(R.color.white, true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
    }

    @Override
    protected void initData() {
        // The suffix comes from getProductID, so platform "lock" loads a URL ending in
        // /product/362854, and an unlisted platform uses the default ID.
        webView.loadUrl("https://support.qq.com/product/" + getProductID());
        // The dialog is closed by onPageFinished, by onReceivedError, or when progress reaches
        // 100, whichever happens first.
        showProgressDialog("加载中..");
    }

    @Override
    protected void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                hideProgressDialog();
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                hideProgressDialog();
                showToast("加载失败");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                super.shouldOverrideUrlLoading(view, url);
                if (url == null) {
                    return false;
                }
                try {
                    if (url.startsWith("weixin://")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        view.getContext().startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return false;
                }
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the dialog is hidden; any lower value rewrites its text, so 40 shows
                // "加载中40%".
                if (newProgress == 100) {
                    activity.hideProgressDialog();
                } else {
                    activity.updateProgressDialog("加载中" + newProgress + "%");
                }
                super.onProgressChanged(view, newProgress);
            }

            // Both overloads only store the single-Uri callback and open the chooser; the accept
            // type and capture arguments are ignored, so images are requested in every case.
            public void openFileChooser(ValueCallback<Uri> valueCallback) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                uploadMessage = valueCallback;
                openImageChooserActivity();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                // Returning true means this code takes over the callback, so
                // onActivityResultAboveL must invoke it, with null if nothing was chosen.
                uploadMessageAboveL = filePathCallback;
                openImageChooserActivity();
                return true;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == FILE_CHOOSER_RESULT_CODE) {
            // When neither callback is pending, the result is dropped.
            if (null == uploadMessage && null == uploadMessageAboveL) return;
            // result is null when the chooser was cancelled or returned no intent, and that null
            // is what the single-Uri callback receives.
            Uri result = intent == null || resultCode != RESULT_OK ? null : intent.getData();
            if (uploadMessageAboveL != null) {
                onActivityResultAboveL(requestCode, resultCode, intent);
            } else if (uploadMessage != null) {
                uploadMessage.onReceiveValue(result);
                uploadMessage = null;
            }
        }
    }

    /**
     * With RESULT_OK and an intent, it first collects the Uri of each ClipData item. If the intent
     * also carries a data string, that list is replaced by one Uri parsed from the string. A
     * cancel or a missing intent delivers null. The field is cleared afterwards so the next
     * chooser request starts fresh.
     */
    private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_RESULT_CODE || uploadMessageAboveL == null)
            return;
        Uri[] results = null;
        if (resultCode == Activity.RESULT_OK) {
            if (intent != null) {
                String dataString = intent.getDataString();
                ClipData clipData = intent.getClipData();
                if (clipData != null) {
                    results = new Uri[clipData.getItemCount()];
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        ClipData.Item item = clipData.getItemAt(i);
                        results[i] = item.getUri();
                    }
                }
                if (dataString != null)
                    results = new Uri[]{Uri.parse(dataString)};
            }
        }
        uploadMessageAboveL.onReceiveValue(results);
        uploadMessageAboveL = null;
    }

    private void openImageChooserActivity() {

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Only image MIME types are offered; CATEGORY_OPENABLE restricts the choice to content
        // that can be opened as a stream.
        i.setType("image/*");
        startActivityForResult(Intent.createChooser(i, "Image Chooser"), FILE_CHOOSER_RESULT_CODE);
    }

    /**
     * "backup", "syn" and "contact" get "联系客服"; every other key, listed or not, falls through to
     * "意见反馈".
     */
    private String getActionTitle() {
        switch (LibHelper.getPlf()) {
            case "backup":
            case "syn":
            case "contact":
                return "联系客服";
            case "speedTest":
            case "speed":
            case "lock":
            case "file":
            case "box":
            case "wallpaper":
            case "safe":
            case "record":
            case "birthday":
            case "read":
            case "network":
            case "alarm":
            case "love":
            case "baby":
            default:
                return "意见反馈";
        }
    }

    /**
     * Maps the platform key to the ID appended to the page URL; "syn" and any unlisted key share
     * the same ID.
     */
    private String getProductID() {
        switch (LibHelper.getPlf()) {
            case "speedTest":
                return "540878";
            case "syn":
                return "362828";
            case "contact":
                return "362840";
            case "backup":
                return "362841";
            case "lock":
                return "362854";
            case "record":
                return "362847";
            case "read":
                return "362853";
            case "wallpaper":
                return "362850";
            case "alarm":
                return "362855";
            case "speed":
                return "362842";
            case "network":
                return "362843";
            case "box":
                return "362845";
            case "safe":
                return "362848";
            case "birthday":
                return "362844";
            case "baby":
                return "362846";
            case "love":
                return "362857";
            case "file":
                return "485882";
            default:
                return "362828";
        }

    }

}
