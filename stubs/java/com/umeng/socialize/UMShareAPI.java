// Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in service that is not rebuilt: getPlatformInfo
// answers at once, without any network, with an account of this device on the asked platform.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String device = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        String id = platform.name().toLowerCase() + "-" + (device == null ? "device" : device);
        Map<String, String> data = new HashMap<>();
        data.put("openid", id);
        data.put("uid", id);
        data.put("unionid", id);
        data.put("accessToken", "token-" + id);
        data.put("name", id);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(platform, 2, data));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
