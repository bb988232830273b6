/*
 * Shows an appointment notice dialog whose text comes from the hospital config map. The text is
 * either the agreement, whose acceptance is stored per hospital and user, or the cancellation
 * notice. Each constructor picks its config key by whether AppointController reports type "G". It
 * calls dialogClose and stops if the text is missing or empty; otherwise it builds, sizes and
 * shows the dialog itself. Every dismissal also calls dialogClose, so dialogClose is the hook a
 * subclass overrides to continue after the dialog is gone or skipped. isAgreeProtected and
 * setAgreeProtected share one preference key built from the hospital ID and the user's mobile
 * number.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/** 
 * ui组件：AppointProtectedView
 * 
 */
public class AppointProtectedView{

	private Dialog dialog;
	private BaseActivity context;
	
	public AppointProtectedView(final BaseActivity context){
		this.context = context;
		// Type "G" selects the register agreement key; anything else, including null, selects the
		// plain agreement key. protectedDesc + "" turns the stored object into its text.
		final Object protectedDesc = HospitalManager.getInstance().getConfigMap().get("G".equals(AppointController.getGhyylx())
				? BusinessConfigCode.APPOINTMENT_REGISTER_AGREEMENT : BusinessConfigCode.APPOINTMENT_AGREEMENT);
		// When the text is missing, dialogClose runs inside this constructor, before any subclass
		// constructor body, and dialog stays null.
		if (protectedDesc == null || (protectedDesc + "").length() < 1) {
			dialogClose();
			return;
		} else if (!"130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && isAgreeProtected()) {
			dialogClose();
			return;
		}
		View layout = LayoutInflater.from(context).inflate(R.layout.appoint_protected_view, null);
		dialog = new Dialog(context, R.style.TransparentMyDialog);
		dialog.setContentView(layout);
		
		final Button ok_Button = (Button) layout.findViewById(R.id.agree_btn);
		
		// The agreement flag is stored before closing, and the dismiss that follows triggers
		// dialogClose.
		ButtonUtil.btnEffect(ok_Button, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				setAgreeProtected(true);
				close();//关闭
			}
		});

		ImageView protected_close = (ImageView)layout.findViewById(R.id.protected_close);
		// The close icon is hidden and outside taps are ignored, so the agree button is the
		// visible way out.
		protected_close.setVisibility(View.GONE);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView protect_txt = (TextView) layout.findViewById(R.id.protect_txt);
        // For hospital "510101", the text from the first "9" up to, but not including, the first
        // "10" is drawn bold and red. For example, in "a9b10" the span covers "9b" (indices 1 to
        // 3).
        if(!"510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            protect_txt.setText(protectedDesc + "");
        }else{
            int begin = protectedDesc.toString().indexOf("9");
            int end = protectedDesc.toString().indexOf("10");
            SpannableString span = new SpannableString(protectedDesc + "");
            span.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protect_txt.setText(span);
        }
		protect_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		// Text taller than two thirds of the display scrolls. The division happens first, so a
		// 1920px-tall screen gives 1920/3*2 = 1280.
		protect_txt.setMaxHeight(DensityUtil.getDisplayPoint(context).y/3*2);
		
    	WindowManager.LayoutParams alertParam = dialog.getWindow().getAttributes();
    	alertParam.width = (int) (DensityUtil.getDisplayPoint(context).x * 0.90);
    	alertParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
    	dialog.getWindow().setAttributes(alertParam);

		// Every dismissal, whether from close() or the back key, runs dialogClose.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogClose();
			}
		});
		dialog.show();
	}
	/**
	 * 预约/挂号退号须知dialog
	 * @param context
	 * @param string
	 */
	public AppointProtectedView(final BaseActivity context,final String  string){
		// The same "G" rule chooses between the register and plain cancellation notices. Unlike
		// the agreement, no stored flag suppresses this dialog, so it appears whenever the text
		// exists.
		final Object protectedDesc = HospitalManager.getInstance().getConfigMap().get("G".equals(AppointController.getGhyylx())
				? BusinessConfigCode.APPOINTMENT_REGISTER_CANCLE_NOTICE : BusinessConfigCode.APPOINTMENT_CANCLE_NOTICE);
		if (protectedDesc == null || (protectedDesc + "").length() < 1) {
			dialogClose();
			return;
		}
		View layout = LayoutInflater.from(context).inflate(R.layout.appoint_protected_view, null);
		dialog = new Dialog(context, R.style.TransparentMyDialog);
		dialog.setContentView(layout);

		final Button ok_Button = (Button) layout.findViewById(R.id.agree_btn);

		ButtonUtil.btnEffect(ok_Button, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				close();//关闭
			}
		});

		ImageView protected_close = (ImageView)layout.findViewById(R.id.protected_close);
		protected_close.setVisibility(View.GONE);
		dialog.setCanceledOnTouchOutside(false);

		TextView protect_txt = (TextView) layout.findViewById(R.id.protect_txt);
		TextView title_label = (TextView) layout.findViewById(R.id.title_label);
		// The layout's default title is replaced so the same layout serves the cancellation
		// notice.
		title_label.setText("预约/挂号退号须知");
        if(!"510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            protect_txt.setText(protectedDesc + "");
        }else{
            int begin = protectedDesc.toString().indexOf("9");
            int end = protectedDesc.toString().indexOf("10");
            SpannableString span = new SpannableString(protectedDesc + "");
            span.setSpan(new StyleSpan(Typeface.BOLD), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(Color.RED), begin, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            protect_txt.setText(span);
        }
		protect_txt.setMovementMethod(ScrollingMovementMethod.getInstance());
		protect_txt.setMaxHeight(DensityUtil.getDisplayPoint(context).y/3*2);

		WindowManager.LayoutParams alertParam = dialog.getWindow().getAttributes();
		alertParam.width = (int) (DensityUtil.getDisplayPoint(context).x * 0.90);
		alertParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(alertParam);

		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogClose();
			}
		});
		dialog.show();
	}
	/**
	 * dialog is set to null after dismissing, so a second call does nothing, and dialogClose runs
	 * only once through the dismiss listener.
	 */
	public void close(){
		if(dialog != null){
			dialog.dismiss();
			dialog = null;
		}
	}
	
	/**
	 * Returns true when the agreement for the current type is missing or empty, or when the stored
	 * flag is the string "true". For hospital H and mobile number M, the key read is
	 * "H_M_NEED_SHOW_PROTECTED". A current hospital and a user must be available.
	 */
	public static boolean isAgreeProtected(){
		final Object protectedDesc = HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_AGREEMENT);
		final Object protectedDesc_G = HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_REGISTER_AGREEMENT);
		if(("G".equals(AppointController.getGhyylx()))){
			if(protectedDesc_G == null || (protectedDesc_G+"").length() <= 0 || "true".equals(SharedPreferencesUtil.get(HospitalManager.getInstance().getCurrentHospital().getHospitalId()+"_"+UserManager.getInstance().getUser().getTelMobile()+"_NEED_SHOW_PROTECTED"))){//当前医院不需要预约协议，或者用户已同意协议的返回true，没同意的返回false
				return true;
			}
		}else {
			if(protectedDesc == null || (protectedDesc+"").length() <= 0 || "true".equals(SharedPreferencesUtil.get(HospitalManager.getInstance().getCurrentHospital().getHospitalId()+"_"+UserManager.getInstance().getUser().getTelMobile()+"_NEED_SHOW_PROTECTED"))){//当前医院不需要预约协议，或者用户已同意协议的返回true，没同意的返回false
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Writes the flag under the same key isAgreeProtected reads, but only when a default card
	 * exists. Without one, the stored flag is left unchanged.
	 */
	public static void setAgreeProtected(boolean isAgree){
		Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
		if(CardManager.getInstance().getDefaultCard() != null){
			SharedPreferencesUtil.add(hospital.getHospitalId()+"_"+UserManager.getInstance().getUser().getTelMobile()+"_NEED_SHOW_PROTECTED", isAgree+"");
		}
	}
	
	/**
	 * 对话框关闭或无需显示时调用，默认不做处理
	 */
	public void dialogClose() {
	}
}
