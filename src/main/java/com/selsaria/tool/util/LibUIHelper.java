/*
 * Gathers static UI helpers used across the library: unit and screen-size conversions, soft
 * keyboard control, thin wrappers that forward to the library's dialog classes, activity
 * navigation with transition animations, image picker and share setup, app icon lookup, input
 * length limiting, and a theme color chosen per app. The density field is loaded lazily on the
 * first conversion and then shared by dipToPx and pxToDip. getThemeColor is keyed on
 * LibHelper.getPlf() and also supplies LibToast's background tint. Many methods read
 * LibHelper.getAppContext(), so that context must be available before they are called.
 */
package com.selsaria.tool.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selsaria.tool.Interface.LibDialogClickListener;
import com.selsaria.tool.Interface.LibPermClickListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.activity.LibActivity;
import com.selsaria.tool.activity.LibRemoveAdActivity;
import com.selsaria.tool.bean.Perm;
import com.selsaria.tool.bean.UpdateInfo;
import com.selsaria.tool.bean.event.ShareEvent;
import com.selsaria.tool.connect.LibGlideEngine;
import com.selsaria.tool.util.ad.LibAdHelper;
import com.selsaria.tool.view.LibButtonDialog;
import com.selsaria.tool.view.LibChooseDialog;
import com.selsaria.tool.view.LibExitDialog;
import com.selsaria.tool.view.LibPermDialog;
import com.selsaria.tool.view.LibPraiseDialog;
import com.selsaria.tool.view.LibPrivacyDialog;
import com.selsaria.tool.view.LibProgressDialog;
import com.selsaria.tool.view.LibProtocolDialog;
import com.selsaria.tool.view.LibShareDialog;
import com.selsaria.tool.view.LibUpdateDialog;
import com.selsaria.tool.view.LibVipDialog;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 类 名 称：LibUIHelper
 * 功能描述：UI工具类
 */
public class LibUIHelper {

    /**
     * Cached display density. -1 marks it as not yet loaded, and either conversion method fills it
     * from the application context on first use.
     */
    private static float density = -1;

    /**
     * dip--px
     */
    public static int dipToPx(int dip) {

        if (LibUIHelper.density <= 0) {
            LibUIHelper.density = LibHelper.getAppContext().getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 rounds to the nearest value before the int cast truncates. For example, 10
        // dip at density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dip * LibUIHelper.density + 0.5f);
    }

    /**
     * px--dip
     */
    public static int pxToDip(int px) {

        if (LibUIHelper.density <= 0) {
            LibUIHelper.density = LibHelper.getAppContext().getResources().getDisplayMetrics().density;
        }
        // The cast truncates after 0.5 is subtracted. For example, 300 px at density 3 gives 299.5
        // / 3 = 99.83, so the result is 99 dip.
        return (int) ((px - 0.5f) / LibUIHelper.density);
    }


    /**
     * 复制文本到剪贴板
     */
    public static boolean setClipboard(Context context, String text) {
        // Any exception, including a null service, is caught and reported as false. True only
        // means setText returned without throwing.
        try {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static void getEditTextRequest(EditText editText) {
        // Posted to the UI thread so callers on any thread can use it. The focusable flags are set
        // first because requestFocus has no effect on a view that cannot take focus.
        LibAppUtils.runOnUI(() -> {
            editText.setFocusable(true);
            editText.setFocusableInTouchMode(true);
            editText.requestFocus();

            if (StringUtil.isNotEmpty(editText.getText().toString())) {
                // Moves the caret to the end of the existing text; empty text skips this step.
                editText.setSelection(editText.getText().toString().length());
            }
        });
    }


    public static void showInputMethodWindsDelay(final Activity activity) {
        // After a 300 ms delay this toggles the keyboard. toggleSoftInput flips the current state,
        // so if the keyboard is already up this call hides it.
        LibAppUtils.runOnUIDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }, 300);
    }

    public static void showInputMethodWinds(final Activity activity) {
        // Performs the same 300 ms delayed toggle as showInputMethodWindsDelay.
        LibAppUtils.runOnUIDelayed(() -> {
            InputMethodManager imm = (InputMethodManager) (activity.getSystemService(Context.INPUT_METHOD_SERVICE));
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        }, 300);

    }

    public static void hideInputMethodWindow(Activity activity) {
        // The check comes first because toggleSoftInput would otherwise open the keyboard when it
        // is hidden.
        if (LibUIHelper.isSoftShowing(activity)) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static boolean isSoftShowing(Activity activity) {
        // 获取屏幕的高度
        int screenHeight = activity.getWindow().getDecorView().getHeight();
        // 获取可见区域
        Rect rect = new Rect();
        // The visible frame shrinks when the keyboard covers the window. For example, a decor
        // height of 1920 gives 1920 * 2 / 3 = 1280, so a visible bottom under 1280 counts as the
        // keyboard being shown.
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // 判断keyboard高度大约大于屏幕高度的1/3即可判断虚拟键盘显示或隐藏
        return screenHeight * 2 / 3 > rect.bottom;
    }

    /**
     * 获取屏幕高度(px)
     */
    public static int getScreenPixHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取屏幕宽度(px)
     */
    public static int getScreenPixWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 获取屏幕高度(dp)
     */
    public static int getScreenDPHeight(Context context) {
        // Converts through pxToDip, so 1920 px at density 3 gives (1920 - 0.5) / 3 = 639.83,
        // truncated to 639 dp.
        return LibUIHelper.pxToDip(LibUIHelper.getScreenPixHeight(context));
    }

    /**
     * 获取屏幕宽度(dp)
     */
    public static int getScreenDPWidth(Context context) {
        return LibUIHelper.pxToDip(LibUIHelper.getScreenPixWidth(context));
    }

    /**
     * 获取状态栏高度(px)
     */
    public static int getStatusBarHeight(Context context) {
        // Looks up the platform's status_bar_height dimen by name. If it is not found the id is 0,
        // and getDimensionPixelSize then throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return context.getResources().getDimensionPixelSize(resourceId);
    }


    /**
     * 获取对话框，按比例
     */
    public static ViewGroup.LayoutParams getDialogAttributes(Activity activity, float widthRatio) {
        // The ratio scales the screen width and the cast truncates, so 1080 px * 0.8 gives 864.
        // The height stays WRAP_CONTENT.
        int width = (int) (LibUIHelper.getScreenPixWidth(activity) * widthRatio);

        return new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 获取对话框，按比例
     */
    public static ViewGroup.LayoutParams getDialogAttributes(Activity activity, float widthRatio, float heightRatio) {
        // Each side scales on its own: a 1080x1920 screen with ratios 0.8 and 0.5 gives 864 by
        // 960.
        int height = (int) (LibUIHelper.getScreenPixHeight(activity) * heightRatio);
        int width = (int) (LibUIHelper.getScreenPixWidth(activity) * widthRatio);

        return new ViewGroup.LayoutParams(width, height);
    }


    /**
     * 显示提示信息
     *
     * @param message 提示语
     */
    public static void showToast(String message) {
        // Delegates to LibToast, so styling and queueing behaviour come from there.
        LibToast.show(message);
    }

    /**
     * 显示一个进度条
     *
     * @param title 标题
     */
    public static LibProgressDialog showProgressDialog(Activity activity, String title, int color) {
        return LibProgressDialog.createDialog(activity, title, color);
    }

    /**
     * 对话框，一个按钮
     */
    public static void showOneButtonDialog(Activity activity, String title, String content
            , String tips1, LibDialogClickListener dialogClickListener1) {
        // Only the first button text and its listener are supplied; the second and third slots are
        // null.
        showTwoButtonDialog(activity, title, content
                , tips1, null, null, dialogClickListener1, null, null);
    }

    /**
     * 对话框，两个按钮
     */
    public static void showTwoButtonDialog(Activity activity, String title, String content, String tips1,
                                           String tips2, LibDialogClickListener dialogClickListener1, LibDialogClickListener dialogClickListener2) {
        // Passes null for the third button text and its listener.
        showTwoButtonDialog(activity, title, content, tips1, tips2, null, dialogClickListener1, dialogClickListener2, null);
    }

    /**
     * 对话框，最多三个按钮
     */
    public static void showTwoButtonDialog(Activity activity, String title, String content, String tips1,
                                           String tips2, String tips3, LibDialogClickListener dialogClickListener1, LibDialogClickListener dialogClickListener2, LibDialogClickListener dialogClickListener3) {
        // Every button-dialog overload ends here, and LibButtonDialog receives all three slots.
        LibButtonDialog.showTwoButtonDialog(activity, title, content, tips1, tips2, tips3, dialogClickListener1, dialogClickListener2, dialogClickListener3);
    }


    /**
     * 显示更新信息对话框
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo) {
        LibUpdateDialog.showUpdateDialog(activity, updateInfo);
    }

    /**
     * 显示申请权限对话框
     */
    public static boolean showPermissionDialog(FragmentActivity activity, List<Perm> permission) {

        // The activity form passes null for the fragment and uses LibPermDialog.REQUEST_PERMISSION
        // as the request code.
        return LibPermDialog.showPermissionDialog(activity, null, permission, LibPermDialog.REQUEST_PERMISSION);
    }

    /**
     * 显示申请权限对话框
     */
    public static boolean showPermissionDialog(Fragment fragment, List<Perm> permission) {
        // Passes the host activity together with the fragment itself. getActivity returns null
        // while the fragment is not attached.
        return LibPermDialog.showPermissionDialog(fragment.getActivity(), fragment, permission, LibPermDialog.REQUEST_PERMISSION);
    }

    /**
     * 显示申请权限对话框
     */
    public static boolean showPermissionDialog(FragmentActivity activity, List<Perm> permission, int requestCode) {
        return LibPermDialog.showPermissionDialog(activity, null, permission, requestCode);
    }

    /**
     * 显示申请权限对话框
     */
    public static boolean showPermissionDialog(Fragment fragment, List<Perm> permission, int requestCode) {
        return LibPermDialog.showPermissionDialog(fragment.getActivity(), fragment, permission, requestCode);
    }

    /**
     * 显示vip对话框
     *
     * @param title    标题
     * @param content  内容
     * @param callBack 点击事件
     */
    public static void showVipDialog(Activity context, String title, String content,
                                     LibDialogClickListener callBack, LibDialogClickListener finishCallback) {
        LibVipDialog.showVipDialog(context, title, content, callBack, finishCallback);
    }


    /**
     * 显示解锁对话框
     *
     * @param activity 上下文
     * @param featureName 功能名称
     */
    public static void showUnLockDialog(Activity activity, String featureName) {
        LibVipDialog.unLockDialog(activity, featureName);
    }

    /**
     * 显示无限制对话框
     *
     * @param activity 上下文
     * @param featureName 功能名称
     */
    public static void showUnLimitDialog(Activity activity, String featureName) {
        LibVipDialog.unLimitDialog(activity, featureName);
    }

    /**
     * 显示选择对话框
     *
     * @param title      标题
     * @param items      条目列表
     * @param onItemClick 点击事件
     */
    public static void showChooseDialog(Activity activity, String title, List<String> items, AdapterView.OnItemClickListener onItemClick) {
        LibChooseDialog.showChooseDialog(activity, title, items, onItemClick);
    }

    /**
     * 显示选择对话框
     *
     * @param title      标题
     * @param items      条目列表
     * @param onItemClick 点击事件
     */
    public static void showChooseDialog(Activity activity, String title, String[] items, AdapterView.OnItemClickListener onItemClick) {
        // Arrays.asList wraps the array in a fixed-size list backed by it, so the dialog sees the
        // same elements without a copy.
        LibChooseDialog.showChooseDialog(activity, title, Arrays.asList(items), onItemClick);
    }

    /**
     * 协议对话框
     *
     * @param activity       上下文
     * @param permission     权限
     * @param agreementName  协议名称
     * @param onPermListener 点击事件
     */
    public static boolean showProtocolDialog(FragmentActivity activity, List<Perm> permission,
                                             String agreementName, LibPermClickListener onPermListener) {
        return LibProtocolDialog.showProtocolDialog(activity, permission, agreementName, onPermListener);
    }

    /**
     * 隐私对话框
     *
     * @param activity       上下文
     * @param permission     权限
     * @param onPermListener 点击事件
     */
    public static boolean showPrivacyDialog(FragmentActivity activity, List<Perm> permission,
                                            LibPermClickListener onPermListener) {
        return LibPrivacyDialog.showPrivacyDialog(activity, permission, onPermListener);
    }

    /**
     * 好评对话框
     *
     * @param activity       上下文
     * @param onPermListener 点击事件
     */
    public static boolean showPraiseDialog(FragmentActivity activity, LibDialogClickListener onPermListener) {
        return LibPraiseDialog.showPraiseDialog(activity, onPermListener);
    }

    /**
     * 退出对话框
     *
     * @param activity 上下文
     */
    public static Dialog showExitDialog(LibActivity activity, LibDialogClickListener onPermListener) {
        return LibExitDialog.showExitDialog(activity, onPermListener);
    }


    /**
     * 获取屏幕的宽高信息(不包含状态栏和底部导航栏)
     *
     * @param context
     * @return int[0] 屏幕宽度  int[1] 屏幕高度
     */
    public static int[] getScreenRelatedInformation(Context context) {
        // Returns null when the window service is unavailable. getMetrics reports the app's usable
        // display area, without the system bars.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        }
        return null;
    }

    /**
     * 获取屏幕的宽高信息(包含状态栏和底部导航栏)
     *
     * @param context
     * @return int[0] 屏幕宽度  int[1] 屏幕高度
     */
    public static int[] getRealScreenRelatedInformation(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getRealMetrics reports the full physical display size, including system decorations.
            windowManager.getDefaultDisplay().getRealMetrics(displayMetrics);
            return new int[]{displayMetrics.widthPixels, displayMetrics.heightPixels};
        }
        return null;
    }

    /**
     * 跳转并设置动画
     *
     * @param activity 上下文
     * @param intent   意图
     */
    public static void goTo(Activity activity, Intent intent, int startAnim, int exitAnim) {
        activity.startActivity(intent);
        // overridePendingTransition must come right after startActivity to apply to this
        // transition.
        activity.overridePendingTransition(startAnim, exitAnim);
    }

    /**
     * 跳转并设置动画
     *
     * @param activity 上下文
     * @param intent   意图
     */
    public static void goForResult(Activity activity, Intent intent, int requestCode, int startAnim, int exitAnim) {
        activity.startActivityForResult(intent, requestCode);
        // The same ordering applies here: the animation override must follow
        // startActivityForResult.
        activity.overridePendingTransition(startAnim, exitAnim);
    }


    /**
     * 意见反馈
     */
    public static void feedBack(AppCompatActivity activity) {
        // The first button has no listener and only dismisses the dialog; the second button calls
        // getQQService.
        LibUIHelper.showTwoButtonDialog(activity, null, "是否联系QQ客服？", "取消", "确定", null, () -> getQQService(activity));
    }

    /**
     * 联系客服调取QQ
     */
    public static void getQQService(AppCompatActivity activity) {
        String url = "mqqwpa://im/chat?chat_type=wpa&uin=";
        // Stops with a toast when the chat app's package is not installed, since no activity would
        // handle the URI.
        if (!LibMiscUtils.hasInstallApp("com.tencent.mobileqq")) {
            showToast("请检查是否安装QQ");
            return;
        }
        // A fixed account value is appended to the chat URI, and the result is opened with
        // ACTION_VIEW.
        url += "123456789";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }


    public static void setRemoveAd(LibActivity activity, View view) {
        // Does nothing when the layout has no remove_ad view.
        if (view.findViewById(R.id.remove_ad) != null) {
            ImageView removeAd = view.findViewById(R.id.remove_ad);
            // The view's tag must be a non-null String. "black" selects the dark icons and any
            // other value selects the white ones.
            String color = (String) removeAd.getTag();
            //验证成功后，去广告按钮不显示
            if (LibAdHelper.getInstance().isVerify()) {
                // Once verification has succeeded, the button is hidden.
                removeAd.setVisibility(View.GONE);
            } else {
                removeAd.setVisibility(View.VISIBLE);
                int removeAdRes = color.equals("black") ? R.drawable.lib_icon_remove_ad_black : R.drawable.lib_icon_remove_ad_white;
                int removeVipRes = color.equals("black") ? R.drawable.lib_icon_vip_black : R.drawable.lib_icon_vip_white;
                // When hasAd is true the remove-ad icon is shown; otherwise the VIP icon is shown.
                removeAd.setImageResource(LibAdHelper.getInstance().hasAd() ? removeAdRes : removeVipRes);
                // A click opens LibRemoveAdActivity from the given activity.
                removeAd.setOnClickListener(v -> LibRemoveAdActivity.lunch(activity));
            }
        }
    }

    /**
     * 去图片选择器
     *
     * @param context       上下文
     * @param maxCount      最大数
     * @param freeCrop      是否剪切，自由裁剪(宽高比不限制)
     * @param requestCode   接收编码(>0)
     * @param selectionList 已选好的图片列表
     */
    public static void showImagePicker(Activity context, int maxCount, boolean freeCrop, int requestCode, List<LocalMedia> selectionList) {
        // The gallery is limited to images, and GIFs are excluded further down.
        PictureSelectionModel pictureSelectionModel = PictureSelector.create(context)
                .openGallery(PictureMimeType.ofImage());
        // maxSelectNum is set only for multi-select. With a maxCount of 1, the picker runs in
        // SINGLE mode.
        if (maxCount > 1) {
            pictureSelectionModel.maxSelectNum(maxCount);
        }
        int selectionMode = maxCount == 1 ? PictureConfig.SINGLE : PictureConfig.MULTIPLE;
        // Cropping is enabled only when freeCrop is true. Rotation is disabled, and images load
        // through the Glide engine.
        pictureSelectionModel.theme(R.style.picture_WeChat_style)
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .isWeChatStyle(true)
                .imageSpanCount(4)
                .selectionMode(selectionMode)
                .previewImage(true)//在预览页是否预览图片
                .isCamera(true)//是否显示拍照按钮
                .isZoomAnim(true) // 图片列表点击 缩放效果
                .compress(true)
                .enableCrop(freeCrop)
                .freeStyleCropEnabled(true)
                .rotateEnabled(false)
                .withAspectRatio(1, 1)
                .loadImageEngine(LibGlideEngine.createGlideEngine())
                .isGif(false);
        if (maxCount > 1) {
            // Previously chosen media are passed back only in multi-select mode, so single mode
            // always starts empty.
            pictureSelectionModel.selectionMedia(selectionList);//是否传入已选图片
        }
        pictureSelectionModel.minimumCompressSize(512);//小于多少kb的图片不压缩
        pictureSelectionModel.compressSavePath(LibMiscUtils.getDiskCachePath());//压缩图片保存地址
        if (requestCode == 0) {
            // A requestCode of 0 is replaced with PictureConfig.CHOOSE_REQUEST, so a caller
            // passing 0 must match that code in onActivityResult.
            requestCode = PictureConfig.CHOOSE_REQUEST;
        }
        pictureSelectionModel.forResult(requestCode);
    }

    /**
     * 分享
     */
    public static void share(Activity activity, String title, String content, String image, String url) {
        // The url is passed before the image, which is the reverse of this method's parameter
        // order.
        LibShareDialog.showShareDialog(activity, title, content, url, image);
    }

    /**
     * 原生分享
     */
    public static void customShare(Activity activity, SHARE_MEDIA shareMedia, String url, String title, String thumbUrl, String desc) {
        // The ShareEvent is posted on EventBus before the share starts, whatever its outcome turns
        // out to be.
        EventBus.getDefault().post(new ShareEvent(shareMedia));
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        // A thumbnail is attached only when thumbUrl is not empty.
        if (StringUtil.isNotEmpty(thumbUrl)) {
            web.setThumb(new UMImage(activity, thumbUrl));  //缩略图
        }
        web.setDescription(desc);//描述

        ShareAction shareAction = new ShareAction(activity)
                .setPlatform(shareMedia)
                .withMedia(web);
        // Hands the web page to the share library for the chosen platform; no result is returned
        // to the caller.
        shareAction.share();
    }


    /**
     * 抖动
     */
    public static void showShakeAnim(Context context, View view, String msg) {
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.shake);
        // The view also requests focus, and a toast appears only when msg is not empty.
        view.startAnimation(animation);
        view.requestFocus();
        if (!StringUtil.isEmpty(msg)) {
            LibUIHelper.showToast(msg);
        }
    }

    /**
     * 获取logo图标
     */
    public static Drawable getLogo() {
        PackageManager pm = LibHelper.getAppContext().getPackageManager();
        //通过包信息进行获取
        try {
            // Loads the icon through a package context, trying densities from highest to lowest
            // and returning the first drawable found.
            PackageInfo pi = pm.getPackageInfo(LibHelper.getAppContext().getPackageName(), 0);
            Context context = LibHelper.getAppContext().createPackageContext(LibHelper.getAppContext().getPackageName(), Context.CONTEXT_IGNORE_SECURITY);

            int densityDpis[] = new int[]{
                    DisplayMetrics.DENSITY_XXXHIGH,//4.0倍，这一级别较少见
                    DisplayMetrics.DENSITY_XXHIGH, //3.0倍图，大部分的那种图
                    DisplayMetrics.DENSITY_XHIGH,//2.0倍图，其次大部分的那种图
                    DisplayMetrics.DENSITY_HIGH,//1.5倍图
                    DisplayMetrics.DENSITY_TV//1.3倍图
            };
            for (int dpi : densityDpis) {
                try {
                    // A density with no matching resource throws NotFoundException, which is
                    // ignored so the next density is tried.
                    Drawable drawable = context.getResources().getDrawableForDensity(pi.applicationInfo.icon, dpi);
                    if (drawable != null) {
                        return drawable;
                    }
                } catch (Resources.NotFoundException e) {
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        //通过应用信息进行获取
        ApplicationInfo ai;
        try {
            // This fallback runs when no density produced an icon. It uses
            // ApplicationInfo.loadIcon, or returns null if the package lookup fails.
            ai = pm.getApplicationInfo(LibHelper.getAppContext().getPackageName(), 0);
        } catch (final PackageManager.NameNotFoundException e) {
            ai = null;
        }
        final Drawable applicationIcon = (ai != null ? ai.loadIcon(pm) : null);
        return applicationIcon;

    }


    public static void setEditTextLength(EditText editText, int length) {
        // Trims the text after each change rather than blocking input.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > length) {
                    // setText fires this listener again, but the new text is exactly length long,
                    // so the check fails and the recursion stops. With a length of 10, pasting 12
                    // characters keeps the first 10, puts the caret at 10 and shows the toast.
                    editText.setText(s.toString().substring(0, length));
                    editText.setSelection(length);
                    showToast("输入字数已达上限");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 获取主题颜色
     */
    public static int getThemeColor() {
        // Maps the LibHelper.getPlf() key to a fixed color. "wallpaper" and "alarm" share one
        // color, as do "safe" and "box". A null key makes the string switch throw
        // NullPointerException.
        switch (LibHelper.getPlf()) {
            case "wallpaper":  //壁纸
                return Color.parseColor("#26282d");
            case "birthday":  //倒数日
                return Color.parseColor("#ff5064");
            case "syn":  //同步助手
                return Color.parseColor("#5D2AFF");
            case "read":  //小说
                return Color.parseColor("#fbb620");
            case "network":  //网络
                return Color.parseColor("#0fe59f");
            case "record":  //录音
                return Color.parseColor("#FAEB00");
            case "file":  //文档
                return Color.parseColor("#05d1f3");
            case "alarm":  //闹铃
                return Color.parseColor("#26282d");
            case "contact":  //通讯录
                return Color.parseColor("#3AB1EF");
            case "lock":  //图片锁
                return Color.parseColor("#ff5e5e");
            case "safe":  //保险箱
                return Color.parseColor("#3777EB");
            case "backup":  //云备份
                return Color.parseColor("#00dc9d");
            case "baby":  //宝贝管家
                return Color.parseColor("#FF6F7C");
            case "speedTest":  //测速神器
                return Color.parseColor("#18B7FF");
            case "love":  //情侣空间
                return Color.parseColor("#F75E94");
            case "box":  //风控箱
                return Color.parseColor("#3777EB");
            case "speed":  //加速度
                return Color.parseColor("#01D3BA");
        }
        // Any unlisted key falls back to the same color as "syn".
        return Color.parseColor("#5D2AFF");
    }
}
