package com.velvafen.box.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/*
 * 微信登录分享回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
