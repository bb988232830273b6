/*
 * Shows a dialog with the title and scrollable mark text of an AppointCheck as soon as it is
 * constructed. The constructor inflates the layout and wires the close area to dismiss the dialog.
 * It then caps the text height to fit the screen and sizes the window from the measured text
 * height once the text view has been laid out.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.AppointCheck;

/** 
 * ui组件：AppointCheckMoreView
 * 
 */
public class AppointCheckMoreView {

	Dialog dialog;

	@SuppressWarnings("deprecation")
	public AppointCheckMoreView(final Context context,AppointCheck appointCheck){

		View layout = LayoutInflater.from(context).inflate(R.layout.appoint_check_more_view, null);
		dialog = new Dialog(context, R.style.TransparentMyDialog);
		dialog.setContentView(layout);

		final LinearLayout closeButtonLayout = (LinearLayout) layout.findViewById(R.id.close_layout);
		closeButtonLayout.setOnTouchListener(new OnTouchListenerImp(closeButtonLayout, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				dialog.dismiss();
			}
		}));

		TextView title_label = (TextView) layout.findViewById(R.id.title_label);
		title_label.setText(appointCheck.getTitle());

		final TextView protect_txt = (TextView) layout.findViewById(R.id.protect_txt);
		// The added line breaks pad the mark text top and bottom, and setMinLines(6) keeps a short
		// mark from shrinking the dialog.
		protect_txt.setText("\n"+appointCheck.getMark()+"\n");
		protect_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		protect_txt.setMinLines(6);
		// The cap is the display height minus the status bar and a 125dp margin. Text longer than
		// that scrolls inside the view.
		protect_txt.setMaxHeight(DensityUtil.getDisplayPoint(context).y - DensityUtil.getStatusHeight(context) - DensityUtil.dip2px(context,125));
		// The height is read inside post() because getHeight() is zero until the first layout
		// pass. The window then becomes 90% of the screen width and the text height plus 45dp
		// tall. For example, 600px of text at density 2 gives 600 + 90 = 690px.
		protect_txt.post(new Runnable() {

			@Override
			public void run() {
				int h = protect_txt.getHeight();
				WindowManager.LayoutParams alertParam = dialog.getWindow().getAttributes();
				alertParam.width = (int) (DensityUtil.getDisplayPoint(context).x * 0.90);
				alertParam.height = h + DensityUtil.dip2px(context,45);
				dialog.getWindow().setAttributes(alertParam);
			}
		});

		// show() runs before the posted resize, so the window first appears with the style's sizes
		// and is resized once the text has been measured.
		dialog.show();
	}


}
