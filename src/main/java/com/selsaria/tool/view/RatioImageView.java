/*
 * Sizes an image view whose width comes from the parent's measure spec and whose height is derived
 * from that width. The derivation uses the current ImageMode and a width:height pair stored by
 * setImageSize.
 */
package com.selsaria.tool.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class RatioImageView extends AppCompatImageView {

    public enum ImageMode{
        GOLD,
        RATIO,
        ZOOM,
        ORIGINAL
    }

    /**
     * The defaults are RATIO mode and a 1:1 pair, which produce a square.
     */
    private ImageMode mode=ImageMode.RATIO;
    private int height = 1;
    private int width = 1;
    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize(0, spec) returns the spec size for AT_MOST or EXACTLY and 0 for
        // UNSPECIFIED, and that value becomes mWidth.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        int mWidth = getMeasuredWidth();
        // ORIGINAL uses this height: width 1080 with a 4:3 pair gives 1080 * 3 / 4 = 810.
        int mHeight = (int) (mWidth * (float)height/width);
        if (mode==ImageMode.ZOOM) {
            float ratio_h = (float) height/width;
            // In ZOOM mode, a pair taller than wide halves the width: 1080 with a 1:2 pair gives
            // 540 by 2160. Otherwise only the height changes.
            if (ratio_h > 1) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(mWidth / 2, MeasureSpec.EXACTLY);
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mWidth * ratio_h), MeasureSpec.EXACTLY);
            } else {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (mWidth * ratio_h), MeasureSpec.EXACTLY);
            }
        }else if(mode==ImageMode.GOLD){
            setScaleType(ScaleType.CENTER_CROP);
            // GOLD forces CENTER_CROP and sets the height to 0.618 of the width, so 1080 gives
            // 667.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(((int)(mWidth*0.618f)), MeasureSpec.EXACTLY);
        } else {
            // ORIGINAL uses the ratio height, and RATIO ignores the stored pair and makes the view
            // square.
            if(mode==ImageMode.ORIGINAL)heightMeasureSpec = MeasureSpec.makeMeasureSpec(mHeight,
                    MeasureSpec.EXACTLY);
            else heightMeasureSpec=MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setImageSize(ImageMode mode,int width,int height){

        this.mode=mode;
        this.width=width;
        this.height=height;
        invalidate();
    }

    public void setMode(ImageMode mode) {
        this.mode = mode;
    }
}
