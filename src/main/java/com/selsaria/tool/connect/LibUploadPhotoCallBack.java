package com.selsaria.tool.connect;

import com.selsaria.tool.bean.ImageInfo;

import java.util.List;

/**
 * 图片上传回调
 */
public interface LibUploadPhotoCallBack {

    /**
     * 上传完成
     * @param data
     */
    void onComplete(List<ImageInfo> data);

    /**
     * 上传失败
     */
    void onError();

    /**
     * 上传成功
     * @param imageInfo
     * @param index
     */
    void onSuccess(ImageInfo imageInfo, int index);
}
