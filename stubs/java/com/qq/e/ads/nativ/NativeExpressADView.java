// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: it never has an ad to show,
// so the code's no-ad paths run.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.widget.FrameLayout;

public class NativeExpressADView extends FrameLayout {
    public NativeExpressADView(Context context) {
        super(context);
    }

    public void render() {
    }

    public void destroy() {
    }
}
