/*
 * Waiting dialog that shows a layout resource centred on a transparent, half-dimmed window and
 * closes on outside touches or cancel. Show and hide requests are posted to the main looper so any
 * thread may call them, and failures are printed instead of thrown. Back presses go to an optional
 * callback when one is set; otherwise they dismiss the dialog.
 */
package com.fenbetor.ylzpay.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.fenbetor.ylzpay.R;

public class WaitDialog extends BaseDialog {

	public WaitDialog(Context context) {
		this(context,0);
	}
	public WaitDialog(Context context, int theme) {
		super(context, theme);
		initView();
	}

	public void initView() {
		// Window features must be requested before setContentView, so these two calls keep this
		// order.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawableAlpha(0, 0);
		setContentView(R.layout.onepay_dialog_wait);
		getWindow().getAttributes().gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(true);
		setCancelable(true);
		//设置背景透明
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor("#00000000"));
		getWindow().setBackgroundDrawable(drawable);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setDimAmount(0.5f);
		}
	}

	public void showProgressDialog() {
		try {
			// The outer try guards the posting; the inner one guards show, which runs later on the
			// main thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						show();
					} catch (Exception e) {
						e.printStackTrace();

					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void hideProgressDialog() {
		try {
			// Same two-level guard as showProgressDialog, with dismiss running later on the main
			// thread.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					try {
						dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// A set callback fully replaces the default dismiss.
		if (dialogBack != null) {
			dialogBack.onBackPressed();
		} else {
			try {
				dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Changes the window's attribute object in place, giving it the display's width in pixels.
	 */
	public  void setParams(Activity activity, int bottomTabHeight) {
		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect= new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		params.width = dm.widthPixels;
	}


	public interface ProgressDialogBack {
		void onBackPressed();
	}
	private ProgressDialogBack dialogBack;

	
	/**
	 * 释放后退方法，使外面的后退行使在对话框上
	 * @param onBackPressed
	 */
	public void setCuOnBackPressed(ProgressDialogBack onBackPressed) {
		this.dialogBack = onBackPressed;
	}

}
