/*
 * Stand-in for Umeng social's share service: no share server. postShare hands the content to
 * WeChat (package com.tencent.mm) with a send intent and answers 200 when that app is installed,
 * else the failure code -1.
 */
package com.umeng.socialize.controller;

import android.content.Context;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {
    private final String descriptor;
    private BaseShareContent shareMedia;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public void setShareMedia(BaseShareContent shareMedia) {
        this.shareMedia = shareMedia;
    }

    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        listener.onStart();
        int code = 200;
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            context.startActivity(shareMedia.shareIntent("com.tencent.mm"));
        } catch (PackageManager.NameNotFoundException e) {
            code = -1;
        }
        listener.onComplete(platform, code, new SocializeEntity(descriptor));
    }
}
