/*
 * Base class for tests of joke. Before each test it launches the activity and runs pending
 * main-looper work. Its helpers send bridge requests, read captured log messages by tag, and find
 * or click views by class or text. Each helper that acts on the app idles the main looper
 * afterwards, so posted UI work is done before a test asserts.
 */
package com.norvezo.joke;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Starts joke as the launcher does (Start.launch). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected ActivityController<joke> controller;
    protected joke activity;

    @Before
    public void launch() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Start.launch grants the manifest's permissions and mounts external storage before
        // building, so tests see an installed app.
        controller = Start.launch();
        activity = controller.get();
        idle();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String request(String action, String data) {
        String reply = joke.request(action, data);
        idle();
        return reply;
    }

    protected static List<String> logs(String tag) {
        // Messages come back in logging order, so the last entry is the newest.
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    protected static String lastLog(String tag) {
        List<String> messages = logs(tag);
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** The view in the tree under root that is of the given class or shows the given text, or null. */
    protected static View find(View root, Object what) {
        // The search is depth-first, parent before children, so the first match in tree order
        // wins. Text matching covers any TextView subclass, buttons included.
        if (what instanceof Class ? ((Class<?>) what).isInstance(root)
                : root instanceof TextView && what.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), what);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void click(Activity screen, String text) {
        // A text that no view shows makes find return null and the test fail with a
        // NullPointerException.
        find(screen.getWindow().getDecorView(), text).performClick();
        idle();
    }
}
