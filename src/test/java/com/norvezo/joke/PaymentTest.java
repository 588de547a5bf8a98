/*
 * Drives the ybk_pay request through the payment SDK's screens in the order a player meets them.
 * The game activity starts the main screen, which is built from that intent. A click sends an SMS.
 * The test then fires the SMS sent broadcast and opens each child screen from the parent's
 * started-for-result intent. Each closed child's result goes back to the parent. Every test ends
 * by checking the onPay callback line logged under "cocos2d-x". Each test starts with a SIM
 * subscriber id set and no SMS recorded.
 */
package com.norvezo.joke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.velvovio.linkallpayment.LinkSMSFaildActivity;
import com.velvovio.linkallpayment.LinkSMSMainActivity;
import com.velvovio.linkallpayment.LinkSMSSuccessActivity;
import com.velvovio.linkallpayment.LinkSMSTimeOutActivity;
import com.velvovio.linkallpayment.utiltools.HttpUtil;
import com.velvovio.linkallpayment.utiltools.ResourceTool;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowToast;

/** ybk_pay through the payment SDK's screens, as the player goes through them. */
public class PaymentTest extends AppTest {
    /**
     * Current month as yyyyMM at test time; the monthly-limit test expects the stored
     * "linkpay_month" to become this value after a payment.
     */
    private final String thisMonth = new SimpleDateFormat("yyyyMM").format(new Date());
    private TelephonyManager phone;
    private ShadowSmsManager sms;

    @Before
    public void simCard() {
        phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Default SIM for every test: with this id the main screen must show the 中国移动 footer,
        // while a 46001… id later expects 中国联通 and a null id means no SIM.
        shadowOf(phone).setSubscriberId("460001234567890");
        sms = shadowOf(SmsManager.getDefault());
        // Without this, getLastSentTextMessageParams could still hold an earlier message, and the
        // assertNull in the monthly-limit test would not prove that nothing was sent.
        sms.clearLastSentTextMessageParams();
    }

    /**
     * The request must come first so the game activity has started an intent to read;
     * getNextStartedActivity consumes it, so each pay call opens exactly one new main screen.
     * setup runs create, start and resume, and idle lets posted work (dialogs, callbacks) run
     * before the test looks.
     */
    private LinkSMSMainActivity pay(String money) {
        request("ybk_pay", "{\"prefix\":\"ord\",\"goodname\":\"金币\",\"goodid\":\"g1\",\"costmoney\":\"" + money
                + "\",\"id\":\"1\",\"callback\":\"onPay\"}");
        Intent started = shadowOf(activity).getNextStartedActivity();
        LinkSMSMainActivity screen = Robolectric.buildActivity(LinkSMSMainActivity.class, started).setup().get();
        idle();
        return screen;
    }

    /** The screen that parent started for a result. */
    private static <T extends Activity> T next(Activity parent, Class<T> screen) {
        // Consumes one started-for-result intent per call, so calling next twice for one start
        // fails; the class check catches the wrong screen opening.
        Intent started = shadowOf(parent).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().get();
    }

    /** Hands the closed child's result back to parent. */
    private static void back(Activity parent, Activity child) {
        // The result code and intent are only final once the child has finished, so they are
        // delivered to the parent's onActivityResult only after that is asserted.
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /** The SMS sent result that the phone reports, fired by this test. */
    private void smsResult(int code) {
        // The sentIntent is a PendingIntent, so its saved Intent is recovered and re-broadcast as
        // an ordered broadcast. code becomes the initial result code, which a sent-SMS receiver
        // reads with getResultCode; a plain broadcast would carry no result code.
        Intent sent = shadowOf(sms.getLastSentTextMessageParams().getSentIntent()).getSavedIntent();
        app.sendOrderedBroadcast(sent, null, null, null, code, null, null);
        idle();
    }

    private String orderNo() {
        // "ord" is the request's prefix, and the result keeps 16 characters: the prefix plus the
        // UDID's first 13. A UDID shorter than 13 characters makes substring throw.
        return ("ord" + joke.getUDID()).substring(0, 16);
    }

    @Test
    public void paidSmsShowsSuccessAndAnswersTheGame() {
        LinkSMSMainActivity main = pay("2");
        for (String shown : new String[] {"商品：金币", "支付金额：2元", "版权所有  中国移动"}) {
            assertNotNull(shown, find(main.getWindow().getDecorView(), shown));
        }
        click(main, "确认支付");
        assertEquals("11802115020", sms.getLastSentTextMessageParams().getDestinationAddress());
        // These are the number and goods code for 2 yuan, the same values that ResourceTool
        // returns for an amount.
        assertEquals("131000ER000000B000KG001", sms.getLastSentTextMessageParams().getText());

        smsResult(Activity.RESULT_OK);
        LinkSMSSuccessActivity success = next(main, LinkSMSSuccessActivity.class);
        assertNotNull(find(success.getWindow().getDecorView(), "已从您的手机账户中扣除2元话费！"));
        click(success, "确认");
        // "确认" finishes the success screen, and main only finishes once that result comes back;
        // the callback reports c=1 with the order number as errMsg.
        back(main, success);
        assertTrue(main.isFinishing());
        assertEquals("onPay({\"c\":1, \"errMsg\":\"" + orderNo() + "\"})", lastLog("cocos2d-x"));
    }

    @Test
    public void failedSmsOffersPayAgainOrExit() throws Exception {
        LinkSMSMainActivity main = pay("1");
        click(main, "确认支付");
        smsResult(SmsManager.RESULT_ERROR_GENERIC_FAILURE);
        LinkSMSFaildActivity failed = next(main, LinkSMSFaildActivity.class);
        click(failed, "重新购买");
        back(main, failed);

        // Cleared so that if the second click sent nothing, smsResult would fail instead of
        // re-firing the first message's sent intent.
        sms.clearLastSentTextMessageParams();
        click(main, "确认支付");
        smsResult(SmsManager.RESULT_ERROR_NO_SERVICE);
        failed = next(main, LinkSMSFaildActivity.class);
        click(failed, "退出");
        back(main, failed);
        // The regex keeps only the text between "onPay(" and the last ")", so the callback's
        // argument is parsed as JSON.
        JSONObject answer = new JSONObject(lastLog("cocos2d-x").replaceAll("^onPay\\((.*)\\)$", "$1"));
        assertEquals(-1, answer.getInt("c"));
        assertEquals("支付失败", answer.getString("errMsg"));
    }

    @Test
    public void cancelAnswersUnpaid() {
        LinkSMSMainActivity main = pay("1");
        click(main, "取消");
        assertTrue(main.isFinishing());
        // Cancelling before any SMS reports unpaid with an empty errMsg.
        assertEquals("onPay({\"c\":-1, \"errMsg\":\"\"})", lastLog("cocos2d-x"));
    }

    @Test
    public void atMost300YuanAMonthAndANewMonthStartsFromZero() {
        SharedPreferences data = app.getSharedPreferences("data", 0);
        // 299 already paid this month: 299 + 2 = 301 passes the 300 limit, so the click only shows
        // the toast and sends nothing.
        data.edit().putString("linkpay_month", thisMonth).putInt("linkpay_money", 299).commit();
        LinkSMSMainActivity main = pay("2");
        click(main, "确认支付");
        assertEquals("对不起，本月支付额已超300元", ShadowToast.getTextOfLatestToast());
        assertNull(sms.getLastSentTextMessageParams());

        // An older stored month means a new month, so the count restarts: after paying 2 the month
        // becomes thisMonth and the total 2, not 301.
        data.edit().putString("linkpay_month", "200001").commit();
        click(main, "确认支付");
        smsResult(Activity.RESULT_OK);
        assertEquals(thisMonth, data.getString("linkpay_month", ""));
        assertEquals(2, data.getInt("linkpay_money", 0));
        // A new main screen; after 0.5 on top of 2 the stored integer total is expected to be 3,
        // not 2.
        click(pay("0.5"), "确认支付");
        smsResult(Activity.RESULT_OK);
        assertEquals(3, data.getInt("linkpay_money", 0));
    }

    @Test
    public void noSimOrAnAmountWithoutOrderCodeShowsTheError() {
        shadowOf(phone).setSubscriberId(null);
        LinkSMSMainActivity main = pay("1");
        // With no subscriber id, the error dialog appears and the unpaid callback is logged at
        // once, before the dialog's 确定 closes main.
        assertEquals("获取SIM卡状态失败", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals("onPay({\"c\":-1, \"errMsg\":\"\"})", lastLog("cocos2d-x"));
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertTrue(main.isFinishing());

        shadowOf(phone).setSubscriberId("460011234567890");
        // "11" has no goods code (see getSendnumber("11") below), so the screen opens with the
        // Unicom footer but refuses payment in a dialog.
        main = pay("11");
        assertNotNull(find(main.getWindow().getDecorView(), "版权所有  中国联通"));
        assertEquals("支付额数错误，不能支付", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
    }

    @Test
    public void smsTimeoutScreenClosesOnTheResultOrExitsUnpaid() {
        LinkSMSMainActivity main = pay("1");
        click(main, "确认支付");
        // 30 seconds with no sent result opens the timeout screen; a late RESULT_OK then finishes
        // it and main goes on to the success screen.
        shadowOf(main.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        LinkSMSTimeOutActivity timeout = next(main, LinkSMSTimeOutActivity.class);
        smsResult(Activity.RESULT_OK);
        assertTrue(timeout.isFinishing());
        next(main, LinkSMSSuccessActivity.class);

        main = pay("1");
        click(main, "确认支付");
        shadowOf(main.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        timeout = next(main, LinkSMSTimeOutActivity.class);
        click(timeout, "退出");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("如果未进行短信拦截，请不要退出支付，退出可能会导致扣费并且得不到游戏物品！", shadowOf(ask).getMessage().toString());
        // Only the confirm dialog's positive button finishes the timeout screen, whose result
        // makes main report an unpaid exit.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        back(main, timeout);
        assertEquals("onPay({\"c\":-1, \"errMsg\":\"用户未支付退出\"})", lastLog("cocos2d-x"));
    }

    @Test
    public void resourceToolAndOrderQuery() throws Exception {
        // A plain string lookup: "1" is a valid amount in the tests above, but "1.0" gives "", and
        // an unknown amount's send number is an error text rather than "".
        assertEquals("131000ER000000B000KC00111802115001", ResourceTool.getGoodsId("0.1"));
        assertEquals("131000ER000000B000KT001", ResourceTool.getGoodsId("30"));
        assertEquals("11802115300", ResourceTool.getSendnumber("30"));
        assertEquals("", ResourceTool.getGoodsId("1.0"));
        assertEquals("返回地址错误", ResourceTool.getSendnumber("11"));
        assertEquals("460001234567890", ResourceTool.getSubscriberId(app));
        shadowOf(phone).setSubscriberId(null);
        assertEquals("", ResourceTool.getSubscriberId(app));
        ResourceTool.setShareData(app, "k", "v");
        assertEquals("v", ResourceTool.getShareData(app, "k"));
        assertEquals("", ResourceTool.getShareData(app, "none"));
        // Standard lowercase hex MD5, SHA-1 and SHA-256 digests of "abc".
        assertEquals("900150983cd24fb0d6963f7d28e17f72", ResourceTool.Md5Encrypt("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", ResourceTool.sha1("abc"));
        assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad",
                ResourceTool.encryptSHA("abc".getBytes()));
        // the order server's address is hidden: every order query answers nothing, unpaid
        assertEquals("", HttpUtil.sendHttpEncodeMsg(new JSONObject().put("orderno", orderNo())));
    }
}
