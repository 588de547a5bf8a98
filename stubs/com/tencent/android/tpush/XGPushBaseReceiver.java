/*
 * Stand-in for Tencent XG push's XGPushBaseReceiver: turns the push stand-in's broadcasts
 * (register and tag results, text messages, due local messages) into the callbacks.
 */
package com.tencent.android.tpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class XGPushBaseReceiver extends BroadcastReceiver {

    public abstract void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message);

    public abstract void onUnregisterResult(Context context, int errorCode);

    public abstract void onSetTagResult(Context context, int errorCode, String tagName);

    public abstract void onDeleteTagResult(Context context, int errorCode, String tagName);

    public abstract void onTextMessage(Context context, XGPushTextMessage message);

    public abstract void onNotifactionShowedResult(Context context, XGPushShowedResult notifiShowedRlt);

    public abstract void onNotifactionClickedResult(Context context, XGPushClickedResult message);

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String type = String.valueOf(intent.getStringExtra("type"));
        String text = intent.getStringExtra("text");
        int code = intent.getIntExtra("code", 0);
        if (XGPushManager.ACTION_PUSH_MESSAGE.equals(action)) {
            onTextMessage(context, new XGPushTextMessage(text));
        } else if (XGPushManager.ACTION_LOCAL_MESSAGE.equals(action)) {
            XGPushManager.showLocalNotification(context, intent);
            onNotifactionShowedResult(context, new XGPushShowedResult());
        } else if (type.equals("register")) {
            onRegisterResult(context, code, new XGPushRegisterResult(text));
        } else if (type.equals("unregister")) {
            onUnregisterResult(context, code);
        } else if (type.equals("set_tag")) {
            onSetTagResult(context, code, text);
        } else if (type.equals("delete_tag")) {
            onDeleteTagResult(context, code, text);
        }
    }
}
