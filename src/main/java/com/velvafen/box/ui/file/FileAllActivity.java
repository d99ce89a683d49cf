/*
 * Browses device storage as a folder tree, starting from FileUtil's root path. pathList works as a
 * breadcrumb stack shown in the horizontal RecyclerView, and its last entry is the folder listed
 * below. getFiles reads a folder on a background task and replaces fileList on the UI thread.
 * Tapping a folder pushes an entry, back pops one, and tapping a breadcrumb cuts the stack back. A
 * long press on a file offers to encrypt it into a catalog or to delete it; both actions drop it
 * from the visible list.
 */
package com.velvafen.box.ui.file;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.adapter.PathAdapter;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.PathInfo;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.OpenFileUtil;
import com.velvafen.box.util.ScanFileUtil;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.EmptyView;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 查看所有文件界面
 */
public class FileAllActivity extends BaseActivity {

    /**
     * Intent extra key for the optional target catalog.
     */
    public static final String GROUP_INFO = "catalogInfo";
    @BindView(R.id.hRecyclerView)
    RecyclerView hRecyclerView;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.empty)
    EmptyView empty;
    private DirectoryFileAdapter adapter;
    private List<FileInfo> fileList = new ArrayList<>();
    private PathAdapter pathAdapter;
    /**
     * The breadcrumb stack: index 0 is the storage root and the last entry is the folder on
     * screen.
     */
    private List<PathInfo> pathList = new ArrayList<>();
    /**
     * Null when the intent carries no catalog; the encrypt action then asks the user to pick or
     * create one.
     */
    private CatalogInfo catalogInfo;

    public static void lunch(Activity activity, CatalogInfo catalogInfo) {
        Intent intent = new Intent();
        intent.putExtra(GROUP_INFO, catalogInfo);
        intent.setClass(activity, FileAllActivity.class);
        BaseActivity.startActivity(activity, intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("所有文件");
        setToolBar(R.color.white, true);

        // getSerializableExtra returns null when the extra is absent, which leaves catalogInfo
        // null.
        catalogInfo = (CatalogInfo) getIntent().getSerializableExtra(GROUP_INFO);

        hRecyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new PathAdapter(this, pathList, R.layout.item_path_info);
        hRecyclerView.setAdapter(pathAdapter);


        adapter = new DirectoryFileAdapter(activity, fileList);
        listView.setAdapter(adapter);

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {
        // Seed the stack with the root entry before the first load, which reads index 0.
        pathList.add(new PathInfo("手机内存", FileUtil.getRootPath()));
        pathAdapter.notifyDataSetChanged();
        adapter.notifyDataSetChanged();
        getData(0);

    }


    private void getData(int index) {
        getFiles(index);
    }

    /**
     * Lists the folder at pathList[index] off the UI thread. Only the swap into fileList and the
     * adapter notification run on the UI thread, where the adapter reads the list. The empty view
     * shows when the folder has no entries, and the list scrolls back to its first row.
     */
    public void getFiles(int index) {
        TaskExecutor.executeTask(this, () -> {
            List<FileInfo> fileInfoList = FileUtil.getFileInfoList(pathList.get(index).getPath());
            activity.runOnUiThread(() -> {
                fileList.clear();
                fileList.addAll(fileInfoList);
                adapter.notifyDataSetChanged();
                empty.setVisibility(fileList.size() > 0 ? View.GONE : View.VISIBLE);
                listView.setSelection(0);
            });

        });
    }

    @Override
    protected void initListener() {

        listView.setOnItemClickListener((adapterView, view, position, l) -> {
            // The bounds check skips positions outside fileList, for example a header or a stale
            // index.
            if (fileList.size() > position) {
                FileInfo info = fileList.get(position);
                if (info.isDirectory()) {
                    PathInfo pathInfo = new PathInfo();
                    pathInfo.setName(info.getName());
                    pathInfo.setPath(info.getPath());
                    // Push the tapped folder, then load the new last entry of the stack.
                    pathList.add(pathInfo);
                    pathAdapter.notifyDataSetChanged();
                    getData(pathList.size() - 1);
                } else {
                    OpenFileUtil.openFileInfo(activity, info);
                }
            }
        });

        listView.setOnItemLongClickListener((adapterView, view, position, l) -> {
            if (fileList.size() > position) {
                FileInfo info = fileList.get(position);
                // Folders get no menu, but the long press is still consumed below.
                if (info.isDirectory()) {
                } else {
                    List<DialogItem> list = new ArrayList<>();
                    list.add(new DialogItem("加密", R.drawable.icon_menu_add));
                    list.add(new DialogItem("删除", R.drawable.icon_menu_delet));
                    UIHelper.showChooseDialog(activity, null, list, (dialogParent, dialogView, which, dialogId) -> {
                        // Choice 0 is the first dialog entry (encrypt); any other choice deletes.
                        if (which == 0) {
                            if (catalogInfo != null) {
                                add(info, catalogInfo);
                            } else {
                                // The dialog lists the catalogs matching the file's type and
                                // appends a create-new entry last. Index size-1 therefore means
                                // create new, and every lower index maps straight into
                                // catalogInfoList. With two catalogs, indices 0 and 1 pick a
                                // catalog and 2 creates one.
                                List<CatalogInfo> catalogInfoList = CatalogDAO.getInstance().getCatalogList(ScanFileUtil.FileType2Catalog(info.getType()));
                                List<DialogItem> selectItems = new ArrayList<>();
                                if (null != catalogInfoList && catalogInfoList.size() > 0) {
                                    for (CatalogInfo catalog : catalogInfoList) {
                                        selectItems.add(new DialogItem(catalog.getName(), UIHelper.getCatalogMenu(catalog.getCatalog())));
                                    }
                                }
                                selectItems.add(new DialogItem("新建文件夹", R.drawable.icon_menu_add));
                                UIHelper.showChooseDialog(activity, "选择文件夹", selectItems, (folderParent, folderView, folderIndex, folderId) -> {
                                    if (folderIndex == selectItems.size() - 1) {//选择了新建文件夹
                                        UIHelper.showInputDialog(activity, false, "创建文件夹", "请输入文件夹名称", null, new UIHelper.OnInputClickListener() {
                                            @Override
                                            public void onClick(String content) {
                                                // The new catalog takes the entered name and the
                                                // file's catalog category; it is saved first and
                                                // then used as the target.
                                                CatalogInfo catalogInfo = new CatalogInfo(content, info.getCatalog());
                                                CatalogDAO.getInstance().addCatalog(catalogInfo);
                                                add(info, catalogInfo);
                                            }
                                        });
                                    } else {
                                        add(info, catalogInfoList.get(folderIndex));
                                    }
                                });
                            }
                        } else {
                            // The file is removed from disk only if it exists, then dropped from
                            // the list whatever delete returns.
                            File file = new File(info.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                            fileList.remove(info);
                            adapter.notifyDataSetChanged();
                        }
                    });

                }
            }
            // Returning true consumes every long press, folders included.
            return true;
        });
    }


    /**
     * Encrypts one file into the given catalog on a background task, behind a progress dialog.
     * After storing it, AddEncryptEvent carries the catalog id to EventBus subscribers. Only then,
     * on the UI thread, the dialog closes, a toast shows and the file leaves the list.
     */
    final void add(FileInfo info, CatalogInfo catalogInfo) {
        showProgressDialog("加密中，请稍等");
        TaskExecutor.executeTask(FileAllActivity.this, () -> {
            EncryptDAO.getInstance().addFileInfo(info, catalogInfo);
            EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));
            runOnUiThread(() -> {
                hideProgressDialog();
                showToast("加密成功");
                fileList.remove(info);
                adapter.notifyDataSetChanged();
            });

        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back pops one folder while deeper than the root; at the root it falls through to the
        // default behaviour.
        if (keyCode == KeyEvent.KEYCODE_BACK && pathList.size() > 1) {
            pathList.remove(pathList.size() - 1);
            pathAdapter.notifyDataSetChanged();
            getData(pathList.size() - 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Cuts the stack to position + 1 entries and loads the new last folder. With root, A, B and
     * position 1, the stack becomes root, A and folder A is loaded. subList returns a view over
     * the old list, so the adapter is handed this new list explicitly.
     */
    public void onItemClick(int position) {
        if (pathList.size() > position) {
            pathList = pathList.subList(0, position + 1);
            pathAdapter.notifyDataSetChanged(pathList);
            getData(pathList.size() - 1);
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_file_all;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebind visible rows on return so state read during binding, such as the playing-track
        // indicator, is current.
        adapter.notifyDataSetChanged();
    }
}
