/*
 * Process-wide loader that returns cover bitmaps for a FileInfo in three forms: a small circular
 * thumbnail, a circle half the screen width, and a blurred image. Each form has its own LruCache
 * keyed by album path. init must run first; until then every load returns null. A FileInfo with no
 * album path gets a cover made from the default drawable, cached under the "null" key. Resizing,
 * circling and blurring are done by ImageUtils.
 */
package com.velvafen.box.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;

import androidx.collection.LruCache;

import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.bean.FileInfo;
import com.selsaria.tool.util.StringUtil;

import java.util.HashMap;
import java.util.Map;

public class CoverLoader {
    /**
     * A null FileInfo or an empty album path shares this single entry in each cache.
     */
    private static final String KEY_NULL = "null";
    private Map<Type, LruCache<String, Bitmap>> cacheMap;
    /**
     * Set when the singleton is built; for example, a 1080 px wide screen gives 540 px circles.
     */
    private int roundLength = UIHelper.getScreenPixWidth(MyApplication.getInstance()) / 2;
    private Context context;

    /**
     * Holder idiom: the instance is created on the first get() call, under the JVM's thread-safe
     * class initialisation.
     */
    private static class SingletonHolder {
        private static CoverLoader instance = new CoverLoader();
    }

    private CoverLoader() {
    }

    public static CoverLoader get() {
        return SingletonHolder.instance;
    }

    public void init(Context context) {
        // Keeps the application context so that no Activity is held by this singleton.
        this.context = context.getApplicationContext();
        // The thumbnail cache gets one eighth of the maximum heap in KB; for example, 256 MB gives
        // 262144 / 8 = 32768 KB, and sizeOf also returns KB so the units match.
        final int CACHE_SIZE = (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
        LruCache cover = new LruCache<String, Bitmap>(CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // On API 19 and later, getAllocationByteCount counts the full allocated buffer,
                // which can be larger than the pixel data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //SDK >= 19
                    return value.getAllocationByteCount() / 1024;
                }
                return value.getByteCount() / 1024;
            }
        };
        // Without sizeOf these two caches count entries, so each holds at most 10 bitmaps.
        LruCache round = new LruCache<String, Bitmap>(10);
        LruCache blur = new LruCache<String, Bitmap>(10);
        cacheMap = new HashMap<>(3);
        cacheMap.put(Type.THUMB, cover);
        cacheMap.put(Type.ROUND, round);
        cacheMap.put(Type.BLUR, blur);
    }

    public Bitmap loadRound(FileInfo fileInfo) {
        return loadCover(fileInfo, Type.ROUND);
    }

    public Bitmap loadBlur(FileInfo fileInfo) {
        return loadCover(fileInfo, Type.BLUR);
    }

    public Bitmap loadThumb(FileInfo fileInfo) {
        return loadCover(fileInfo, Type.THUMB);
    }

    private Bitmap loadCover(FileInfo fileInfo, Type type) {
        if (cacheMap == null) {
            return null;
        }
        String key = getKey(fileInfo);
        LruCache<String, Bitmap> cache = cacheMap.get(type);
        if (TextUtils.isEmpty(key)) {
            Bitmap bitmap = cache.get(KEY_NULL);
            if (bitmap != null) {
                return bitmap;
            }
            bitmap = getDefaultCover(type);
            cache.put(KEY_NULL, bitmap);
            return bitmap;
        }
        Bitmap bitmap = cache.get(key);
        if (bitmap != null) {
            return bitmap;
        } else {
            // Only non-null results are cached, so a failed decode is tried again on every call.
            bitmap = loadCoverByType(fileInfo, type);
            if (bitmap != null) {
                cache.put(key, bitmap);
                return bitmap;
            }
            return bitmap;
        }
    }

    private String getKey(FileInfo fileInfo) {
        if (fileInfo == null) {
            return null;
        }
        // Two FileInfos with the same album path share one cached cover per type.
        return fileInfo.getAlbumPath();
    }

    private Bitmap getDefaultCover(Type type) {
        switch (type) {
            case THUMB:
                Bitmap cover = BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page_default_cover);
                // The thumbnail form is a 40 dp square cut to a circle.
                cover = ImageUtils.resizeImage(cover, UIHelper.dipToPx(40), UIHelper.dipToPx(40));
                cover = ImageUtils.createCircleImage(cover);
                return cover;
            case BLUR:
                cover = BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page_default_cover);
                cover = ImageUtils.blur(cover);
                return cover;
            case ROUND:
                cover = BitmapFactory.decodeResource(context.getResources(), R.drawable.play_page_default_cover);
                cover = ImageUtils.resizeImage(cover, roundLength, roundLength);
                cover = ImageUtils.createCircleImage(cover);
                return cover;
        }
        return null;
    }

    private Bitmap loadCoverByType(FileInfo fileInfo, Type type) {
        Bitmap cover = null;
        // loadCover calls this only when the key, which is the album path, is non-empty, so this
        // check always passes on that path.
        if (StringUtil.isNotEmpty(fileInfo.getAlbumPath())) {
            cover = BitmapFactory.decodeFile(fileInfo.getAlbumPath());
        }
        switch (type) {
            case BLUR:
                cover = ImageUtils.blur(cover);
                return cover;
            case ROUND:
                cover = ImageUtils.resizeImage(cover, roundLength, roundLength);
                cover = ImageUtils.createCircleImage(cover);
                return cover;
            // THUMB falls through to this branch and gets the same 40 dp circle as the default
            // thumbnail.
            default:
                cover = ImageUtils.resizeImage(cover, UIHelper.dipToPx(40), UIHelper.dipToPx(40));
                cover = ImageUtils.createCircleImage(cover);
                return cover;
        }
    }

    public enum Type {
        THUMB, ROUND, BLUR
    }
}
