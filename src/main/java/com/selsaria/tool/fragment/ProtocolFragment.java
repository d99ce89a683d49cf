/*
 * Shows the fixed text LibContact.PROTOCOL in one TextView through the LibFragment lifecycle:
 * initUI finds the view, initData fills it afterwards, and no listeners are set.
 */
package com.selsaria.tool.fragment;

import android.view.View;
import android.widget.TextView;

import com.selsaria.tool.R;
import com.selsaria.tool.util.LibContact;

public class ProtocolFragment extends LibFragment {
    private TextView tvContent;
    @Override
    protected int setContentLayout() {
        return R.layout.lib_fragment_protocol;
    }

    @Override
    protected void initUI(View contentView) {
        tvContent=contentView.findViewById(R.id.content);
    }

    @Override
    protected void initListener(View contentView) {

    }

    @Override
    protected void initData() {
        tvContent.setText(LibContact.PROTOCOL);
    }
}
