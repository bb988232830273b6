/*
 * Shows a centered, full-width dialog that announces a new app version with its change log and two
 * buttons; subclasses decide what ignoring and updating do. When a button's touch callback fires,
 * the button disables itself to block a second trigger. It then passes the version to its abstract
 * hook and cancels the dialog, so the hook runs before dismissal. closeIgnoreBtn lets callers hide
 * the ignore option.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppVersion;

/**
 * AppVersion消息对话框
 */
public abstract class UpdateVersionMessageDialog extends Dialog {

	private Context context = null;
	private TextView tipLabel;
	private TextView titleLabel;
	private TextView msgLabel;
	private Button ignoreBtn;
	private Button updateBtn;
	private AppVersion appVersion;
	public UpdateVersionMessageDialog(Context context, AppVersion appVersion) {
		super(context, R.style.TransparentMyDialog);
		this.context = context;
		this.appVersion = appVersion;
		setContentView(R.layout.app_version_message_alert);

		// Width is set to match the parent after setContentView, so the dialog spans the screen
		// instead of wrapping its content.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		getWindow().setAttributes(lp);
		getWindow().setGravity(Gravity.CENTER);

		LinearLayout updateLayout = (LinearLayout) this.findViewById(R.id.update_layout);
		this.tipLabel = (TextView) this.findViewById(R.id.tip_label);
		this.titleLabel = (TextView) this.findViewById(R.id.title_label);
		this.msgLabel = (TextView) this.findViewById(R.id.msg_label);
		this.ignoreBtn = (Button) this.findViewById(R.id.ignore_btn);
		this.updateBtn = (Button) this.findViewById(R.id.update_btn);


		updateLayout.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff","#959595",8));
		// The scrolling movement method lets a long change log scroll inside the message label.
		msgLabel.setMovementMethod(ScrollingMovementMethod.getInstance());
		tipLabel.setText("发现新的版本");
		titleLabel.setText("内容如下：");
		// A null log is shown as the text null instead of throwing.
		msgLabel.setText(""+appVersion.getLog());
		ignoreBtn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getContext().getString(R.string.btn_enable_color),getContext().getString(R.string.btn_enable_color),8));
		ignoreBtn.setTextColor(Color.WHITE);
		updateBtn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getContext().getString(R.string.btn_enable_color),getContext().getString(R.string.btn_enable_color),8));
		updateBtn.setTextColor(Color.WHITE);

		this.ignoreBtn.setOnTouchListener(new OnTouchListenerImp(this.ignoreBtn, new CallBackInterface<View>() {
			@Override
			public void callBack(View view) {
				ignoreBtn.setEnabled(false);
				ignoreClick(appVersion);
				cancel();
			}
		}));
		
		this.updateBtn.setOnTouchListener(new OnTouchListenerImp(this.updateBtn, new CallBackInterface<View>() {
			@Override
			public void callBack(View view) {
				updateBtn.setEnabled(false);
				updateClick(appVersion);
				cancel();
			}
		}));
	}

	/**
	 * 关闭ignore
	 */
	public void closeIgnoreBtn(boolean boo) {
		// true hides the ignore button with GONE so it takes no space; false shows it again.
		if (boo) {
			this.ignoreBtn.setVisibility(View.GONE);
		} else {
			this.ignoreBtn.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * update更新事件
	 */
	public abstract void updateClick(AppVersion appVersion);

	/**
	 * ignore取消事件
	 */
	public abstract void ignoreClick(AppVersion appVersion);
}
