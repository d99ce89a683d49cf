// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.qq.e.ads.banner2;

import com.qq.e.comm.util.AdError;

public interface UnifiedBannerADListener {
    void onNoAD(AdError error);

    void onADReceive();
}
