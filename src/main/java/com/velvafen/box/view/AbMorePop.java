/*
 * Builds and immediately shows a dimmed popup, which closes on an outside touch and is anchored to
 * a given view, offering three sort choices. Each choice dismisses the popup, saves its number
 * under the video_sort_type preference key, then posts a SortTypeEvent on the default EventBus so
 * other screens can react.
 */
package com.velvafen.box.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvafen.box.R;
import com.velvafen.box.bean.eventbus.SortTypeEvent;
import com.velvafen.box.ui.BaseActivity;
import com.selsaria.tool.util.LibSPUtil;
import com.zyyoona7.popup.EasyPopup;

import org.greenrobot.eventbus.EventBus;

public class AbMorePop {

    private BaseActivity activity;
    private View list;
    private View grid2;
    private View grid3;
    /**
     * Public so callers can dismiss or adjust the popup; the constructor already creates and shows
     * it, so there is no separate show call.
     */
    public EasyPopup mCirclePop;
    public View contentView;
    private View showView;

    public AbMorePop(BaseActivity activity, View showView) {
        this.activity = activity;
        this.showView = showView;
        init();

    }

    private void init() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_ab_sort, null);
        list = contentView.findViewById(R.id.list);
        grid2 = contentView.findViewById(R.id.grid2);
        grid3 = contentView.findViewById(R.id.grid3);
        mCirclePop = EasyPopup.create().setContentView(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).apply();
        mCirclePop.showAtAnchorView(showView, 2, 2);
        list.setOnClickListener(view -> {
            mCirclePop.dismiss();
            // Picking list stores 1, grid2 stores 2 and grid3 stores 3; the preference is written
            // before the event is posted, and the event is built with no arguments.
            LibSPUtil.getInstance().put("video_sort_type", 1);
            EventBus.getDefault().post(new SortTypeEvent());
        });

        grid2.setOnClickListener(view -> {
            mCirclePop.dismiss();
            LibSPUtil.getInstance().put("video_sort_type", 2);
            EventBus.getDefault().post(new SortTypeEvent());
        });
        grid3.setOnClickListener(view -> {
            mCirclePop.dismiss();
            LibSPUtil.getInstance().put("video_sort_type", 3);
            EventBus.getDefault().post(new SortTypeEvent());
        });

    }

    public interface SortClick {
        void sort(int type);
    }


}
