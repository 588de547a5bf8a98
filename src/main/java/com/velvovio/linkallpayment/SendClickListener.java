/*
 * Confirm-payment handler that enforces a monthly cap of 300 before sending the payment SMS. The
 * stored month is compared with the month given at construction. The stored monthly total is
 * checked only when they match; otherwise the new month starts without the check.
 */
package com.velvovio.linkallpayment;

import android.view.View;
import android.widget.Toast;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.ResourceTool;

/**
 * 确认支付按钮点击事件
 * 
 */
final class SendClickListener implements View.OnClickListener
{
    private LinkSMSMainActivity activity;
	
	private final String month;
	
	SendClickListener(LinkSMSMainActivity act, String month)
	{
		this.activity = act;
		this.month = month;
	}
	
	@Override
	public final void onClick(View view)
	{
		if(activity.payEnabled)
		{
			// Cleared first so repeated taps are ignored; it is set back only when the cap blocks
			// the payment, so after sendSMS it stays false.
			activity.payEnabled = false;						
			if(ResourceTool.getShareData(activity, "linkpay_month").equals(month))
			{
				// Example: stored 250 plus payAmount 60 gives 310, over 300, so the toast is
				// shown; 250 plus 50 gives exactly 300 and is allowed.
				if(ResourceTool.getIntShareData(activity, "linkpay_money") + activity.payAmount  > 300)
				{
					Toast.makeText(activity, ComponentCode.linkpay_morethen_300_thismonth, Toast.LENGTH_LONG).show();
					activity.payEnabled = true;
				}
				else
				{
					activity.sendSMS();
				}	
			}
			else
			{
				activity.sendSMS();
			}
		}	
	}
}
