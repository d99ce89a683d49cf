/*
 * Response type extending LibBaseVo whose data holds an ALiYunOssParamResponse, reachable through
 * getData and setData.
 */
package com.selsaria.tool.bean.vo;

import com.selsaria.tool.bean.ALiYunOssParamResponse;

public class ALiYunOssParamVo extends LibBaseVo{
    private ALiYunOssParamResponse data;

    public ALiYunOssParamResponse getData() {
        return data;
    }

    public void setData(ALiYunOssParamResponse data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints only data. No LibBaseVo field is included, because super.toString is not called.
        return "ALiYunOssParamVo{" +
                "data=" + data +
                '}';
    }
}
