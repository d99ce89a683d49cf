/*
 * Binds FileInfo items into SuperAdapter rows and drives selection and opening for the file-list
 * screens. Every bind rereads the inherited select list and modifyState flag. In modify mode a tap
 * toggles the item's membership in select, then refreshes the activity's check-all state and this
 * row. Otherwise a tap plays a click animation and opens the file when it ends, while a long press
 * switches the activity into modify mode for that item. How a file opens depends on the concrete
 * activity: audio screens, photo screens, or OpenFileUtil for the rest.
 */
package com.velvafen.box.ui.file;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.audio.AudioEncryptActivity;
import com.velvafen.box.ui.audio.AudioLocalActivity;
import com.velvafen.box.ui.audio.AudioPlayerActivity;
import com.velvafen.box.ui.photo.PhotoEncryptActivity;
import com.velvafen.box.ui.photo.PhotoGroupActivity;
import com.velvafen.box.ui.photo.PhotoViewActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.OpenFileUtil;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.StringUtil;

import java.util.List;

import org.byteam.superadapter.SuperViewHolder;

public class FileAdapter extends BaseFileAdapter {

    public FileAdapter(BaseFileActivity activity, FileSource fileSource, List<FileInfo> data, List<FileInfo> select, int layoutRes) {
        super(activity, fileSource, data, select, layoutRes);
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final FileInfo item) {
        super.onBind(holder, viewType, layoutPosition, item);
        final ImageView ivCheck = holder.itemView.findViewById(R.id.check);
        final ImageView ivMask = holder.itemView.findViewById(R.id.mask);
        final TextView tvName = holder.itemView.findViewById(R.id.name);
        final TextView tvSize = holder.itemView.findViewById(R.id.size);
        final ImageView ivBackground = holder.itemView.findViewById(R.id.bg);
        final ImageView ivIcon = holder.itemView.findViewById(R.id.icon);
        final ImageView ivImage = holder.itemView.findViewById(R.id.image);
        final ImageView ivPlay = holder.itemView.findViewById(R.id.play);
        final View ivReview = holder.itemView.findViewById(R.id.preview);
        // The play view's drawable must be an AnimationDrawable, or this cast throws.
        final AnimationDrawable playDraw = (AnimationDrawable) ivPlay.getDrawable();

        final TextView tvDuration = holder.itemView.findViewById(R.id.duration);

        // The preview button appears only when the source is ADD; its click listener is attached
        // further down under the same condition.
        ivReview.setVisibility(fileSource == FileSource.ADD ? View.VISIBLE : View.GONE);

        tvName.setText(item.getName());
        tvSize.setText(StringUtil.formatSize(item.getSize()));
        LinearLayout.LayoutParams params;
        params = (LinearLayout.LayoutParams) tvSize.getLayoutParams();

        // Membership is tested with contains, so it relies on FileInfo equality. Resource 0 on the
        // check icon clears it for unselected items.
        ivMask.setVisibility(this.select.contains(item) ? View.VISIBLE : View.GONE);
        ivCheck.setImageResource(this.select.contains(item) ? R.drawable.icon_video_select : 0);
        // The check icon is shown only while the list is in modify mode.
        ivCheck.setVisibility(this.modifyState ? View.VISIBLE : View.GONE);

        // The margin is 5 dp in both branches; only the duration line's visibility depends on
        // whether the item is audio or video.
        if (item.getType() == FileType.AUDIO || item.getType() == FileType.VIDEO) {
            MediaUtil.setMediaDuration(activity, item, tvDuration);
            tvDuration.setVisibility(View.VISIBLE);
            params.setMargins(0, UIHelper.dipToPx(5), 0, 0);
        } else {
            tvDuration.setVisibility(View.GONE);
            params.setMargins(0, UIHelper.dipToPx(5), 0, 0);
        }
        tvSize.requestLayout();
        ivBackground.setVisibility(View.VISIBLE);
        ivIcon.setVisibility(View.VISIBLE);

        // Reset the playing indicator on every bind so a reused row does not keep animating.
        ivPlay.setVisibility(View.GONE);
        playDraw.stop();
        if (item.getType() == FileType.AUDIO) {
            GlideHelper.loadImage(ivImage, item.getAlbumPath(), GlideHelper.ImageType.NULL);
            FileInfo currentAudio = AudioPlayer.getInstance().getCurrentAudio();
            // The indicator turns on only when the player's current track has this item's path and
            // is playing.
            if (currentAudio != null && currentAudio.getPath().equals(item.getPath()) && AudioPlayer.getInstance().isPlaying()) {
                ivPlay.setVisibility(View.VISIBLE);
                playDraw.start();
            }
        } else if (item.getType() == FileType.PHOTO) {
            GlideHelper.loadImage(ivImage, item.getPath(), GlideHelper.ImageType.NULL);
        } else if (item.getType() == FileType.APK) {
            Drawable drawable = FileUtil.getApkIcon(activity, item.getPath());
            if (drawable != null) {
                ivBackground.setVisibility(View.GONE);
                ivIcon.setVisibility(View.GONE);
                ivImage.setImageDrawable(drawable);
            }
        } else {
            // Resource 0 clears any thumbnail a reused row still holds.
            ivImage.setImageResource(0);
        }

        // This runs for every type after the branch above, including package files whose
        // background and icon were hidden there.
        GlideHelper.loadIcon(ivBackground, ivIcon, layoutPosition, item.getType());

        if (fileSource == FileSource.ADD) {
            ivReview.setOnClickListener(v -> {
                open(item, layoutPosition);
            });
        }

        // The listener captures item and layoutPosition at bind time, and the click decides its
        // action from the current modifyState.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // A toggle updates the shared select list, then the activity's check-all state,
                // then rebinds this row so its mask and check icon match.
                if (modifyState) {
                    if (select.contains(item)) {
                        select.remove(item);
                    } else {
                        select.add(item);
                    }
                    activity.setCheckAllState();
                    notifyItemChanged(layoutPosition);
                    showClickAnim(view, null);
                } else {
                    // Opening waits until the click animation ends.
                    showClickAnim(view, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            open(item, layoutPosition);
                        }
                    });
                }
            }
        });

        // A long press enters modify mode only from normal mode. In modify mode the listener is
        // set to null so a rebind removes one left from before.
        if (!modifyState) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    showClickAnim(view, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // The item is fetched from data by the captured position and handed to
                            // the activity as the first selected entry.
                            FileInfo fileInfo = data.get(layoutPosition);
                            activity.setModifyState(true, fileInfo);
                        }
                    });
                    // Returning true consumes the long press so the click listener does not fire
                    // too.
                    return true;
                }
            });
        } else {
            holder.itemView.setOnLongClickListener(null);
        }
    }

    /**
     * 打开文件：音频进播放器，图片进本页图片的浏览，其他按类型打开
     */
    private void open(FileInfo item, int layoutPosition) {
        // The audio branch gives the player the whole data list with this index, so layoutPosition
        // must still match data's order; the photo branch passes data and the index the same way.
        if (activity instanceof AudioEncryptActivity || activity instanceof AudioLocalActivity) {
            AudioPlayer.getInstance().play(data, layoutPosition);
            AudioPlayerActivity.lunch(activity);
        } else if (activity instanceof PhotoGroupActivity || activity instanceof PhotoEncryptActivity) {
            PhotoViewActivity.lunch(activity, activity.catalogInfo, data, layoutPosition);
        } else {
            OpenFileUtil.openFileInfo(activity, item);
        }
    }
}
