// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class TTAdSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static class AdManager {
        public TTAdNative createAdNative(Activity activity) {
            return new TTAdNative();
        }
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        new Handler(Looper.getMainLooper()).post(callback::success);
    }

    public static AdManager getAdManager() {
        return new AdManager();
    }
}
