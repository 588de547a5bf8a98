/* Stand-in for Umeng social's SHARE_MEDIA: the platforms this game shares to. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE
}
