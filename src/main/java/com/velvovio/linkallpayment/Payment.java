/*
 * Starts a payment by opening the SMS payment activity with the caller's bundle as extras. It then
 * hands the listener over as a what=0 message to the activity's listener handler, which stores it
 * where later screens report results.
 */
package com.velvovio.linkallpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * 调用计费sdk
 * 
 */
public class Payment
{
	public static void pay(Activity activity, Bundle bundle,PaymentListener listener)
	{
		Intent intent = new Intent(activity, LinkSMSMainActivity.class);
		intent.putExtras(bundle);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		Message msg = new Message();
		msg.what = 0;
		msg.obj = listener;
		LinkSMSMainActivity.listenerHandler.sendMessage(msg);
	}
}
