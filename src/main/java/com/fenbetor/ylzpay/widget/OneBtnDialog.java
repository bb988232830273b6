/*
 * Modal notice dialog whose whole view tree is built in code: a fixed title, a settable message
 * and one confirm button on a rounded card over a transparent, half-dimmed window. Construction
 * builds the layout first, which fills the message and button fields, and only then wires the
 * button, so any new constructor must keep that order. A tap on the button runs the optional click
 * listener and then posts a dismiss. Showing and hiding are both posted to the main looper so
 * callers on any thread can use them. Back presses go to an optional back callback instead of
 * closing the dialog.
 */
package com.fenbetor.ylzpay.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.drawab.OneBtnDialogBgShape;
import com.fenbetor.ylzpay.utils.DensityUtil;

public class OneBtnDialog extends Dialog{

	/**
	 * Created in getLayout, so it stays null until initTheme has run.
	 */
	private TextView mMsg;
	private TextView mSubmit;
	private OnDialogClickListener onDialogClickListener;

	public OneBtnDialog(Context context) {
		super(context, 0);
		initTheme();
		initView();
	}

	/**
	 * Applies window styling and sets the code-built content view; requestWindowFeature must come
	 * before setContentView, because window features have to be requested before content is added.
	 */
	public void initTheme() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawableAlpha(0, 0);
		setContentView(getLayout());
		getWindow().getAttributes().gravity = Gravity.CENTER;
		// Neither outside taps nor the default cancel path close the dialog, which leaves the
		// confirm button and onBackPressed as the ways out.
		setCanceledOnTouchOutside(false);
		setCancelable(false);
		//设置背景透明
		GradientDrawable drawable = new GradientDrawable();
		drawable.setColor(Color.parseColor("#00000000"));
		getWindow().setBackgroundDrawable(drawable);
		// Dims whatever lies behind the dialog to half brightness, since the window itself is
		// fully clear.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			getWindow().setDimAmount(0.5f);
		}
	}

	public OneBtnDialog(Context context, int theme) {
		super(context, theme);
		initTheme();
		initView();
	}
	/**
	 * Uses mSubmit, which getLayout creates, so this must run after initTheme.
	 */
	private void initView() {
		mSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before the dismiss is queued, so it still sees the dialog on
				// screen.
				if (onDialogClickListener != null) {
					onDialogClickListener.onEnterClick();
				}
				hideProgressDialog();
			}
		});
	}

	public void setOnDialogClickListener(OnDialogClickListener onDialogClickListener) {
		this.onDialogClickListener = onDialogClickListener;
	}

	/**
	 * 设置信息
	 * @param msg
	 */
	public void setMsg(String msg) {
		// A null or empty message keeps whatever text the view already shows; before the first
		// call that is no text at all.
		if (!TextUtils.isEmpty(msg) && mMsg != null) {
			mMsg.setText(msg);
		}
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
	}
	public void showProgressDialog(){
		showProgressDialog(null);
	}

	/**
	 * 显示
	 * @param message
	 */
	public void showProgressDialog(String message) {
		// Posting to the main looper lets worker threads call this; the show itself runs later,
		// and any exception it throws is dropped.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					show();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * 隐藏
	 */
	public void hideProgressDialog() {
		// Queued on the main looper like showProgressDialog, so the dialog is still showing when
		// this returns.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					dismiss();
				} catch (Exception e) {

				}
			}
		});
	}

	/**
	 * 有后退回调时交给回调处理，否则关闭对话框
	 */
	@Override
	public void onBackPressed() {
		// This override replaces the dialog's default cancel handling, so back closes the dialog
		// despite setCancelable(false) unless a callback is set, in which case the callback alone
		// decides what happens.
		if (dialogBack != null) {
			dialogBack.onBackPressed();
		} else {
			dismiss();
		}
	}

	/**
	 * 设置显示dialog的空间大小
	 * @param activity
	 * @param bottomTabHeight
	 */
	public  void setParams(Activity activity, int bottomTabHeight) {
		// Changes the window's attribute object in place, giving it the display's width in pixels.
		WindowManager.LayoutParams params = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect rect= new Rect();
		View view = getWindow().getDecorView();
		view.getWindowVisibleDisplayFrame(rect);
		params.width = dm.widthPixels;
	}

	private ProgressDialogBack dialogBack;

	/**
	 * 释放后退方法，使外面的后退行使在对话框上
	 */
	public void setCuOnBackPressed(ProgressDialogBack onBackPressed) {
		dialogBack = onBackPressed;
	}

	public interface ProgressDialogBack {
		void onBackPressed();
	}

	/*
	 * dialog中间确认按钮的回调
	 */
	public interface OnDialogClickListener {
		void onEnterClick();
	}

	/**
	 * Builds a centred vertical column holding a 250dp-wide card and, below it, an empty 60dp
	 * spacer; because the column centres both together, the card sits about 30dp above the
	 * screen's middle. As a side effect it assigns mMsg and mSubmit.
	 */
	public View getLayout() {
		LinearLayout.LayoutParams mParamsMatchMatch;
		LinearLayout mLayoutBg;

		mParamsMatchMatch = new LinearLayout.LayoutParams(0, 0);
		mParamsMatchMatch.width = ViewGroup.LayoutParams.MATCH_PARENT;
		mParamsMatchMatch.height = ViewGroup.LayoutParams.MATCH_PARENT;

		mLayoutBg = new LinearLayout(getContext());
		mLayoutBg.setLayoutParams(mParamsMatchMatch);
		mLayoutBg.setGravity(Gravity.CENTER);
		mLayoutBg.setOrientation(LinearLayout.VERTICAL);


		LinearLayout mBtn = new LinearLayout(getContext());
		LinearLayout.LayoutParams paramsMatchWrap = new LinearLayout.LayoutParams(
				DensityUtil.dip2px(getContext(), 250), ViewGroup.LayoutParams.WRAP_CONTENT);
		mBtn.setGravity(Gravity.CENTER_HORIZONTAL);
		mBtn.setLayoutParams(paramsMatchWrap);
		mBtn.setOrientation(LinearLayout.VERTICAL);
		mBtn.setBackgroundDrawable(new OneBtnDialogBgShape(getContext()));

		TextView mTitle = new TextView(getContext());
		LinearLayout.LayoutParams paramsWrapWrap = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsWrapWrap.topMargin = DensityUtil.dip2px(getContext(), 16);
		mTitle.setLayoutParams(paramsWrapWrap);
		mTitle.setText("温馨提示");
		mTitle.setTextColor(Color.parseColor("#000000"));
		mTitle.setTextSize(15);

		mMsg = new TextView(getContext());
		LinearLayout.LayoutParams paramsWrapWrap2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		paramsWrapWrap2.leftMargin = DensityUtil.dip2px(getContext(), 10);
		paramsWrapWrap2.rightMargin = DensityUtil.dip2px(getContext(), 10);
		paramsWrapWrap2.topMargin = DensityUtil.dip2px(getContext(), 6);
		mMsg.setLayoutParams(paramsWrapWrap2);
		mMsg.setTextColor(Color.parseColor("#000000"));
		mMsg.setTextSize(14);


		// The divider is one raw pixel tall, not passed through dip2px, so it stays a hairline at
		// every density.
		View viewLine = new View(getContext());
		LinearLayout.LayoutParams paramsViewLine = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				1);
		paramsViewLine.topMargin = DensityUtil.dip2px(getContext(), 6);
		viewLine.setLayoutParams(paramsViewLine);
		viewLine.setBackgroundColor(Color.parseColor("#f0f1f6"));

		mSubmit = new TextView(getContext());
		LinearLayout.LayoutParams paramsMatchWrap3 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mSubmit.setLayoutParams(paramsMatchWrap3);
		mSubmit.setGravity(Gravity.CENTER);

		// Padding is 6dp above and 12dp below the text, and the button spans the card's full width
		// so the whole strip takes taps.
		mSubmit.setPadding(0, DensityUtil.dip2px(getContext(), 6), 0, DensityUtil.dip2px(getContext(), 12));
		mSubmit.setTextColor(Color.parseColor("#2fa1f2"));
		mSubmit.setTextSize(16);
		mSubmit.setText("确认");


		View mView = new View(getContext());
		LinearLayout.LayoutParams paramsMatchp20 = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getContext(), 60));
		mView.setLayoutParams(paramsMatchp20);

		mBtn.addView(mTitle);
		mBtn.addView(mMsg);
		mBtn.addView(viewLine);
		mBtn.addView(mSubmit);
		mLayoutBg.addView(mBtn);
		mLayoutBg.addView(mView);
		return mLayoutBg;
	}
}
