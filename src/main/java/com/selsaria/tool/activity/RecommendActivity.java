/*
 * Shows a pageable set of cards that recommend other apps, with an icon strip (RhythmLayout) kept
 * in step with a ViewPager. initOriginalData reads an AppAdress stored as JSON under "appAddress",
 * then builds one Card per recommended app, skipping the app whose package is running, and puts
 * each app's download URL on its card. fetchData repeats those cards into batches of 30 and
 * appends each batch to both the pager adapter and the strip adapter, so a strip index equals a
 * pager index. Selecting a page animates the background from the previous card's color to the new
 * one and updates the status bar and the rocket button. Near the end of the loaded cards it
 * appends another batch, and tapping a strip icon moves the pager.
 */
package com.selsaria.tool.activity;

import android.animation.Animator;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.selsaria.tool.Interface.IRhythmItemListener;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.adapter.CardPagerAdapter;
import com.selsaria.tool.adapter.RhythmAdapter;
import com.selsaria.tool.bean.AppAdress;
import com.selsaria.tool.bean.Card;
import com.selsaria.tool.bean.event.RecommendDownloadEvent;
import com.selsaria.tool.util.AnimatorUtils;
import com.selsaria.tool.util.LibSPUtil;
import com.selsaria.tool.util.StringUtil;
import com.selsaria.tool.view.RhythmLayout;
import com.selsaria.tool.view.ViewPagerScroller;
import com.liulishuo.filedownloader.FileDownloader;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecommendActivity extends LibActivity {
    /**
     * Package names of the recommended apps. A card is left out when the running app's package
     * matches its constant, so an app does not recommend itself.
     */
    private static final String PKG_SYN = "com.velvafen.syn";
    private static final String PKG_CONTACT = "com.velvafen.contact";
    private static final String PKG_BACKUP = "com.velvafen.backup";
    private static final String PKG_SPEED = "com.selsaria.speed";
    private static final String PKG_SAFE = "com.velvafen.safe";
    private static final String PKG_READ = "com.selsaria.bookreader";
    private static final String PKG_LOVE = "com.velvafen.love";
    private static final String PKG_BIRTHDAY = "com.dadawh.birthday";
    private static final String PKG_BABY = "com.dadawh.baby";
    private static final String PKG_ALARM = "com.dadawh.alarm";
    private static final String PKG_RECORD = "com.selsaria.record";
    private static final String PKG_WALLPAPER = "com.velvafen.wallpaper";
    private static final String PKG_LOCK = "com.selsaria.lockscreen";
    private RhythmLayout mRhythmLayout;//节奏云布局
    private ViewPager mViewPager;
    private ImageButton backBtn, rocketBtn;//返回、回到首页
    private View mMainView;//主布局
    private RhythmAdapter mRhythmAdapter;
    private CardPagerAdapter mCardPagerAdapter;

    /**
     * Always replaced by the pager adapter's own list after an update, so its indices match pager
     * pages and strip icons.
     */
    private List<Card> mCardList = new ArrayList<>();
    /**
     * The unique cards, built once. fetchData cycles through them to fill each batch.
     */
    private List<Card> originalList = new ArrayList<>();
    /**
     * Holds a color resource ID, not a resolved color. It is turned into a color with
     * getResources().getColor when the background is animated.
     */
    private int mPreColor;//之前的颜色值
    /**
     * Gates batch loading in onPageSelected and starts as true.
     */
    private boolean mHasNext = true;

    /**
     * Reacts only to a strip selection. The other two callbacks are left empty.
     */
    private IRhythmItemListener rhythmItemListener = new IRhythmItemListener() {//节奏云滑动监听器
        @Override
        public void onStartSwipe() {

        }

        @Override
        public void onSelected(int pos) {
            // pos is a strip index, and it is also the pager index because both adapters receive
            // the same batches in the same order. The no-argument Handler posts to the calling
            // thread's looper.
            new Handler().postDelayed(() -> mViewPager.setCurrentItem(pos), 100);
        }

        @Override
        public void onRhythmItemChanged(int i) {

        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {//viewpager监听器
        @Override
        public void onPageScrolled(int i, float v, int i1) {//滑动状态
        }

        @Override
        public void onPageSelected(int i) {//选中状态
            onAppPagerChange(i);
            // Example: after the first batch the size is 30, so selecting page 21 (21 > 20)
            // appends 30 more, giving 60, and the next threshold becomes page 51.
            if (mHasNext && i > mCardList.size() - 10) {//分段加载
                fetchData();
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {
        }
    };

    /**
     * Starts this screen from the given Activity with no extras.
     */
    public static void lunch(Activity mActivity) {
        Intent mIntent = new Intent();
        mIntent.setClass(mActivity, RecommendActivity.class);
        mActivity.startActivity(mIntent);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.lib_recommend_act_main;
    }

    @Override
    protected void initUI() {
        // Initializes the download library with this context before any card is shown.
        FileDownloader.setup(this);
        mMainView = findViewById(R.id.main_view);
        backBtn = findViewById(R.id.btn_back);
        rocketBtn = findViewById(R.id.btn_rocket_to_head);
        mRhythmLayout = findViewById(R.id.box_rhythm);
        mViewPager = findViewById(R.id.pager);
        // Replaces the pager's scroller so page changes take 400 ms, matching the strip's 400 ms
        // start delay on the next line.
        setViewPagerScrollSpeed(mViewPager, 400);
        mRhythmLayout.setScrollRhythmStartDelayTime(400);
        // The strip height is one item width plus 10dp. For example, a 120 px item at density 3
        // gives 120 + 30 = 150 px. The pager's bottom margin gets the same value so the pages end
        // above the strip. The cast assumes the pager's parent is a RelativeLayout.
        int height = (int) mRhythmLayout.getRhythmItemWidth()
                + (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mRhythmLayout.getLayoutParams().height = height;//节奏条高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        layoutParams.bottomMargin = height;
    }

    @Override
    protected void initData() {
        // The order matters: originalList must be filled before fetchData reads it, and fetchData
        // must fill mCardList and mPreColor before onAppPagerChange(0) reads them.
        initOriginalData();
        fetchData();
        // On this first call mPreColor already equals card 0's color, so the background animation
        // starts and ends on the same color.
        onAppPagerChange(0);
    }

    @Override
    protected void initListener() {
        mRhythmLayout.setRhythmListener(rhythmItemListener);
        mViewPager.setOnPageChangeListener(onPageChangeListener);
        // Smoothly scrolls back to the first card.
        rocketBtn.setOnClickListener(v -> mViewPager.setCurrentItem(0, true));
        backBtn.setOnClickListener(v -> finish());
    }

    private void initOriginalData() {
        AppAdress appAdress;
        String s = LibSPUtil.getInstance().getString("appAddress");
        // With no stored addresses, originalList stays empty and fetchData returns at once.
        if (StringUtil.isEmpty(s)) {
            return;
        }
        // Gson maps the stored JSON onto AppAdress, and each card below takes its URL from one of
        // its getters.
        appAdress = new Gson().fromJson(LibSPUtil.getInstance().getString("appAddress"), AppAdress.class);
        // Unlike the other cards, this one is skipped for any of three packages (syn, contact or
        // backup), not just its own.
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_SYN) &&
                !LibHelper.getAppContext().getPackageName().equals(PKG_CONTACT) &&
                !LibHelper.getAppContext().getPackageName().equals(PKG_BACKUP)) {
            Card app = new Card();
            app.setTitle("换机同步助手");
            app.setSubTitle("手机资料同步神器");
            app.setDigest("还在为换机后资料难转移，甚至资料丢失而苦恼吗？不妨试试换机同步助手，支持联系人、APP、短信、照片等资料一键备份还原，轻松松松换手机，是手机换机同步的必备神器");
            app.setBackgroundRes(R.color.recommend_syn);
            app.setCover(R.drawable.lib_recommend_cover_syn);
            app.setIcon(R.drawable.lib_recommend_icon_syn);
            app.setPkgName(PKG_SYN);
            app.setUrl(appAdress.getSyn());
            originalList.add(app);
        }

        // The order of these blocks sets the order of the pages and strip icons within every
        // batch.
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_SPEED)) {
            Card app2 = new Card();
            app2.setTitle("网络测速大师");
            app2.setSubTitle("宽带测速工具");
            app2.setDigest("新装带宽网速怎么查看？宽带被蹭怎么办？网络测速大师是一款专业的网络测速工具,帮您快速测试当前网络速度，查看当前带宽，分析当前网络状况。");
            app2.setBackgroundRes(R.color.recommend_speed);
            app2.setCover(R.drawable.lib_recommend_cover_speed);
            app2.setIcon(R.drawable.lib_recommend_icon_speed);
            app2.setPkgName(PKG_SPEED);
            app2.setUrl(appAdress.getSpeed());

            originalList.add(app2);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_SAFE)) {
            Card app3 = new Card();
            app3.setTitle("隐私文件保险箱");
            app3.setSubTitle("文件加密工具");
            app3.setDigest("这是一款强大的手机隐私保护工具，它能快速巧妙的隐藏您不想让他人看见的图片、视频、音频、文本等文件。打造属于您的个人私密空间");
            app3.setBackgroundRes(R.color.recommend_safe);
            app3.setCover(R.drawable.lib_recommend_cover_safe);
            app3.setPkgName(PKG_SAFE);
            app3.setIcon(R.drawable.lib_recommend_icon_safe);
            app3.setUrl(appAdress.getSafe());
            originalList.add(app3);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_READ)) {
            Card app4 = new Card();
            app4.setTitle("阅读神器");
            app4.setSubTitle("专注于手机小说阅读");
            app4.setDigest("您是否在寻找一款免费、占用内存小、运行速度快、绿色无广告的全能阅读器？不妨试试阅读神器，支持多种主流格式，免流量听书，是一款安卓的必备阅读工具。");
            app4.setBackgroundRes(R.color.recommend_read);
            app4.setCover(R.drawable.lib_recommend_cover_read);
            app4.setIcon(R.drawable.lib_recommend_icon_read);
            app4.setPkgName(PKG_READ);
            app4.setUrl(appAdress.getRead());
            originalList.add(app4);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_LOVE)) {
            Card app5 = new Card();
            app5.setTitle("情侣恋爱笔记");
            app5.setSubTitle("记录情侣爱恋甜蜜瞬间");
            app5.setDigest("情侣恋爱笔记是一款恋人之间记录和互动工具，集合笔记、纪念日、动态、私聊蜜语、每日想你等贴心功能。是超越QQ情侣空间的情侣新潮体验社区，打造属于情侣之间的专属恋爱空间");
            app5.setBackgroundRes(R.color.recommend_love);
            app5.setCover(R.drawable.lib_recommend_cover_love);
            app5.setPkgName(PKG_LOVE);
            app5.setIcon(R.drawable.lib_recommend_icon_love);
            app5.setUrl(appAdress.getAlarm());
            originalList.add(app5);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_BIRTHDAY)) {
            Card app6 = new Card();
            app6.setTitle("生日提醒管家");
            app6.setSubTitle("亲友生日记录提醒工具");
            app6.setDigest("专注于生日记录和亲友生日提醒工具,旨在帮你避免遇到忘记父母或其他好友生日的尴尬。也让您在繁忙的工作和生活中，也不会忘记每一个有意义的日子");
            app6.setBackgroundRes(R.color.recommend_birthday);
            app6.setCover(R.drawable.lib_recommend_cover_birthday);
            app6.setIcon(R.drawable.lib_recommend_icon_birthday);
            app6.setPkgName(PKG_BIRTHDAY);
            app6.setUrl(appAdress.getBirthday());
            originalList.add(app6);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_BABY)) {
            Card app7 = new Card();
            app7.setTitle("育儿宝宝相册");
            app7.setSubTitle("怀孕育儿神器");
            app7.setDigest("这是一款辣妈必备育儿工具,全程记录宝宝成长的美好瞬间，从怀孕到育儿，帮您记录宝宝每一次变化，记录分享每个小美好");
            app7.setBackgroundRes(R.color.recommend_baby);
            app7.setCover(R.drawable.lib_recommend_cover_baby);
            app7.setIcon(R.drawable.lib_recommend_icon_baby);
            app7.setPkgName(PKG_BABY);

            app7.setUrl(appAdress.getBaby());
            originalList.add(app7);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_RECORD)) {
            Card app8 = new Card();
            app8.setTitle("录屏高手");
            app8.setSubTitle("专业屏幕录制工具");
            app8.setDigest("一款强大的手机屏幕录制工具。它体积小巧无广告，轻松录制高清流畅的手机视频。游戏的精彩瞬间，软件的操作流程一键录制，还有强大的编辑功能哦");
            app8.setBackgroundRes(R.color.recommend_record);
            app8.setCover(R.drawable.lib_recommend_cover_record);
            app8.setIcon(R.drawable.lib_recommend_icon_reord);
            app8.setPkgName(PKG_RECORD);
            app8.setUrl(appAdress.getRecord());
            originalList.add(app8);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_WALLPAPER)) {
            Card app9 = new Card();
            app9.setTitle("壁纸神器");
            app9.setSubTitle("超全壁纸分类");
            app9.setDigest("一款专业壁纸应用，精选美女、动漫、游戏、明星、风景、世界杯、花卉、建筑、星空、沙漠、海洋、萌宠、美食等多种高品质壁纸主题。是手机必备的美化神器");
            app9.setBackgroundRes(R.color.recommend_wallpaper);
            app9.setPkgName(PKG_WALLPAPER);
            app9.setCover(R.drawable.lib_recommend_cover_wallpaper);
            app9.setIcon(R.drawable.lib_recommend_icon_wallpaper);
            app9.setUrl(appAdress.getWallpaper());
            originalList.add(app9);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_LOCK)) {
            Card app10 = new Card();
            app10.setTitle("锁屏大全");
            app10.setSubTitle("炫酷个性DIY锁屏");
            app10.setDigest("一款好玩有趣的锁屏。集合刷脸、声控、指纹、手势、密码、滑屏等多种解锁方式，支持DIY锁屏。更有应用锁，锁屏小工具，抢红包助手等功能。是手机装逼美化的必备神器");
            app10.setBackgroundRes(R.color.recommend_lock);
            app10.setCover(R.drawable.lib_recommend_cover_lock);
            app10.setIcon(R.drawable.lib_recommend_icon_lock);
            app10.setPkgName(PKG_LOCK);
            app10.setUrl(appAdress.getLockscreen());
            originalList.add(app10);
        }
        if (!LibHelper.getAppContext().getPackageName().equals(PKG_ALARM)) {
            Card app11 = new Card();
            app11.setTitle("哒哒天气闹钟");
            app11.setSubTitle("日常提醒备忘工具");
            app11.setDigest("这是一款集闹钟、备忘、日历、天气、电影提醒、生日管家、联系人同步等日常生活提醒于一体的高规格提醒备忘工具，一站式的生活管家，从此不用再为到处找各种软件而烦恼。");
            app11.setBackgroundRes(R.color.recommend_alarm);
            app11.setCover(R.drawable.lib_recommend_cover_alrm);
            app11.setPkgName(PKG_ALARM);
            app11.setIcon(R.drawable.lib_recommend_icon_alrm);
            app11.setUrl(appAdress.getAlarm());
            originalList.add(app11);
        }
    }

    /**
     * Builds one batch of 30 cards by cycling through originalList. With 11 unique cards, the
     * batch holds cards 0 to 10, then 0 to 10 again, then 0 to 7. Repeated entries are the same
     * Card objects, not copies. mPreColor is reset to the batch's first card color, which is
     * always originalList's first card because i starts at 0.
     */
    private void fetchData() {
        if (originalList.size() == 0) return;
        List<Card> cardList = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            int position = i % originalList.size();
            cardList.add(originalList.get(position));
        }
        mPreColor = cardList.get(0).getBackgroundRes();
        updateAppAdapter(cardList);
    }

    /**
     * 设置ViewPager滚动速度
     */
    private void setViewPagerScrollSpeed(ViewPager viewPager, int duration) {
        // Uses reflection to swap the pager's private mScroller field for a ViewPagerScroller with
        // an overshoot tension of 0.6. If the field is missing or not accessible, the stack trace
        // is printed and the pager keeps its own scroller.
        Field mScroller;
        try {
            mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            ViewPagerScroller scroller = new ViewPagerScroller(viewPager.getContext(), new OvershootInterpolator(0.6f));
            mScroller.set(viewPager, scroller);
            scroller.setDuration(duration);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * 当ViewPager改变后，相应改变节奏点，以及背景色
     */
    private void onAppPagerChange(int index) {
        // index must be valid in mCardList because of the get below.
        mRhythmLayout.showRhythmAtPosition(index);
        toggleRocketBtn(index);
        // Animates over 400 ms from the previous card's color to this card's color, then saves the
        // new resource ID, so the next change starts from here.
        int curColor = mCardList.get(index).getBackgroundRes();//切换背景色为现在position的色值
        AnimatorUtils.showBackgroundColorAnimation(mMainView,
                getResources().getColor(mPreColor),
                getResources().getColor(curColor), 400);
        mPreColor = curColor;
        // Passes the color resource ID and false to LibActivity's status bar setter.
        setStatusBar(curColor, false);
    }

    /**
     * 更新数据集，并处理回到正确的卡片
     */
    private void updateAppAdapter(List<Card> cardList) {
        // An empty batch only repaints the background with mPreColor and leaves both adapters and
        // the current page untouched.
        if (cardList.isEmpty()) {
            mMainView.setBackgroundColor(getResources().getColor(mPreColor));
            return;
        }

        // Captured before the adapter grows, so the check below compares the current page with the
        // last index of the old list.
        int preCardsCount = mCardList.size();
        // The first batch creates the adapter from the list. Later batches are appended and the
        // adapter is notified so the new pages appear.
        if (mCardPagerAdapter == null) {
            mCardPagerAdapter = new CardPagerAdapter(getSupportFragmentManager(), cardList);
            mViewPager.setAdapter(mCardPagerAdapter);
        } else {
            mCardPagerAdapter.addCardList(cardList);
            mCardPagerAdapter.notifyDataSetChanged();
        }
        addCardIconsToDock(cardList);
        mCardList = mCardPagerAdapter.getCardList();

        // Example: with 30 old cards and the pager on page 29, it smoothly moves to page 30, the
        // first card of the new batch. On the first batch preCardsCount is 0, so the current item
        // 0 differs from -1 and the pager is set to page 0.
        if (mViewPager.getCurrentItem() == preCardsCount - 1) {
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
        } else {
            mViewPager.setCurrentItem(0);
        }
    }

    /**
     * Mirrors updateAppAdapter for the icon strip: the first batch creates its adapter, and later
     * batches are appended. This keeps icon positions aligned with pager pages.
     */
    private void addCardIconsToDock(List<Card> mMixedAppList) {
        if (mRhythmAdapter == null) {
            resetRhythmLayout(mMixedAppList);
        } else {
            mRhythmAdapter.addCardList(mMixedAppList);
            mRhythmAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 重新设置节奏布局
     */
    private void resetRhythmLayout(List<Card> mMixedAppList) {
        // A null list is treated as empty, so the strip adapter always gets a list.
        if (mMixedAppList == null) {
            mMixedAppList = new ArrayList<>();
        }
        mRhythmAdapter = new RhythmAdapter(this, mRhythmLayout, mMixedAppList);
        mRhythmLayout.setAdapter(mRhythmAdapter);
    }

    /**
     * The button is shown from page 2 onward and hidden on pages 0 and 1.
     */
    private void toggleRocketBtn(int position) {
        if (position > 1) {
            // The visibility checks stop the fade from replaying on every page change while the
            // state stays the same.
            if (rocketBtn.getVisibility() == View.GONE) {
                rocketBtn.setVisibility(View.VISIBLE);
                AnimatorUtils.animViewFadeIn(rocketBtn);
            }
        } else {
            if (rocketBtn.getVisibility() == View.VISIBLE) {
                // The button stays VISIBLE while it fades and is set to GONE only when the
                // fade-out animation ends.
                AnimatorUtils.animViewFadeOut(rocketBtn).addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        rocketBtn.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRecommendDownloadEvent(RecommendDownloadEvent event) {

    }
}
