/*
 * Uploads one file to an object-storage endpoint as a multipart form, using the upload domain and
 * the signed fields from an ALiYunOssParamVo. The constructor sends the request at once, and the
 * outcome goes to the LibHttpCallBack.
 */
package com.selsaria.tool.connect;

import android.util.Log;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.StringRequestListener;
import com.selsaria.tool.bean.vo.ALiYunOssParamVo;
import com.selsaria.tool.bean.vo.LibBaseVo;

import java.io.File;

public class LibUpload {
    private File fileParam;
    private ALiYunOssParamVo aLiYunOssParamVo;
    private LibHttpCallBack httpCallBack;

    public LibUpload(ALiYunOssParamVo aLiYunOssParamVo,File fileParam,LibHttpCallBack httpCallBack) {
        this.httpCallBack = httpCallBack;
        this.fileParam = fileParam;
        this.aLiYunOssParamVo = aLiYunOssParamVo;
        sendRequest();
    }

    public void sendRequest(){

        ANRequest.MultiPartBuilder multiPartBuilder = AndroidNetworking.upload(aLiYunOssParamVo.getData().getUploadDomain())
                .setContentType("multipart/form-data");

        // The four form fields are added before the file part, and their values are passed through
        // unchanged from the params object.
        multiPartBuilder.addMultipartParameter("OSSAccessKeyId", aLiYunOssParamVo.getData().getParams().getOSSAccessKeyId());
        multiPartBuilder.addMultipartParameter("key", aLiYunOssParamVo.getData().getParams().getKey());
        multiPartBuilder.addMultipartParameter("policy", aLiYunOssParamVo.getData().getParams().getPolicy());
        multiPartBuilder.addMultipartParameter("Signature", aLiYunOssParamVo.getData().getParams().getSignature());
        multiPartBuilder.addMultipartFile("file",fileParam);

        multiPartBuilder.build().getAsString(new StringRequestListener() {
            @Override
            public void onResponse(String response) {
                if (httpCallBack != null ){
                    // The response body is not read: success is signalled with a null JSONObject
                    // and an empty LibBaseVo, so callers must build any result URL from the params
                    // themselves.
                    httpCallBack.onSuccess(null,new LibBaseVo());
                }
            }

            @Override
            public void onError(ANError anError) {
                // Only the error body is logged, under the tag Upload, before the plain onError is
                // called.
                Log.d("Upload",String.valueOf(anError.getErrorBody()));
                if (httpCallBack != null ){
                    httpCallBack.onError();
                }
            }
        });
    }

}
