package com.velvafen.box.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.ScanFileUtil;
import com.selsaria.tool.util.LibUIHelper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import fi.iki.elonen.NanoHTTPD;

import org.greenrobot.eventbus.EventBus;

/**
 * WiFi传输：手机上开一个网页，电脑浏览器打开后上传的文件直接加入保险箱
 */
public class WifiTransferActivity extends BaseActivity {
    private static final int PORT = 8899;

    @BindView(R.id.mTvWifiIp)
    TextView mTvWifiIp;
    @BindView(R.id.tvRetry)
    TextView tvRetry;
    @BindView(R.id.mTvWifiName)
    TextView mTvWifiName;
    @BindView(R.id.msg2)
    LinearLayout msg2;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.copyLayout)
    LinearLayout copyLayout;
    private WifiServer server;
    private String address;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, WifiTransferActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_wifi_transfer;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        setActionTitle("WiFi传输");
    }

    @Override
    protected void initData() {
        checkWifi();
    }

    @Override
    protected void initListener() {
    }

    private void checkWifi() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        boolean connected = info != null && info.isConnected();
        msg2.setVisibility(connected ? View.GONE : View.VISIBLE);
        copyLayout.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (!connected) {
            mTvWifiName.setText("未连接WiFi");
            mTvWifiIp.setText("");
            return;
        }
        WifiInfo wifiInfo = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        int ip = wifiInfo.getIpAddress();
        address = String.format(Locale.US, "http://%d.%d.%d.%d:%d", ip & 0xff, ip >> 8 & 0xff, ip >> 16 & 0xff, ip >> 24 & 0xff, PORT);
        mTvWifiName.setText(wifiInfo.getSSID().replace("\"", ""));
        mTvWifiIp.setText(address);
        if (server == null) {
            server = new WifiServer();
            try {
                server.start(NanoHTTPD.SOCKET_READ_TIMEOUT, false);
            } catch (IOException e) {
                server = null;
                showToast("启动传输服务失败");
            }
        }
    }

    @OnClick({R.id.tvRetry, R.id.wifi_book_copy, R.id.wifi_book_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvRetry:
                checkWifi();
                break;
            case R.id.wifi_book_copy:
                LibUIHelper.setClipboard(activity, address);
                showToast("已复制");
                break;
            case R.id.wifi_book_send:
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, address);
                startActivity(Intent.createChooser(intent, "发送地址"));
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (server != null) {
            server.stop();
        }
    }

    /**
     * 收到的文件：缓存 → 数据目录 → 加入同类型的第一个目录
     */
    private void receive(String tempPath, String name) {
        File cache = new File(Config.WIFI_CACHE_PATH, name);
        File dataFile = new File(Config.WIFI_DATA_PATH, name);
        cache.getParentFile().mkdirs();
        dataFile.getParentFile().mkdirs();
        if (!new File(tempPath).renameTo(cache)) {
            FileUtil.copyFile(tempPath, cache.getAbsolutePath());
        }
        cache.renameTo(dataFile);
        FileInfo fileInfo = new FileInfo();
        fileInfo.setName(name);
        fileInfo.setPath(dataFile.getAbsolutePath());
        fileInfo.setSize(dataFile.length());
        fileInfo.setType(ScanFileUtil.getFileType(name));
        List<CatalogInfo> catalogs = CatalogDAO.getInstance().getCatalogList(ScanFileUtil.FileType2Catalog(fileInfo.getType()));
        if (catalogs.isEmpty()) {
            CatalogInfo catalogInfo = new CatalogInfo("WiFi传输", ScanFileUtil.FileType2Catalog(fileInfo.getType()));
            CatalogDAO.getInstance().addCatalog(catalogInfo);
            catalogs = CatalogDAO.getInstance().getCatalogList(catalogInfo.getCatalog());
        }
        EncryptDAO.getInstance().addFileInfo(fileInfo, catalogs.get(0));
        EventBus.getDefault().post(new AddEncryptEvent(catalogs.get(0).getId()));
        runOnUiThread(() -> tvContent.append(name + "\n"));
    }

    private class WifiServer extends NanoHTTPD {
        WifiServer() {
            super(PORT);
        }

        @Override
        public Response serve(IHTTPSession session) {
            try {
                if (Method.POST.equals(session.getMethod())) {
                    // 浏览器以 UTF-8 发送文件名，但不声明字符集
                    String contentType = session.getHeaders().get("content-type");
                    if (contentType != null && !contentType.contains("charset")) {
                        session.getHeaders().put("content-type", contentType + "; charset=UTF-8");
                    }
                    Map<String, String> files = new HashMap<>();
                    session.parseBody(files);
                    for (Map.Entry<String, String> file : files.entrySet()) {
                        List<String> names = session.getParameters().get(file.getKey());
                        receive(file.getValue(), names != null && !names.isEmpty() ? new File(names.get(0)).getName() : file.getKey());
                    }
                    return newFixedLengthResponse(Response.Status.OK, "application/json", "{\"code\":0}");
                }
                InputStream page = MyApplication.getInstance().getAssets().open("wifi_transfer.html");
                return newChunkedResponse(Response.Status.OK, "text/html; charset=utf-8", page);
            } catch (Exception e) {
                return newFixedLengthResponse(Response.Status.INTERNAL_ERROR, "text/plain", String.valueOf(e.getMessage()));
            }
        }
    }
}
