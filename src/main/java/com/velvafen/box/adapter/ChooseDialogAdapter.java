/*
 * Feeds a list-style dialog with rows of a title and an optional icon, one row per DialogItem in
 * the list passed in. getView reuses recycled row views through a ViewHolder stored in the view's
 * tag, so the two child views are looked up only when a row is first inflated.
 */
package com.velvafen.box.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.box.R;
import com.velvafen.box.bean.DialogItem;

import java.util.List;

public class ChooseDialogAdapter extends BaseAdapter {

    private Activity activity;
    private List<DialogItem> items;

    public ChooseDialogAdapter(Activity activity, List<DialogItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A recycled convertView already carries the holder set in its tag at first inflation, so
        // findViewById runs only for new rows.
        ChooseDialogAdapter.ViewHolder holder;
        if (convertView == null) {
            holder = new ChooseDialogAdapter.ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_dialog_choose, null);
            holder.tvName = convertView.findViewById(R.id.dialog_choose_tv);
            holder.ivIcon = convertView.findViewById(R.id.dialog_choose_iv);
            convertView.setTag(holder);
        } else {
            holder = (ChooseDialogAdapter.ViewHolder) convertView.getTag();
        }
        String name = items.get(position).getTitle();
        int icon = items.get(position).getIconRes();
        holder.tvName.setText(name);
        // An icon resource id of 0 hides the image view, so items without an icon show as text
        // only.
        holder.ivIcon.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
        holder.ivIcon.setImageResource(icon);
        return convertView;
    }

    private class ViewHolder {
        private TextView tvName;
        private ImageView ivIcon;
    }
}
