package com.velvafen.box.ui.file;

import android.content.Intent;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.util.FileUtil;
import com.github.clans.fab.FloatingActionMenu;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBigInterUtil;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 加密图片、视频页面的共同部分：从手机或系统选择器添加，列表随加入、移除刷新
 */
public abstract class MediaEncryptActivity extends BaseFileActivity {

    /**
     * 本页文件的类型
     */
    protected abstract FileType getFileType();

    /**
     * 系统选择器的请求码
     */
    protected abstract int getSystemRequestCode();

    /**
     * 打开应用自己的选择页面
     */
    protected abstract void openLocal();

    /**
     * 打开系统选择器
     */
    protected abstract void openSystem();

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle(catalogInfo.getName());
        // This page lists files that are already in the vault.
        fileSource = FileSource.ENCRYPT;
        floatMenu = findViewById(R.id.floatMenu);
    }

    @Override
    protected void initListener() {
        super.initListener();
        findViewById(R.id.fab1).setOnClickListener(v -> {
            openLocal();
            // The menu closes after either action.
            floatMenu.close(true);
        });
        findViewById(R.id.fab2).setOnClickListener(v -> {
            openSystem();
            floatMenu.close(true);
        });
    }

    @Override
    protected void initData() {
        showProgressDialog("加载中，请稍等");
        AdBigInterUtil.getJumpInter(activity);
        getData();
    }

    protected void getData() {
        // The database is read off the main thread. data is replaced only on the UI thread, so the
        // adapter never sees a half-filled list.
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
        // Events for other catalogs are ignored. Only this catalog's list is reloaded.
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
        // Acts only on the system picker's own request code, and only when a successful result
        // brought back a Uri.
        if (requestCode == getSystemRequestCode() && resultCode == RESULT_OK && intent != null && intent.getData() != null) {
            File file = FileUtil.getFileFromUri(intent.getData(), activity);
            // Files that are missing or empty are skipped without any message.
            if (file.exists() && file.length() > 0) {
                FileInfo fileInfo = new FileInfo();
                fileInfo.setType(getFileType());
                fileInfo.setName(file.getName());
                fileInfo.setSize(file.length());
                fileInfo.setPath(file.getAbsolutePath());
                // The record is added on the main thread. The event then comes back to
                // onAddEncryptEvent here and reloads the list.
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
