/*
 * Shows the phone-bill payment screen from the extras it is started with, sends the billing SMS
 * once the purchase is confirmed, and reports the outcome through the static PaymentListener. The
 * SMS send result arrives as a get_sms_result broadcast. That broadcast, a 30-second delayed
 * message and a background order query all feed ResultHandler through numeric message codes.
 * Result codes 3000 and 4000 come back from the failure and timeout screens. The listener is then
 * told and the activity finishes, except when the failure screen asks to pay again.
 */
package com.velvovio.linkallpayment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.telephony.SmsManager;
import android.widget.LinearLayout;

import com.velvovio.linkallpayment.utiltools.ComponentCode;
import com.velvovio.linkallpayment.utiltools.HttpUtil;
import com.velvovio.linkallpayment.utiltools.ResourceTool;
import com.velvovio.linkallpayment.utiltools.UiFunctions;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 短信支付主界面
 * 
 */
public class LinkSMSMainActivity extends Activity
{
	/**
	 * Static, so it must be set before this screen starts; every finishing branch of
	 * onActivityResult reports through it.
	 */
	static PaymentListener listener;
	static ListenerHandler listenerHandler = new ListenerHandler();
	public static String ERROR_STR = "";

	ProgressDialog waitingDialog;
	AlertDialog linkpay_server;
	String costMoney;
	Bundle paymentExtras;
	/**
	 * Set back to true when the failure screen chooses to pay again.
	 */
	boolean payEnabled = true;
	/**
	 * Whole yuan, rounded up from costmoney: 2.5 gives 3 and 2 gives 2.
	 */
	int payAmount;

	private ResultHandler resultHandler;
	private String month;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		paymentExtras = getIntent().getExtras();
		costMoney = paymentExtras.getString("costmoney");
		// A missing or non-numeric costmoney extra throws here, before any view is built.
		payAmount = (int) Math.ceil(Double.parseDouble(costMoney));
		// Six-digit year and month, used to restart the monthly paid total when the month changes.
		month = new SimpleDateFormat("yyyyMM", Locale.CHINA).format(new Date());
		waitingDialog = new ProgressDialog(this);
		resultHandler = new ResultHandler(this);

		LinearLayout layout = UiFunctions.screen(this);
		UiFunctions.addText(layout, ComponentCode.linkpay_mobile_calls_pay);
		UiFunctions.addText(layout, ComponentCode.linkpay_gamename_title + paymentExtras.getString("gamename"));
		UiFunctions.addText(layout, ComponentCode.linkpay_company_title + paymentExtras.getString("company"));
		UiFunctions.addText(layout, ComponentCode.linkpay_product_title + paymentExtras.getString("goodname"));
		UiFunctions.addText(layout, ComponentCode.linkpay_paidamount_title + costMoney + ComponentCode.linkpay_yuan);
		UiFunctions.addText(layout, ComponentCode.linkpay_service_phonenum + paymentExtras.getString("servicephone"));
		String imsi = ResourceTool.getSubscriberId(this);
		if (imsi.matches("4600[027].*"))
		{
			UiFunctions.addText(layout, ComponentCode.linkpay_chinamobile_payment_alert);
			UiFunctions.addText(layout, ComponentCode.linkpay_chinamobile_copyright);
		}
		else if (imsi.matches("4600[16].*"))
		{
			UiFunctions.addText(layout, ComponentCode.linkpay_chinaunicom_payment_alert);
			UiFunctions.addText(layout, ComponentCode.linkpay_chinaunicon_copyright);
		}
		else if (imsi.matches("460(03|05|11).*"))
		{
			UiFunctions.addText(layout, ComponentCode.linkpay_chinaltele_payment_alert);
			UiFunctions.addText(layout, ComponentCode.linkpay_chinatele_copyright);
		}
		UiFunctions.addButton(layout, ComponentCode.linkpay_confirm_purchase, new SendClickListener(this, month));
		UiFunctions.addButton(layout, ComponentCode.linkpay_cancel, new CancelClickListener(this));

		// An empty IMSI sends message 3 at once. Otherwise an amount with no goods id opens an
		// exit dialog of type 1.
		if (imsi.length() == 0)
		{
			resultHandler.sendEmptyMessage(3);
		}
		else if (ResourceTool.getGoodsId(costMoney).length() == 0)
		{
			UiFunctions.exitDialog(this, ComponentCode.linkpay_wrong_money, linkpay_server, 1);
		}
	}

	/**
	 * 发送计费短信, 30秒内没有发送结果则显示超时界面
	 */
	void sendSMS()
	{
		UiFunctions.startWaitDialog(ComponentCode.linkpay_waiting_SMS_pay, waitingDialog, this);
		// The receiver is registered before the SMS goes out, so a quick result cannot be missed.
		registerReceiver(new BroadcastReceiver()
		{
			@Override
			public void onReceive(Context context, Intent intent)
			{
				// It unregisters itself on the first broadcast, so only one result per send
				// counts.
				unregisterReceiver(this);
				// Removing message 2 cancels the pending timeout. Message 0 goes before the
				// outcome, which is 4 on success and 5 otherwise.
				resultHandler.removeMessages(2);
				resultHandler.sendEmptyMessage(0);
				if (getResultCode() == Activity.RESULT_OK)
				{
					// The monthly total adds to the stored sum only within the same month. A
					// stored 10 for this month plus a payAmount of 3 saves 13, while a stored
					// older month saves just 3.
					int paid = month.equals(ResourceTool.getShareData(context, "linkpay_month"))
							? ResourceTool.getIntShareData(context, "linkpay_money") : 0;
					ResourceTool.setShareData(context, "linkpay_month", month);
					ResourceTool.setIntShareData(context, "linkpay_money", paid + payAmount);
					resultHandler.sendEmptyMessage(4);
				}
				else
				{
					resultHandler.sendEmptyMessage(5);
				}
			}
		}, new IntentFilter("get_sms_result"));
		// setPackage keeps the broadcast inside this app; the timeout screen listens for the same
		// action.
		PendingIntent sent = PendingIntent.getBroadcast(this, 0, new Intent("get_sms_result").setPackage(getPackageName()), 0);
		// Both the destination number and the message body are looked up from costMoney.
		SmsManager.getDefault().sendTextMessage(ResourceTool.getSendnumber(costMoney), null,
				ResourceTool.getGoodsId(costMoney), sent, null);
		// Posted after sending, so the 30 s count starts once the send is handed to SmsManager.
		resultHandler.sendEmptyMessageDelayed(2, 30000);
	}

	/**
	 * 在后台向计费服务器查询订单, 已支付则显示成功界面, 否则继续等待短信结果
	 */
	void startQueryOrder(final boolean afterTimeout)
	{
		// The HTTP call runs off the main thread and reports only through resultHandler.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					JSONObject query = new JSONObject();
					query.put("orderno", paymentExtras.getString("orderno"));
					query.put("goodsid", ResourceTool.getGoodsId(costMoney));
					query.put("costmoney", costMoney);
					query.put("timeout", afterTimeout);
					String reply = HttpUtil.sendHttpEncodeMsg(query);
					// optInt gives 0 when paid is absent, and any failure is only printed. Neither
					// case sends a message, so the wait goes on.
					if (reply != null && reply.length() > 0 && new JSONObject(reply).optInt("paid") == 1)
					{
						resultHandler.sendEmptyMessage(4);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 2000 reports success with the order number. 3000 from the failure screen either
		// re-enables paying when its result is 0 or reports failure, and 4000 from the timeout
		// screen reports that no payment returned. Other codes, such as a plain back from a child
		// screen, leave this screen open.
		if (resultCode == 2000)
		{
			listener.paymentResult(0, paymentExtras.getString("orderno"));
			finish();
		}
		else if (resultCode == 3000 && data.getIntExtra("result", 1) == 0)
		{
			// The extra defaults to 1, so a 3000 without it falls to the failure branch below.
			payEnabled = true;
		}
		else if (resultCode == 3000)
		{
			listener.paymentResult(1, ComponentCode.linkpay_pay_faild);
			finish();
		}
		else if (resultCode == 4000)
		{
			listener.paymentResult(1, ComponentCode.linkpay_no_payment_return);
			finish();
		}
	}
}
