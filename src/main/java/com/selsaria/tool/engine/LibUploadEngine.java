/*
 * Sends a POST with the file name and module to the upload-parameters endpoint through LibRequest.
 * The reply is expected as ALiYunOssParamVo and reaches the caller only through the supplied
 * callback.
 */
package com.selsaria.tool.engine;

import com.selsaria.tool.bean.vo.ALiYunOssParamVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.connect.LibMethod;
import com.selsaria.tool.connect.LibRequest;

import java.util.HashMap;
import java.util.Map;

public class LibUploadEngine {

    /**
     * 获取上传图片参数
     *
     * @param fileName 文件名
     * @param model    模块
     */
    public static void uploadParams(String fileName, String model, LibHttpCallBack libHttpCallBack) {

        // HashMap accepts null values, so a null fileName or model passes to LibRequest as it is.
        Map<Object, Object> params = new HashMap<>();
        params.put("fileName", fileName);
        params.put("model", model);
        new LibRequest<>(LibMethod.POST, "https://api.example:1443//api/common/aliOssForm", params, null,
                ALiYunOssParamVo.class, true, libHttpCallBack);
    }
}
