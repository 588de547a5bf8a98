/*
 * Callback receiving a payment result code and order number; cancel reports 1 with an empty
 * number.
 */
package com.velvovio.linkallpayment;

/**
 * 回调接口
 * 
 */
public interface PaymentListener 
{
	void paymentResult(int resultCode, String orderNo);
}
