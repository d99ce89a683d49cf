/*
 * Serves as the home screen. It holds three pages in a view pager (files, safe box and more) with
 * a bottom menu, an expandable add button shown only on the safe box page, a spinning album cover
 * while audio plays, and a fingerprint setup overlay. initUI builds the pages and the buttons.
 * initData loads ads, prepares the fingerprint reader, reflects current playback, checks for an
 * update, and offers fingerprint unlock when encrypted items exist. Page changes update the title
 * and icons through setBottomMenu, and player callbacks show or hide the cover. A static instance
 * set in setContentLayout lets other code reach this activity.
 */
package com.velvafen.box.ui.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.adapter.ViewPagerAdapter;
import com.velvafen.box.audio.AudioPlayer;
import com.velvafen.box.audio.AudioPlayerListener;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.bean.FileSource;
import com.velvafen.box.bean.eventbus.OpenFingerEvent;
import com.velvafen.box.db.EncryptDAO;
import com.velvafen.box.ui.BaseActivity;
import com.velvafen.box.ui.audio.AudioLocalActivity;
import com.velvafen.box.ui.audio.AudioPlayerActivity;
import com.velvafen.box.ui.file.FileFragment;
import com.velvafen.box.ui.photo.PhotoGroupActivity;
import com.velvafen.box.ui.video.VideoLocalActivity;
import com.velvafen.box.util.Config;
import com.velvafen.box.util.CoverLoader;
import com.velvafen.box.util.UIHelper;
import com.velvafen.box.view.AlbumCoverView;
import com.velvafen.box.view.CustomViewPager;
import com.fangxu.allangleexpandablebutton.AllAngleExpandableButton;
import com.fangxu.allangleexpandablebutton.ButtonData;
import com.fangxu.allangleexpandablebutton.ButtonEventListener;
import com.google.gson.Gson;
import com.misarel.antihijack.api.UihijackSDK;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.util.LibMiscUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.LibUIHelper;
import com.selsaria.tool.util.StringUtil;
import com.wei.android.lib.fingerprintidentify.FingerprintIdentify;
import com.wei.android.lib.fingerprintidentify.base.BaseFingerprint;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity {

    /**
     * Assigned in setContentLayout. getInstance returns null until a MainActivity has reached that
     * point.
     */
    private static MainActivity instance;
    /**
     * 底部菜单
     */
    @BindView(R.id.menu1)
    ImageView menu1;
    @BindView(R.id.menu2)
    ImageView menu2;
    @BindView(R.id.menu3)
    ImageView menu3;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.album_cover_view)
    AlbumCoverView albumCoverView;
    /**
     * 手指解锁动效
     */
    @BindView(R.id.finger_info)
    TextView fingerInfo;
    @BindView(R.id.finger_layout)
    RelativeLayout fingerLayout;
    @BindView(R.id.finger_cancel)
    TextView fingerCancel;
    @BindView(R.id.expandableButton)
    AllAngleExpandableButton expandableButton;
    @BindView(R.id.viewpager)
    CustomViewPager viewPager;
    private List<Fragment> fragments = new ArrayList<>();
    private ViewPagerAdapter pagerAdapter;
    /**
     * Index of the selected page: 0 is files, 1 is the safe box, 2 is more. It starts at 1 so the
     * safe box opens first, and onPageSelected keeps it current for setBottomMenu.
     */
    private int position = 1;
    private FingerprintIdentify mFingerprintIdentify;
    /**
     * Kept outside the list so createDirectory and getData can be called on this page directly.
     */
    private MainFragment mainFragment;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        startActivity(activity, intent);
    }

    /**
     * This variant adds FLAG_ACTIVITY_NEW_TASK so it can be started from a context that is not an
     * activity.
     */
    public static void lunch(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected int setContentLayout() {
        instance = this;
        return R.layout.act_main;
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, false);
        MyApplication.getInstance().initApp();
        mainFragment = new MainFragment();
        // The order of this list fixes the page indices used by position, setBottomMenu and
        // onViewClicked.
        fragments.add(new FileFragment());
        fragments.add(mainFragment);
        fragments.add(new SetFragment());
        albumCoverView.setShowNeedle(false);
        // A limit of 4 covers all three pages, so no page is torn down when the user swipes away
        // from it.
        viewPager.setOffscreenPageLimit(4);
        pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
        installButton();
    }

    @Override
    protected void initData() {
        UihijackSDK.showPermissionDialog(this);
        adNativeUtil.loadNativeAd();
        //指纹解锁类初始化
        mFingerprintIdentify = new FingerprintIdentify(this);
        mFingerprintIdentify.setSupportAndroidL(true);
        mFingerprintIdentify.init();
        //判断当前音图播放器是否播放
        FileInfo info = AudioPlayer.getInstance().getCurrentAudio();
        // The cover is shown only when a track is loaded and currently playing.
        if (info != null) {
            if (AudioPlayer.getInstance().isPlaying()) {
                albumCoverView.setVisibility(View.VISIBLE);
                albumCoverView.start();
                albumCoverView.setCoverBitmap(CoverLoader.get().loadThumb(info));
            }
        }
        checkUpdate();
        // Fingerprint guidance is offered only when at least one encrypted entry exists.
        if (EncryptDAO.getInstance().getEncryptCount() > 0) {
            guideFinger();
        }
    }

    @Override
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The parameter hides the field of the same name, so the field is reached through
                // MainActivity.this.
                MainActivity.this.position = position;
                setBottomMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        AudioPlayer.getInstance().addPlayerListener(new AudioPlayerListener() {
            @Override
            public void onPublish(int progress) {

            }

            @Override
            public void onChange(FileInfo music) {

            }

            @Override
            public void onPlayerStart() {
                // The cover is reloaded for the current track on every start, so it follows track
                // changes.
                FileInfo info = AudioPlayer.getInstance().getCurrentAudio();
                if (info != null) {
                    albumCoverView.setVisibility(View.VISIBLE);
                    albumCoverView.start();
                    albumCoverView.setCoverBitmap(CoverLoader.get().loadThumb(info));
                }
            }

            @Override
            public void onPlayerPause() {
                // Pausing hides the cover and stops its spin, and onPlayerStart shows it again.
                albumCoverView.setVisibility(View.GONE);
                albumCoverView.pause();
            }

            @Override
            public void onBufferingUpdate(int percent) {

            }
        });
        expandableButton.setButtonEventListener(new ButtonEventListener() {
            @Override
            public void onButtonClicked(int index) {
                // Indices follow the icon order in installButton. 1 creates a folder in the safe
                // box page, 2 opens photos, 3 opens videos, and any other index opens audio. Each
                // picker opens in ADD mode.
                if (index == 1) {
                    mainFragment.createDirectory();
                } else if (index == 2) {
                    PhotoGroupActivity.lunch(activity, null, FileSource.ADD);
                } else if (index == 3) {
                    VideoLocalActivity.lunch(activity, null, FileSource.ADD);
                } else {
                    AudioLocalActivity.lunch(activity, null, FileSource.ADD);
                }
            }

            @Override
            public void onExpand() {
            }

            @Override
            public void onCollapse() {
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back presses go to the base class's backPressed instead of the default handling.
        backPressed();
    }

    /**
     * 检查最新自动更新
     */
    private void checkUpdate() {
        // update_info is the raw JSON that LunchActivity stored when the parameter request
        // returned it.
        String data = LibSPUtil.getInstance().getString("update_info");
        if (!StringUtil.isEmpty(data)) {
            Gson gson = new Gson();
            UpdateInfo updateInfo = gson.fromJson(data, UpdateInfo.class);
            if (updateInfo != null) {
                // Only type 1 entries newer than the installed build show the dialog. For example,
                // versionCode 12 against an installed 11 shows it, while 11 against 11 does not.
                if (updateInfo.getType() == 1 && updateInfo.getVersionCode() > LibMiscUtils.getVersionCode()) {
                    LibUIHelper.showUpdateDialog(activity, updateInfo);
                }
            }
        }
    }

    /**
     * 首次进入时提示开启指纹解锁
     */
    private void guideFinger() {
        // lunch_finger defaults to true and is written false right after, so the prompt is
        // considered only once, even if fingerprint is unavailable or the user declines.
        boolean needGuide = LibSPUtil.getInstance().getBoolean("lunch_finger", true);
        if (needGuide) {
            if (mFingerprintIdentify.isFingerprintEnable()) {
                UIHelper.showTwoButtonDialog(activity, "指纹界面",
                        "检测到您的手机支持指纹解锁,是否开启指纹解锁", "不开启", "开启",
                        null, new UIHelper.OnDialogClickListener() {
                            @Override
                            public void onClick() {
                                openFinger();
                            }
                        });
            }
            LibSPUtil.getInstance().put("lunch_finger", false);
        }
    }

    /**
     * Lets other screens refresh the safe box page through getInstance. It does nothing before
     * initUI has created the fragment.
     */
    public void setMainFragment() {
        if (mainFragment != null) mainFragment.getData();
    }

    public void openFinger() {
        fingerInfo.setText("请验证指纹");
        fingerLayout.setVisibility(View.VISIBLE);
        // The first argument is the library's maximum number of identify attempts.
        mFingerprintIdentify.startIdentify(10,
                new BaseFingerprint.IdentifyListener() {
                    @Override
                    public void onSucceed() {
                        fingerInfo.setText("验证成功");
                        fingerLayout.setVisibility(View.GONE);
                        //设置指纹开启
                        LibSPUtil.getInstance().put("open_finger", true);
                        LibSPUtil.getInstance().put("password_pose", false);
                        showToast("指纹解锁开启");
                        EventBus.getDefault().post(new OpenFingerEvent());
                    }

                    @Override
                    public void onNotMatch(int availableTimes) {
                        // On a mismatch the overlay stays open so the user can try again, and a
                        // shake signals the failure.
                        fingerInfo.setText("指纹不匹配");
                        LibUIHelper.showShakeAnim(activity, fingerInfo, null);
                    }

                    @Override
                    public void onFailed(boolean isDeviceLocked) {
                        // A failure or a locked device only hides the overlay and leaves
                        // open_finger unchanged.
                        fingerLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onStartFailedByDeviceLocked() {
                        fingerLayout.setVisibility(View.GONE);
                    }
                });
    }

    private void setBottomMenu() {
        // The title and icons follow position. menu2 is hidden on the safe box page, which is the
        // only page that shows the expandable button.
        if (position == 0) {
            title.setText("文件");
        } else if (position == 1) {
            title.setText("保险箱");
        } else {
            title.setText("更多");
        }
        menu1.setImageResource(position == 0 ? R.drawable.icon_menu1_p : R.drawable.icon_menu1_n);
        menu3.setImageResource(position == 2 ? R.drawable.icon_menu3_p : R.drawable.icon_menu3_n);
        menu2.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        expandableButton.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.menu1, R.id.menu2, R.id.menu3, R.id.album_cover_view, R.id.finger_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menu1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.menu2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.menu3:
                viewPager.setCurrentItem(2);
                break;
            // Tapping the spinning cover opens the full audio player.
            case R.id.album_cover_view:
                AudioPlayerActivity.lunch(activity);
                break;
            case R.id.finger_cancel:
                fingerLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 安装展开按钮
     */
    private void installButton() {
        List<ButtonData> buttonDatas = new ArrayList<>();
        int[] drawableRes = new int[]{R.drawable.icon_add, R.drawable.icon_expandable_catlog, R.drawable.icon_expandable_photo, R.drawable.icon_expandable_video, R.drawable.icon_expandable_audio};
        int[] drawablebgRes = new int[]{R.color.expandable_button1, R.color.expandable_button2, R.color.expandable_button3, R.color.expandable_button4, R.color.expandable_button5};
        // Builds five entries. Index 0 is the main icon at size 18, and indices 1 to 4 are
        // sub-buttons at size 15 whose indices onButtonClicked reads.
        for (int i = 0; i < 5; i++) {
            ButtonData buttonData;
            if (i == 0) {
                buttonData = ButtonData.buildIconButton(this, drawableRes[i], 18);
            } else {
                buttonData = ButtonData.buildIconButton(this, drawableRes[i], 15);
            }
            buttonData.setBackgroundColorId(this, drawablebgRes[i]);
            buttonDatas.add(buttonData);
        }
        expandableButton.setButtonDatas(buttonDatas);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the user returns from the install-permission screen and permission is now granted,
        // the downloaded update is opened.
        if (resultCode == RESULT_OK && requestCode == LibMiscUtils.REQUEST_INSTALL) {
            //重新检测是否打开了权限
            if (getPackageManager().canRequestPackageInstalls()) {
                String updateJson = LibSPUtil.getInstance().getString("update_info");
                if (!StringUtil.isEmpty(updateJson)) {
                    Gson gson = new Gson();
                    UpdateInfo updateInfo = gson.fromJson(updateJson, UpdateInfo.class);
                    if (updateInfo != null) {
                        if (updateInfo.getType() == 1 && updateInfo.getVersionCode() > LibMiscUtils.getVersionCode()) {
                            // The file name is the app name, then "V", the version name and
                            // ".apk". For example, version name 2.1 gives the app name followed by
                            // V2.1.apk under Config.DOWNLOAD_PATH.
                            String apk_url = MyApplication.getInstance().getResources().getString(R.string.app_name) + "V" + updateInfo.getVersionName() + ".apk";
                            LibMiscUtils.openAPKFile(activity, Config.DOWNLOAD_PATH + apk_url);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any denied entry triggers a long toast pointing to the app's permission settings. An
        // empty result array counts as all granted.
        if (!hasAllPermissionsGranted(grantResults)) {
            Toast.makeText(activity, "请进入" + activity.getString(R.string.app_name) + "权限设置打开手机识别、储存权限", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 检测是否申请的权限都已获取
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }
}
