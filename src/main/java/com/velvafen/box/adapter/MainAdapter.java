/*
 * Binds the main screen's list of catalogs, using the fragment's own data list as the adapter's
 * backing list, so removing from fragment.data and notifying changes the visible rows. Each row
 * shows the catalog name, the count of encrypted entries for its id, and a background chosen by
 * catalog type. Tapping a row opens the activity that matches the type. The more button opens a
 * choose dialog for renaming or deleting, where deletion runs the database work in a background
 * task and updates the list back on the UI thread.
 */
package com.velvafen.box.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.Catalog;
import com.velvafen.box.bean.CatalogInfo;
import com.velvafen.box.bean.DialogItem;
import com.velvafen.box.db.CatalogDAO;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.audio.AudioEncryptActivity;
import com.velvafen.box.ui.common.MainFragment;
import com.velvafen.box.ui.file.FileEncryptActivity;
import com.velvafen.box.ui.photo.PhotoEncryptActivity;
import com.velvafen.box.ui.video.VideoEncryptActivity;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.TaskExecutor;

import java.util.ArrayList;
import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class MainAdapter extends SuperAdapter<CatalogInfo> {

    private MainFragment fragment;
    private BaseActivity activity;

    /**
     * The fragment must already hold its activity and data, since both are handed to the
     * superclass and kept here.
     */
    public MainAdapter(MainFragment fragment, int layoutId) {
        super(fragment.activity, fragment.data, layoutId);
        this.fragment = fragment;
        this.activity = fragment.activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, final int viewType, final int layoutPosition,
                       final CatalogInfo info) {
        TextView tvName = holder.itemView.findViewById(R.id.name);
        TextView count = holder.itemView.findViewById(R.id.count);
        RelativeLayout more = holder.itemView.findViewById(R.id.more);
        RelativeLayout content = holder.itemView.findViewById(R.id.content);

        // The count is read from the database each time a row is bound, not cached on the
        // CatalogInfo.
        count.setText(String.valueOf(EncryptDAO.getInstance().getEncryptCount(info.getId())));
        tvName.setText(info.getName());
        if (info.getCatalog() == Catalog.AUDIO) {
            content.setBackgroundResource(R.drawable.selector_group_audio);
        } else if (info.getCatalog() == Catalog.VIDEO) {
            content.setBackgroundResource(R.drawable.selector_group_video);
        } else if (info.getCatalog() == Catalog.PHOTO) {
            content.setBackgroundResource(R.drawable.selector_group_photo);
        } else {
            content.setBackgroundResource(R.drawable.selector_group_other);
        }
        // A catalog value that matches none of the four checked here opens nothing on tap.
        holder.itemView.setOnClickListener(v -> {
            if (info.getCatalog() == Catalog.VIDEO) {
                VideoEncryptActivity.lunch(fragment.activity, info);
            } else if (info.getCatalog() == Catalog.AUDIO) {
                AudioEncryptActivity.lunch(fragment.activity, info);
            } else if (info.getCatalog() == Catalog.PHOTO) {
                PhotoEncryptActivity.lunch(fragment.activity, info);
            } else if (info.getCatalog() == Catalog.OTHER) {
                FileEncryptActivity.lunch(fragment.activity, info);
            }
        });

        // Item order matters: position 0 in the dialog is rename and position 1 is delete, and the
        // listener below relies on that.
        more.setOnClickListener(v -> {
            List<DialogItem> items = new ArrayList<>();
            items.add(new DialogItem("重命名", R.drawable.ic_choose_rename));
            items.add(new DialogItem("删除目录", R.drawable.ic_choose_delete));
            UIHelper.showChooseDialog(activity, info.getName(), items,
                    (dialog, view, position, id) -> {
                        // Any position other than 1 falls to the rename branch.
                        if (position == 1) {
                            UIHelper.showTwoButtonDialog(activity, "删除目录", "删除目录会同时删除加密文件，确定删除？",
                                    "取消", "确定", null, () -> {
                                        // Deletion starts only after the confirm button, and the
                                        // progress dialog stays up until the background task posts
                                        // back.
                                        fragment.showProgressDialog("刪除中...");
                                        // The database calls run inside the task given to
                                        // TaskExecutor; updatePosition receives the fragment's
                                        // list while it still contains the deleted catalog.
                                        TaskExecutor.executeTask(fragment, () -> {
                                                    CatalogDAO.getInstance().deleteCatalog(info);
                                                    CatalogDAO.getInstance().updatePosition(fragment.data);
                                                    // Removing from fragment.data and notifying must
                                                    // happen on the UI thread, as RecyclerView adapters
                                                    // require.
                                                    LibAppUtils.runOnUI(() -> {
                                                        fragment.hideProgressDialog();
                                                        fragment.data.remove(info);
                                                        notifyDataSetChanged();
                                                    });
                                                }
                                        );
                                    });
                        } else {
                            UIHelper.showInputDialog(activity, false, "重命名", "请输入文件夹名称", info.getName(), new UIHelper.OnInputClickListener() {
                                @Override
                                public void onClick(String name) {
                                    // The row is refreshed from the renamed object first and the
                                    // new name is then written to the database; layoutPosition is
                                    // the position captured when this row was bound.
                                    info.setName(name);
                                    notifyItemChanged(layoutPosition);
                                    CatalogDAO.getInstance().updateCatalog(info);
                                }
                            });
                        }
                    });
        });
    }

}
