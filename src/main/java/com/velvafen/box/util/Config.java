/*
 * Shared constants: storage folders under the external-storage root, the folders of other apps and
 * the system download folder, share text and a logo URL, ad config keys with their defaults, and
 * an update key. Every path ends with "/" so that a file name can be appended directly. All values
 * are fixed when the class is first loaded.
 */
package com.velvafen.box.util;

import android.os.Environment;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;

public class Config {

    /**
     * 10240 is 10 × 1024 bytes.
     */
    public static final int MIN_FILE_LENGTH = 10240;

    /**
     * Resolved once at class load; the trailing "/" lets the paths below be built by plain
     * concatenation.
     */
    public static final String SD_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/";
    /**
     * The leading dot makes this a hidden folder under the storage root.
     */
    public static final String BASE_PATH = SD_PATH + ".box_do_not_delete/";
    /**
     * Reads app_name from resources during class initialisation, so MyApplication must already be
     * created when Config is first used.
     */
    public static final String REDUCTION = MyApplication.getInstance().getResources().getString(R.string.app_name) + "/还原文件/";
    public static final String REDUCTION_PATH = SD_PATH + REDUCTION;


    //缓存
    public static final String DOWNLOAD_PATH = BASE_PATH + "d/";
    /**
     * DOWNLOAD_PATH and SAFE_PATH both resolve to BASE_PATH + "d/", so DB_PATH works out to
     * SD_PATH + ".box_do_not_delete/d/d/s.db".
     */
    public static final String SP_PATH = BASE_PATH + "s/";

    //数据
    public static final String SAFE_PATH = BASE_PATH + "d/";
    public static final String SAFE_FILE_PATH = SAFE_PATH + "f/";
    public static final String SAFE_ALBUM_PATH = SAFE_PATH + "a/";
    public static final String SAFE_DB_PATH = SAFE_PATH + "d/";

    //wifi
    public static final String WIFI_PATH = BASE_PATH + "w/";
    public static final String WIFI_CACHE_PATH = WIFI_PATH + "c/";
    public static final String WIFI_DATA_PATH = WIFI_PATH + "d/";

    //数据库
    public static final String DB_PATH = SAFE_DB_PATH + "s.db";

    /**
     * 微信路径
     */
    public static final String[] WX_PATH = new String[]{"Pictures/WeiXin/", "Android/data/com.tencent.mm/MicroMsg/Download/"};
    /**
     * QQ浏览器路径
     */
    public static final String BROWSER_QQ_PKG = "com.tencent.mtt";
    /**
     * Paths are relative to SD_PATH and have no leading slash; each *_PKG names the app whose
     * folders the matching *_PATH lists.
     */
    public static final String[] BROWSER_QQ_PATH = new String[]{
            "QQBrowser/安装包/",
            "QQBrowser/其他/",
            "QQBrowser/视频/",
            "QQBrowser/图片收藏/",
            "QQBrowser/文档/",
            "QQBrowser/音乐/"
    };
    /**
     * 马克西姆路径
     */
    public static final String BROWSER_MX_PKG = "com.mx.browser";
    public static final String[] BROWSER_MX_PATH = new String[]{
            "MxBrowser/Downloads/",
    };
    /**
     * 猎豹路径
     */
    public static final String BROWSER_LB_PKG = "com.ijinshan.browser_fast";
    public static final String[] BROWSER_LB_PATH = new String[]{
            "kbrowser_fast/download/",
    };
    /**
     * 360路径
     */
    public static final String BROWSER_360_PKG = "com.qihoo.browser";
    public static final String[] BROWSER_360_PATH = new String[]{
            "360Browser/download/",
    };
    /**
     * 360lite路径
     */
    public static final String BROWSER_360lite_PKG = "com.qihoo.contents";
    public static final String[] BROWSER_360lite_PATH = new String[]{
            "360LiteBrowser/download/",
    };
    /**
     * 系统下载目录
     */
    public static final String[] SYSTEM_DOWNLOAD = new String[]{
            "Download/",
    };

    public static final String LOGO_URL = "http://img.example/box.png";
    public static final String CONTENT = "一款强大的手机隐私保护工具，它能快速巧妙的隐藏您不想让他人看见文件";
    public static final String TITLE = "我发现了一款有趣的APP";
    public static final String PLF = "box";

    /**
     * Each ad key is paired with an int default of 2.
     */
    public static final String SPLASH_AD = "splashAd_2";
    public static final int SPLASH_AD_DEFAULT = 2;
    public static final String JUMP_INTER_AD = "jumpInter";
    public static final int JUMP_INTER_AD_DEFAULT = 2;
    public static final String BIG_INTER_AD = "bigInter";
    public static final int BIG_INTER_AD_DEFAULT = 2;
    public static final String BANNER_AD = "bannerAd_2";
    public static final int BANNER_AD_DEFAULT = 2;
    public static final String REWARD_AD = "rewardAd";
    public static final int REWARD_AD_DEFAULT = 2;
    /**
     * 升级
     */
    public static final String UPDATE_INFO = "updateInfo";
}
