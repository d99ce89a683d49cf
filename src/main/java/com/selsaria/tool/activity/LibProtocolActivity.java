/*
 * Shows the service agreement: the template text from LibContact.PROTOCOL with the app name filled
 * in, under the heading app name plus "用户协议".
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.util.LibContact;

/**
 * 服务协议页
 */
public class LibProtocolActivity extends LibActivity {

    private TextView tvContent;


    private TextView title;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, LibProtocolActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_protocol;
    }

    @Override
    protected void initUI() {
        setActionTitle("服务协议");
        setToolBar(R.color.white, true);
        tvContent = findViewById(R.id.content);
        title= findViewById(R.id.tv_title);
    }

    @Override
    protected void initData() {
        String temp = LibContact.PROTOCOL;
        // replaceAll treats its first argument as a regular expression and replaces every
        // occurrence of the placeholder word, so the app's own name appears throughout the
        // agreement.
        temp = temp.replaceAll("\\测试", LibHelper.getAppName());
        tvContent.setText(temp);
        title.setText(LibHelper.getAppName()+"用户协议");
    }

    @Override
    protected void initListener() {

    }
}
