/*
 * Checks the report and downloadFromURL calls against a local HTTP server bound to the host, port
 * and path of the report_url string. The server starts before each test and stops after it. Its
 * handler queues each request's query string and answers 200 with no body. Tests wait up to 10
 * seconds for the next query, so reports are checked in the order they arrive.
 */
package com.norvezo.joke;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.tmgp.joke.R;

import java.net.InetSocketAddress;
import java.net.URI;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;

/** Report and downloadFromURL against a local report server at the report_url setting. */
public class ReportTest extends AppTest {
    private HttpServer server;
    private final BlockingQueue<String> queries = new LinkedBlockingQueue<String>();

    @Before
    public void startReportServer() throws Exception {
        URI url = URI.create(app.getString(R.string.report_url));
        // Backlog 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(url.getHost(), url.getPort()), 0);
        server.createContext(url.getPath(), new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                queries.add(exchange.getRequestURI().getQuery());
                // A length of -1 sends no body, so exchange.close can end the response at once.
                exchange.sendResponseHeaders(200, -1);
                exchange.close();
            }
        });
        server.start();
    }

    @After
    public void stopReportServer() {
        // Delay 0 releases the port at once, so the next test's server can bind the same address.
        server.stop(0);
    }

    private String nextQuery() throws InterruptedException {
        // Gives null after 10 seconds, so a report that never arrives fails the assertEquals
        // instead of blocking.
        return queries.poll(10, TimeUnit.SECONDS);
    }

    @Test
    public void reportSendsTheQuery() throws Exception {
        assertEquals("{\"c\":1}", request("report", "{\"d\":\"type=login&a1=7\"}"));
        assertEquals("type=login&a1=7", nextQuery());
    }

    @Test
    public void noticeDownloadIsInstalledOnSuccessAndReportedOnFailure() throws Exception {
        request("show_notice", "{\"type\":0,\"data\":\"<a href='http://example.com/dl/game.apk'>new</a>\"}");
        WebView web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        // Calls the WebView's download listener directly, as a tap on the notice's apk link would,
        // which should report the start.
        shadowOf(web).getDownloadListener().onDownloadStart("http://example.com/dl/game.apk", "", "", "", 10);
        assertEquals("type=notice_download&a1=start", nextQuery());

        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        DownloadManager.Request game = downloads.getRequest(0);
        assertEquals("http://example.com/dl/game.apk", shadowOf(game).getUri().toString());
        // Marking the shadow download successful is expected to report success and then start an
        // install of the downloaded file, typed as an apk.
        shadowOf(game).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        assertEquals("type=notice_download&a1=success", nextQuery());
        idle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(shadowOf(game).getDestination().getPath(), install.getData().getPath());
        assertEquals("application/vnd.android.package-archive", install.getType());

        joke.downloadFromURL("http://example.com/dl/other.apk", "other.apk", false);
        assertEquals("type=notice_download&a1=start", nextQuery());
        // Index 1 because this is the second request enqueued in this test; failure is reported
        // but no install is started.
        shadowOf(downloads.getRequest(1)).setStatus(DownloadManager.STATUS_FAILED);
        assertEquals("type=notice_download&a1=failed", nextQuery());
    }
}
