// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

public class UnifiedInterstitialAD {
    private final UnifiedInterstitialADListener listener;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onNoAD(new AdError()));
    }

    public void show() {
    }

    public void destroy() {
    }
}
