package com.velvovio.linkallpayment.utiltools;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.velvovio.linkallpayment.LinkSMSMainActivity;

public class UiFunctions {

	public static void exitDialog(Activity act,String errorInfo,AlertDialog myDialog,int halt){
		// The error text is stored in LinkSMSMainActivity.ERROR_STR and also used as the dialog
		// title.
		LinkSMSMainActivity.ERROR_STR=errorInfo;
		Exitdialog builder = new Exitdialog(act, halt);
		builder.setTitle(errorInfo);

		builder.setOnKeyListener(new BackKeyListener());
		builder.show();	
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
}
