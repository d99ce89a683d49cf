/*
 * Shows a list of photo files as a swipeable full-screen pager, one PhotoViewFragment per file,
 * with a bottom menu that encrypts, restores or deletes the photo on screen. lunch packs the file
 * list, an optional catalog and a start index into the intent, and initData unpacks them and
 * builds the pager. The position field follows the shown page and is what every action reads to
 * pick its file. Each action runs its storage work on a TaskExecutor thread, posts EventBus
 * events, then on the UI thread drops that index from both fileInfoList and fragments, or closes
 * the screen when it was the only photo.
 */
package com.velvafen.box.ui.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.adapter.ViewPagerAdapter;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.eventbus.AddEncryptEvent;
import com.velvafen.box.bean.eventbus.PhotoEvent;
import com.velvafen.box.bean.eventbus.RemoveEncryptEvent;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.BottomMenuView;
import com.velvafen.box.view.MutipleTouchViewPager;
import com.selsaria.tool.util.TaskExecutor;
import com.selsaria.tool.util.ad.AdBannerUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PhotoViewActivity extends BaseActivity {
    /**
     * Intent extra keys; lunch writes and initData reads them, so both sides must use these same
     * constants.
     */
    public static String POSITION = "position";
    public static String ENCRYPT_INFO = "encrypt_info";
    public static String GROUP_INFO = "group_info";
    @BindView(R.id.viewpager)
    MutipleTouchViewPager viewpager;
    @BindView(R.id.action_bar)
    LinearLayout actionBar;
    @BindView(R.id.bottom)
    BottomMenuView bottom;

    private ViewPagerAdapter adapter;
    /**
     * Replaced by the intent's list in initData; index i here always matches fragment i in
     * fragments, so every removal must drop the same index from both lists.
     */
    private List<FileInfo> fileInfoList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Index of the page on screen: seeded from the POSITION extra, then kept current by
     * onPageSelected, and read by every menu action to choose its file.
     */
    private int position;
    /**
     * True while the action bar, bottom menu and status bar are shown; switchBarVisibility flips
     * it after changing the views.
     */
    private boolean isShowBar = true;

    /**
     * Catalog given by the caller; when not null, addClick encrypts straight into it without
     * asking, and when null the user picks one.
     */
    private CatalogInfo catalogInfo;

    /**
     * The start index must be valid for fileInfoList, since initData calls get(position) on it
     * without a check; the catalog may be null and is read back with getSerializableExtra.
     */
    public static void lunch(Activity activity, CatalogInfo catalogInfo, List<FileInfo> fileInfoList, int position) {
        Intent intent = new Intent();
        intent.putExtra(PhotoViewActivity.POSITION, position);
        intent.putExtra(PhotoViewActivity.GROUP_INFO, catalogInfo);
        intent.putParcelableArrayListExtra(PhotoViewActivity.ENCRYPT_INFO, new ArrayList<Parcelable>(fileInfoList));
        intent.setClass(activity, PhotoViewActivity.class);
        startActivity(activity, intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_view;
    }

    @Override
    protected void initUI() {
        setActionTitle("图片");
        transparentStatusBar(R.id.top_view, true);
        viewToolBar.setBackgroundColor(getResources().getColor(R.color.app_theme));

        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    @Override
    protected void initData() {
        // A missing list extra yields null, and the loop below then throws, so the activity must
        // be started through lunch.
        fileInfoList = getIntent().getParcelableArrayListExtra(ENCRYPT_INFO);
        catalogInfo = (CatalogInfo) getIntent().getSerializableExtra(GROUP_INFO);
        position = getIntent().getIntExtra(POSITION, 0);

        // One fragment per file, in list order, so a page index is also an index into
        // fileInfoList.
        for (FileInfo fileInfo : fileInfoList) {
            PhotoViewFragment fragment = PhotoViewFragment.lunch(fileInfo);
            fragments.add(fragment);
        }
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        viewpager.setCurrentItem(position);

        // Title and access time for the first page are set here, and onPageSelected handles later
        // page changes; only encrypted files get updateTime.
        FileInfo fileInfo = fileInfoList.get(position);
        setActionTitle(fileInfo.getName());
        if (fileInfo.isEncrypt()) {
            EncryptDAO.getInstance().updateTime(fileInfo);
        }

        // The menu is wired once, from the starting file: encrypted starts get restore, plain ones
        // get add. The delete lambda captures this same file, so with a start on an encrypted file
        // at index 2, delete always goes to deleteEncryptClick, whatever page is shown later.
        if (fileInfo.isEncrypt()) {
            bottom.setRestoreClick(() -> {
                backupClick();
            });
        } else {
            bottom.setAddClick(() -> {
                addClick();
            });
        }
        bottom.setDeleteClick(() -> {
            if (fileInfo.isEncrypt()) {
                deleteEncryptClick();
            } else {
                deleteFileClick();
            }
        });
    }

    @Override
    protected void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The parameter shadows the field, hence the qualified assignment; the field must
                // be set before any action reads fileInfoList.get(position).
                PhotoViewActivity.this.position = position;
                FileInfo fileInfo = fileInfoList.get(position);
                setActionTitle(fileInfo.getName());
                if (fileInfo.isEncrypt()) {
                    EncryptDAO.getInstance().updateTime(fileInfo);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Called by a tap on a fragment's photo. Starting from true, the first tap hides the bars and
     * status bar and leaves the flag false, and the next tap shows them again.
     */
    public void switchBarVisibility() {
        if (isShowBar) {
            actionBar.setVisibility(View.GONE);
            bottom.showGoneMenu(false);
            hideStatusBar();
        } else {
            actionBar.setVisibility(View.VISIBLE);
            bottom.showGoneMenu(true);
            showStatusBar();
        }
        isShowBar = !isShowBar;
    }

    /**
     * After the user confirms, a background task deletes the database record and the stored file,
     * posts the events, and then updates the pager on the UI thread.
     */
    public void deleteEncryptClick() {
        UIHelper.showTwoButtonDialog(activity,
                "删除文件",
                "确定彻底删除加密文件？",
                "取消",
                "确定",
                null,
                new UIHelper.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        showProgressDialog("删除中，请稍等");
                        TaskExecutor.executeTask(activity, () -> {
                            // The index is read when the task runs, so it picks the page shown at
                            // that moment.
                            FileInfo fileInfo = fileInfoList.get(position);
                            EncryptDAO.getInstance().deleteEncrypt(fileInfo);
                            new File(fileInfo.getPath()).delete();
                            // RemoveEncryptEvent carries the file's catalog id, and PhotoEvent
                            // carries the file itself.
                            EventBus.getDefault().post(new RemoveEncryptEvent(fileInfo.getCatalogId()));
                            EventBus.getDefault().post(new PhotoEvent(fileInfo));

                            // The lists, the adapter and the views are touched only from the UI
                            // thread.
                            runOnUiThread(() -> {
                                hideProgressDialog();
                                showToast("删除成功");
                                // With one photo left the screen closes instead of showing an
                                // empty pager. Otherwise, with 3 photos and index 1 deleted, both
                                // lists shrink to 2 and the title is taken from the pager's
                                // current item rather than the position field.
                                if (fragments.size() == 1) {
                                    finish();
                                } else {
                                    fileInfoList.remove(position);
                                    fragments.remove(position);
                                    adapter.notifyDataSetChanged();
                                    setActionTitle(fileInfoList.get(viewpager.getCurrentItem()).getName());
                                }
                            });
                        });
                    }
                }
        );
    }

    /**
     * Plain-file delete: it removes the file from disk only if it exists, touches no database
     * record and posts only PhotoEvent, then trims the lists the same way as the encrypted path.
     */
    public void deleteFileClick() {
        UIHelper.showTwoButtonDialog(activity,
                "删除文件",
                "确定彻底删除文件？",
                "取消",
                "确定",
                null,
                new UIHelper.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        showProgressDialog("删除中，请稍等");
                        TaskExecutor.executeTask(activity, () -> {
                            FileInfo fileInfo = fileInfoList.get(position);
                            File file = new File(fileInfo.getPath());
                            if (file.exists()) {
                                file.delete();
                            }
                            EventBus.getDefault().post(new PhotoEvent(fileInfo));
                            runOnUiThread(() -> {
                                hideProgressDialog();
                                showToast("删除成功");
                                if (fragments.size() == 1) {
                                    finish();
                                } else {
                                    fileInfoList.remove(position);
                                    fragments.remove(position);
                                    adapter.notifyDataSetChanged();
                                    setActionTitle(fileInfoList.get(viewpager.getCurrentItem()).getName());
                                }
                            });
                        });
                    }
                }
        );
    }

    /**
     * Picks the catalog to encrypt into. The chooser lists the PHOTO catalogs in DAO order,
     * followed by one "new folder" item. For example, with 2 catalogs the list has 3 items: index
     * 2 creates a folder, and 0 or 1 map to groupInfos at the same index. With no catalogs only
     * the new-folder item is listed, so groupInfos.get is never reached.
     */
    public void addClick() {
        if (catalogInfo != null) {
            add(catalogInfo);
        } else {
            List<CatalogInfo> groupInfos = CatalogDAO.getInstance().getCatalogList(Catalog.PHOTO);
            List<DialogItem> items = new ArrayList<>();
            if (groupInfos != null && groupInfos.size() > 0) {
                for (CatalogInfo groupInfo : groupInfos) {
                    items.add(new DialogItem(groupInfo.getName(), UIHelper.getCatalogMenu(groupInfo.getCatalog())));
                }
            }
            items.add(new DialogItem("新建文件夹", R.drawable.icon_menu_add));
            // This position is the chosen dialog row, not the page index; it shadows the field
            // inside the lambda.
            UIHelper.showChooseDialog(activity, "选择文件夹", items, (parent, view, position, id) -> {
                if (position == items.size() - 1) {
                    UIHelper.showInputDialog(activity,
                            false,
                            "创建文件夹",
                            "请输入文件夹名称",
                            null,
                            new UIHelper.OnInputClickListener() {
                                @Override
                                public void onClick(String input) {
                                    // The folder is stored through CatalogDAO before add uses it,
                                    // and the input text becomes its name.
                                    CatalogInfo groupInfo = new CatalogInfo(input, Catalog.PHOTO);
                                    CatalogDAO.getInstance().addCatalog(groupInfo);
                                    add(groupInfo);
                                }
                            }
                    );
                } else {
                    add(groupInfos.get(position));
                }
            });
        }
    }

    /**
     * The file is read on the calling thread before the task starts, so the page shown at the
     * click is the one encrypted. The parameter shadows the catalogInfo field. After storage,
     * AddEncryptEvent carries the target catalog's id, and the lists are trimmed as in the delete
     * paths.
     */
    final void add(CatalogInfo catalogInfo) {
        showProgressDialog("加密中，请稍等");
        FileInfo fileInfo = fileInfoList.get(position);
        TaskExecutor.executeTask(activity, () -> {
            EncryptDAO.getInstance().addFileInfo(fileInfo, catalogInfo);
            EventBus.getDefault().post(new PhotoEvent(fileInfo));
            EventBus.getDefault().post(new AddEncryptEvent(catalogInfo.getId()));

            runOnUiThread(() -> {
                hideProgressDialog();
                showToast("加密成功");
                if (fragments.size() == 1) {
                    finish();
                } else {
                    fileInfoList.remove(position);
                    fragments.remove(position);
                    adapter.notifyDataSetChanged();
                    setActionTitle(fileInfoList.get(viewpager.getCurrentItem()).getName());
                }
            });
        });
    }

    /**
     * Restores the shown encrypted file through EncryptDAO.restoreEncrypt, posts PhotoEvent and
     * RemoveEncryptEvent with the file's catalog id, then drops the page, or closes on the last
     * one.
     */
    private void backupClick() {
        UIHelper.showTwoButtonDialog(activity,
                "还原文件",
                "确定还原到原文件？",
                "取消",
                "确定",
                null,
                new UIHelper.OnDialogClickListener() {
                    @Override
                    public void onClick() {
                        showProgressDialog("还原中，请稍等");
                        TaskExecutor.executeTask(activity, () -> {
                            FileInfo fileInfo = fileInfoList.get(position);
                            EncryptDAO.getInstance().restoreEncrypt(fileInfo);
                            EventBus.getDefault().post(new PhotoEvent(fileInfo));
                            EventBus.getDefault().post(new RemoveEncryptEvent(fileInfo.getCatalogId()));

                            runOnUiThread(() -> {
                                hideProgressDialog();
                                showToast("还原成功");
                                if (fragments.size() == 1) {
                                    finish();
                                } else {
                                    fileInfoList.remove(position);
                                    fragments.remove(position);
                                    adapter.notifyDataSetChanged();
                                    setActionTitle(fileInfoList.get(viewpager.getCurrentItem()).getName());
                                }
                            });
                        });
                    }
                }
        );
    }
}
