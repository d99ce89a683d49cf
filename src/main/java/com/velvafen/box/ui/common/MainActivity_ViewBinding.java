package com.velvafen.box.ui.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.velvafen.box.R;
import com.velvafen.box.view.AlbumCoverView;
import com.velvafen.box.view.CustomViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    private View menu1View;
    private View menu2View;
    private View menu3View;
    private View albumCoverViewView;
    private View fingerCancelView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.menu1, "field 'menu1' and method 'onViewClicked'");
        target.menu1 = Utils.castView(view, R.id.menu1, "field 'menu1'", ImageView.class);
        menu1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu2, "field 'menu2' and method 'onViewClicked'");
        target.menu2 = Utils.castView(view, R.id.menu2, "field 'menu2'", ImageView.class);
        menu2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.menu3, "field 'menu3' and method 'onViewClicked'");
        target.menu3 = Utils.castView(view, R.id.menu3, "field 'menu3'", ImageView.class);
        menu3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.album_cover_view, "field 'albumCoverView' and method 'onViewClicked'");
        target.albumCoverView = Utils.castView(view, R.id.album_cover_view, "field 'albumCoverView'", AlbumCoverView.class);
        albumCoverViewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fingerInfo = Utils.findRequiredViewAsType(source, R.id.finger_info, "field 'fingerInfo'", TextView.class);
        target.fingerLayout = Utils.findRequiredViewAsType(source, R.id.finger_layout, "field 'fingerLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.finger_cancel, "field 'fingerCancel' and method 'onViewClicked'");
        target.fingerCancel = Utils.castView(view, R.id.finger_cancel, "field 'fingerCancel'", TextView.class);
        fingerCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.expandableButton = Utils.findRequiredViewAsType(source, R.id.expandableButton, "field 'expandableButton'", AllAngleExpandableButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", CustomViewPager.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.menu1 = null;
        target.menu2 = null;
        target.menu3 = null;
        target.title = null;
        target.albumCoverView = null;
        target.fingerInfo = null;
        target.fingerLayout = null;
        target.fingerCancel = null;
        target.expandableButton = null;
        target.viewPager = null;

        menu1View.setOnClickListener(null);
        menu1View = null;
        menu2View.setOnClickListener(null);
        menu2View = null;
        menu3View.setOnClickListener(null);
        menu3View = null;
        albumCoverViewView.setOnClickListener(null);
        albumCoverViewView = null;
        fingerCancelView.setOnClickListener(null);
        fingerCancelView = null;
    }
}
