/*
 * Lists local files of one group type taken from the launching intent. initUI sets the title,
 * catalog, file source and adapter over the inherited data and choose lists. initData starts a
 * background scan once the storage permission dialog allows it, or the permission callback starts
 * it after a grant. The scan results go into data and the list is rebound on the main thread.
 */
package com.velvafen.box.ui.file;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.util.ScanFileUtil;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;

import java.util.List;

/**
 * 本地文件，包括：apk,txt,doc,rar
 */

public class FileLocalActivity extends BaseFileActivity {
    private static final String GROUP_TYPE = "group_type";

    private GroupType groupType;

    public static void lunch(Activity activity, GroupType groupType) {
        Intent intent = new Intent();
        intent.putExtra(GROUP_TYPE, groupType);
        intent.setClass(activity, FileLocalActivity.class);
        startActivity(activity, intent);
    }

    /**
     * Variant that also puts a catalog extra under the key catalogInfo.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo, GroupType groupType) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.putExtra(GROUP_TYPE, groupType);
        intent.setClass(activity, FileLocalActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_local;
    }

    @Override
    protected void initUI() {
        super.initUI();
        groupType = (GroupType) getIntent().getSerializableExtra(GROUP_TYPE);
        catalog = ScanFileUtil.GroupType2Catalog(groupType);
        // The title follows the group type; any other type, or a missing extra, falls through to
        // the last label.
        String title = groupType == GroupType.RAR ? "压缩包" : groupType == GroupType.TXT ? "文本" : groupType == GroupType.DOC ? "办公" :
                groupType == GroupType.APK ? "安装包" : "文档";
        setActionTitle(title);
        // FileSource.TYPE when no catalog is set, FileSource.ADD otherwise; the same value is
        // handed to the adapter below.
        fileSource = catalogInfo == null ? FileSource.TYPE : FileSource.ADD;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new FileAdapter(this, fileSource, data, choose, R.layout.item_file_local);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected void initData() {
        // Loads only when the helper reports the storage permission usable; otherwise loading
        // waits for onRequestPermissionsResult.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getPermStorage())) {
            getData();
        }
    }

    private void getData() {
        showProgressDialog("加载中，请稍等");
        // The scan runs off the main thread; the results are added to data and the views updated
        // back on the UI thread, where the progress dialog is also closed.
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> infos = ScanFileUtil.getFileList(groupType);
            runOnUiThread(() -> {
                // Appends rather than replaces, so data ends up holding the scan results plus
                // whatever it already held.
                data.addAll(infos);
                adapter.notifyDataSetChanged();
                updateEmptyState();
                hideProgressDialog();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds rows on every resume so state read during binding is current when returning to
        // this screen.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Checks only the write-external-storage permission, whatever the request code, and loads
        // when it is granted.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getData();
        }
    }
}
