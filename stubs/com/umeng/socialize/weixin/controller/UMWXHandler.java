/*
 * Stand-in for Umeng social's WeChat handler: there is no share SDK to register the app id or the
 * circle with; postShare is told the platform itself.
 */
package com.umeng.socialize.weixin.controller;

import android.content.Context;

public class UMWXHandler {
    public UMWXHandler(Context context, String appId) {
    }

    public void setToCircle(boolean toCircle) {
    }

    public void addToSocialSDK() {
    }
}
