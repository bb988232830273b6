/*
 * Shows a blocking, centred progress box with an image and a message line over a full-screen
 * transparent layer. The window cannot be cancelled and back presses are ignored, so it closes
 * only through dismiss, normally via dismissLater. showMessage and dismissLater post
 * ShowDialogTask and DismissDialogTask to the main looper, so a worker thread such as
 * BankListLoader can drive it, and both tasks discard exceptions from show or dismiss. The views
 * are built once in createLayout and kept in fields; messageView is the one changed afterwards.
 */
package com.fenbetor.ylzpayment.sdk.bankpicker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.ylzpayment.sdk.crypto.Config;
import com.fenbetor.ylzpayment.sdk.crypto.DensityUtil2;
import com.fenbetor.ylzpayment.sdk.crypto.ResourceLoader;
import com.fenbetor.ylzpayment.sdk.drawable.shape.BlueRoundedDrawable;

import java.io.InputStream;

public class LoadingDialog extends Dialog{

	LinearLayout contentLayout;
	LinearLayout progressBox;
	ImageView progressImage;
	/**
	 * Starts empty, and showMessage replaces its text.
	 */
	TextView messageView;
	/**
	 * Row placed 10 dp below the message; createLayout adds nothing to it.
	 */
	LinearLayout progressRow;
	ImageView decorImageOne;
	ImageView decorImageTwo;
	ImageView decorImageThree;

	public LoadingDialog(Context context){
		this(context,0);
	}
	
	public LoadingDialog(Context context,int theme) {
		super(context, theme);
		// Runs in the constructor, so messageView exists before any showMessage call.
		initWindow();
	}

	/**
	 * 构建对话框
	 */
	public void initWindow() {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		//在content之前调用
		View v = createLayout();
		setContentView(v);
		//设置对话框居中
		WindowManager.LayoutParams p = getWindow().getAttributes();
		p.gravity = Gravity.CENTER;
		setCanceledOnTouchOutside(false);
		// Together with the empty onBackPressed, neither an outside touch nor the back key closes
		// the dialog.
		setCancelable(false);
		GradientDrawable gd = new GradientDrawable();// 创建drawable
		// The fully transparent window background leaves only the progress box's rounded drawable
		// visible.
		gd.setColor(Color.parseColor("#00000000"));
		getWindow().setBackgroundDrawable(gd);
	}
	
	/**
	 * Sets p.width to the full pixel width of the given activity's default display.
	 */
	public void adjustWidth(Activity activity,int widthMargin){
		WindowManager.LayoutParams p = getWindow().getAttributes();
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		Rect statusBarFrame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(statusBarFrame);
		p.width =  dm.widthPixels;
	}
	
	public void showMessage(String message){
		// A null message keeps the previous text.
		if(messageView!=null&&message!=null){
			messageView.setText(message);
		}
		// A new main-looper Handler on each call means this works from any thread, and show() then
		// runs on the main thread.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new ShowDialogTask(this));
	}
	
	public void clearMessage(){
		// Passing null skips setText, so this shows the dialog again without changing its text.
		showMessage(null);
	}
	
	public void dismissLater(){
		// Posting instead of dismissing directly lets a background thread such as BankListLoader
		// close the dialog.
		Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new DismissDialogTask(this));
	}
	
	public View createLayout(){
		LinearLayout.LayoutParams layoutParams;

		//根元素，充满屏幕用于隐藏后层视图
		contentLayout=new LinearLayout(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
		contentLayout.setLayoutParams(layoutParams);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);

		//容纳进度及提示的盒子
		progressBox=new LinearLayout(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		// A 250 by 150 dp box, centred by contentLayout's gravity.
		layoutParams.width = DensityUtil2.dpToPx(this.getContext(),250);
		layoutParams.height = DensityUtil2.dpToPx(this.getContext(),150);
		progressBox.setLayoutParams(layoutParams);
		progressBox.setGravity(Gravity.CENTER);
		progressBox.setBackground(new BlueRoundedDrawable(getContext()));
		progressBox.setOrientation(LinearLayout.VERTICAL);

		//进度图片
		progressImage=new ImageView(getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.width = DensityUtil2.dpToPx(getContext(),70);
		layoutParams.height = DensityUtil2.dpToPx(getContext(),65);
		progressImage.setLayoutParams(layoutParams);
		ResourceLoader resourceLoader = new ResourceLoader();
		// The image is read from the SDK's bundled resources under Config.BASE_PATH and decoded
		// into a bitmap.
		InputStream in = resourceLoader.openResource(Config.BASE_PATH+"/res/sdk_progress.png");
		Bitmap btp = BitmapFactory.decodeStream(in);
		progressImage.setImageBitmap(btp);

		//消息提示
		messageView = new TextView(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.topMargin=DensityUtil2.dpToPx(getContext(),10);
		messageView.setLayoutParams(layoutParams);
		messageView.setGravity(Gravity.CENTER);
		messageView.setTextSize(15);
		messageView.setTextColor(Color.parseColor("#ffffff"));
		messageView.setText("");

		//底部栏
		progressRow=new LinearLayout(this.getContext());
		layoutParams = new LinearLayout.LayoutParams(0,0);
		layoutParams.width = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParams.topMargin=DensityUtil2.dpToPx(getContext(),10);
		progressRow.setLayoutParams(layoutParams);
		progressRow.setOrientation(LinearLayout.HORIZONTAL);

		progressBox.addView(progressImage);
		progressBox.addView(messageView);
		progressBox.addView(progressRow);

		contentLayout.addView(progressBox);

		return contentLayout;
	}

	/**
	 * Empty on purpose, so focus changes start no action here.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	/**
	 * Back presses are swallowed because the base Dialog.onBackPressed is never called.
	 */
	@Override
	public void onBackPressed() {
	}

}
