/*
 * Shows one photo, loaded from the FileInfo path stored in its arguments, in a zoomable PhotoView
 * scaled to fit. A tap on the photo calls switchBarVisibility on the hosting PhotoViewActivity.
 * Instances come from lunch, so the arguments are in place before initUI reads them.
 */
package com.velvafen.box.ui.photo;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.velvafen.box.R;
import com.velvafen.box.bean.FileInfo;
import com.velvafen.box.connect.GlideHelper;
import com.velvafen.box.ui.BaseFragment;
import com.github.chrisbanes.photoview.PhotoView;

public class PhotoViewFragment extends BaseFragment {
    public static String FILE_INFO = "file_info";
    @BindView(R.id.photoView)
    PhotoView photoView;
    private FileInfo fileInfo;

    private PhotoViewActivity photoViewActivity;

    /**
     * The file goes into the argument bundle, which the fragment framework keeps when it recreates
     * the fragment.
     */
    public static PhotoViewFragment lunch(FileInfo fileInfo) {
        PhotoViewFragment photoViewFragment = new PhotoViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(FILE_INFO, fileInfo);
        photoViewFragment.setArguments(bundle);
        return photoViewFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fg_photo_view;
    }

    @Override
    protected void initUI(View rootView) {
        // The host must be a PhotoViewActivity; any other activity makes this cast throw.
        photoViewActivity = (PhotoViewActivity) activity;

        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The path comes from the arguments that lunch stores.
        fileInfo = getArguments().getParcelable(FILE_INFO);
        GlideHelper.loadBigImage(photoView, fileInfo.getPath(), null);
    }

    @Override
    protected void initListener(View rootView) {
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                photoViewActivity.switchBarVisibility();
            }
        });
    }

    @Override
    protected void initData() {

    }
}
