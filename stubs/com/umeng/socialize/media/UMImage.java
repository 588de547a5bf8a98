/* Stand-in for Umeng social's UMImage: an image file to share. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    final String path;

    public UMImage(Context context, String path) {
        this.path = path;
    }
}
