/*
 * Binds each category entry's icon and name into a grid cell and routes a tap to that category's
 * screen. Types 1 to 3 open the local video, photo and audio screens with FileSource.TYPE, and 4
 * and 5 open the local file list for TXT or DOC. Any other type opens the exact-file screen with
 * the entry itself.
 */
package com.velvafen.box.ui.file;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileFragmentType;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.GroupType;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.audio.AudioLocalActivity;
import com.velvafen.box.ui.photo.PhotoGroupActivity;
import com.velvafen.box.ui.video.VideoLocalActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class FileFragmentAdapter extends SuperAdapter<FileFragmentType> {
    private Activity activity;

    public FileFragmentAdapter(Activity activity, List<FileFragmentType> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, FileFragmentType item) {
        ImageView logo = holder.itemView.findViewById(R.id.logo);
        TextView name = holder.itemView.findViewById(R.id.name);
        GlideHelper.loadImage(logo, item.getIcon(), GlideHelper.ImageType.NULL);
        name.setText(item.getName());

        // The listener is set on every bind, so a recycled cell always routes by the item it
        // currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (item.getType() == 1) {
                VideoLocalActivity.lunch(activity, null, FileSource.TYPE);
            } else if (item.getType() == 2) {
                PhotoGroupActivity.lunch(activity, null, FileSource.TYPE);
            } else if (item.getType() == 3) {
                AudioLocalActivity.lunch(activity, null, FileSource.TYPE);
            } else if (item.getType() == 4) {
                FileLocalActivity.lunch(activity, GroupType.TXT);
            } else if (item.getType() == 5) {
                FileLocalActivity.lunch(activity, GroupType.DOC);
            } else {
                FileExactActivity.lunch(activity, item);
            }
        });
    }
}
