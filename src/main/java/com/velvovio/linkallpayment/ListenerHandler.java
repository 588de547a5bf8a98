/*
 * Handler that copies a PaymentListener carried by a what=0 message into the payment activity's
 * static listener field; any other message code is ignored.
 */
package com.velvovio.linkallpayment;

import android.os.Handler;
import android.os.Message;

/**
 * 回调接口handler
 * 
 */
final class ListenerHandler extends Handler
{
	ListenerHandler()
	{	
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 0:
			LinkSMSMainActivity.listener=(PaymentListener)msg.obj;
			break;
		}
	}
}
