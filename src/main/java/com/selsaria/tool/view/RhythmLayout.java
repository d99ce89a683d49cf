package com.selsaria.tool.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.selsaria.tool.Interface.IRhythmItemListener;
import com.selsaria.tool.adapter.RhythmAdapter;

/**
 * 节奏条：一排图标，当前项抬起，点击选中
 */
public class RhythmLayout extends HorizontalScrollView {
    private final LinearLayout container;
    private final float itemWidth;
    private RhythmAdapter adapter;
    private IRhythmItemListener listener;
    private int startDelayTime;
    private int current = -1;

    public RhythmLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        container = new LinearLayout(context);
        addView(container);
        setHorizontalScrollBarEnabled(false);
        itemWidth = getResources().getDisplayMetrics().widthPixels / 7f;
    }

    public void setScrollRhythmStartDelayTime(int delay) {
        startDelayTime = delay;
    }

    public float getRhythmItemWidth() {
        return itemWidth;
    }

    public void setRhythmListener(IRhythmItemListener listener) {
        this.listener = listener;
    }

    public void setAdapter(RhythmAdapter adapter) {
        this.adapter = adapter;
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                fill();
            }
        });
        fill();
    }

    private void fill() {
        container.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, container);
            final int position = i;
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onSelected(position);
                }
            });
            container.addView(item, new LinearLayout.LayoutParams((int) itemWidth, (int) itemWidth));
        }
        if (current >= 0) {
            int position = current;
            current = -1;
            showRhythmAtPosition(position);
        }
    }

    /**
     * 抬起第 position 项并滚动到它
     */
    public void showRhythmAtPosition(int position) {
        if (position == current || container.getChildCount() == 0) {
            current = position;
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).animate().translationY(i == position ? -itemWidth / 5 : 0)
                    .setStartDelay(startDelayTime).start();
        }
        current = position;
        smoothScrollTo((int) (itemWidth * (position - 3)), 0);
        if (listener != null) {
            listener.onRhythmItemChanged(position);
        }
    }
}
