// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.bytedance.sdk.openadsdk;

import android.view.ViewGroup;

public class CSJSplashAd {
    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }

    public void setSplashAdListener(SplashAdListener listener) {
    }

    public void showSplashView(ViewGroup container) {
    }
}
