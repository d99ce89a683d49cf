/*
 * Binds a caller-owned list of FileInfo entries to ListView rows for a folder browser. Each
 * inflated row is reused through a ViewHolder kept in the view's tag. On every call, getView first
 * resets anything a recycled row may still carry from its last item: the duration line, margins,
 * thumbnails and the play animation. It then fills the row for the current entry, so this
 * reset-then-set order matters. Folders get a fixed folder icon, while files get thumbnails by
 * type through GlideHelper. The audio row whose path matches the AudioPlayer's track, while it is
 * playing, shows an animated play indicator.
 */
package com.velvafen.box.ui.file;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.util.FileUtil;
import com.velvafen.box.util.MediaUtil;
import com.velvafen.box.util.UIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.TimeUtil;

import java.util.List;

public class DirectoryFileAdapter extends BaseAdapter {
    private BaseActivity activity;
    /**
     * Read by reference, never copied, so whoever changes this list must call notifyDataSetChanged
     * afterwards.
     */
    private List<FileInfo> fileList;

    public DirectoryFileAdapter(BaseActivity activity, List<FileInfo> fileList) {
        this.fileList = fileList;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Row count follows the shared list directly, so an empty list gives an empty ListView.
        return fileList.size();
    }

    @Override
    public Object getItem(int i) {
        // No item object is exposed here; click handlers in the activity read fileList by position
        // instead.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflate and look up child views only when no recycled row is offered; later binds read
        // the cached holder from the tag and skip findViewById.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(activity).inflate(R.layout.item_directory_file, null);
            viewHolder.tvName = view.findViewById(R.id.name);
            viewHolder.tvSize = view.findViewById(R.id.size);
            viewHolder.tvTime = view.findViewById(R.id.time);
            viewHolder.tvDuration = view.findViewById(R.id.duration);
            viewHolder.layout = view.findViewById(R.id.size_time);
            viewHolder.ivBg = view.findViewById(R.id.bg);
            viewHolder.ivIcon = view.findViewById(R.id.icon);
            viewHolder.ivImage = view.findViewById(R.id.image);
            viewHolder.ivPlay = view.findViewById(R.id.play);
            viewHolder.ivVideoSmall = view.findViewById(R.id.video_small);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        FileInfo info = this.fileList.get(position);

        // The cast needs the play view's drawable to be an AnimationDrawable and throws
        // ClassCastException otherwise.
        AnimationDrawable playDraw = (AnimationDrawable) viewHolder.ivPlay.getDrawable();

        viewHolder.tvName.setText(info.getName());
        // The time text joins three parts, all derived from lastModifyTime: a date part, a
        // morning/afternoon marker and the clock time.
        viewHolder.tvTime.setText(TimeUtil.getYearDayString(info.getLastModifyTime()) + TimeUtil.getMorningAfternoon(info.getLastModifyTime())
                + TimeUtil.getTimeString(info.getLastModifyTime()));
        // Folders show their child count followed by a unit suffix; files show their byte size run
        // through formatSize.
        viewHolder.tvSize.setText((info.isDirectory() ? info.getChildCount() + "项" : StringUtil.formatSize(info.getSize()) + ""));

        // These params are changed in place and only take effect through requestLayout below.
        // Audio and video rows, which show a duration line, get no top margin; other rows get 5
        // dp.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.layout.getLayoutParams();
        if (info.getType() == FileType.AUDIO || info.getType() == FileType.VIDEO) {
            MediaUtil.setMediaDuration(activity, info, viewHolder.tvDuration);
            viewHolder.tvDuration.setVisibility(View.VISIBLE);
            params.setMargins(0, 0, 0, 0);
        } else {
            viewHolder.tvDuration.setVisibility(View.GONE);
            params.setMargins(0, UIHelper.dipToPx(5), 0, 0);
        }
        viewHolder.layout.requestLayout();
        // Restore default visibilities for a recycled row before the branches below hide what the
        // current type does not use.
        viewHolder.ivBg.setVisibility(View.VISIBLE);
        viewHolder.ivIcon.setVisibility(View.VISIBLE);
        viewHolder.ivVideoSmall.setVisibility(View.GONE);

        // Stop the animation on every bind so a recycled row that showed the playing track does
        // not keep animating for another file.
        viewHolder.ivPlay.setVisibility(View.GONE);
        playDraw.stop();
        // Folders use only the icon view; the background and thumbnail are hidden.
        if (info.isDirectory()) {
            viewHolder.ivIcon.setImageResource(R.drawable.icon_type_folder);
            viewHolder.ivBg.setVisibility(View.GONE);
            viewHolder.ivImage.setVisibility(View.GONE);
        } else {
            viewHolder.ivBg.setVisibility(View.VISIBLE);
            viewHolder.ivImage.setVisibility(View.VISIBLE);
            // The background and icon for the file type come from GlideHelper; the row position is
            // passed along as well.
            GlideHelper.loadIcon(viewHolder.ivBg, viewHolder.ivIcon, position, info.getType());
            if (info.getType() == FileType.AUDIO) {
                GlideHelper.loadImage(viewHolder.ivImage, info.getAlbumPath(), GlideHelper.ImageType.NULL);
                FileInfo currentAudio = AudioPlayer.getInstance().getCurrentAudio();
                // Tracks are matched by path, and the indicator appears only while the player is
                // actually playing.
                if (currentAudio != null && currentAudio.getPath().equals(info.getPath()) && AudioPlayer.getInstance().isPlaying()) {
                    viewHolder.ivPlay.setVisibility(View.VISIBLE);
                    playDraw.start();
                }
            } else if (info.getType() == FileType.PHOTO) {
                GlideHelper.loadImage(viewHolder.ivImage, info.getPath(), GlideHelper.ImageType.NULL);
            } else if (info.getType() == FileType.VIDEO) {
                viewHolder.ivVideoSmall.setVisibility(View.VISIBLE);
                GlideHelper.loadVideo(viewHolder.ivImage, info.getPath(), GlideHelper.ImageType.NULL);
            } else if (info.getType() == FileType.APK) {
                // If an icon can be read from the package file, it replaces the generic background
                // and icon; if not, the generic icon stays visible.
                Drawable drawable = FileUtil.getApkIcon(activity, info.getPath());
                if (drawable != null) {
                    viewHolder.ivBg.setVisibility(View.GONE);
                    viewHolder.ivIcon.setVisibility(View.GONE);
                    viewHolder.ivImage.setImageDrawable(drawable);
                }
            } else {
                // Resource 0 clears the image so a recycled row does not keep another file's
                // thumbnail.
                viewHolder.ivImage.setImageResource(0);
            }
        }

        return view;
    }

    /**
     * Caches one row's child views so each bind avoids repeated lookups.
     */
    private class ViewHolder {
        TextView tvName;
        TextView tvSize;
        TextView tvTime;
        TextView tvDuration;
        LinearLayout layout;
        ImageView ivIcon;
        ImageView ivBg;
        ImageView ivImage;
        ImageView ivPlay;
        ImageView ivVideoSmall;
    }
}
