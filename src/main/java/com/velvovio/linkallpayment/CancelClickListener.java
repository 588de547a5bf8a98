/*
 * Cancel button handler: reports result code 1 with an empty order number to the shared listener,
 * then closes the payment activity.
 */
package com.velvovio.linkallpayment;

import android.view.View;

/**
 * 取消按钮点击事件
 * 
 */
final class CancelClickListener implements View.OnClickListener
{
    private LinkSMSMainActivity activity;
	
	CancelClickListener(LinkSMSMainActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public final void onClick(View view)
	{
		LinkSMSMainActivity.listener.paymentResult(1, "");
		activity.finish();
	}
}
