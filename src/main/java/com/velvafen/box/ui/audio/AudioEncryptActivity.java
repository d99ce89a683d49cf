/*
 * Lists the audio files stored in one catalog, loading them from EncryptDAO on a background task
 * and showing them on the UI thread. The floating menu adds files by opening the phone audio list,
 * the system audio picker or the sound recorder. A recording comes back through onActivityResult
 * under AUDIO_LOCAL, where it is stored, announced with an AddEncryptEvent and the list reloaded.
 * AddEncryptEvent for this catalog also triggers a reload.
 */
package com.velvafen.box.ui.audio;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.OnClick;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.ui.file.FileAdapter;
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
 * 加密音频列表页面
 */

public class AudioEncryptActivity extends BaseFileActivity {
    /**
     * Passes the catalog as an extra and starts through BaseActivity.startActivity, so the lock
     * flags are applied.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.setClass(activity, AudioEncryptActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setToolBar(R.color.white, true);
        setActionTitle(catalogInfo.getName());
        // Must be set before the adapter is built, because FileAdapter receives fileSource in its
        // constructor.
        fileSource = FileSource.ENCRYPT;
        //initFabMenu
        floatMenu = findViewById(R.id.floatMenu);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The adapter shares the data and choose lists, so changes to data show only after
        // notifyDataSetChanged.
        adapter = new FileAdapter(this, fileSource, data, choose, R.layout.item_file_local);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected void initData() {
        // The dialog opened here is hidden by getData in both of its branches.
        showProgressDialog("加载中，请稍等");
        AdBigInterUtil.getJumpInter(activity);
        getData();
    }

    private void getData() {
        // Queries the database off the UI thread and changes data only inside runOnUiThread.
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> fileInfoList = EncryptDAO.getInstance().getEncryptList(catalogInfo.getId());
            // Both branches clear the old list; a null or empty result leaves the screen empty.
            if (fileInfoList != null && fileInfoList.size() > 0) {
                runOnUiThread(() -> {
                    data.clear();
                    data.addAll(fileInfoList);
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    hideProgressDialog();
                });
            } else {
                runOnUiThread(() -> {
                    data.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyState();
                    hideProgressDialog();
                });
            }
        });
    }

    @Override
    public void onAddEncryptEvent(AddEncryptEvent event) {
        super.onAddEncryptEvent(event);
        // Events for other catalogs are ignored.
        if (event.getCatalogId() == catalogInfo.getId()) {
            getData();
        }
    }

    @OnClick({R.id.fab1, R.id.fab2, R.id.fab3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fab1:
                AudioLocalActivity.lunch(activity, catalogInfo, FileSource.ADD);
                floatMenu.close(true);
                break;
            case R.id.fab2:
                MediaUtil.getSystemAudio(activity);
                floatMenu.close(true);
                break;
            case R.id.fab3:
                // The recorder's result returns under AUDIO_LOCAL, the same request code handled
                // in onActivityResult.
                Intent intent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
                BaseActivity.startActivityForResult(activity, intent, RequestCode.AUDIO_LOCAL);
                floatMenu.close(true);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RequestCode.AUDIO_LOCAL:
                // resultCode is not checked; only a non-null intent with a Uri is used.
                if (data != null) {
                    // 音频的Uri
                    Uri audioUri = data.getData();
                    if (audioUri != null) {
                        File file = FileUtil.getFileFromUri(audioUri, activity);
                        // Only an existing, non-empty file is stored.
                        if (file.exists() && file.length() > 0) {
                            FileInfo fileInfo = new FileInfo();
                            fileInfo.setType(FileType.AUDIO);
                            fileInfo.setName(file.getName());
                            fileInfo.setSize(file.length());
                            fileInfo.setPath(file.getAbsolutePath());
                            EncryptDAO.getInstance().addFileInfo(fileInfo, catalogInfo);
                            // Tells other subscribers that this catalog changed.
                            EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));
                            showProgressDialog("加载中，请稍等");
                            getData();
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the list on every resume without reloading it.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_audio_encrypt;
    }
}
