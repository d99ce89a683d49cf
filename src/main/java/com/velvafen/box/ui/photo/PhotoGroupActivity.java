package com.velvafen.box.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.PhotoGroup;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.PhotoEvent;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.ui.file.FileAdapter;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.GroupMenuPop;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

/**
 * 手机图片选择页面：按相册显示，点标题切换相册
 */
public class PhotoGroupActivity extends BaseFileActivity {
    /**
     * The albums. getData refills this list in full each time it runs.
     */
    private final List<PhotoGroup> groups = new ArrayList<>();
    /**
     * The album being shown. The index survives reloads and is clamped in getData.
     */
    private int groupIndex;

    public static void lunch(Activity activity, CatalogInfo catalogInfo, FileSource fileSource) {
        Intent intent = new Intent();
        intent.putExtra("catalogInfo", catalogInfo);
        intent.putExtra("fileSource", fileSource);
        intent.setClass(activity, PhotoGroupActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("手机图片");
        catalog = Catalog.PHOTO;
        fileSource = (FileSource) getIntent().getSerializableExtra("fileSource");
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        adapter = new FileAdapter(this, fileSource, data, choose, R.layout.item_photo_grid);
        recyclerView.setAdapter(adapter);
        initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        viewToolBar.findViewById(R.id.lib_toolbar_title).setOnClickListener(v -> {
            // The album menu opens only after the albums have loaded, and only if there is at
            // least one.
            if (groups.size() > 0) {
                showGroupMenu(v);
            }
        });
    }

    @Override
    protected void initData() {
        // Loads only when the permission is already held. Otherwise loading happens in
        // onRequestPermissionsResult.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getPermStorage())) {
            getData();
        }
    }

    /**
     * 相册菜单：封面、名称、数量
     */
    private void showGroupMenu(android.view.View anchor) {
        GroupMenuPop pop = new GroupMenuPop(activity, anchor);
        ListView listView = pop.contentView.findViewById(R.id.listView);
        listView.setAdapter(new SuperAdapter<PhotoGroup>(activity, groups, R.layout.item_photo_group) {
            @Override
            public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, PhotoGroup item) {
                GlideHelper.loadImage((ImageView) holder.findViewById(R.id.image), item.getTopImagePath(), GlideHelper.ImageType.NULL);
                ((TextView) holder.findViewById(R.id.name)).setText(item.getFolderName());
                ((TextView) holder.findViewById(R.id.count)).setText(item.getImage().size() + "张");
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            pop.dismiss();
            showGroup(position);
        });
    }

    private void showGroup(int index) {
        groupIndex = index;
        // In ADD mode every album is shown in selection mode. Other sources switch selection mode
        // off.
        setModifyState(fileSource == FileSource.ADD, null);
        data.clear();
        // An index past the end, such as when there are no albums, leaves the list empty and the
        // title unchanged.
        if (groups.size() > index) {
            data.addAll(groups.get(index).getImage());
            setActionTitle(groups.get(index).getFolderName() + " ▼");
        }
        adapter.notifyDataSetChanged();
        updateEmptyState();
    }

    private void getData() {
        showProgressDialog("加载中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            List<PhotoGroup> list = MediaUtil.getPhotoGroup();
            runOnUiThread(() -> {
                hideProgressDialog();
                groups.clear();
                groups.addAll(list);
                // Keep the index that was shown, but fit it to the new number of albums. Index 4
                // with 3 albums shows index 2. With no albums it gives 0, which shows nothing.
                showGroup(Math.min(groupIndex, Math.max(0, groups.size() - 1)));
            });
        });
    }

    @Override
    public void onAddEncryptEvent(AddEncryptEvent event) {
        super.onAddEncryptEvent(event);
        // Any added file reloads all albums, whatever catalog it went to.
        getData();
    }

    @Override
    public void onPhotoEvent(PhotoEvent event) {
        super.onPhotoEvent(event);
        getData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Reads the permission rather than grantResults, so any request code leads to a reload
        // once the permission is granted.
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getData();
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_local;
    }
}
