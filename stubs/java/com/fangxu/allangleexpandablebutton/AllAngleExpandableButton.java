// Stand-in for AllAngleExpandableButton (com.fangxu.allangleexpandablebutton), not served: the first button expands into
// the others (stacked above it); a click on one of them reports its index and collapses.
package com.fangxu.allangleexpandablebutton;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class AllAngleExpandableButton extends LinearLayout {
    private final List<ImageView> buttons = new ArrayList<>();
    private ButtonEventListener listener;
    private boolean expanded;

    public AllAngleExpandableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
    }

    public void setButtonDatas(List<ButtonData> datas) {
        removeAllViews();
        buttons.clear();
        float density = getResources().getDisplayMetrics().density;
        for (int i = 0; i < datas.size(); i++) {
            ButtonData data = datas.get(i);
            ImageView button = new ImageView(getContext());
            int padding = (int) (data.paddingDp * density);
            button.setPadding(padding, padding, padding, padding);
            button.setImageResource(data.iconResId);
            GradientDrawable background = new GradientDrawable();
            background.setShape(GradientDrawable.OVAL);
            background.setColor(data.backgroundColor);
            button.setBackground(background);
            final int index = i;
            button.setOnClickListener(v -> onButtonClick(index));
            buttons.add(button);
            button.setVisibility(i == 0 ? VISIBLE : GONE);
        }
        for (int i = buttons.size() - 1; i >= 0; i--) {
            LayoutParams lp = new LayoutParams((int) (56 * density), (int) (56 * density));
            lp.topMargin = (int) (8 * density);
            addView(buttons.get(i), lp);
        }
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    private void onButtonClick(int index) {
        if (index == 0) {
            setExpanded(!expanded);
            return;
        }
        setExpanded(false);
        if (listener != null) {
            listener.onButtonClicked(index);
        }
    }

    private void setExpanded(boolean expand) {
        expanded = expand;
        for (int i = 1; i < buttons.size(); i++) {
            buttons.get(i).setVisibility(expand ? View.VISIBLE : View.GONE);
        }
        if (listener != null) {
            if (expand) listener.onExpand();
            else listener.onCollapse();
        }
    }
}
