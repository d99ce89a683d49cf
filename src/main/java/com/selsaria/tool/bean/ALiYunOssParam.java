/*
 * Serializable holder for five string values used for an OSS upload, each set and read through its
 * own getter and setter, with no checks. ALiYunOssParamResponse carries one instance as its
 * params, and toString prints every value.
 */
package com.selsaria.tool.bean;

import java.io.Serializable;

public class ALiYunOssParam implements Serializable{
    /**
     * Several fields start with a capital letter. Their accessors still use the usual get/set
     * names, so the field name and the property name differ only in case.
     */
    private String ContentDisposition;

    private String OSSAccessKeyId;

    private String Signature;

    private String key;

    private String policy;

    public String getContentDisposition() {
        return ContentDisposition;
    }

    public void setContentDisposition(String ContentDisposition) {
        this.ContentDisposition = ContentDisposition;
    }

    public String getOSSAccessKeyId() {
        return OSSAccessKeyId;
    }

    public void setOSSAccessKeyId(String OSSAccessKeyId) {
        this.OSSAccessKeyId = OSSAccessKeyId;
    }

    public String getSignature() {
        return Signature;
    }

    public void setSignature(String Signature) {
        this.Signature = Signature;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getPolicy() {
        return policy;
    }

    public void setPolicy(String policy) {
        this.policy = policy;
    }

    @Override
    public String toString() {
        // Unset fields print as the text null, because string concatenation turns a null reference
        // into null.
        return "ALiYunOssParam{" +
                "ContentDisposition='" + ContentDisposition + '\'' +
                ", OSSAccessKeyId='" + OSSAccessKeyId + '\'' +
                ", Signature='" + Signature + '\'' +
                ", key='" + key + '\'' +
                ", policy='" + policy + '\'' +
                '}';
    }
}
