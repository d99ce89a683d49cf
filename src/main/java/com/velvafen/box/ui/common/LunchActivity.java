/*
 * Acts as the splash screen: it fetches remote parameters and decides which screen opens next.
 * initProtocol sets up receivers and the cover loader, then requests parameters. It stores the
 * known keys in LibSPUtil, reapplies the ad settings, and calls the listener on both success and
 * error so startup can go on. Navigation runs through the handler. Message 2 schedules message 0
 * one second later, and message 1 forwards to 0 unless the activity is finishing. Message 0 opens
 * the game screen when app_pose is set, or otherwise calls nextPage. nextPage uses stored flags,
 * password data and storage permission to choose the next screen, then finishes.
 */
package com.velvafen.box.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.ActivityCompat;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.db.ConfigDAO;
import com.velvafen.box.ui.password.PasswordLockActivity;
import com.velvafen.box.ui.password.PasswordRegisterActivity;
import com.velvafen.box.util.CoverLoader;
import com.selsaria.tool.Interface.ParamInitListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.activity.LibLunchActivity;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.ParamEngine;
import com.selsaria.tool.game.LibGameActivity;
import com.selsaria.tool.util.LibConfig;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.util.ad.LibAdHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class LunchActivity extends LibLunchActivity {

    /**
     * FLAG_ACTIVITY_NEW_TASK is added because the caller may be any Context, and a non-activity
     * context needs this flag to start an activity.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClass(context, LunchActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initUI() {
        // When app_pose is set, the splash shows the plain white drawable instead of the lunch
        // drawable. The same flag later makes message 0 open the game screen.
        bg.setBackgroundResource(LibSPUtil.getInstance().getBoolean("app_pose", false) ? R.drawable.white : R.drawable.lunch);
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        // Skips navigation if the activity is already finishing, so a late message
                        // does not open another screen.
                        if (!isFinishing()) {
                            handler.sendEmptyMessage(0);
                        }
                        break;
                    case 0:
                        //进入下一个页面
                        if (LibSPUtil.getInstance().getBoolean("app_pose", false)) {
                            LibGameActivity.lunch(LunchActivity.this, true);
                            MyApplication.getInstance().isAppPose = true;
                            finish();
                        } else {
                            nextPage();
                        }
                        break;
                    case 2:
                        // Delays navigation by 1000 ms and then handles it as message 0.
                        handler.sendEmptyMessageDelayed(0, 1000);
                        break;
                }
            }
        };
    }

    @Override
    protected void initData() {
        showProtocol(this, new ArrayList<>(), null);
    }

    private void nextPage() {
        // With pass_word_set true, a non-empty password and protection answer in ConfigDAO lead to
        // the lock screen. If either is empty, registration opens with mode 0.
        if (LibSPUtil.getInstance().getBoolean("pass_word_set", false)) {
            String password = ConfigDAO.getInstance().getValue("pass_word");
            String protect = ConfigDAO.getInstance().getValue("protect_password");
            if (StringUtil.isNotEmpty(password) && StringUtil.isNotEmpty(protect)) {
                PasswordLockActivity.lunchByActivity(LunchActivity.this);
            } else {
                PasswordRegisterActivity.lunch(LunchActivity.this, 0);
            }
        } else {
            //存储权限已授权时，根据是否已有密码决定去向
            if (ActivityCompat.checkSelfPermission(LunchActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //已设置密码和密保则进入备份找回界面
                String password = ConfigDAO.getInstance().getValue("pass_word");
                String protect = ConfigDAO.getInstance().getValue("protect_password");
                // Both values must be non-empty. If only one is present, the user goes to
                // registration instead of BackUpActivity.
                if (StringUtil.isNotEmpty(password) && StringUtil.isNotEmpty(protect)) {
                    BackUpActivity.lunch(LunchActivity.this);
                } else {
                    PasswordRegisterActivity.lunch(LunchActivity.this, 0);
                }
            } else {
                // Without storage read permission, ConfigDAO is not read and the user-choice
                // screen opens.
                UserChooseActivity.lunch(this);
            }
        }
        // finish runs after every branch, so the splash leaves the back stack whichever screen was
        // opened.
        finish();
    }

    @Override
    protected void initAdConfig() {
        // Each setting falls back to 2 when its key was never stored. onSuccess writes these same
        // keys before calling this method again, so fetched values take effect immediately.
        LibAdHelper.getInstance().setBannerAd(LibSPUtil.getInstance().getInt("bannerAd_2", 2));
        LibAdHelper.getInstance().setSplashAd(LibSPUtil.getInstance().getInt("splashAd_2", 2));
        LibAdHelper.getInstance().setJumpInter(LibSPUtil.getInstance().getInt("jumpInter", 2));
        LibAdHelper.getInstance().setRewardAd(LibSPUtil.getInstance().getInt("rewardAd", 2));
    }

    @Override
    protected void initProtocol(ParamInitListener listener) {
        // Receivers and the cover loader are set up before the request, so they are ready whether
        // or not the request succeeds.
        MyApplication.getInstance().initReceiver();
        CoverLoader.get().init(MyApplication.getInstance());
        ParamEngine.getParam(LibHelper.getPlf(), new LibHttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject object, T t) {
                // The fetch time is recorded even when the response object is null.
                LibSPUtil.getInstance().put("sys_params_time", System.currentTimeMillis());
                if (object != null) {
                    try {
                        // Keys are copied only when present, so a missing key keeps its earlier
                        // stored value. updateInfo is read later by MainActivity.checkUpdate.
                        if (object.has("updateInfo")) {
                            LibSPUtil.getInstance().put("update_info", object.optString("updateInfo"));
                        }
                        if (object.has("bannerAd_2")) {
                            LibSPUtil.getInstance().put("bannerAd_2", object.optInt("bannerAd_2"));
                        }
                        if (object.has("splashAd_2")) {
                            LibSPUtil.getInstance().put("splashAd_2", object.optInt("splashAd_2"));
                        }
                        if (object.has("bigInter")) {
                            LibSPUtil.getInstance().put("bigInter", object.optInt("bigInter"));
                        }
                        if (object.has("jumpInter")) {
                            LibSPUtil.getInstance().put("jumpInter", object.optInt("jumpInter"));
                        }
                        if (object.has("rewardAd")) {
                            LibSPUtil.getInstance().put("rewardAd", object.optInt("rewardAd"));
                        }
                        LibConfig.setCommonParam(object);
                        initAdConfig();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The listener is called in both callbacks, so startup continues whether the
                // request succeeded or failed.
                if (listener != null) listener.init();
            }

            @Override
            public void onError() {
                if (listener != null) listener.init();
            }
        });
    }
}
