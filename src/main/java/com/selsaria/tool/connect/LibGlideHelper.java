/*
 * Loads a URL into an ImageView through Glide, bound to the application context rather than to an
 * activity. Each loader builds one RequestOptions and then starts the request. The options hold a
 * placeholder chosen from the LibImageType and a shape transform: centre-crop or fit-centre,
 * rounded corners on all corners or only the top ones, or a circle. getPlaceHolderRes is the one
 * step they share, and the circle loader always passes NULL to it.
 */
package com.selsaria.tool.connect;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.RequestOptions;
import com.selsaria.tool.LibHelper;
import com.selsaria.tool.R;
import com.selsaria.tool.util.LibUIHelper;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * Glide加载辅助类
 */
public class LibGlideHelper {
    /**
     * Chooses the placeholder drawable: SQUARE and BIG_SQUARE each map to their own resource, and
     * NULL maps to 0.
     */
    public enum LibImageType{
        SQUARE,BIG_SQUARE,NULL
    }

    /**
     * 加载图片
     * @param imageView
     * @param url
     * @param imageType
     * @param center true-中心裁剪，false-完整显示图片
     */
    public static void loadImage(ImageView imageView , String url,LibImageType imageType,boolean center){
        RequestOptions requestOptions = new RequestOptions().placeholder(getPlaceHolderRes(imageType));
        if (center){
            // CenterCrop fills the view and may cut off edges, while FitCenter below scales the
            // whole image to fit inside the view.
            requestOptions.transform(new CenterCrop());
        }else {
            requestOptions.transform(new FitCenter());
        }
        // Passing the application context ties the request to the application's lifecycle, not to
        // the screen that shows the ImageView.
        Glide.with(LibHelper.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载圆角图片
     * @param imageView
     * @param url
     * @param imageType
     * @param angle 圆角半径(dp)
     */
    public static void loadRoundImage(ImageView imageView , String url,LibImageType imageType,int angle){
        // CenterCrop runs before the rounding so the corners are cut on the bitmap already cropped
        // to the view's shape; angle is in dp and converted to pixels, and the second argument is
        // a margin of 0.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop() ,
                        new RoundedCornersTransformation(LibUIHelper.dipToPx(angle) , 0)))
                .placeholder(getPlaceHolderRes(imageType));
        Glide.with(LibHelper.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载顶部圆角图片
     * @param imageView
     * @param url
     * @param imageType
     * @param angle 圆角半径(dp)
     */
    public static void loadRoundTopImage(ImageView imageView , String url,LibImageType imageType, int angle){
        // Differs from loadRoundImage only in CornerType.TOP, which rounds the two top corners and
        // leaves the bottom ones square.
        RequestOptions requestOptions = new RequestOptions()
                .transform(new MultiTransformation(new CenterCrop() ,
                        new RoundedCornersTransformation(LibUIHelper.dipToPx(angle) , 0 , RoundedCornersTransformation.CornerType.TOP)))
                .placeholder(getPlaceHolderRes(imageType));
        Glide.with(LibHelper.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * 加载圆形图片
     * @param imageView
     * @param url
     */
    public static void loadCircleImage(ImageView imageView , String url){
        RequestOptions requestOptions = RequestOptions.circleCropTransform().placeholder(getPlaceHolderRes(LibImageType.NULL));
        Glide.with(LibHelper.getAppContext())
                .load(url)
                .apply(requestOptions)
                .into(imageView);
    }

    /**
     * Any type other than SQUARE or BIG_SQUARE, including NULL, falls through to 0 rather than a
     * drawable id.
     */
    private static int getPlaceHolderRes(LibImageType imageType){
        if(imageType == LibImageType.SQUARE) {
            return R.drawable.lib_image_type_square;
        }
        else if(imageType == LibImageType.BIG_SQUARE) {
            return R.drawable.lib_image_type_big_square;
        }

        return  0;

    }
}
