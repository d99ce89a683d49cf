package com.velvafen.box.view;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.velvafen.box.R;
import com.velvafen.box.util.ImageUtils;

/**
 * 正在播放的音频封面：圆形、播放时旋转
 */
public class AlbumCoverView extends AppCompatImageView {
    private final ObjectAnimator rotation;

    public AlbumCoverView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.play_page_default_cover);
        rotation = ObjectAnimator.ofFloat(this, "rotation", 0f, 360f);
        rotation.setDuration(20000);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * 这个封面不画唱针
     */
    public void setShowNeedle(boolean showNeedle) {
    }

    public void setCoverBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            setImageResource(R.drawable.play_page_default_cover);
        } else {
            setImageBitmap(ImageUtils.createCircleImage(bitmap));
        }
    }

    public void start() {
        if (rotation.isPaused()) {
            rotation.resume();
        } else if (!rotation.isStarted()) {
            rotation.start();
        }
    }

    public void pause() {
        rotation.pause();
    }
}
