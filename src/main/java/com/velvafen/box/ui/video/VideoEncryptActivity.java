package com.velvafen.box.ui.video;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.ui.file.MediaEncryptActivity;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.RequestCode;

/**
 * 加密视频页面
 */
public class VideoEncryptActivity extends MediaEncryptActivity {

    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, VideoEncryptActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new VideoAdapter(this, fileSource, data, choose, R.layout.item_video_list, 1);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected FileType getFileType() {
        return FileType.VIDEO;
    }

    @Override
    protected int getSystemRequestCode() {
        return RequestCode.VIDEO_LOCAL;
    }

    @Override
    protected void openLocal() {
        VideoLocalActivity.lunch(activity, catalogInfo, FileSource.ADD);
    }

    @Override
    protected void openSystem() {
        MediaUtil.getSystemVideo(activity);
    }
}
