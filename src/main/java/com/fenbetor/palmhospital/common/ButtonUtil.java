/*
 * Styles a Button with a fixed height, a text size, the theme text colour and a rounded
 * background. The background switches between the theme colour and a disabled colour resource.
 * btnEffect applies the size and colours, attaches a touch listener when one is given, then calls
 * setEnable with the button's current state so the background matches it.
 */
package com.fenbetor.palmhospital.common;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.ColorManager;

/**
 * 按钮样式通用处理类
 */
public class ButtonUtil {

	/**
	 * 带圆角控件的触摸监听
	 * @param btn
	 * @param cbi
	 */
	public static void btnEffect(Button btn,CallBackInterface<View> cbi) {
		// The state is read before any change so btnEffect keeps whatever enabled state the button
		// already had.
		boolean isEnable = btn.isEnabled();
		ViewGroup.LayoutParams lp = btn.getLayoutParams();
		// getLayoutParams is null until the button has layout params, so the button must already
		// be placed in a layout.
		lp.height = DensityUtil.dip2px(btn.getContext(), 45);
		btn.setLayoutParams(lp);
		btn.setTextSize(18);
		btn.setTextColor(ColorManager.getInstance().getThemeWorldColorVal());

		if(cbi != null){
			btn.setOnTouchListener(new OnTouchListenerImp(btn,cbi));
		}
		setEnable(btn,isEnable);
	}
	
	/**
	 * 修改带圆角控件的状态
	 * @param btn
	 * @param isEnable
	 */
	public static void setEnable(Button btn,boolean isEnable){
		btn.setEnabled(isEnable);
		if(isEnable){
			int themeColor = ColorManager.getInstance().getThemeColor();
			btn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(themeColor,themeColor,  DensityUtil.dip2px(btn.getContext(), 1), 12));
		}else{
			// The disabled colour is passed as a resource string, while the enabled branch passes
			// an int colour.
			String resColor = btn.getContext().getResources().getString(R.string.btn_unenable_color);
			btn.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(resColor,resColor,  DensityUtil.dip2px(btn.getContext(), 1), 12));
		}
	}
}
