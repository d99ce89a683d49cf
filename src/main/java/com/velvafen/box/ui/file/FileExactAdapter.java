/*
 * Shows a list of FileInfo rows under sticky headers by group type, and also runs a selection
 * mode. A row shows name, size, a duration for media, a thumbnail or icon by file type, a playing
 * indicator for the current audio, and a mask and check when selected. The select list is shared
 * with the caller, and refresh rebuilds the items from the data list. A tap toggles selection in
 * modify state and otherwise opens the file after a short pulse, while a long press hands control
 * to the host activity.
 */
package com.velvafen.box.ui.file;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvafen.box.R;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.OpenFileUtil;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.index.BaseAdapter;
import com.velvafen.box.view.index.StickyRecyclerHeadersAdapter;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

public class FileExactAdapter extends BaseAdapter<FileInfo, FileExactAdapter.FileViewHolder> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Selected items, the same list object the caller passed in, so toggles made here and by the
     * caller affect one list; membership is tested with contains, so it follows FileInfo's equals.
     */
    protected List<FileInfo> select;

    /**
     * When true, rows show the check icon and a tap toggles selection instead of opening the file;
     * setting it does not rebind rows, so the change only shows at the next bind, such as after
     * refresh.
     */
    private boolean modifyState = false;
    /**
     * Source list kept so refresh can rebuild the adapter's items from it.
     */
    private List<FileInfo> data;
    BaseActivity activity;

    public FileExactAdapter(BaseActivity activity, List<FileInfo> data, List<FileInfo> select) {
        super();
        this.data = data;
        this.select = select;
        this.activity = activity;
        addAll(data);
    }

    /**
     * Clears the items, reloads them from data and rebinds every row; this is how selection
     * changes and edits to data become visible.
     */
    public void refresh() {
        clear();
        addAll(data);
        notifyDataSetChanged();
    }

    public void setModifyState(boolean modifyState) {
        this.modifyState = modifyState;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.item_file_local, parent, false);
        return new FileViewHolder(v);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, final int position) {
        final FileInfo fileInfo = getItem(position);

        holder.tvName.setText(fileInfo.getName());
        holder.tvSize.setText(StringUtil.formatSize(fileInfo.getSize()));
        // The play view's drawable must be an AnimationDrawable or this cast fails; it is stopped
        // below on every bind so a recycled row does not keep animating.
        AnimationDrawable play = (AnimationDrawable) holder.ivPlay.getDrawable();
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.tvSize.getLayoutParams();
        // Audio and video rows get a duration line and the size line sits flush under it, other
        // rows hide the duration and give the size a 5 dp top margin instead; requestLayout makes
        // the changed margins take effect.
        if (fileInfo.getType() == FileType.AUDIO || fileInfo.getType() == FileType.VIDEO) {
            MediaUtil.setMediaDuration(activity, fileInfo, holder.tvDuration);
            holder.tvDuration.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        } else {
            holder.tvDuration.setVisibility(View.GONE);
            params.setMargins(0, UIHelper.dipToPx(5), 0, 0);
        }
        holder.tvSize.requestLayout();

        // Rows are recycled, so every optional view is reset to its default here before the
        // type-specific branch turns some back on.
        holder.ivBg.setVisibility(View.VISIBLE);
        holder.ivIcon.setVisibility(View.VISIBLE);
        holder.ivVideoSmall.setVisibility(View.GONE);
        holder.ivPlay.setVisibility(View.GONE);
        holder.ivPreview.setVisibility(View.GONE);
        holder.ivMask.setVisibility(select.contains(fileInfo) ? View.VISIBLE : View.GONE);
        play.stop();

        if (fileInfo.getType() == FileType.AUDIO) {
            GlideHelper.loadImage(holder.ivImage, fileInfo.getAlbumPath(), GlideHelper.ImageType.NULL);
            FileInfo audio = AudioPlayer.getInstance().getCurrentAudio();
            // The playing indicator shows only on the row whose path equals the current audio's
            // path, and only while the player is playing.
            if (audio != null && audio.getPath().equals(fileInfo.getPath()) && AudioPlayer.getInstance().isPlaying()) {
                holder.ivPlay.setVisibility(View.VISIBLE);
                play.start();
            }

        } else if (fileInfo.getType() == FileType.PHOTO) {
            GlideHelper.loadImage(holder.ivImage, fileInfo.getPath(), GlideHelper.ImageType.NULL);
        } else if (fileInfo.getType() == FileType.VIDEO) {
            holder.ivVideoSmall.setVisibility(View.VISIBLE);
            GlideHelper.loadVideo(holder.ivImage, fileInfo.getPath(), GlideHelper.ImageType.NULL);
        } else if (fileInfo.getType() == FileType.APK) {
            // When an APK icon is read it replaces the generic background and icon; otherwise
            // those stay visible.
            Drawable drawable = FileUtil.getApkIcon(activity, fileInfo.getPath());
            if (drawable != null) {
                holder.ivBg.setVisibility(View.GONE);
                holder.ivIcon.setVisibility(View.GONE);
                holder.ivImage.setImageDrawable(drawable);
            }
        } else {
            // Other types clear any image left from a previous bind.
            holder.ivImage.setImageResource(0);
        }
        GlideHelper.loadIcon(holder.ivBg, holder.ivIcon, position, fileInfo.getType());
        holder.ivCheck.setImageResource(select.contains(fileInfo) ? R.drawable.icon_video_select : 0);
        holder.ivCheck.setVisibility(modifyState ? View.VISIBLE : View.GONE);

        // In modify state a tap adds or removes the item from select, rebuilds all rows so the
        // mask and check update, and tells an encrypt host to recompute its check-all state;
        // otherwise the file opens only when the click pulse ends.
        holder.itemView.setOnClickListener((View v) -> {
            if (modifyState) {
                if (select.contains(fileInfo)) {
                    select.remove(fileInfo);
                } else {
                    select.add(fileInfo);
                }
                refresh();

                if (activity instanceof FileEncryptActivity) {
                    ((FileEncryptActivity) activity).setCheckAllState();
                }
                showClickAnim(v, null);
            } else {
                showClickAnim(v, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        OpenFileUtil.openFileInfo(activity, fileInfo);
                    }
                });
            }
        });

        // A long press plays the pulse, then hands off to the host: the exact-file screen gets the
        // position, and any other host is treated as the encrypt screen and enters modify state
        // with this item.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(final View v) {
                showClickAnim(v, new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (activity instanceof FileExactActivity) {
                            ((FileExactActivity) activity).onItemLongClick(position);
                        } else {
                            ((FileEncryptActivity) activity).setModifyState(true, fileInfo);
                        }
                    }
                });
                // Returning true consumes the long press so the tap listener does not also fire.
                return true;
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // Header ids are group type ordinals, so adjacent items of one group share one header; for
        // example every PHOTO item returns the PHOTO ordinal.
        return getItem(position).getGroupType().ordinal();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_list_header, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Each listed group type maps to a fixed label, and any other type gets the final fallback
        // label.
        TextView header = holder.itemView.findViewById(R.id.header);
        GroupType type = getItem(position).getGroupType();
        if (type == GroupType.PHOTO) {
            header.setText("图片");
        } else if (type == GroupType.VIDEO) {
            header.setText("视频");
        } else if (type == GroupType.AUDIO) {
            header.setText("音频");
        } else if (type == GroupType.APK) {
            header.setText("安装包");
        } else if (type == GroupType.TXT) {
            header.setText("文档");
        } else if (type == GroupType.DOC) {
            header.setText("办公");
        } else if (type == GroupType.RAR) {
            header.setText("压缩包");
        } else {
            header.setText("其他");
        }
    }

    /**
     * Looks up each row view once per holder, so binds reuse these references instead of searching
     * the layout again.
     */
    class FileViewHolder extends RecyclerView.ViewHolder {
        ImageView ivBg;
        ImageView ivIcon;
        ImageView ivImage;
        ImageView ivCheck;
        TextView tvName;
        TextView tvSize;
        TextView tvDuration;
        ImageView ivVideoSmall;
        ImageView ivPlay;
        View ivPreview;
        ImageView ivMask;
        View leftView;

        public FileViewHolder(View itemView) {
            super(itemView);
            ivBg = itemView.findViewById(R.id.bg);
            ivIcon = itemView.findViewById(R.id.icon);
            ivImage = itemView.findViewById(R.id.image);
            ivCheck = itemView.findViewById(R.id.check);
            tvName = itemView.findViewById(R.id.name);
            tvSize = itemView.findViewById(R.id.size);
            tvDuration = itemView.findViewById(R.id.duration);
            ivVideoSmall = itemView.findViewById(R.id.video_small);
            ivPlay = itemView.findViewById(R.id.play);
            ivPreview = itemView.findViewById(R.id.preview);
            ivMask = itemView.findViewById(R.id.mask);
            leftView = itemView.findViewById(R.id.left_layout);
        }
    }

    /**
     * Scales the view from 1 to 1.08 and back on both axes together over 200 ms; the optional
     * listener's onAnimationEnd is where the click handlers run their deferred actions.
     */
    protected void showClickAnim(View view, AnimatorListenerAdapter listener) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(view, "scaleX", 1f, 1.08f, 1f),
                ObjectAnimator.ofFloat(view, "scaleY", 1f, 1.08f, 1f)
        );
        set.setDuration(200);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }
}
