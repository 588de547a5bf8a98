/*
 * Drives joke through its bridge actions under Robolectric and checks each reply and the side
 * effects it leaves: logs by tag, started intents, dialogs, toasts, alarms, notifications,
 * preferences and files. Each test starts from AppTest's launched activity. Through request, the
 * main looper idles after every call, so work an action posts is done before the asserts. Most
 * replies are JSON with a c code and often a d value, while some actions answer with bare text
 * such as a number or 1.
 */
package com.norvezo.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.umeng.fb.FeedbackActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class JokeTest extends AppTest {

    @Test
    public void startRegistersPushWithTheUdidAndTracksTheSession() {
        // Launch alone must have logged the UDID line, a push registration ending in its success
        // text, a session resume for the activity and an update check as the first update log.
        // Pausing then makes onPause the newest analytics log.
        assertTrue(logs("joke").contains("UDID=" + joke.getUDID() + ",release=15"));
        assertTrue(lastLog("TPushReceiver").endsWith("注册成功"));
        assertTrue(logs("UMGameAgent").contains("onResume [com.norvezo.joke.joke]"));
        assertTrue(logs("UmengUpdateAgent").get(0).startsWith("update check"));
        controller.pause();
        assertEquals("onPause [com.norvezo.joke.joke]", lastLog("UMGameAgent"));
    }

    @Test
    public void quitAsksThenExitsEngineAnalyticsAndProcess() {
        // The back key opens the quit prompt; its neutral button only dismisses it.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        prompt.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertFalse(prompt.isShowing());

        // Menu item 1, titled exit, opens the same kind of prompt, with cancel on the neutral
        // button and confirm on the positive one.
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("退出", menu.findItem(1).getTitle().toString());
        activity.onOptionsItemSelected(menu.findItem(1));
        prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("取消", prompt.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        assertEquals("确定", prompt.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // This SecurityManager lets every permission pass but turns System.exit into a
        // SecurityException carrying the status. The test JVM survives the app's exit, and the
        // status can then be checked.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
            // Reached only if confirming did not try to exit.
            fail("no exit");
        } catch (SecurityException exit) {
            assertEquals("exit 0", exit.getMessage());
        } finally {
            // Removing the manager in finally lets later code exit normally even when an assert
            // fails.
            System.setSecurityManager(null);
        }
        // Before exiting, the app logged the engine's exit and the analytics process kill.
        assertEquals("onExit", lastLog("cocos2d-x"));
        assertEquals("onKillProcess [com.tencent.tmgp.joke]", lastLog("UMGameAgent"));
    }

    @Test
    public void requestAnswersUnknownActionsAndBadJson() {
        // An unknown action answers c 0, while unparsable data or a missing url field answers c
        // -1.
        assertEquals("{\"c\":0}", request("no_such_action", "{}"));
        assertEquals("{\"c\":-1}", request("addLocalNotice", "not json"));
        assertEquals("{\"c\":-1}", request("open_url", "{}"));
    }

    @Test
    public void deviceAndAppInfo() throws Exception {
        // Run time must be a non-negative number in plain text. The phone-info pattern expects SDK
        // 35, so these tests must run at that API level.
        assertTrue(Long.parseLong(request("getSystemRunTimeMS", "")) >= 0);
        assertTrue(request("getPhoneInfo", "{}").matches("Product: .*, CPU_ABI: .*, MODEL: .*, SDK: 35, V.RELEASE: .*, ID: .*, MANUFACTURER: .*"));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network state follows the active network's type: mobile for TYPE_MOBILE, wifi for
        // TYPE_WIFI.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("mobile", request("getNetworkState", ""));
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("wifi", request("getNetworkState", ""));
        // get_app_info wraps the package name and version code in a d object.
        JSONObject info = new JSONObject(request("get_app_info", "{}")).getJSONObject("d");
        assertEquals("com.tencent.tmgp.joke", info.getString("packageName"));
        assertEquals(1, info.getInt("versionCode"));
        // The device id comes from TelephonyManager, so the one set here must appear in
        // getDeviceInfo's JSON.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        assertEquals("860000000000001", new JSONObject(joke.getDeviceInfo(activity)).getString("device_id"));
        assertFalse(joke.isDebug());
    }

    /** Forgets the UDID held in memory, as a new process would. */
    private static String udidAfterRestart() {
        // Clearing the static field makes the next getUDID look again instead of returning the
        // value held in memory.
        ReflectionHelpers.setStaticField(joke.class, "udid", null);
        return joke.getUDID();
    }

    @Test
    public void udidIsKeptAcrossCallsAndRestartsWithAndWithoutAndroidId() {
        // Each round runs once with ANDROID_ID absent and once with it set. The gamedata store is
        // cleared first, so no UDID saved in the last round is left.
        for (String androidId : new String[] {null, "9774d56d682e549c"}) {
            Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, androidId);
            joke.clearSharedString("gamedata");
            String udid = udidAfterRestart();
            // The UDID is 32 lowercase hex digits. It stays the same on a second call and after a
            // simulated restart, and it is saved under gamedata and udid.
            assertTrue(udid, udid.matches("[0-9a-f]{32}"));
            assertEquals(udid, joke.getUDID());
            assertEquals(udid, udidAfterRestart());
            assertEquals(udid, joke.loadSharedString("gamedata", "udid", ""));
        }
    }

    @Test
    public void paths() throws Exception {
        // Both the update path and the external cache path are the app's external cache directory,
        // answered as bare text.
        String cache = activity.getExternalCacheDir().getAbsolutePath();
        assertEquals(cache, request("get_update_path", ""));
        assertEquals(cache, request("get_external_cache_path", ""));
        // The download path comes wrapped in d, is the public Downloads directory, and exists
        // after the call.
        String downloads = new JSONObject(request("get_ext_download_path", "")).getString("d");
        assertEquals(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath(), downloads);
        assertTrue(new File(downloads).isDirectory());
        // With storage removed the reply keeps c 1, but d is empty.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertEquals("{\"c\":1,\"d\":\"\"}", request("get_ext_download_path", ""));
    }

    @Test
    public void showTipsToasts() {
        // showTips takes the raw text as its data, not JSON.
        request("showTips", "金币不足");
        assertEquals("金币不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void localNoticeIsScheduledPostedAndOpensTheGame() throws Exception {
        // The time is rounded down to a whole minute, put an hour ahead, then sent in seconds.
        // With now at 130000 ms, at is 120000 + 3600000 = 3720000 ms and the timestamp field is
        // 3720.
        long at = System.currentTimeMillis() / 60000 * 60000 + 3600000;
        assertEquals("1", request("addLocalNotice", "{\"title\":\"体力已满\",\"content\":\"快来玩\",\"timestamp\":" + at / 1000 + "}"));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // The alarm is scheduled at the timestamp times 1000, back in milliseconds.
        assertEquals(at, alarms.peekNextScheduledAlarm().triggerAtTime);

        // Firing the alarm posts the notice; until it is tapped, isFromPushMessage still answers
        // 0.
        alarms.peekNextScheduledAlarm().operation.send();
        idle();
        Notification posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        assertEquals("体力已满", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("0", request("isFromPushMessage", ""));

        // Tapping the notice starts an activity. A joke built from that intent then reports being
        // opened from a notice and gives the notice's content as its custom data.
        posted.contentIntent.send();
        Intent opened = shadowOf(app).getNextStartedActivity();
        Robolectric.buildActivity(joke.class, opened).setup();
        assertEquals("1", request("isFromPushMessage", ""));
        assertEquals("快来玩", request("getPushMessageCustomData", ""));

        // clearLocalNotices answers 1 and cancels every scheduled alarm.
        assertEquals("1", request("clearLocalNotices", ""));
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void pushTextMessageIsSavedAndTagResultsLogged() {
        String pkg = app.getPackageName();
        // A push message's text is stored as given under push_message and custom_command.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.PUSH_MESSAGE").setPackage(pkg).putExtra("text", "{\"gift\":5}"));
        // A failed tag result logs the tag in quotes together with its error code, as asserted
        // below.
        app.sendBroadcast(new Intent("com.tencent.android.tpush.action.FEEDBACK").setPackage(pkg)
                .putExtra("type", "set_tag").putExtra("code", 2).putExtra("text", "vip"));
        // Broadcasts are delivered on the main looper, so it must idle before the asserts.
        idle();
        assertEquals("{\"gift\":5}", joke.loadSharedString("push_message", "custom_command", ""));
        assertEquals("\"vip\"设置失败,错误码：2", lastLog("TPushReceiver"));
    }

    @Test
    public void feedbackScreenShowsTheContactInfo() throws Exception {
        // The feedback screen starts after a delay, so the clock is advanced 10 ms before looking
        // for it.
        assertEquals("{\"c\":1}", request("func_show_feedback", "{\"qq\":\"10001\"}"));
        shadowOf(activity.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedbackActivity.class.getName(), started.getComponent().getClassName());
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class, started).setup().get();
        // The screen's first content child shows the contact JSON: the qq given, the UDID as did,
        // and the screen size as width x height.
        TextView shown = (TextView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        JSONObject contact = new JSONObject(shown.getText().toString());
        assertEquals("10001", contact.getString("qq"));
        assertEquals(joke.getUDID(), contact.getString("did"));
        assertTrue(contact.getString("screen").matches("\\d+x\\d+"));

        // With no contact fields the screen still opens.
        request("func_show_feedback", "{}");
        shadowOf(activity.getMainLooper()).idleFor(10, TimeUnit.MILLISECONDS);
        assertEquals(FeedbackActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shareFailsWithoutWeChatAndPostsTheImageWithIt() throws Exception {
        // Without the share target package installed, the share result is -1.
        request("social_share", "{\"title\":\"t\"}");
        assertEquals("{\"c\":1,\"d\":\"-1\"}", request("query_social_share_result", ""));

        // Installing a package with that name is enough to make sharing succeed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        File image = new File(app.getFilesDir(), "shot.jpg");
        FileOutputStream out = new FileOutputStream(image);
        out.write(new byte[] {1, 2, 3});
        out.close();
        // The image is copied to share.jpg in the external cache, 3 bytes here. The sent intent
        // targets the package and streams that copy.
        request("social_share", "{\"platform\":\"wx_circle\",\"title\":\"t\",\"image\":\"" + image + "\"}");
        assertEquals("{\"c\":1,\"d\":\"1\"}", request("query_social_share_result", ""));
        File copy = new File(activity.getExternalCacheDir(), "share.jpg");
        assertEquals(3, copy.length());
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertTrue(sent.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("share.jpg"));
    }

    @Test
    public void onlineConfigGivesTheValueElseTheDefault() throws Exception {
        // A key with no online value gives the default; once the online-config preferences hold
        // the key, its value is returned.
        String query = "{\"key\":\"notice\",\"default\":\"none\"}";
        assertEquals("none", new JSONObject(request("get_umeng_online_config", query)).getString("d"));
        app.getSharedPreferences("umeng_online_config", 0).edit().putString("notice", "v2").commit();
        assertEquals("v2", new JSONObject(request("get_umeng_online_config", query)).getString("d"));
    }

    @Test
    public void urlsOpenInTheBrowser() {
        // Both URL actions start a view intent on the given URL.
        request("open_url_in_browser", "{\"url\":\"http://example.com/a\"}");
        assertEquals("http://example.com/a", shadowOf(activity).getNextStartedActivity().getDataString());
        request("open_url", "{\"url\":\"http://example.com/b\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://example.com/b", view.getDataString());
    }

    @Test
    public void noticeShowsTheUrlOrTheHtml() {
        // Type 1 loads data as a URL. Type 0 passes it as HTML through loadDataWithBaseURL, as
        // WebViewDialog.create does.
        request("show_notice", "{\"type\":1,\"data\":\"http://example.com/notice\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        WebView web = (WebView) find(dialog.getWindow().getDecorView(), WebView.class);
        assertEquals("http://example.com/notice", shadowOf(web).getLastLoadedUrl());
        request("show_notice", "{\"type\":0,\"data\":\"<b>公告</b>\"}");
        web = (WebView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
        assertEquals("<b>公告</b>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void storedStringsAreEncryptedAndRemovable() {
        // The stored preference never holds the plain value, yet loading gives it back.
        joke.saveSharedString("save", "gold", "100");
        String stored = app.getSharedPreferences("save", 0).getString("gold", null);
        assertFalse(stored.contains("100"));
        assertEquals("100", joke.loadSharedString("save", "gold", "0"));
        // A stored value that cannot be decoded yields the caller's default.
        app.getSharedPreferences("save", 0).edit().putString("gold", "not-aes").commit();
        assertEquals("0", joke.loadSharedString("save", "gold", "0"));
        joke.saveSharedString("save", "gold", "100");
        joke.saveSharedString("save", "gem", "5");
        // Removing gold leaves gem; clearing the category then removes the rest.
        request("remove_shared_string", "{\"category\":\"save\",\"key\":\"gold\"}");
        assertEquals("0", joke.loadSharedString("save", "gold", "0"));
        assertEquals("5", joke.loadSharedString("save", "gem", "0"));
        request("clear_shared_string", "{\"category\":\"save\"}");
        assertEquals("0", joke.loadSharedString("save", "gem", "0"));
    }

    @Test
    public void installPackageStartsTheInstaller() {
        // The installer intent carries the APK type, a file URI and FLAG_ACTIVITY_NEW_TASK,
        // matching FileUtil.installPackage.
        request("install_package", "{\"file\":\"/sdcard/Download/new.apk\"}");
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("file:///sdcard/Download/new.apk", install.getDataString());
        assertTrue((install.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void digests() throws Exception {
        File file = new File(app.getFilesDir(), "abc.txt");
        FileOutputStream out = new FileOutputStream(file);
        out.write("abc".getBytes());
        out.close();
        // The expected MD5 of the three bytes abc in lowercase hex, checked for both the file and
        // the string forms.
        String md5 = "900150983cd24fb0d6963f7d28e17f72";
        assertEquals(md5, new JSONObject(request("calc_file_md5", "{\"file\":\"" + file + "\"}")).getString("d"));
        // A missing file answers an empty d.
        assertEquals("", new JSONObject(request("calc_file_md5", "{\"file\":\"/no/such\"}")).getString("d"));
        assertEquals(md5, joke.getMd5("abc"));
        // xorString with the same key twice returns the input.
        assertEquals("abc", joke.xorString(joke.xorString("abc", "k"), "k"));
    }

    @Test
    public void keepScreenOnTakesYesTrueOrOne() {
        // yes, TRUE in capitals and 1 turn the flag on. no comes last, so the flag is shown being
        // cleared after 1 set it.
        for (String on : new String[] {"yes", "TRUE", "1", "no"}) {
            request("keep_screen_on", "{\"on\":\"" + on + "\"}");
            int flags = activity.getWindow().getAttributes().flags;
            assertEquals(on, !on.equals("no"), (flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        }
    }

    @Test
    public void analyticsGetEveryStatWithItsValues() {
        // Each row gives the action, its data and the newest analytics log it must leave. Amounts
        // and prices log as decimals, so money 6 shows as 6.0, while counts, levels and sources
        // stay whole.
        String[][] stats = {
            {"reportErrorToUM", "bad js", "reportError [bad js]"},
            {"stat_level_start", "{\"level\":\"3\"}", "startLevel [3]"},
            {"stat_level_fail", "{\"level\":\"3\"}", "failLevel [3]"},
            {"stat_level_finish", "{\"level\":\"3\"}", "finishLevel [3]"},
            {"stat_pay_v_currency", "{\"money\":6,\"coin\":60,\"source\":1}", "pay [6.0, 60.0, 1]"},
            {"stat_pay_prop", "{\"money\":6,\"item\":\"sword\",\"number\":1,\"price\":6,\"source\":1}", "pay [6.0, sword, 1, 6.0, 1]"},
            {"stat_use_v_currency", "{\"item\":\"hp\",\"number\":2,\"price\":10}", "buy [hp, 2, 10.0]"},
            {"stat_use_prop", "{\"item\":\"hp\",\"number\":1,\"price\":10}", "use [hp, 1, 10.0]"},
            {"stat_setPlayerInfo", "{\"id\":\"p1\",\"age\":20,\"gender\":1,\"source\":\"qq\"}", "setPlayerInfo [p1, 20, 1, qq]"},
            {"stat_setPlayerLevel", "{\"level\":\"9\"}", "setPlayerLevel [9]"},
            {"stat_bonus_v_currency", "{\"coin\":50,\"trigger\":2}", "bonus [50.0, 2]"},
            {"stat_bonus_prop", "{\"item\":\"key\",\"num\":1,\"price\":5,\"trigger\":3}", "bonus [key, 1, 5.0, 3]"},
        };
        // Only the newest log is checked, so each stat's line must be the last one it writes.
        for (String[] stat : stats) {
            request(stat[0], stat[1]);
            assertEquals(stat[2], lastLog("UMGameAgent"));
        }
    }
}
