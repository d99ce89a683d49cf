/*
 * Abstract base for the launch screen. It sets the layout with the bars hidden, creates
 * AdSplashUtil over adLayout and reads the restart extra, then hands off to the subclass's initUI
 * and initData. Subclasses call showProtocol; once that completes, init runs LibHelper.init,
 * initProtocol, initAdConfig and the splash ad. Moving on to the main screen is done by messages
 * to handler, which a subclass must assign before goMain, goMainDelay or next is called. canJump,
 * together with onPause and onResume, holds the go-main message back while the screen is not in
 * the foreground.
 */
package com.selsaria.tool.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.Interface.ParamInitListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.ad.AdSplashUtil;

import java.util.List;

/**
 * 启动页
 */
public abstract class LibLunchActivity extends AppCompatActivity {

    protected Handler handler;
    protected static final int HANDLER_GO_MAIN = 0;
    protected static final int HANDLER_GO_DELAY = 1;
    protected static final int HANDLER_GO_SPLASH = 2;
    /**
     * True once the screen has been resumed; a next call made while it is true sends go-main.
     */
    protected boolean canJump = false;
    protected View bg;
    protected AdSplashUtil adSplashUtil;
    protected boolean restart = false;
    protected static final String RESTART = "restart";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lib_act_lunch);
        ImmersionBar.with(this).hideBar(BarHide.FLAG_HIDE_BAR).init();
        FrameLayout splashLayout = findViewById(R.id.adLayout);
        adSplashUtil = new AdSplashUtil(this, splashLayout);
        restart = getIntent().getBooleanExtra(RESTART, false);
        bg = findViewById(R.id.bg);
        initUI();
        initData();
    }

    protected void showProtocol(FragmentActivity activity, List<Perm> perms, String agreementName) {
        // When initNow is true, init runs immediately; otherwise it runs from onPermComplete.
        // onAgree does nothing.
        boolean initNow = LibUIHelper.showProtocolDialog(activity, perms, agreementName, new LibPermClickListener() {
            @Override
            public void onAgree() {

            }

            @Override
            public void onPermComplete() {
                init();
            }
        });
        if (initNow) {
            init();
        }
    }

    /**
     * The "init_param" flag marks a completed first launch. On the first launch the ad setup waits
     * until the subclass invokes the listener, and only then is the flag saved, so quitting
     * earlier repeats the first-launch path next time.
     */
    private void init() {
        LibHelper.init();
        //判断第一次启动
        if (LibSPUtil.getInstance().getBoolean("init_param", false)) {//普通
            initProtocol(null);
            initAdConfig();
            adSplashUtil.initAd();
        } else {//第一次启动
            initProtocol(() -> {
                LibSPUtil.getInstance().put("init_param", true);
                initAdConfig();
                adSplashUtil.initAd();
            });
        }
    }


    public void goMain(long delayMillis) {
        // A zero delay sends go-main at once; 1500 queues it for 1.5 s later.
        if (delayMillis == 0) {
            handler.sendEmptyMessage(HANDLER_GO_MAIN);
        } else {
            handler.sendEmptyMessageDelayed(HANDLER_GO_MAIN, delayMillis);
        }
    }

    public void goMainDelay(long delayMillis) {
        handler.sendEmptyMessageDelayed(HANDLER_GO_DELAY, delayMillis);
    }

    /**
     * If the ad finishes in the foreground, canJump is already true and main opens. If the user
     * has left, onPause cleared it, so this call only sets it true, and the next onResume calls
     * next again, which then sends go-main.
     */
    public void next() {
        if (canJump) {
            handler.sendEmptyMessage(HANDLER_GO_MAIN);
        } else {
            canJump = true;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back and home are consumed, so these keys cannot leave the launch screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (canJump) {
            next();
        }
        canJump = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // init runs after every permission result, whether or not the permissions were granted.
        init();
    }

    protected abstract void initUI();

    protected abstract void initData();

    protected abstract void initAdConfig();

    protected abstract void initProtocol(ParamInitListener listener);
}
