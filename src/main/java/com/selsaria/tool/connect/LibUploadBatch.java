/*
 * Uploads one or more local image files and reports each resulting URL together with the image's
 * dimensions. For every path, upload first requests signed upload parameters through
 * LibUploadEngine, then sends the file with LibUpload, then reads the image's width and height.
 * Each finished ImageInfo is appended to the shared data list. All paths are started in the loop
 * without waiting, so results arrive in completion order, and the shared error flag lets at most
 * one onError reach the caller.
 */
package com.selsaria.tool.connect;

import com.selsaria.tool.bean.ImageInfo;
import com.selsaria.tool.bean.UploadType;
import com.selsaria.tool.bean.vo.ALiYunOssParamVo;
import com.selsaria.tool.engine.LibUploadEngine;
import com.selsaria.tool.util.LibAppUtils;
import com.selsaria.tool.util.LibBitmapUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批量图片上传类
 */
public class LibUploadBatch {
    private LibUploadPhotoCallBack callBack;
    private List<String> pathList;
    /**
     * Collects the ImageInfo of every finished file; its size reaching pathList.size() is what
     * signals completion.
     */
    private List<ImageInfo> data = new ArrayList<>();
    /**
     * Set on the first failure so that failures from other files stay silent. Files that succeed
     * are still added to data, but onComplete is never reached once any file fails.
     */
    private boolean error = false;
    private UploadType type;

    public LibUploadBatch(String path,UploadType type,LibUploadPhotoCallBack callBack) {
        this.type = type;
        this.callBack = callBack;
        pathList = new ArrayList<>();
        pathList.add(path);
    }

    public LibUploadBatch(List<String> pathList,UploadType type,LibUploadPhotoCallBack callBack) {
        this.pathList = pathList;
        this.callBack = callBack;
        this.type = type;
    }

    public void upload(){
        // An empty list starts no request, so no callback of any kind fires.
        for (final String path : pathList){
            File file = new File(path);
            LibUploadEngine.uploadParams(file.getName(),type.getType(),new LibHttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject obj, T rspObj) {
                    ALiYunOssParamVo aLiYunOssParamVo = (ALiYunOssParamVo)rspObj;
                    if (aLiYunOssParamVo.isSuccess()) {
                        new LibUpload(aLiYunOssParamVo,new File(path), new LibHttpCallBack() {
                            @Override
                            public <T> void onSuccess(JSONObject obj, T rspObj) {
                                // The public URL is the upload domain, a slash, and then finalUrl
                                // from the same params response.
                                String url = aLiYunOssParamVo.getData().getUploadDomain()+"/"
                                        + aLiYunOssParamVo.getData().getFinalUrl();
                                LibBitmapUtil.getImageWidthHeight(path, (width, height) -> {
                                    ImageInfo imageInfo = new ImageInfo();
                                    imageInfo.setUrl(url);
                                    imageInfo.setWidth(width);
                                    imageInfo.setHeight(height);
                                    data.add(imageInfo);
                                    if (callBack != null) {
                                        // The index given to onSuccess is data.size() read when
                                        // the UI task runs, which is a count of finished files.
                                        // onComplete below is called directly on the thread that
                                        // delivers the size callback.
                                        LibAppUtils.runOnUI(() -> callBack.onSuccess(imageInfo,data.size()));
                                        if (data.size() == pathList.size()) {
                                            callBack.onComplete(data);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError() {
                                if (!error && callBack != null) {
                                    LibAppUtils.runOnUI(() -> callBack.onError());
                                    error = true;
                                }
                            }
                        });
                    } else {
                        // This calls the outer callback's onError, so an unsuccessful params
                        // response also follows the single-report rule.
                        onError();
                    }
                }

                @Override
                public void onError() {
                    if (!error && callBack != null) {
                        LibAppUtils.runOnUI(() -> callBack.onError());
                        error = true;
                    }
                }
            });
        }
    }
}
