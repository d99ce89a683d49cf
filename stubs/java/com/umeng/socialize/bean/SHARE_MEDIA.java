// Stand-in for Umeng share and sign-in (com.umeng.socialize), a sign-in service that is not rebuilt: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, QQ
}
