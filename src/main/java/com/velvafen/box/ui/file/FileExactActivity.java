/*
 * Lists the files on the device that belong to one FileFragmentType, loaded through FileUtil once
 * storage permission is present. A long press offers two actions: encrypt the file into a chosen
 * or newly created catalog, or delete it from disk. Encrypting stores the file through EncryptDAO
 * and posts an AddEncryptEvent with the catalog id, which FileEncryptActivity uses to reload a
 * matching catalog. Either action then removes the row here.
 */
package com.velvafen.box.ui.file;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.ScanFileUtil;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.EmptyView;
import com.velvafen.box.view.index.StickyRecyclerHeadersDecoration;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FileExactActivity extends BaseActivity {

    /**
     * Intent extra key carrying the FileFragmentType this screen lists.
     */
    private static final String BOOK_ADD_TYPE = "BOOK_ADD_TYPE";

    public static void lunch(Activity activity, FileFragmentType fileFragmentType) {
        Intent intent = new Intent();
        intent.putExtra(BOOK_ADD_TYPE, fileFragmentType);
        intent.setClass(activity, FileExactActivity.class);
        startActivity(activity, intent);
    }

    @BindView(R.id.empty)
    EmptyView empty;

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;

    @BindView(R.id.bottom_layout)
    View bottom;

    private FileFragmentType fragmentType;
    List<FileInfo> data = new ArrayList<>();
    FileExactAdapter adapter;

    @Override
    protected void initListener() {

    }


    @Override
    protected void initUI() {
        // The screen must be started through lunch. A missing extra leaves fragmentType null, and
        // getName then throws.
        fragmentType = (FileFragmentType) getIntent().getSerializableExtra(BOOK_ADD_TYPE);
        setToolBar(R.color.white, true);
        setActionTitle(fragmentType.getName());

        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        // The selection list is a new empty list that nothing in this class ever fills.
        adapter = new FileExactAdapter(activity, data,new ArrayList<>());
        recyclerView.setAdapter(adapter);
        StickyRecyclerHeadersDecoration headersDecor = new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecor);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                headersDecor.invalidateHeaders();
            }
        });

        // Stores the banner helper in the inherited adBannerUtil field.
        adBannerUtil=AdBannerUtil.getAdBannerUtil(activity, null);
    }


    @Override
    protected void initData() {
        // Data loads at once only when the permission check returns true. Otherwise loading waits
        // for onRequestPermissionsResult.
        if (LibUIHelper.showPermissionDialog(this, UIHelper.getPermStorage())) {
            getData();
        }
    }

    /**
     * Results are appended to data on the UI thread, and the progress dialog is hidden after the
     * empty state is updated.
     */
    private void getData() {
        showProgressDialog("加载中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            List<FileInfo> result = FileUtil.getAllFileInfoList(fragmentType);
            runOnUiThread(() -> {
                data.addAll(result);
                adapter.refresh();
                updateEmptyState();
                hideProgressDialog();
            });
        });
    }


    /**
     * Index 0 of the first dialog is "encrypt", which opens a folder chooser. Any other index
     * deletes the file.
     */
    public void onItemLongClick(int position) {
        FileInfo fileInfo = data.get(position);
        List<DialogItem> list = new ArrayList<>();
        list.add(new DialogItem("加密", R.drawable.icon_menu_add));
        list.add(new DialogItem("删除", R.drawable.icon_menu_delet));
        UIHelper.showChooseDialog(activity, null, list, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int operateIndex, long id) {
                if (operateIndex == 0) {
                    // Offers only catalogs whose kind matches the file type, as mapped by
                    // ScanFileUtil.FileType2Catalog.
                    List<CatalogInfo> catalogs = CatalogDAO.getInstance().getCatalogList(ScanFileUtil.FileType2Catalog(fileInfo.getType()));
                    List<DialogItem> items = new ArrayList<>();
                    if (catalogs != null && catalogs.size() > 0) {
                        for (CatalogInfo catalogInfo : catalogs) {
                            items.add(new DialogItem(catalogInfo.getName(), UIHelper.getCatalogMenu(catalogInfo.getCatalog())));
                        }
                    }
                    // The "new folder" entry is always appended last, after the catalogs in their
                    // original order. For example, with 2 catalogs, items has size 3. which == 2
                    // creates a folder, and which == 1 picks catalogs.get(1).
                    items.add(new DialogItem("新建文件夹", R.drawable.icon_menu_add));
                    UIHelper.showChooseDialog(activity, "选择文件夹", items, (parent1, view1, which, id1) -> {
                        if (which == items.size() - 1) {
                            UIHelper.showInputDialog(activity, false, "创建文件夹", "请输入文件夹名称", null, new UIHelper.OnInputClickListener() {
                                @Override
                                public void onClick(String content) {
                                    // The new catalog takes the file's catalog kind and is stored
                                    // through CatalogDAO before add encrypts the file into it.
                                    CatalogInfo catalogInfo = new CatalogInfo(content, fileInfo.getCatalog());
                                    CatalogDAO.getInstance().addCatalog(catalogInfo);
                                    add(fileInfo, catalogInfo);
                                }
                            });
                        } else {
                            CatalogInfo catalogInfo = catalogs.get(which);
                            add(fileInfo, catalogInfo);
                        }
                    });
                } else {
                    // The row is removed whether or not the file existed or the delete succeeded.
                    File file = new File(fileInfo.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                    data.remove(fileInfo);
                    adapter.refresh();
                }
            }
        });
    }

    /**
     * The DAO write and the event post run on the background task. The dialog, toast and row
     * removal wait for the UI thread, after the write has finished.
     */
    final void add(FileInfo fileInfo, CatalogInfo catalogInfo) {
        showProgressDialog("加密中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            EncryptDAO.getInstance().addFileInfo(fileInfo, catalogInfo);
            EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));
            runOnUiThread(() -> {
                hideProgressDialog();
                showToast("加密成功");
                data.remove(fileInfo);
                adapter.refresh();
            });
        });
    }


    /**
     * Shows the empty view when data is null or has no rows. Otherwise it hides the empty view.
     */
    public void updateEmptyState() {
        if (data == null || data.size() <= 0) {
            empty.showEmptyView();
        } else {
            empty.goneEmptyView();
        }
    }



    @Override
    protected int setContentLayout() {
        return R.layout.act_file_local;
    }

    /**
     * Rows are rebound every time the screen resumes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter.notifyDataSetChanged();
    }

    /**
     * Any permission result triggers a fresh check of the write-storage permission, and data loads
     * only if it is now granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getData();
        }
    }

}
