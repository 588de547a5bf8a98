/*
 * Success screen showing the charged amount, with confirm and back buttons whose listeners each
 * receive this activity.
 */
package com.velvovio.linkallpayment;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.UiFunctions;

/**
 * 支付成功界面
 * 
 */
public class LinkSMSSuccessActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		LinearLayout layout = UiFunctions.screen(this);
		UiFunctions.addText(layout, ComponentCode.linkpay_pay_success);
		// The amount is read from the costMoney string extra and shown as given, between the
		// deduction prefix and the yuan and calls texts.
		UiFunctions.addText(layout, ComponentCode.linkpay_deduction_from_your_phonenum
				+ getIntent().getStringExtra("costMoney") + ComponentCode.linkpay_yuan + ComponentCode.linkpay_callss);
		UiFunctions.addButton(layout, ComponentCode.linkpay_confirm, new SuccessBackListener(this));
		UiFunctions.addButton(layout, ComponentCode.linkpay_back, new SuccessExitListener(this));
	}
}
