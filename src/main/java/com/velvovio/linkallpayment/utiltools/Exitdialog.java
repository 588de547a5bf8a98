/*
 * Non-cancellable dialog, half the screen wide, whose only content is a centered confirm text that
 * runs ExitConfirmListener when tapped. The window size and position are set in the constructor
 * through setProperty. The view tree is built in onCreate, so layout and confirmText stay null
 * until the dialog is first shown.
 */
package com.velvovio.linkallpayment.utiltools;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Exitdialog extends Dialog{
	
	/**
	 * Serves as the context for the views and as the source of the screen metrics.
	 */
	Activity activity;
	private TextView confirmText;
	private Window window = null;
	private RelativeLayout layout;
	int type;
	
	public Exitdialog(Activity context, int type) {
		super(context);
		this.type = type;
		this.activity = context;
		// Both are off, so touches outside the dialog and the back key leave it open.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		int screenWidth = Exitdialog.getScreenWidth(this.activity);
		// Example: on a screen 1080 pixels wide the dialog is 540 pixels wide, while its height
		// wraps the content.
		int dialogWidth = screenWidth/2;
		setProperty(0, 0, dialogWidth, RelativeLayout.LayoutParams.WRAP_CONTENT);
	}
	
	public static int getScreenWidth(Activity context){
		DisplayMetrics dm = new DisplayMetrics();
		context.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}
	
	public void initLayout(){
		confirmText = new TextView(activity);
		// The text spans the full width and is 40dp tall, converted to pixels by DensityUtil so
		// its size stays the same across screen densities.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, DensityUtil.dipToPx(activity, 40.0f));
		layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		confirmText.setLayoutParams(layoutParams);
		confirmText.setGravity(Gravity.CENTER);
		confirmText.setText(ComponentCode.linkpay_confirm_char);
		confirmText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		// Requires layout to exist, which is why onCreate creates the layout before calling this
		// method.
		layout.addView(confirmText);
	}
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		layout = new RelativeLayout(activity);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 
		initLayout();
		setContentView(layout);
		confirmText.setOnClickListener(new ExitConfirmListener(this));
	}
	
	public void setProperty(int x, int y, int width, int height){
		window = getWindow();	
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = x;
		wl.y = y;
		wl.width = width;
		wl.height = height;
		// A dimAmount of 0 leaves the activity behind undimmed; gravity CENTER with x and y at 0
		// keeps the window centered.
		wl.dimAmount = 0.0f;
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);
	}

}
