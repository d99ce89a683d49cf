/*
 * Shows path entries by name and forwards a tapped row's position to the hosting activity when
 * that activity is a FileAllActivity; other hosts ignore taps.
 */
package com.velvafen.box.adapter;

import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.PathInfo;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.file.FileAllActivity;

import java.util.List;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;

public class PathAdapter extends SuperAdapter<PathInfo> {

    private BaseActivity activity;

    public PathAdapter(BaseActivity activity, List<PathInfo> items, int layoutResId) {
        super(activity, items, layoutResId);
        this.activity = activity;
    }

    /**
     * Replaces the backing list through setData and then redraws every row.
     */
    public void notifyDataSetChanged(List<PathInfo> items) {
        setData(items);
        this.notifyDataSetChanged();
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, PathInfo item) {
        TextView name = holder.itemView.findViewById(R.id.item_path_info_name);
        name.setText(item.getName());
        holder.itemView.setOnClickListener(v -> {
            // layoutPosition is captured when the row is bound and is passed on as is.
            if (activity instanceof FileAllActivity) {
                ((FileAllActivity) activity).onItemClick(layoutPosition);
            }
        });
    }
}
