/*
 * Receiver held by the timeout screen that closes that screen when a broadcast with action
 * get_sms_result arrives; other actions are ignored.
 */
package com.velvovio.linkallpayment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 发送短信接收器
 * 
 */
final class SmsResultReceiver extends BroadcastReceiver
{
	private LinkSMSTimeOutActivity activity;
	
	SmsResultReceiver(LinkSMSTimeOutActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public final void onReceive(Context context, Intent intent)
	{
		String action = intent.getAction();
		if ("get_sms_result".equals(action))//发送短信消息
		{
			activity.finish();
		}
	}
}
