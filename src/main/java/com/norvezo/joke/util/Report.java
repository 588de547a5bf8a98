/*
 * Sends fire-and-forget GET requests to the report URL held in the app's string resources. Each
 * call runs on a new thread, so report never blocks its caller.
 */
package com.norvezo.joke.util;

import android.app.Activity;
import android.util.Log;

import com.tencent.tmgp.joke.R;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 向统计服务器上报: GET <report_url>?<query>, 在后台线程发送, 失败只记日志
 */
public class Report {
    private final String reportUrl;

    public Report(Activity activity)
    {
        reportUrl = activity.getString(R.string.report_url);
    }

    public void report(final String query)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The query is appended as given, so callers pass it already URL-encoded.
                    // getResponseCode is what sends the request, and each timeout caps its phase
                    // at 4 seconds.
                    HttpURLConnection conn = (HttpURLConnection) new URL(reportUrl + "?" + query).openConnection();
                    conn.setConnectTimeout(4000);
                    conn.setReadTimeout(4000);
                    Log.d("Report", query + ": " + conn.getResponseCode());
                    conn.disconnect();
                } catch (Exception e) {
                    Log.d("Report", "failed: " + query, e);
                }
            }
        }).start();
    }
}
