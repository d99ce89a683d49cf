/*
 * Gives file list screens a shared selection mode in which the user picks files and then encrypts,
 * deletes, restores or moves them. Which of these actions are offered depends on fileSource. data
 * holds the listed items and choose holds the picked subset. Each bulk action checks that choose
 * is not empty, asks for confirmation or a target folder, and runs the storage work through
 * TaskExecutor. Most actions then post an EventBus event; plain-file deletion does not. Back on
 * the UI thread, each action removes the handled items from data, clears choose and resets the
 * selection mode through setModifyState. fileSource has to be set before initListener runs,
 * because it decides which bottom-menu actions get wired.
 */
package com.velvafen.box.ui.file;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.MoveEncryptEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.BottomMenuView;
import com.velvafen.box.view.EmptyView;
import com.github.clans.fab.FloatingActionMenu;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseFileActivity extends BaseActivity {
    /**
     * These are intent extra keys. Only CATALOG and CATALOG_INFO are read in this class.
     */
    protected static final String FILE_SOURCE = "fileSource";
    protected static final String CATALOG = "catalog";
    protected static final String CATALOG_INFO = "catalogInfo";

    @BindView(R.id.recyclerView)
    protected SwipeRecyclerView recyclerView;

    @BindView(R.id.bottom)
    BottomMenuView bottom;

    @BindView(R.id.empty)
    EmptyView empty;

    /**
     * choose is a subset of data. The later data.removeAll(choose) matches items by equals.
     */
    protected List<FileInfo> data = new ArrayList<>();
    protected List<FileInfo> choose = new ArrayList<>();

    protected FileSource fileSource;
    protected Catalog catalog;
    protected CatalogInfo catalogInfo;
    /**
     * This is true while selection mode is on. setModifyState changes choose and the menus only
     * when this flag flips.
     */
    protected boolean modifyState = false;

    protected BaseFileAdapter adapter;

    protected FloatingActionMenu floatMenu;

    @Override
    protected int setContentLayout() {
        // Returning 0 means this class names no layout of its own.
        return 0;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);

        // Both extras are optional and stay null when absent. moveClick, backupClick and
        // deleteEncryptClick call catalogInfo, so encrypted-file screens depend on CATALOG_INFO
        // being passed.
        if (getIntent().hasExtra(CATALOG)) {
            catalog = (Catalog) getIntent().getSerializableExtra(CATALOG);
        }
        if (getIntent().hasExtra(CATALOG_INFO)) {
            catalogInfo = (CatalogInfo) getIntent().getSerializableExtra(CATALOG_INFO);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        bottom.setAllClick(() -> {
            allClick();
        });

        // The wiring works like this: ENCRYPT screens get restore and move, all other screens get
        // add, and every screen except ADD gets delete. Delete goes to encrypted or plain-file
        // removal depending on the source.
        if (fileSource == FileSource.ENCRYPT) {
            bottom.setRestoreClick(() -> {
                backupClick();
            });
        }

        if (fileSource == FileSource.ENCRYPT) {
            bottom.setMoveClick(() -> {
                moveClick();
            });
        }

        if (fileSource != FileSource.ENCRYPT) {
            bottom.setAddClick(() -> {
                addClick();
            });
        }

        if (fileSource != FileSource.ADD) {
            bottom.setDeleteClick(() -> {
                if (fileSource == FileSource.ENCRYPT) {
                    deleteEncryptClick();
                } else {
                    deleteFileClick();
                }
            });
        }
    }

    public void initView() {
        View footerView = new View(activity);
        // Adds a blank 10dp footer that leaves space below the last row.
        footerView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UIHelper.dipToPx(10)));
        recyclerView.addFooterView(footerView);

        // ADD screens open already in selection mode. For other sources the flag is already false,
        // so this call only refreshes the adapter.
        setModifyState(fileSource == FileSource.ADD, null);

        if (floatMenu != null) {
            floatMenu.setClosedOnTouchOutside(true);
        }

        empty.goneEmptyView();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    /**
     * Toggles selection. With 5 items and 2 chosen, all 5 become chosen; pressing again clears
     * them all. An empty list does nothing.
     */
    public void allClick() {
        if (data.size() > 0) {
            if (choose.size() != data.size()) {
                choose.clear();
                choose.addAll(data);
            } else {
                choose.clear();
            }
            setCheckAllState();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void setCheckAllState() {
        // Only the sizes are compared, so the box shows as checked when the count of chosen items
        // equals the count of listed items.
        if (choose.size() > 0) {
            bottom.setCheckState(choose.size() == data.size());
        } else {
            bottom.setCheckState(false);
        }
    }

    public void deleteEncryptClick() {
        if (choose.size() == 0) {
            showToast("请选择要刪除的文件");
        } else {
            UIHelper.showTwoButtonDialog(activity, "删除文件", "确定彻底删除加密文件？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                @Override
                public void onClick() {
                    showProgressDialog("删除中，请稍等");
                    TaskExecutor.executeTask(activity, () -> {
                        // choose is read on the worker thread here. It is cleared only later on
                        // the UI thread, so it must not change while this runs.
                        EncryptDAO.getInstance().deleteEncrypt(choose);
                        // Carries the current folder's id so listeners can refresh that folder.
                        EventBus.getDefault().post(new RemoveEncryptEvent(catalogInfo.getId()));

                        runOnUiThread(() -> {
                            hideProgressDialog();
                            data.removeAll(choose);
                            choose.clear();
                            // On ADD screens the state stays true and nothing toggles. Other
                            // screens leave selection mode and redraw.
                            setModifyState(fileSource == FileSource.ADD, null);
                            showToast("删除成功");
                        });
                    });
                }
            });
        }
    }

    public void deleteFileClick() {
        if (choose.size() == 0) {
            showToast("请选择要刪除的文件");
        } else {
            UIHelper.showTwoButtonDialog(activity, "删除文件", "确定彻底删除文件？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                @Override
                public void onClick() {
                    showProgressDialog("删除中，请稍等");
                    TaskExecutor.executeTask(activity, () -> {
                        // The result of delete is not checked. Every chosen item is dropped from
                        // the list below either way.
                        for (FileInfo d : choose) {
                            File f = new File(d.getPath());
                            if (f.exists()) {
                                f.delete();
                            }
                        }

                        runOnUiThread(() -> {
                            hideProgressDialog();
                            data.removeAll(choose);
                            choose.clear();
                            setModifyState(fileSource == FileSource.ADD, null);
                            showToast("删除成功");
                        });
                    });
                }
            });
        }
    }

    public void addClick() {
        if (choose.size() == 0) {
            showToast("请选择要加密的文件");
        } else {
            // A screen opened for one folder encrypts straight into it. Otherwise the user picks
            // from the catalog's folders, with a "new folder" entry at the end.
            if (catalogInfo != null) {
                add(catalogInfo);
            } else {
                List<CatalogInfo> infos = CatalogDAO.getInstance().getCatalogList(catalog);
                List<DialogItem> items = new ArrayList<>();
                if (infos != null && infos.size() > 0) {
                    for (CatalogInfo c : infos) {
                        items.add(new DialogItem(c.getName(), UIHelper.getCatalogMenu(c.getCatalog())));
                    }
                }

                items.add(new DialogItem("新建文件夹", R.drawable.icon_menu_add));

                UIHelper.showChooseDialog(activity, "选择文件夹", items, (adapterView, view, i, l) -> {
                    // The final index is always the "new folder" entry. Lower indexes match infos
                    // in order; with 3 folders, 0 to 2 are folders and 3 creates one.
                    if (i == items.size() - 1) {
                        UIHelper.showInputDialog(activity, false, "创建文件夹", "请输入文件夹名称", null, new UIHelper.OnInputClickListener() {
                            @Override
                            public void onClick(String str) {
                                // The new folder is stored under the screen's catalog before the
                                // files are encrypted into it.
                                CatalogInfo info = new CatalogInfo(str, catalog);
                                CatalogDAO.getInstance().addCatalog(info);
                                add(info);
                            }
                        });
                    } else {
                        add(infos.get(i));
                    }
                });
            }
        }
    }

    final void add(CatalogInfo catalogInfo) {
        showProgressDialog("加密中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            EncryptDAO.getInstance().addFileInfo(choose, catalogInfo);
            // The event names the target folder, not the folder the files came from.
            EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));

            runOnUiThread(() -> {
                data.removeAll(choose);
                choose.clear();
                setModifyState(fileSource == FileSource.ADD, null);
                showToast("加密成功");

                hideProgressDialog();
            });
        });
    }

    private void moveClick() {
        if (choose.size() == 0) {
            showToast("请选择要移动的文件");
        } else {
            // The current folder is left out. select is filled in step with items, so a pick at
            // index i maps to select.get(i).
            List<CatalogInfo> infos = CatalogDAO.getInstance().getCatalogList(catalogInfo.getCatalog());
            List<CatalogInfo> select = new ArrayList<>();
            List<DialogItem> items = new ArrayList<>();
            if (infos != null && infos.size() > 0) {
                for (CatalogInfo c : infos) {
                    if (catalogInfo.getId() != c.getId()) {
                        select.add(c);
                        items.add(new DialogItem(c.getName(), UIHelper.getCatalogMenu(c.getCatalog())));
                    }
                }
            }

            items.add(new DialogItem("新建文件夹", R.drawable.icon_menu_add));

            UIHelper.showChooseDialog(activity, "选择文件夹", items, (adapterView, view, i, l) -> {
                if (i == items.size() - 1) {
                    UIHelper.showInputDialog(activity, false, "创建文件夹", "请输入文件夹名称", null, str -> {
                        CatalogInfo info = new CatalogInfo(str, catalogInfo.getCatalog());
                        CatalogDAO.getInstance().addCatalog(info);
                        move(info);
                    });
                } else {
                    move(select.get(i));
                }
            });
        }
    }

    private void move(CatalogInfo catalogInfo) {
        showProgressDialog("移动中，请稍等");
        TaskExecutor.executeTask(activity, () -> {
            // Each file is moved one at a time, and a single MoveEncryptEvent follows once all
            // moves are done.
            for (FileInfo f : choose) {
                EncryptDAO.getInstance().move(f, catalogInfo);
            }

            EventBus.getDefault().post(new MoveEncryptEvent());

            runOnUiThread(() -> {
                data.removeAll(choose);
                choose.clear();
                setModifyState(fileSource == FileSource.ADD, null);
                showToast("移动成功");

                hideProgressDialog();
            });
        });
    }

    private void backupClick() {
        if (choose.size() == 0) {
            showToast("请选择要还原的文件");
        } else {
            UIHelper.showTwoButtonDialog(activity, "还原文件", "确定还原到原文件？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                @Override
                public void onClick() {
                    showProgressDialog("还原中，请稍等");
                    TaskExecutor.executeTask(activity, () -> {
                        EncryptDAO.getInstance().restoreEncrypt(choose);
                        // Restored files leave this folder, so the folder is reported as having
                        // had items removed.
                        EventBus.getDefault().post(new RemoveEncryptEvent(catalogInfo.getId()));

                        runOnUiThread(() -> {
                            hideProgressDialog();
                            data.removeAll(choose);
                            choose.clear();
                            setModifyState(fileSource == FileSource.ADD, null);
                            showToast("还原成功");
                        });
                    });
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // An open floating menu takes the first back press; only a later press leaves the screen.
        if (floatMenu != null) {
            if (floatMenu.isOpened()) {
                floatMenu.close(true);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // The right-hand text shows only during selection mode, so tapping it leaves that mode.
        setModifyState(false, null);
    }

    public void setModifyState(boolean state, FileInfo item) {
        // Passing item starts selection mode with that file already chosen. If the state does not
        // change, item is ignored.
        if (modifyState != state) {
            modifyState = state;
            choose.clear();
            // ADD screens never show the cancel text, since they stay in selection mode.
            if (fileSource != FileSource.ADD) {
                setRightText(modifyState ? "取消" : null);
            }
            if (modifyState && item != null) {
                choose.add(item);
            }
            bottom.showGoneMenu(modifyState);
            setCheckAllState();

            if (floatMenu != null) {
                floatMenu.setVisibility(modifyState ? View.GONE : View.VISIBLE);
            }
        }

        // This refresh runs even when the state is unchanged, which lets callers redraw after
        // editing data. Before an adapter is set, nothing is redrawn, and the empty view is not
        // updated either.
        if (adapter != null) {
            adapter.setModifyState(modifyState);
            adapter.notifyDataSetChanged();
            updateEmptyState();
        }
    }

    public void updateEmptyState() {
        if (empty != null) {
            // A null or empty list shows the empty view. If the view is not bound, nothing
            // happens.
            if (data == null || data.size() <= 0) {
                empty.showEmptyView();
            } else {
                empty.goneEmptyView();
            }
        }
    }
}
