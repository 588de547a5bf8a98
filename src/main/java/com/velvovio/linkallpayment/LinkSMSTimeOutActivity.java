/*
 * Screen shown while an SMS send result is overdue. It listens for the same get_sms_result
 * broadcast the payment screen waits on. Its back button asks for confirmation before returning
 * result code 4000, which the payment screen reports as no payment returned.
 */
package com.velvovio.linkallpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.UiFunctions;

/**
 * 短信发送超时界面: 收到短信发送结果时关闭, 退出前需确认
 * 
 */
public class LinkSMSTimeOutActivity extends Activity
{
	private SmsResultReceiver smsResultReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = UiFunctions.screen(this);
		UiFunctions.addText(layout, ComponentCode.linkpay_sms_timeout_prompt);
		UiFunctions.addButton(layout, ComponentCode.linkpay_back, new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				new AlertDialog.Builder(LinkSMSTimeOutActivity.this)
						.setTitle(ComponentCode.linkpay_prompt)
						.setMessage(ComponentCode.linkpay_sms_timeout_dialog_message)
						.setPositiveButton(ComponentCode.linkpay_confirm, new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Only the positive button leaves. The negative button has no
								// listener, so it just closes the dialog and the screen stays.
								setResult(4000);
								finish();
							}
						})
						.setNegativeButton(ComponentCode.linkpay_cancel, null)
						.show();
			}
		});
		smsResultReceiver = new SmsResultReceiver(this);
		// Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
		registerReceiver(smsResultReceiver, new IntentFilter("get_sms_result"));
	}

	@Override
	protected void onDestroy()
	{
		unregisterReceiver(smsResultReceiver);
		super.onDestroy();
	}
}
