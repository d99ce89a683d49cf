/*
 * Connects a WifiTransferActivity to its layout. The constructor finds each required view by id,
 * stores it in the activity's fields, and gives the three clickable views debounced listeners that
 * all call the activity's onViewClicked. unbind undoes this. It clears the activity's fields
 * first, then removes the listeners from the views this object kept. A second unbind throws.
 */
package com.velvafen.box.ui.common;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velvafen.box.R;

public class WifiTransferActivity_ViewBinding implements Unbinder {
  private WifiTransferActivity target;

  private View tvRetryView;

  private View wifiBookCopyView;

  private View wifiBookSendView;

  public WifiTransferActivity_ViewBinding(WifiTransferActivity target) {
    // The decor view is used as the search root, so the activity's content must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public WifiTransferActivity_ViewBinding(WifiTransferActivity target, View source) {
    this.target = target;

    target.mTvWifiIp = Utils.findRequiredViewAsType(source, R.id.mTvWifiIp, "field 'mTvWifiIp'", TextView.class);
    View view;
    // tvRetry is both a field and a click target, so one lookup serves both. castView then checks
    // that the view really is a TextView.
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'onViewClicked'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    tvRetryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.mTvWifiName, "field 'mTvWifiName'", TextView.class);
    target.msg2 = Utils.findRequiredViewAsType(source, R.id.msg2, "field 'msg2'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.copyLayout = Utils.findRequiredViewAsType(source, R.id.copyLayout, "field 'copyLayout'", LinearLayout.class);
    // The copy and send views have no field on the activity. This object is the only holder that
    // lets unbind reach them again.
    view = Utils.findRequiredView(source, R.id.wifi_book_copy, "method 'onViewClicked'");
    wifiBookCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wifi_book_send, "method 'onViewClicked'");
    wifiBookSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    WifiTransferActivity target = this.target;
    // Nulling target right after this check makes the method run once; any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvWifiIp = null;
    target.tvRetry = null;
    target.mTvWifiName = null;
    target.msg2 = null;
    target.tvContent = null;
    target.copyLayout = null;

    // Removing the listeners stops the views from holding callbacks that reach the released
    // activity.
    tvRetryView.setOnClickListener(null);
    tvRetryView = null;
    wifiBookCopyView.setOnClickListener(null);
    wifiBookCopyView = null;
    wifiBookSendView.setOnClickListener(null);
    wifiBookSendView = null;
  }
}
