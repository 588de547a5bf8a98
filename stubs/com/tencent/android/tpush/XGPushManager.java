/*
 * Stand-in for Tencent XG push's XGPushManager. There is no push server: registerPush answers
 * the app's receiver itself; local notifications are really scheduled with AlarmManager and
 * posted by the receiver (XGPushBaseReceiver) when due; a click opens the launcher activity
 * with the message's content, which onActivityStarted hands back.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.UUID;

public class XGPushManager {
    static final String ACTION_FEEDBACK = "com.tencent.android.tpush.action.FEEDBACK";
    static final String ACTION_PUSH_MESSAGE = "com.tencent.android.tpush.action.PUSH_MESSAGE";
    static final String ACTION_LOCAL_MESSAGE = "com.tencent.android.tpush.action.LOCAL_MESSAGE";
    static final String EXTRA_CLICKED = "com.tencent.android.tpush.clicked";

    public static void registerPush(Context context, String account) {
        // The token is a name-based UUID of package name plus account, broadcast at once with code
        // 0, so the same pair always gets the same token; the XG SDK instead gets the token from
        // its push server.
        String token = UUID.nameUUIDFromBytes((context.getPackageName() + account).getBytes()).toString();
        context.sendBroadcast(new Intent(ACTION_FEEDBACK).setPackage(context.getPackageName())
                .putExtra("type", "register").putExtra("code", 0).putExtra("text", token));
    }

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.hasExtra(EXTRA_CLICKED)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra(EXTRA_CLICKED));
    }

    public static void addLocalNotification(Context context, XGLocalMessage msg) {
        try {
            long when = new SimpleDateFormat("yyyyMMddHHmm", Locale.CHINA)
                    .parse(msg.date + msg.hour + msg.min).getTime();
            SharedPreferences scheduled = context.getSharedPreferences("tpush_local", Context.MODE_PRIVATE);
            int id = scheduled.getInt("count", 0);
            scheduled.edit().putInt("count", id + 1).commit();
            Intent intent = localIntent(context).putExtra("id", id)
                    .putExtra("title", msg.title).putExtra("content", msg.content);
            alarms(context).set(AlarmManager.RTC_WAKEUP, when,
                    PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        } catch (Exception e) {
            Log.e("XGPushManager", "addLocalNotification: bad date " + msg.date + msg.hour + msg.min, e);
        }
    }

    public static void clearLocalNotifications(Context context) {
        SharedPreferences scheduled = context.getSharedPreferences("tpush_local", Context.MODE_PRIVATE);
        for (int id = scheduled.getInt("count", 0) - 1; id >= 0; id--) {
            alarms(context).cancel(PendingIntent.getBroadcast(context, id, localIntent(context), PendingIntent.FLAG_UPDATE_CURRENT));
        }
        scheduled.edit().putInt("count", 0).commit();
    }

    /** Posts a due local message; its click opens the launcher activity with the content. */
    static void showLocalNotification(Context context, Intent due) {
        int id = due.getIntExtra("id", 0);
        String content = due.getStringExtra("content");
        Intent open = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .putExtra(EXTRA_CLICKED, content);
        Notification notification = new Notification.Builder(context)
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(due.getStringExtra("title"))
                .setContentText(content)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, open, PendingIntent.FLAG_UPDATE_CURRENT))
                .build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
    }

    private static Intent localIntent(Context context) {
        return new Intent(ACTION_LOCAL_MESSAGE).setPackage(context.getPackageName());
    }

    private static AlarmManager alarms(Context context) {
        return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }
}
