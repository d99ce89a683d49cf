package com.velvafen.box.ui.video;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.RequestCode;
import com.github.clans.fab.FloatingActionMenu;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBigInterUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 加密视频页面
 */
public class VideoEncryptActivity extends BaseFileActivity {

    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, VideoEncryptActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle(catalogInfo.getName());
        fileSource = FileSource.ENCRYPT;
        floatMenu = (FloatingActionMenu) findViewById(R.id.floatMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new VideoAdapter(this, fileSource, data, choose, R.layout.item_video_list, 1);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.fab1).setOnClickListener(v -> {
            VideoLocalActivity.lunch(activity, catalogInfo, FileSource.ADD);
            floatMenu.close(true);
        });
        findViewById(R.id.fab2).setOnClickListener(v -> {
            MediaUtil.getSystemVideo(activity);
            floatMenu.close(true);
        });
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍等");
        AdBigInterUtil.getJumpInter(activity);
        getData();
    }

    private void getData() {
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> fileInfoList = EncryptDAO.getInstance().getEncryptList(catalogInfo.getId());
            runOnUiThread(() -> {
                data.clear();
                data.addAll(fileInfoList);
                adapter.notifyDataSetChanged();
                updateEmptyState();
                hideProgressDialog();
            });
        });
    }

    @Override
    public void onAddEncryptEvent(AddEncryptEvent event) {
        super.onAddEncryptEvent(event);
        if (event.getCatalogId() == catalogInfo.getId()) {
            getData();
        }
    }

    @Override
    public void onRemoveEncryptEvent(RemoveEncryptEvent event) {
        super.onRemoveEncryptEvent(event);
        if (event.getCatalogId() == catalogInfo.getId()) {
            getData();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == RequestCode.VIDEO_LOCAL && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            Uri uri = intent.getData();
            File file = FileUtil.getFileFromUri(uri, activity);
            if (file.exists() && file.length() > 0) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setType(FileType.VIDEO);
                fileInfo.setName(file.getName());
                fileInfo.setSize(file.length());
                fileInfo.setPath(file.getAbsolutePath());
                EncryptDAO.getInstance().addFileInfo(fileInfo, catalogInfo);
                EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));
            }
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_media_encrypt;
    }
}
