/*
 * Shows the audio files scanned on the phone so the user can choose some. The caller's fileSource
 * sets the adapter's mode. Scanning runs on a background task, and the results are added to the
 * list on the UI thread.
 */
package com.velvafen.box.ui.audio;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.ui.file.FileAdapter;
import com.velvafen.box.util.ScanFileUtil;
import com.selsaria.tool.util.TaskExecutor;

import java.util.List;

/**
 * 手机音频选择页面
 */
public class AudioLocalActivity extends BaseFileActivity {

    /**
     * Passes the catalog and the fileSource; initUI reads fileSource back from the intent.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo, FileSource fileSource) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.putExtra("fileSource", fileSource);
        intent.setClass(activity, AudioLocalActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolBar(R.color.white, true);
        setActionTitle("手机音频");
        catalog = Catalog.AUDIO;
        // Read before the adapter is built, because FileAdapter takes it in its constructor.
        fileSource = (FileSource) getIntent().getSerializableExtra("fileSource");
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        adapter = new FileAdapter(this, fileSource, data, choose, R.layout.item_file_local);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected void initData() {
        super.initData();
        showProgressDialog("加载中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            // Scans for audio files by GroupType.AUDIO on the background task.
            List<FileInfo> fileInfoList = ScanFileUtil.getFileList(GroupType.AUDIO);
            runOnUiThread(() -> {
                // Appends to data without clearing it first.
                data.addAll(fileInfoList);
                adapter.notifyDataSetChanged();
                // 设置空白页
                updateEmptyState();
                hideProgressDialog();
            });
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on every resume.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_local;
    }
}
