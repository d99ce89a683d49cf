package com.velvafen.box.ui.photo;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.eventbus.PhotoEvent;
import com.velvafen.box.ui.file.FileAdapter;
import com.velvafen.box.ui.file.MediaEncryptActivity;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.RequestCode;

/**
 * 加密图片页面
 */
public class PhotoEncryptActivity extends MediaEncryptActivity {

    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, PhotoEncryptActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new FileAdapter(this, fileSource, data, choose, R.layout.item_photo_grid);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected FileType getFileType() {
        return FileType.PHOTO;
    }

    @Override
    protected int getSystemRequestCode() {
        return RequestCode.PHOTO_SYSTEM;
    }

    @Override
    protected void openLocal() {
        PhotoGroupActivity.lunch(activity, catalogInfo, FileSource.ADD);
    }

    @Override
    protected void openSystem() {
        MediaUtil.getSystemImage(activity);
    }

    @Override
    public void onPhotoEvent(PhotoEvent event) {
        super.onPhotoEvent(event);
        if (event.getFileInfo().getCatalogId() == catalogInfo.getId()) {
            getData();
        }
    }
}
