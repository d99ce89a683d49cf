/*
 * Inflates pop_group_menu into a dimmed popup that closes on an outside touch, and shows it next
 * to the anchor view as soon as this object is constructed.
 */
package com.velvafen.box.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.velvafen.box.R;
import com.velvafen.box.ui.BaseActivity;
import com.zyyoona7.popup.EasyPopup;

public class GroupMenuPop {

    private BaseActivity activity;
    public EasyPopup mCirclePop;
    /**
     * Exposed so the caller can find views inside the inflated menu.
     */
    public View contentView;
    private View showView;

    public GroupMenuPop(BaseActivity activity, View showView) {
        this.activity = activity;
        this.showView = showView;
        init();

    }

    private void init() {
        contentView = LayoutInflater.from(activity).inflate(R.layout.pop_group_menu, null);
        mCirclePop = EasyPopup.create().setContentView(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).setFocusAndOutsideEnable(true).setBackgroundDimEnable(true).apply();
        mCirclePop.showAtAnchorView(showView, 3, 1);
    }

    /**
     * Closes the popup; the caller keeps this object to close it later, because the constructor
     * has already shown it.
     */
    public void dismiss(){
        if(mCirclePop != null){
            mCirclePop.dismiss();
        }
    }

}
