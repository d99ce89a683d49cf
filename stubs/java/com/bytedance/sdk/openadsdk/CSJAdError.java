// Stand-in for the Pangle (CSJ) ad SDK (com.bytedance.sdk.openadsdk), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.bytedance.sdk.openadsdk;

public class CSJAdError {
    public int getCode() {
        return 20001;
    }

    public String getMsg() {
        return "no ad";
    }
}
