// Stand-in for Umeng analytics (com.umeng.analytics), an analytics service that is not rebuilt: it records nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {
    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
