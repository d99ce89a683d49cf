// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.qq.e.comm.util;

public class AdError {
    public int getErrorCode() {
        return 5004;
    }

    public String getErrorMsg() {
        return "no ad";
    }
}
