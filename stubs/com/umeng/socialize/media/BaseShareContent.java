/* Stand-in for Umeng social's share content: title, text, link and image, as a send intent. */
package com.umeng.socialize.media;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Builds a text send intent for one package; setting an image makes it an image intent carrying
 * that file.
 */
public class BaseShareContent {
    private String title = "";
    private String targetUrl = "";
    private String shareContent = "";
    private UMImage shareImage;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }

    public Intent shareIntent(String packageName) {
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(packageName)
                .putExtra(Intent.EXTRA_SUBJECT, title)
                .putExtra(Intent.EXTRA_TEXT, shareContent + " " + targetUrl)
                .setType("text/plain");
        if (shareImage != null) {
            intent.setType("image/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(shareImage.path)));
        }
        return intent;
    }
}
