// Stand-in for the share/sign-in SDK's platform list (the platforms the app names).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA }
