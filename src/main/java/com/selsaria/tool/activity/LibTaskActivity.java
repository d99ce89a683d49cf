/*
 * Runs a task screen where the user earns coins by daily check-in, by watching a reward ad or by a
 * store review, then spends them to open the no-ad VIP mode. initUI reads the per-task coin
 * amounts, and initData either credits a locally saved pending "lib_gold" balance through addGold
 * or fetches the user info, and separately fetches the review task status. Each successful server
 * reply stores the returned user info under the Hawk key "lib_user_info" and calls setTaskInfo,
 * which redraws the coin count and check-in button from LibLoginUtil.getUserInfo. startTime is
 * only set in setTaskInfo and is read in onClick to limit check-in. Review status can also arrive
 * through LibPraiseEvent, and video coins through taskRewardEvent.
 */
package com.selsaria.tool.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.AddGoldType;
import com.selsaria.tool.bean.LibUserInfo;
import com.selsaria.tool.bean.PraiseInfo;
import com.selsaria.tool.bean.event.LibPraiseEvent;
import com.selsaria.tool.bean.event.LibRemoveAdEvent;
import com.selsaria.tool.bean.event.TaskRewardEvent;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.bean.vo.PraiseInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibLoginUtil;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.SoundUtil;
import com.selsaria.tool.util.TimeUtil;
import com.selsaria.tool.util.ad.AdRewardUtil;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LibTaskActivity extends LibActivity implements View.OnClickListener {

    private TextView tvGold;
    private TextView tvSign;
    private TextView tvNotice;
    private TextView tvPraise;

    private TextView titlePraise;
    private TextView titleVideo;
    private TextView titleSign;

    /**
     * adGold is the price of opening VIP, used in coinToVip and the notice text; the other three
     * are the rewards for review, check-in and one ad view.
     */
    private int adGold, praiseGold, signGold, videoGold;
    /**
     * Value from TimeUtil.getStartTime, refreshed on every setTaskInfo; a stored signTime before
     * it means check-in is still open. It stays 0 until setTaskInfo first runs.
     */
    private long startTime;

    public static void lunch(Activity context) {
        Intent intent = new Intent();
        intent.setClass(context, LibTaskActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_act_task;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.lib_bg_remove, false);
        setActionTitle("做任务开通会员");

        tvGold = findViewById(R.id.gold);
        tvSign = findViewById(R.id.sign);
        tvNotice = findViewById(R.id.notice);
        tvPraise = findViewById(R.id.praise);

        titlePraise = findViewById(R.id.title_praise);
        titleVideo = findViewById(R.id.title_video);
        titleSign = findViewById(R.id.title_sign);

        // The review button starts inactive; setPraiseInfo makes it clickable again only for
        // status -1 or 2.
        tvPraise.setClickable(false);

        // Values saved in LibSPUtil win over the LibConfig defaults, so these amounts can differ
        // from the constants.
        adGold = LibSPUtil.getInstance().getInt("adGold", LibConfig.AD_GOLD);
        praiseGold = LibSPUtil.getInstance().getInt("praiseGold", LibConfig.GOLD_PRAISE);
        signGold = LibSPUtil.getInstance().getInt("signGold", LibConfig.GOLD_SIGN);
        videoGold = LibSPUtil.getInstance().getInt("videoGold", LibConfig.GOLD_VIDEO);

        // With signGold 10 the title reads "每日签到（10金币/天）"; the same pattern is used for video and
        // review.
        titleSign.setText("每日签到（" + signGold + "金币/天）");
        titleVideo.setText("看广告领金币（" + videoGold + "金币/次）");
        titlePraise.setText("应用商店给五星好评（" + praiseGold + "金币）");
    }

    @Override
    protected void initData() {
        init();
    }

    private void init() {

        // A positive "lib_gold" is a saved balance not yet credited; addGold with INIT sends it,
        // resets it to 0 only on success and then calls setTaskInfo, so no separate info fetch is
        // needed.
        int hawkGold = LibSPUtil.getInstance().getInt("lib_gold", 0);
        if (hawkGold > 0) {
            addGold(hawkGold, AddGoldType.INIT);
        } else {
            // Here setTaskInfo also runs on error, so the screen falls back to whatever user info
            // is already stored; a reply that is not a success leaves the screen unchanged.
            LibUserEngine.getInfo(new LibHttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T t) {
                    LibUserInfoVo info = (LibUserInfoVo) t;
                    if (info.isSuccess()) {
                        Hawk.put("lib_user_info", info.getData());
                        setTaskInfo();
                    }
                }

                @Override
                public void onError() {
                    setTaskInfo();
                }
            });
        }

        // Runs independently of the coin request; on error or a failed reply the review button
        // keeps its non-clickable start state.
        LibUserEngine.likeJobView(new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {
                PraiseInfoVo info = (PraiseInfoVo) t;
                if (info.isSuccess()) {
                    setPraiseInfo(info.getData());
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    protected void initListener() {
        findViewById(R.id.sign).setOnClickListener(this);
        findViewById(R.id.video).setOnClickListener(this);
        findViewById(R.id.open).setOnClickListener(this);
        findViewById(R.id.praise).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Check-in only proceeds when the saved signTime is earlier than startTime; otherwise the
        // click does nothing. While startTime is still 0, a saved signTime of 0 or more blocks it
        // as well.
        if (v.getId() == R.id.sign) {//签到
            long signTime = LibSPUtil.getInstance().getLong("signTime");
            if (signTime < startTime) {
                addGold(signGold, AddGoldType.SIGN);
            }
        } else if (v.getId() == R.id.video) {//看广告
            // No coins are credited here; videoGold is added later in taskRewardEvent.
            new AdRewardUtil().getAd(activity);
        } else if (v.getId() == R.id.praise) {//好评
            // The first button opens the app market and the second opens LibPraiseActivity to send
            // the screenshot; the coins depend on the later review, whose result comes back as a
            // status.
            LibUIHelper.showTwoButtonDialog(activity, null, "提交五星好评并截图后通过审核后将获取" + praiseGold + "金币", "跳转应用商店", "提交好评截图", () -> LibMiscUtils.openMarket(activity), () -> LibPraiseActivity.lunch(activity));
        } else if (v.getId() == R.id.open) {
            coinToVip();
        }
    }

    //金币兑换
    private void coinToVip() {
        // The balance is checked locally before asking the server: with 80 coins and adGold 100
        // only the "not enough coins" toast is shown and no request is sent.
        LibUserInfo info = LibLoginUtil.getUserInfo();

        if (info != null && info.getCoin() >= adGold) {

            LibUIHelper.showTwoButtonDialog(activity, null, "是否花" + adGold + "金币开启无广告版", "取消", "确定", null, new LibDialogClickListener() {
                @Override
                public void onClick() {

                    showProgressDialog("正在开通会员");

                    // On a successful reply the new user info is stored, LibRemoveAdEvent is
                    // posted, the VIP screen is opened and this screen finishes; a reply that is
                    // not a success goes through onError's toast.
                    LibUserEngine.coinToVip(adGold, new LibHttpCallBack() {
                        @Override
                        public <T> void onSuccess(JSONObject jsonObject, T t) {

                            hideProgressDialog();

                            LibUserInfoVo info = (LibUserInfoVo) t;
                            if (!info.isSuccess()) {
                                onError();
                                return;
                            }

                            Hawk.put("lib_user_info", info.getData());

                            EventBus.getDefault().post(new LibRemoveAdEvent());
                            LibVipActivity.lunch(activity);
                            showToast("恭喜您成功开通会员");
                            finish();
                        }

                        @Override
                        public void onError() {
                            showToast("开通失败");
                            hideProgressDialog();
                        }
                    });
                }
            });
        } else {
            showToast("您的金币不够，请先赚取金币哦！");
        }
    }

    /**
     * Sends gold to the server for the given task type; only SIGN and INIT show a progress dialog,
     * while VIDEO feedback comes from the toast and sound.
     */
    private void addGold(int gold, AddGoldType type) {

        if (type == AddGoldType.SIGN || type == AddGoldType.INIT) {
            showProgressDialog("数据请求中...");
        }

        LibUserEngine.addCoin(gold, new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T t) {

                hideProgressDialog();

                LibUserInfoVo info = (LibUserInfoVo) t;
                if (!info.isSuccess()) {
                    onError();
                    return;
                }

                Hawk.put("lib_user_info", info.getData());
                // The pending balance is cleared after any successful credit, whatever the type;
                // on failure it is kept, so a saved INIT amount is retried on the next init.
                LibSPUtil.getInstance().put("lib_gold", 0);

                if (type == AddGoldType.SIGN) {
                    // signTime is saved only after the server accepted the check-in, so a failed
                    // request leaves check-in open.
                    LibSPUtil.getInstance().put("signTime", System.currentTimeMillis());
                }

                // INIT credits are silent; only SIGN and VIDEO play the coin sound and show the
                // amount.
                if (type == AddGoldType.SIGN || type == AddGoldType.VIDEO) {
                    SoundUtil.playSound(true, R.raw.gold);
                    showToast("恭喜获取" + gold + "金币");
                }

                setTaskInfo();
            }

            @Override
            public void onError() {
                hideProgressDialog();
                showToast("获取信息失败");
            }
        });
    }

    /**
     * Does nothing when no user info is available, leaving the coin text and check-in button as
     * they were.
     */
    private void setTaskInfo() {

        LibUserInfo info = LibLoginUtil.getUserInfo();

        if (info != null) {

            tvGold.setText("我的金币：" + info.getCoin());

            startTime = TimeUtil.getStartTime();
            long signTime = LibSPUtil.getInstance().getLong("signTime");

            tvNotice.setText("注:" + adGold + "金币可开通会员");

            // For example, a check-in saved after today's startTime shows the grey "已签到" button;
            // otherwise the white "签到" button is shown.
            if (signTime > startTime) {
                tvSign.setText("已签到");
                tvSign.setTextColor(Color.parseColor("#a7a7a7"));
                tvSign.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);
            } else {
                tvSign.setText("签到");
                tvSign.setTextColor(Color.parseColor("#FFFFFF"));
                tvSign.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);
            }
        }
    }

    /**
     * Maps the server status to the review button: 0 under review, -1 not started, 1 done, 2
     * rejected. Only -1 and 2 make it clickable, so a rejected review can be tried again. Any
     * other value leaves the button unchanged.
     */
    private void setPraiseInfo(PraiseInfo info) {

        if (info.getStatus() == 0) {//审核中

            tvPraise.setText("审核中");
            tvPraise.setClickable(false);
            tvPraise.setTextColor(Color.parseColor("#a7a7a7"));
            tvPraise.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);

        } else if (info.getStatus() == -1) {//可领取

            tvPraise.setText("开始");
            tvPraise.setClickable(true);
            tvPraise.setTextColor(Color.parseColor("#FFFFFF"));
            tvPraise.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);

        } else if (info.getStatus() == 1) {//已经完成

            tvPraise.setText("已完成");
            tvPraise.setClickable(false);
            tvPraise.setTextColor(Color.parseColor("#a7a7a7"));
            tvPraise.setBackgroundResource(R.drawable.lib_selector_btn_sign_unable);

        } else if (info.getStatus() == 2) {//审核失败

            tvPraise.setText("审核失败");
            tvPraise.setClickable(true);
            tvPraise.setTextColor(Color.parseColor("#FFFFFF"));
            tvPraise.setBackgroundResource(R.drawable.lib_selector_btn_sign_enable);
        }
    }

    /**
     * Delivered on the main thread so setPraiseInfo can change the views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void praiseEvent(LibPraiseEvent event) {
        setPraiseInfo(event.getPraiseInfo());
    }

    /**
     * 事件总线数据推送
     *
     * @param event 事件
     */
    @Override
    public void taskRewardEvent(TaskRewardEvent event) {
        super.taskRewardEvent(event);
        // The reward is credited as VIDEO, so the user gets the sound and toast but no progress
        // dialog.
        addGold(videoGold, AddGoldType.VIDEO);
    }
}
