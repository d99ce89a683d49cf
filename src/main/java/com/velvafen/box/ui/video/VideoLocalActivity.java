/*
 * Lists the phone's videos as a list or as a two- or three-column grid, chosen by the stored
 * "video_sort_type" setting, which defaults to 2. initUI reads the source from the launch intent
 * and builds the toolbar icon and the RecyclerView. initData asks for storage permission and, once
 * it is granted here or in onRequestPermissionsResult, getData loads the videos on a background
 * task and fills the inherited data list on the UI thread. A sort-type event rebuilds both the
 * icon and the adapter, so both follow the same setting.
 */
package com.velvafen.box.ui.video;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.ComparatorFileSize;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.eventbus.SortTypeEvent;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.AbMorePop;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;

import java.util.Collections;
import java.util.List;

/**
 * 手机视频
 */
public class VideoLocalActivity extends BaseFileActivity {

    /**
     * Packs the source and catalog into the intent as extras; initUI reads the "fileSource" extra
     * back with getSerializableExtra.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo, FileSource fileSource) {
        Intent intent = new Intent();
        intent.putExtra("fileSource", fileSource);
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, VideoLocalActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("手机视频");
        // catalog and fileSource must be set before setRecyclerView, because the adapter is built
        // with fileSource and its edit mode depends on it.
        catalog = Catalog.VIDEO;
        fileSource = (FileSource) getIntent().getSerializableExtra("fileSource");
        setRightDrawable();
        setRecyclerView();
        initView();
    }

    @Override
    protected void initData() {
        // getData runs here only if the permission check returns true; otherwise
        // onRequestPermissionsResult loads the data once the user grants it.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getPermStorage())) {
            getData();
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        new AbMorePop(activity, v);
    }

    @Override
    public void onSortTypeEvent(SortTypeEvent event) {
        super.onSortTypeEvent(event);
        // Changing the sort type changes the layout manager and the item layout, so a new adapter
        // is built rather than the old one being refreshed.
        setRightDrawable();
        setRecyclerView();
    }

    private void setRightDrawable() {
        // Values 1, 2 and 3 pick the list, two-column and three-column icons; any other stored
        // value keeps the list icon.
        int sortType = LibSPUtil.getInstance().getInt("video_sort_type", 2);
        int rightIcon = R.drawable.icon_sort_list;
        if (sortType == 1) {
            rightIcon = R.drawable.icon_sort_list;
        } else if (sortType == 2) {
            rightIcon = R.drawable.icon_sort_grid2;
        } else if (sortType == 3) {
            rightIcon = R.drawable.icon_sort_grid3;
        }
        setRightIcon(rightIcon);
    }

    @Override
    public void setModifyState(boolean value, FileInfo fileInfo) {
        super.setModifyState(value, fileInfo);
        // For the ADD source the sort icon stays shown in every state; otherwise edit mode hides
        // it with 0 and leaving edit mode restores it.
        if (fileSource == FileSource.ADD) {
            setRightDrawable();
        } else if (modifyState) {
            setRightIcon(0);
        } else {
            setRightDrawable();
        }
    }

    private void setRecyclerView() {
        // For example, a stored 3 gives a GridLayoutManager with span 3 and the item_video_grid
        // layout, while 1 gives a vertical list with item_video_list.
        int sortType = LibSPUtil.getInstance().getInt("video_sort_type", 2);
        if (sortType == 1) {
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            adapter = new VideoAdapter(this, fileSource, data, choose, R.layout.item_video_list, sortType);
        } else if (sortType == 2) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
            adapter = new VideoAdapter(this, fileSource, data, choose, R.layout.item_video_grid, sortType);
        } else if (sortType == 3) {
            recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
            adapter = new VideoAdapter(this, fileSource, data, choose, R.layout.item_video_grid, sortType);
        }
        // Items can be chosen unless the screen was opened with the TYPE source.
        adapter.setModifyState(fileSource != FileSource.TYPE);
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        showProgressDialog("加载中，请稍等");
        // The media query and the sort by ComparatorFileSize run off the UI thread; only the list
        // update is posted back to it.
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> list = MediaUtil.getVideo();
            Collections.sort(list, new ComparatorFileSize());
            LibAppUtils.runOnUI(() -> {
                hideProgressDialog();
                // An empty result leaves the current data untouched and only refreshes the
                // empty-state view.
                if (list.size() > 0) {
                    data.clear();
                    data.addAll(list);
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                } else {
                    updateEmptyState();
                }
            });
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reloads whenever write-external-storage is granted, whatever the request code.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getData();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_local;
    }
}
