package com.velvovio.linkallpayment.utiltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvovio.linkallpayment.LinkSMSMainActivity;

public class UiFunctions {

	public static void exitDialog(Activity act,String errorInfo,AlertDialog myDialog,int halt){
		// The error text is stored in LinkSMSMainActivity.ERROR_STR and also used as the dialog
		// title.
		LinkSMSMainActivity.ERROR_STR=errorInfo;
		Exitdialog dialog = new Exitdialog(act, halt);
		dialog.setTitle(errorInfo);

		dialog.setOnKeyListener(new BackKeyListener());
		dialog.show();	
	}
	
	
	public static void startWaitDialog(String current_hint,ProgressDialog myProgressDialog,Context cx){
		myProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		myProgressDialog.setTitle(ComponentCode.linkpay_waiting_title);
		myProgressDialog.setMessage(current_hint);
		myProgressDialog.setIndeterminate(false);
		// Back cannot dismiss this dialog, so the caller must dismiss the passed dialog itself.
		myProgressDialog.setCancelable(false);
		myProgressDialog.show();
	}

	/** 界面: 竖排的LinearLayout, 作为act的内容 */
	public static LinearLayout screen(Activity act){
		LinearLayout layout = new LinearLayout(act);
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = DensityUtil.dipToPx(act, 16.0f);
		layout.setPadding(padding, padding, padding, padding);
		act.setContentView(layout);
		return layout;
	}

	public static void addText(LinearLayout layout, String text){
		TextView view = new TextView(layout.getContext());
		view.setText(text);
		view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		layout.addView(view);
	}

	public static void addButton(LinearLayout layout, String text, View.OnClickListener listener){
		Button button = new Button(layout.getContext());
		button.setText(text);
		button.setOnClickListener(listener);
		layout.addView(button);
	}
}
