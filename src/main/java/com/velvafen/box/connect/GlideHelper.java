/*
 * Loads images into ImageViews through Glide, always bound to the application instance rather than
 * to the view's screen, with a center-crop, rounded-corner, circle-crop or no transformation.
 * Every loader except the two-argument loadImage also cross-fades into place, and each takes its
 * placeholder from getPlaceHolderRes. loadIcon is separate from Glide: it picks a file-type icon
 * and a row background directly from drawable resources.
 */
package com.velvafen.box.connect;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.velvafen.box.MyApplication;
import com.velvafen.box.R;
import com.velvafen.box.bean.FileType;
import com.velvafen.box.util.UIHelper;

import java.io.File;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideHelper {

    /**
     * The only constant is NULL; it exists to be passed to getPlaceHolderRes, which ignores its
     * argument.
     */
    public enum ImageType {
        NULL
    }

    /**
     * Uses the NULL placeholder and applies no cross-fade, unlike the other loaders.
     */
    public static void loadImage(ImageView view, String param) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop())
                .placeholder(getPlaceHolderRes(ImageType.NULL));
        Glide.with(MyApplication.getInstance()).load(param)
                .apply(options)
                .into(view);
    }

    /**
     * Loads a drawable resource id instead of a path or URL.
     */
    public static void loadImage(ImageView view, int res, ImageType type) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop())
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(res)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }

    public static void loadImage(ImageView view, String param, ImageType type) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop())
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(param)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }

    /**
     * The string is treated as a local file path and wrapped in a file Uri, so Glide reads that
     * file rather than parsing the string as a URL.
     */
    public static void loadVideo(ImageView view, String param, ImageType type) {
        RequestOptions options = new RequestOptions()
                .transform(new CenterCrop())
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(Uri.fromFile(new File(param)))
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }

    /**
     * CenterCrop runs before the corner rounding, so the rounded corners fall on the cropped
     * bitmap; the radius is 5 dp converted to pixels, with a margin of 0.
     */
    public static void loadRoundImage(ImageView view, String param, ImageType type) {
        RequestOptions options = new RequestOptions()
                .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(UIHelper.dipToPx(5), 0)))
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(param)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }

    /**
     * CircleCrop replaces CenterCrop here, so the image is cropped straight to a circle.
     */
    public static void loadCircleImage(ImageView view, String param, ImageType type) {
        RequestOptions options = new RequestOptions()
                .transform(new CircleCrop())
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(param)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }

    /**
     * Returns 0 for every type, so each loader's placeholder is resource id 0.
     */
    public static int getPlaceHolderRes(GlideHelper.ImageType type) {
        return 0;
    }

    /**
     * The chained ternary checks FileType values in turn, and any type not listed falls through to
     * icon_type_other.
     */
    public static void loadIcon(ImageView item, ImageView icon, int position, FileType type) {
        int[] background = new int[]{R.drawable.list_item_1, R.drawable.list_item_2, R.drawable.list_item_3, R.drawable.list_item_4};
        int iconRes = type == FileType.AUDIO ? R.drawable.icon_type_audio : type == FileType.VIDEO ? R.drawable.icon_type_video
                : type == FileType.PHOTO ? R.drawable.icon_type_photo : type == FileType.APK ? R.drawable.icon_type_apk
                : type == FileType.CHM ? R.drawable.icon_type_chm : type == FileType.DOC ? R.drawable.icon_type_doc
                : type == FileType.EPUB ? R.drawable.icon_type_epub : type == FileType.PDF ? R.drawable.icon_type_pdf
                : type == FileType.PPT ? R.drawable.icon_type_ppt : type == FileType.XLS ? R.drawable.icon_type_xls
                : type == FileType.TXT ? R.drawable.icon_type_txt : type == FileType.RAR ? R.drawable.icon_type_rar : R.drawable.icon_type_other;

        icon.setImageResource(iconRes);
        // The row background cycles through the four drawables by position; for example, position
        // 6 gives 6 % 4 = 2, which selects list_item_3.
        int index = position % background.length;
        item.setBackgroundResource(background[index]);
    }

    /**
     * No transformation is set, so the image keeps the view's own scaling.
     */
    public static void loadBigImage(ImageView view, String param, ImageType type) {
        RequestOptions options = new RequestOptions()
                .placeholder(getPlaceHolderRes(type));
        Glide.with(MyApplication.getInstance()).load(param)
                .apply(options)
                .transition(new DrawableTransitionOptions().crossFade())
                .into(view);
    }
}
