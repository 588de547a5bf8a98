/*
 * Builds a dialog holding a WebView that shows either a page loaded from a URL or an HTML string.
 * Any download the page starts goes to joke.downloadFromURL instead of the WebView. The dialog is
 * returned unshown, so the caller shows it.
 */
package com.norvezo.joke.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.net.Uri;
import android.webkit.DownloadListener;
import android.webkit.WebView;

import com.norvezo.joke.joke;

/**
 * 公告对话框: type为1时content是URL, 否则是HTML; 其中的下载交给joke.downloadFromURL
 */
public class WebViewDialog {

    public static Dialog create(Activity activity, int type, String content)
    {
        WebView webView = new WebView(activity);
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition,
                    String mimetype, long contentLength) {
                // The file name is the URL's last path segment, which leaves out any query, so
                // .../files/game.apk?v=2 is saved as game.apk.
                joke.downloadFromURL(url, Uri.parse(url).getLastPathSegment(), false);
            }
        });
        if (1 == type) {
            webView.loadUrl(content);
        } else {
            webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        }
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(webView);
        return dialog;
    }
}
