/*
 * A placeholder layout with an info text that shows or hides itself as a RecyclerView's data list
 * becomes empty or non-empty.
 */
package com.selsaria.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selsaria.tool.R;

import java.util.List;

public class LibEmptyView<T> extends LinearLayout {
    private TextView tvInfo;

    public LibEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LibEmptyView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.lib_view_empty, this, true);
        tvInfo = findViewById(R.id.emptyView_info);
    }

    /**
     * The RecyclerView must already have an adapter, and data must be the same list instance that
     * adapter displays, since only its size is checked. The check runs only in onChanged, which
     * notifyDataSetChanged triggers; range notifications such as notifyItemInserted reach the
     * observer's empty defaults and leave visibility unchanged. Nothing runs at registration, so
     * visibility stays as the layout set it until the first change.
     */
    public void setRecyclerView(RecyclerView rv, final List<T> data) {
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (data.size() == 0) {
                    showEmptyView();
                } else {
                    goneEmptyView();
                }
            }
        });
    }

    public void setText(String text) {
        tvInfo.setText(text);
    }

    public void showEmptyView() {
        setVisibility(VISIBLE);
    }

    public void goneEmptyView() {
        setVisibility(GONE);
    }
}
