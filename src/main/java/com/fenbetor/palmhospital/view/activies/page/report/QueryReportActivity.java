/*
 * Lets the user pick a start and end date and a visit card number, then opens a web page of lab
 * reports for that range. initView styles the controls, wires the two date rows to showDatePicker,
 * which writes the chosen dates into startDate and endDate, and wires the confirm button to
 * go2Report. It also looks up the default card's patient info; for one hospital id the patient
 * number is filled in, the report page is opened at once and this screen finishes. go2Report reads
 * startDate and endDate when it runs, so only dates picked before that call reach the URL.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 查询检验报告
 *
 */
public class QueryReportActivity extends BaseActivity {

	@AFWInjectView(id = R.id.btn_confirm)
	private Button btn_confirm;
	@AFWInjectView(id = R.id.et_num)
	private EditText etNum;
    @AFWInjectView(id = R.id.rl_start)
    private RelativeLayout rl_start;
    @AFWInjectView(id = R.id.rl_end)
    private RelativeLayout rl_end;
    @AFWInjectView(id = R.id.tv_start)
    private TextView tv_start;
    @AFWInjectView(id = R.id.tv_end)
    private TextView tv_end;

    /**
     * Both hold yyyy-MM-dd strings and are set only by the date dialog's confirm button; startDate
     * also serves as the end picker's earliest allowed day.
     */
    String startDate;
	String endDate;

	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		HeaderViewBar headerViewBar = new HeaderViewBar(context);
		addHeader(headerViewBar);
		headerViewBar.setTitleTxt("查询检验报告单");
		headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
			@Override
			public void callBack(View params) {
				onBackPressed();
			}
		});

		showBodyView(BodyView.CONTENT_VIEW);

		// Gives the three inputs a white fill with a grey border and the button a theme-colour
		// fill and border, all with the same corner value 15.
		rl_end.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff","#cccccc",15));
		rl_start.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff","#cccccc",15));
		etNum.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff","#cccccc",15));
		btn_confirm.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getResources().getColor(R.color.theme_color),getResources().getColor(R.color.theme_color),15));

		rl_start.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TouchFastUtil.isFastDoubleClick()) return;
				Calendar calendar = Calendar.getInstance();

				int year = calendar.get(Calendar.YEAR);
				// Calendar.MONTH counts from 0, so 1 is added here and showDatePicker subtracts it
				// again; for example index 2 becomes 3 and goes back to 2.
				int monthOfYear = calendar.get(Calendar.MONTH) + 1;
				int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
				String format = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

				// Today's string is taken first, then the same calendar is moved back two years to
				// give the picker's earliest allowed day, while today stays the latest.
				calendar.add(Calendar.YEAR,-2);
				String minFormat = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

				showDatePicker(year, monthOfYear, dayOfMonth, minFormat, format, true);
			}
		});

		rl_end.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TouchFastUtil.isFastDoubleClick()) return;
				// The end picker ranges from startDate to today, so without a start date there is
				// no lower bound and only a toast is shown.
				if (!TextUtils.isEmpty(startDate)) {
					Calendar calendar = Calendar.getInstance();

					int year = calendar.get(Calendar.YEAR);
					int monthOfYear = calendar.get(Calendar.MONTH) + 1;
					int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
					String format = new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime());

					showDatePicker(year, monthOfYear, dayOfMonth, startDate, format, false);
				} else {
					showToast("请先选择开始日期");
				}
			}
		});

		// Puts the cursor after any preset text in the card field.
		etNum.setSelection(etNum.getText().length());

		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty card field stops here with a toast; otherwise the typed text goes to
				// go2Report unchanged.
				if (TextUtils.isEmpty(etNum.getText().toString())) {
					showToast("请输入就诊卡号!");
					return;
				}
				go2Report(etNum.getText().toString());
			}
		});
		
		// Looks up base info for the default card; the callback either opens the report straight
		// away or exposes manual entry.
		DefaultCard card = CardManager.getInstance().getDefaultCard();

		CardPageOperator.getCardBaseInfo(context, card.getCardNo(), card.getCardtype(), card.getName(), new CallBackInterface<PatientBaseInfo>() {
			@Override
			public void callBack(PatientBaseInfo patientBaseInfo) {
				System.out.println("patientBaseInfo=" + patientBaseInfo);
				if (patientBaseInfo != null) {
					// Only when the current hospital id equals this literal is the patient id
					// used; for any other hospital a found record changes nothing on screen.
					// Finishing right after starting the web page takes this screen off the back
					// stack.
					if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
						etNum.setText(""+patientBaseInfo.getPatientId());
						go2Report(etNum.getText().toString());
						finish();
					}
				} else {
					// No patient info came back, so a warning is shown and the card field and
					// confirm button are made visible for typing the number.
					showToast("未获取到就诊卡号!");
					etNum.setVisibility(View.VISIBLE);
					btn_confirm.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * Builds the report URL from the patient number and the current startDate and endDate fields,
	 * and passes it with display flags and a title to WebContentActivity as string extras.
	 */
	public void go2Report(String patientNo) {
		Map<String,String> params = new HashMap<>();
		params.put("url","http://203.0.113.20:8077/batchPrint1.aspx?PatientNo="+patientNo+"&startDate="+startDate+"&endDate="+endDate);
		params.put("needShowDialog","true");
		params.put("rMainPage","true");
		params.put("title","检验报告单");
		IntentUtil.startActivity(context, WebContentActivity.class,params);
	}

	public void showDatePicker(int curyear, int curmon, int curday,String minsstrday,String maxsstrday, final boolean isStart) {
		// The date listener is null because picks are read in the custom positive button below;
		// the month is turned back into the 0-based value DatePickerDialog expects.
		final DatePickerDialog mDialog = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, null, curyear, curmon - 1, curday);
		mDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				DatePicker datePicker = mDialog.getDatePicker();

				if (isStart){
					// getMonth is 0-based, so 1 is added; zero padding keeps the yyyy-MM-dd shape,
					// for example month index 2 on day 7 gives -03-07.
					startDate = String.format("%04d-%02d-%02d",datePicker.getYear(),datePicker.getMonth() + 1,datePicker.getDayOfMonth());
					tv_start.setText(startDate);
				} else {
					endDate = String.format("%04d-%02d-%02d",datePicker.getYear(),datePicker.getMonth() + 1,datePicker.getDayOfMonth());
					tv_end.setText(endDate);
				}
				mDialog.dismiss();
			}
		});
		mDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				mDialog.dismiss();
			}
		});

		// Both bounds are parsed from yyyy-MM-dd strings; if either fails to parse, the exception
		// is printed and the dialog is never shown.
		Calendar calendar = Calendar.getInstance();
		try {
			calendar.setTime(DateUtil.dateFormat(minsstrday, "yyyy-MM-dd"));
			calendar.set(Calendar.HOUR,0);
			calendar.set(Calendar.MINUTE,0);
			calendar.set(Calendar.SECOND,0);
			calendar.set(Calendar.MILLISECOND,0);
			
			// The minimum is the min day's instant with its time fields cleared.
			mDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
			calendar.set(Calendar.HOUR,23);
			calendar.set(Calendar.MINUTE,59);
			calendar.set(Calendar.SECOND,59);
			// setTime replaces every calendar field, so the maximum is the parsed max day's own
			// instant.
			calendar.setTime(DateUtil.dateFormat(maxsstrday, "yyyy-MM-dd"));
			mDialog.getDatePicker().setMaxDate(calendar.getTimeInMillis());
			
			// Not cancelable, so the dialog closes only through its two buttons.
			mDialog.setCancelable(false);
			mDialog.show();
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
}
