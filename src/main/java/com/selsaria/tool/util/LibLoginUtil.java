package com.selsaria.tool.util;

import android.app.Activity;

import com.orhanobut.hawk.Hawk;
import com.selsaria.tool.bean.LibUserInfo;
import com.selsaria.tool.bean.vo.LibUserInfoVo;
import com.selsaria.tool.connect.LibHttpCallBack;
import com.selsaria.tool.engine.LibUserEngine;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.json.JSONObject;

/**
 * 登录与会员状态
 */
public class LibLoginUtil {

    public interface onLoginListener {
        void onSuccess(LibUserInfo data);

        void onError();
    }

    public static LibUserInfo getUserInfo() {
        return Hawk.get("lib_user_info", null);
    }

    public static boolean isLogin() {
        return StringUtil.isNotEmpty(LibSPUtil.getInstance().getString("token")) && getUserInfo() != null;
    }

    public static boolean isVip() {
        LibUserInfo info = getUserInfo();
        return info != null && info.getVip() == 1;
    }

    /**
     * 第三方授权后登录服务器
     *
     * @param type "WX" 或 "QQ"
     */
    public static void login(Activity activity, String type, onLoginListener listener) {
        SHARE_MEDIA media = "WX".equals(type) ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.QQ;
        UMShareAPI.get(activity).getPlatformInfo(activity, media, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                LibUserEngine.thirdPartyLogin(data.get("openid"), data.get("accessToken"), data.get("unionid"), type, new LibHttpCallBack() {
                    @Override
                    public <T> void onSuccess(JSONObject obj, T rspObj) {
                        LibUserInfoVo vo = (LibUserInfoVo) rspObj;
                        if (vo != null && vo.isSuccess() && vo.getData() != null) {
                            listener.onSuccess(vo.getData());
                        } else {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                listener.onError();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                listener.onError();
            }
        });
    }
}
