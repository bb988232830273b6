/*
 * Builds a modal message dialog with a title, a message and cancel/confirm buttons, leaving what
 * each button does to a subclass. Both constructors apply the transparent dialog style and then
 * call init. init inflates the alert layout, wires each button to run its subclass hook and then
 * cancel the dialog, and hands the view to showBackGroundDialog for sizing. The view fields are
 * filled during init, so closeCancle and the text and image setters work only after construction.
 * None of this class's methods calls show(), so the caller has to show the dialog.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.palmhospital.R;

public abstract class AlertDialogMsg extends Dialog {
	private Context context = null;
	private TextView cancleBtn = null;// 取消按钮
	private TextView confirmBtn = null;// 确定按钮
	private View fengexian;//分割线
	private ImageView tipImg = null;
	public AlertDialogMsg(Context context, String title, String msg) {
		super(context, R.style.TransparentMyDialog);
		this.context = context;
		init(title, msg,false);
	}
	public AlertDialogMsg(Context context, String title, String msg,boolean isFrame) {
		super(context, R.style.TransparentMyDialog);
		this.context = context;
		init(title, msg,isFrame);
	}
	/**
	 * init is called from the constructors, so an override of it runs before any subclass's own
	 * constructor body and cannot rely on subclass fields set there.
	 */
	protected void init(String title,String msg,boolean isFrame) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View alertLayout = inflater.inflate(R.layout.alert_layout, null);
		
		TextView title_tv = (TextView) alertLayout.findViewById(R.id.title_tv);
		TextView msg_tv = (TextView) alertLayout.findViewById(R.id.msg_tv);
		fengexian = alertLayout.findViewById(R.id.fengexian);
		tipImg = (ImageView)alertLayout.findViewById(R.id.tip_img);

		title_tv.setText(title);
		msg_tv.setText(msg);

		cancleBtn = (TextView) alertLayout.findViewById(R.id.cancle_btn);
		confirmBtn = (TextView) alertLayout.findViewById(R.id.confirm_btn);

		// The abstract hook runs before cancel(), so the hook still sees the dialog open, and the
		// dialog closes even if the hook does nothing. Using cancel() rather than dismiss() also
		// fires any OnCancelListener set on the dialog.
		cancleBtn.setOnTouchListener(new OnTouchListenerImp(cancleBtn,
						new CallBackInterface<View>() {

							@Override
							public void callBack(View obj) {
								cancleListener(obj);
								cancel();
							}
						}));
		confirmBtn.setOnTouchListener(new OnTouchListenerImp(confirmBtn,
						new CallBackInterface<View>() {

							@Override
							public void callBack(View obj) {
								confirmListener(obj);
								cancel();
							}
						}));
		showBackGroundDialog(context, alertLayout,isFrame);
	}

	public abstract void cancleListener(View obj);

	public abstract void confirmListener(View obj);
	/**
	 * 设置对话框内容；isFrame为true时铺满整个屏幕，内容居中显示
	 */
	public void showBackGroundDialog(Context con, View view, boolean isFrame) {
		// p is the display size in pixels and drives both width rules below. For example, a screen
		// 1080 pixels wide gives an alert width of (int)(1080*0.85) = 918.
		Point p = DensityUtil.getDisplayPoint(con);
		if (isFrame) {
			// Framed mode wraps the alert in a vertical LinearLayout that fills the window, gives
			// it a flat background colour and centres the alert at 85% of the screen width.
			LinearLayout ll = new LinearLayout(con);
			ll.setBackgroundDrawable(GradientDrawableUtil
					.getBorderGradientDrawable("#ffffff", "#959595", 0));
			ll.setGravity(Gravity.CENTER);
			ll.setOrientation(LinearLayout.VERTICAL);
			ll.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			ll.setBackgroundColor(Color.parseColor("#f5f5f6"));
			ll.addView(view, new LinearLayout.LayoutParams(
					(int) (p.x * 0.85),
					ViewGroup.LayoutParams.WRAP_CONTENT));

			setContentView(ll);

			WindowManager.LayoutParams params = this.getWindow()
					.getAttributes();
			// The window is stretched to the full display size so the wrapper's background covers
			// the whole screen.
			params.width = p.x;
			params.height = p.y;
			this.getWindow().setAttributes(params);

		} else {
			// Unframed mode draws the border directly on the alert view and narrows the window to
			// 85% of the display width, leaving the height as the style sets it.
			view.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff", "#959595", 0));
			setContentView(view);
			WindowManager.LayoutParams params = this.getWindow().getAttributes();
			params.width = (int) (p.x * 0.85);
			this.getWindow().setAttributes(params);
		}
	}
	/**
	 * 关闭取消按钮
	 */
	public void closeCancle() {
		// The divider is hidden together with the cancel button so no stray separator is left
		// beside the confirm button.
		cancleBtn.setVisibility(View.GONE);
		fengexian.setVisibility(View.GONE);
	}
	/**
	 * 设置确定文本
	 * @param text
	 */
	public void setConfirmText(String text){
		confirmBtn.setText(text);
	}
	/**
	 * 设置取消文本
	 * @param text
	 */
	public void setCancleText(String text){
		cancleBtn.setText(text);
	}
	public void setTipImg(String tip){
		tipImg.setBackgroundResource(R.drawable.tip);
	}
}
