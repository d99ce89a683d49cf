/*
 * Serializable wrapper pairing two URL strings with one ALiYunOssParam. ALiYunOssParamVo carries
 * it as its data, so it appears nested inside that response.
 */
package com.selsaria.tool.bean;

import java.io.Serializable;

public class ALiYunOssParamResponse implements Serializable{
    private String finalUrl;
    private String uploadDomain;
    private ALiYunOssParam params;

    public String getFinalUrl() {
        return finalUrl;
    }

    public void setFinalUrl(String finalUrl) {
        this.finalUrl = finalUrl;
    }

    public String getUploadDomain() {
        return uploadDomain;
    }

    public void setUploadDomain(String uploadDomain) {
        this.uploadDomain = uploadDomain;
    }

    public ALiYunOssParam getParams() {
        return params;
    }

    public void setParams(ALiYunOssParam params) {
        this.params = params;
    }

    @Override
    public String toString() {
        // The label printed here is ALiYunOssParamVo. params is rendered through its own toString,
        // or as null when it is unset.
        return "ALiYunOssParamVo{" +
                "finalUrl='" + finalUrl + '\'' +
                ", uploadDomain='" + uploadDomain + '\'' +
                ", params=" + params +
                '}';
    }
}
