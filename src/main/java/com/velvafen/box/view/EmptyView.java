package com.velvafen.box.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 列表为空时的提示
 */
public class EmptyView extends TextView {
    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setText("暂无文件");
        setVisibility(GONE);
    }

    public void showEmptyView() {
        setVisibility(VISIBLE);
    }

    public void goneEmptyView() {
        setVisibility(GONE);
    }
}
