/*
 * The start: opens joke under Robolectric, this project's Android host, as the launcher does
 * (an app with targetSdk 22 is installed with its manifest's permissions granted), then does the
 * engine's part and no more: reads bridge requests, one a line as "action json-data", from
 * the file named by -Drequests=FILE or else from standard input, hands each to joke.request and
 * prints each reply among the stand-ins' log lines.
 * Run: mvn -q test-compile exec:exec -Drequests=FILE
 */
package com.norvezo.joke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Opens joke from its launcher intent, its manifest's permissions granted as at install,
     *  on a device with mounted external storage, as a phone has it. */
    static ActivityController<joke> launch() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        shadowOf(app).grantPermissions(
                pm.getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        return Robolectric.buildActivity(joke.class, pm.getLaunchIntentForPackage(app.getPackageName())).setup();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        launch();
        String requests = System.getProperty("requests", "");
        BufferedReader in = new BufferedReader(new InputStreamReader(
                requests.isEmpty() ? System.in : new FileInputStream(requests), "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            String[] request = line.trim().split(" ", 2);
            if (request[0].length() > 0) {
                System.out.println("reply: " + joke.request(request[0], request.length > 1 ? request[1] : ""));
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }
}
