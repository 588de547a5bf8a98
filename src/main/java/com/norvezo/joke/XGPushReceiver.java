/*
 * Receives push service callbacks by extending XGPushBaseReceiver. The callbacks for registration,
 * unregistration and tag set or delete build a status message, treating error code 0 as success.
 * Each message is logged under LogTag and then passed to show. Pass-through text messages are
 * stored with joke.saveSharedString under category "push_message" and key "custom_command". The
 * callbacks for shown and clicked notifications take no action.
 */
package com.norvezo.joke;

import android.content.Context;
import android.util.Log;

import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

public class XGPushReceiver extends XGPushBaseReceiver {
	public static final String LogTag = "TPushReceiver";

	@Override
	public void onRegisterResult(Context context, int errorCode,
			XGPushRegisterResult message) {

		// Both arguments are required; if either is null, nothing is logged.
		if (context == null || message == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			// The message object is added through its string form, ahead of the status text.
			text = message + "注册成功";
		    // 在这里拿token
            String token = message.getToken();
		} else {
			text = message + "注册失败，错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}

	@Override
	public void onUnregisterResult(Context context, int errorCode) {

		//反注册的回调，errorCode为0代表成功
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "反注册成功";
		} else {
			text = "反注册失败" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

		//设置标签的回调
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"设置成功";
		} else {
			text = "\"" + tagName + "\"设置失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);
	}

	@Override
	public void onDeleteTagResult(Context context, int errorCode,
			String tagName) {

		//删除标签的回调
		if (context == null) {
			return;
		}
		String text = "";
		if (errorCode == 0) {
			text = "\"" + tagName + "\"删除成功";
		} else {
			text = "\"" + tagName + "\"删除失败,错误码：" + errorCode;
		}
		Log.d(LogTag, text);
		show(context, text);

	}



	// 消息透传数据
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		Log.d(LogTag, "bxc:" + message.getContent());
		
		// The fixed category and key must match those used by whatever reads the pending push
		// command.
		joke.saveSharedString("push_message", "custom_command", message.getContent());
	}
	
	

	@Override
	public void onNotifactionShowedResult(Context context,
			XGPushShowedResult notifiShowedRlt) {
	}

	// 通知点击回调
	@Override
	public void onNotifactionClickedResult(Context context,
			XGPushClickedResult message) {
	}



	private void show(Context context, String text) {

	}
}
