/*
 * Shows the logged-in account: VIP or normal, login channel, ID and last login time, all read once
 * in initData from LibLoginUtil.getUserInfo. Account cancellation needs two confirmations before
 * LibUserEngine.restVip. On success it does what the quit button does: clear stored data with
 * LibHelper.cleanHawk, post LibLoginOutEvent and finish. Long-pressing the ID row copies the shown
 * ID.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.LibUserInfo;
import com.selsaria.tool.bean.event.LibLoginOutEvent;
import com.selsaria.tool.bean.vo.LibBaseVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.TimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LibUserActivity extends LibActivity implements View.OnClickListener {

    private TextView account, type,  id, time;
    private RelativeLayout idLayout;


    public static void lunch(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, LibUserActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_user;
    }

    @Override
    protected void initUI() {

        setToolBar(R.color.lib_bg_remove, false);

        setActionTitle("个人中心");

        id = findViewById(R.id.id);
        time = findViewById(R.id.time);
        type = findViewById(R.id.type);
        account = findViewById(R.id.account);
        idLayout = findViewById(R.id.id_layout);
    }

    @Override
    protected void initData() {

        // info is used without a null check, so this screen needs a logged-in user.
        LibUserInfo info = LibLoginUtil.getUserInfo();

        account.setText(info.getVip() == 1 ? "VIP用户" : "普通用户");

        if (StringUtil.isNotEmpty(info.getChannel())) {
            // "wx" shows 微信 and any other non-empty channel shows QQ; an empty channel leaves the
            // layout's default text.
            type.setText(info.getChannel().equals("wx") ? "微信" : "QQ");
        }

        // An ID or login time of 0 is treated as unknown and leaves the default text in place.
        if (info.getId() != 0) {
            id.setText(String.valueOf(info.getId()));
        }

        if (info.getLastLoginTime() != 0) {
            // Joins the date, a morning or afternoon label and the clock time into one line.
            time.setText(TimeUtil.getYearDayString(info.getLastLoginTime()) + " " + TimeUtil.getMorningAfternoon(info.getLastLoginTime()) + TimeUtil.getTimeString(info.getLastLoginTime()));
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.type_service).setOnClickListener(this);
        findViewById(R.id.act_set_logout).setOnClickListener(this);
        findViewById(R.id.act_set_quit).setOnClickListener(this);

        idLayout.setOnLongClickListener(v -> {
            // Copies whatever the ID view shows, which is the layout's default text when the ID
            // was 0.
            LibUIHelper.setClipboard(activity, id.getText().toString());
            showToast("ID成功复制到粘贴板");
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.type_service) {
            LibUIHelper.feedBack(activity);
        } else if (v.getId() == R.id.act_set_logout) {

            // The second warning dialog only opens from the first one's confirm button, so restVip
            // is reached only after both confirmations.
            LibUIHelper.showTwoButtonDialog(activity, "警告", "注销账号将清除VIP信息，确定注销", "取消", "确定", null, () -> LibUIHelper.showTwoButtonDialog(activity, "警告", "账号注销后被清空资料将无法找回，确定注销？", "取消", "确定", null, () -> {
                showProgressDialog("账号注销中...");
                LibUserEngine.restVip(new LibHttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject jsonObject, T t) {

                        LibBaseVo baseVo = (LibBaseVo) t;

                        hideProgressDialog();
                        // A failed or rejected request only hides the progress dialog, so the user
                        // stays logged in on this screen with no message.
                        if (baseVo.isSuccess()) {
                            LibHelper.cleanHawk();
                            EventBus.getDefault().post(new LibLoginOutEvent());
                            finish();
                        }
                    }

                    @Override
                    public void onError() {
                        hideProgressDialog();
                    }
                });
            }));
        } else if (v.getId() == R.id.act_set_quit) {
            // Quit clears local data and logs out without a server call, so the VIP state on the
            // server is kept.
            LibHelper.cleanHawk();
            EventBus.getDefault().post(new LibLoginOutEvent());
            finish();
        }
    }
}
