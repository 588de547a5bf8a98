/*
 * Handler that turns numbered messages into UI steps of the payment activity. These steps are
 * closing the waiting dialog, showing exit dialogs for an expired product or a SIM status failure,
 * starting an order query behind a timeout screen, and opening the success or failure screen. Each
 * screen is started with its own request code (4000, 2000, 3000), so the activity can tell the
 * returned results apart.
 */
package com.velvovio.linkallpayment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.UiFunctions;

/**
 * 消息处理handler
 *
 *
 */
final class ResultHandler extends Handler
{
	private LinkSMSMainActivity activity;
	
	ResultHandler(LinkSMSMainActivity act)
	{
		activity = act;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch(msg.what)
		{
		case 0:
			activity.waitingDialog.dismiss();
			break;
		case 1:  //商品已过期消息
			UiFunctions.exitDialog(activity, ComponentCode.linkpay_product_expired, activity.linkpay_server, 1);
			break;
		case 2:
			activity.startQueryOrder(true);
			activity.startActivityForResult(new Intent(activity, LinkSMSTimeOutActivity.class), 4000);
			break;
		case 3:
			UiFunctions.exitDialog(activity, ComponentCode.linkpay_wrong_getsim, activity.linkpay_server, 1);
			// Unlike the expired-product case, the SIM failure also reports code 1 to the listener
			// at once, while the dialog is still shown.
			LinkSMSMainActivity.listener.paymentResult(1, "");
			break;
		case 4:
			Intent success = new Intent(activity, LinkSMSSuccessActivity.class);
			success.putExtra("costMoney", activity.costMoney);
			activity.startActivityForResult(success, 2000);
			break;
		case 5:
			Intent faild = new Intent(activity, LinkSMSFaildActivity.class);
			faild.putExtras(activity.paymentExtras);
			activity.startActivityForResult(faild, 3000);
			break;
		}
	}
}
