package com.velvafen.box.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.file.BaseFileActivity;
import com.velvafen.box.ui.file.BaseFileAdapter;
import com.velvafen.box.util.OpenFileUtil;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

/**
 * 视频列表（列表、两列、三列）
 */
public class VideoAdapter extends BaseFileAdapter {
    /**
     * When this is 3, file names are hidden.
     */
    private final int sortType;

    public VideoAdapter(BaseFileActivity activity, FileSource fileSource, List<FileInfo> data, List<FileInfo> select, int layoutRes, int sortType) {
        super(activity, fileSource, data, select, layoutRes);
        this.sortType = sortType;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final FileInfo item) {
        super.onBind(holder, viewType, layoutPosition, item);
        ImageView ivImage = holder.itemView.findViewById(R.id.image);
        ImageView ivCheck = holder.itemView.findViewById(R.id.check);
        TextView tvName = holder.itemView.findViewById(R.id.name);
        TextView tvSize = holder.itemView.findViewById(R.id.size);
        TextView tvDuration = holder.itemView.findViewById(R.id.duration);

        GlideHelper.loadVideo(ivImage, item.getPath(), GlideHelper.ImageType.NULL);
        tvName.setText(item.getName());
        tvName.setVisibility(sortType == 3 ? View.GONE : View.VISIBLE);
        tvSize.setText(StringUtil.formatSize(item.getSize()));
        tvDuration.setText(StringUtil.getDuration(item.getDuration()));
        ivCheck.setVisibility(modifyState ? View.VISIBLE : View.GONE);
        // The resource 0 clears the image on unselected rows, so a recycled view shows no leftover
        // tick.
        ivCheck.setImageResource(select.contains(item) ? R.drawable.icon_video_select : 0);

        holder.itemView.setOnClickListener(view -> {
            if (modifyState) {
                // Toggles this item's selection, then updates the select-all state and redraws
                // only this row.
                if (select.contains(item)) {
                    select.remove(item);
                } else {
                    select.add(item);
                }
                activity.setCheckAllState();
                // The position is the one captured when the row was bound.
                notifyItemChanged(layoutPosition);
                showClickAnim(view, null);
            } else {
                // The file opens only once the click animation has finished.
                showClickAnim(view, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        OpenFileUtil.openFileInfo(activity, item);
                    }
                });
            }
        });
        holder.itemView.setOnLongClickListener(view -> {
            // A long press starts selection mode with this item. In selection mode it does
            // nothing, but it returns true so no click follows.
            if (!modifyState) {
                activity.setModifyState(true, item);
            }
            return true;
        });
    }
}
