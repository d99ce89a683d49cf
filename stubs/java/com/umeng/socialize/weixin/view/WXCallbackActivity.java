// Stand-in for Umeng's WeChat callback screen (com.umeng.socialize.weixin.view), a sign-in service that is not rebuilt:
// it has no WeChat to answer and closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
