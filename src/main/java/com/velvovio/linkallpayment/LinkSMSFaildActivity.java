/*
 * Failure screen that returns result code 3000 to the payment screen, with a result extra of 0 for
 * pay again or 1 for back. LinkSMSMainActivity re-enables paying on 0 and reports failure
 * otherwise.
 */
package com.velvovio.linkallpayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.UiFunctions;

/**
 * 支付失败界面: 重新购买(result 0)或退出(result 1)
 * 
 */
public class LinkSMSFaildActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = UiFunctions.screen(this);
		UiFunctions.addText(layout, ComponentCode.linkpay_pay_faild_prompt);
		UiFunctions.addButton(layout, ComponentCode.linkpay_payagain, choice(0));
		UiFunctions.addButton(layout, ComponentCode.linkpay_back, choice(1));
	}

	private View.OnClickListener choice(final int result)
	{
		return new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Leaving with the back key instead sets no result, and the main screen has no
				// branch for that.
				setResult(3000, new Intent().putExtra("result", result));
				finish();
			}
		};
	}
}
