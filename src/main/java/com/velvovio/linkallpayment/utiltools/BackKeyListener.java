/*
 * Returning true for the back key consumes it, so the dialog is not cancelled; other keys pass
 * through.
 */
package com.velvovio.linkallpayment.utiltools;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * 退出对话框的按键监听: 屏蔽返回键
 */
public class BackKeyListener implements DialogInterface.OnKeyListener {

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK;
	}
}
