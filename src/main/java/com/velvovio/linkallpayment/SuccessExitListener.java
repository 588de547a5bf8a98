/*
 * Success-screen button handler that sets result code 2000 with extra result=0 and closes the
 * screen; SuccessBackListener does exactly the same.
 */
package com.velvovio.linkallpayment;

import android.content.Intent;
import android.view.View;

/**
 * 支付成功界面按钮点击事件
 * 
 */
final class SuccessExitListener implements View.OnClickListener
{
    private LinkSMSSuccessActivity activity;
	
	SuccessExitListener(LinkSMSSuccessActivity act)
	{
		this.activity = act;
	}
	
	@Override
	public final void onClick(View view)
	{
		Intent data = new Intent();
		data.putExtra("result", 0);
		activity.setResult(2000, data);
		activity.finish();
	}
}
