// Stand-in for SuperAdapter 3.6.x (org.byteam.superadapter), not served: a RecyclerView adapter that also serves a ListView,
// keeping the caller's list (as 3.6.x does), so that changes to it show after notifyDataSetChanged().
package org.byteam.superadapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SuperAdapter<T> extends RecyclerView.Adapter<SuperViewHolder> implements ListAdapter {
    protected Context mContext;
    protected List<T> mData;
    protected int mLayoutResId;
    private final android.database.DataSetObservable observable = new android.database.DataSetObservable();

    public SuperAdapter(Context context, List<T> items, int layoutResId) {
        mContext = context;
        mData = items == null ? new ArrayList<>() : items;
        mLayoutResId = layoutResId;
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }
        });
    }

    public abstract void onBind(SuperViewHolder holder, int viewType, int layoutPosition, T item);

    public void setData(List<T> data) {
        mData = data;
    }

    @Override
    public SuperViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SuperViewHolder(LayoutInflater.from(mContext).inflate(mLayoutResId, parent, false));
    }

    @Override
    public void onBindViewHolder(SuperViewHolder holder, int position) {
        onBind(holder, getItemViewType(position), position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SuperViewHolder holder = convertView == null ? onCreateViewHolder(parent, 0) : (SuperViewHolder) convertView.getTag();
        holder.itemView.setTag(holder);
        onBind(holder, 0, position, getItem(position));
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    @Override
    public boolean isEmpty() {
        return mData.isEmpty();
    }
}
