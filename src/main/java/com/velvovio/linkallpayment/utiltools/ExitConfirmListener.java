/*
 * Reads type and activity straight from the Exitdialog it was given, so that dialog must have both
 * set before a click.
 */
package com.velvovio.linkallpayment.utiltools;

import android.view.View;

/**
 * 退出对话框的确定: 关闭对话框, type为1时结束所在界面
 */
public class ExitConfirmListener implements View.OnClickListener {
	private Exitdialog dialog;

	public ExitConfirmListener(Exitdialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		if (dialog.type == 1) {
			dialog.activity.finish();
		}
	}
}
