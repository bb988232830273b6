/*
 * Binds AppointRecord items into reusable list rows, keeping one Holder per inflated view as its
 * tag. The Holder attaches the cancel and charge touch handlers once. They read the Holder's
 * current record and position, so every rebind points them at the newly bound item. setData runs a
 * fixed sequence of visibility and text blocks, and later hospital-specific blocks override
 * earlier ones, so the order of those blocks decides what a row finally shows. Both handlers call
 * the adapter's cancleItemRecord and payItemRecord hooks.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointRecord;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.text.ParseException;
import java.util.List;

public class AppointRecordAdapter extends ListAdapter<AppointRecord> {
	/**
	 * Kept so the inner Holder can resolve color resources when it builds the charge button
	 * background.
	 */
	private Context mContext;

	public AppointRecordAdapter(Context mContext, List<AppointRecord> items) {
		super(mContext, items);
		this.mContext = mContext;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A view is inflated only when none is recycled. Its Holder is created once and stored as
		// the tag, so later binds skip view injection and listener setup.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.appoint_record_listview_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		// Binding must run on every call, because a recycled view still shows the previous item's
		// texts and visibilities.
		holder.setData(this.getItem(position), position);
		return convertView;
	}

	/**
	 * Entry point for the cancel touch handler, which passes the record and position currently
	 * bound to the row after the fast double-click check passes.
	 */
	public void cancleItemRecord(AppointRecord appointRecord, int position) {

	}

	/**
	 * Entry point for the charge touch handler, which passes the row's current record and position
	 * after the fast double-click check passes.
	 */
	public void payItemRecord(AppointRecord appointRecord, int position) {

	}

	class Holder {

		// 头像
		@AFWInjectView(id = R.id.iv_doctor_head)
		private ImageView iv_doctor_head;
		// 科室/医院
		@AFWInjectView(id = R.id.tv_department_hospital)
		private TextView tv_department_hospital;
		// 预约时间
		@AFWInjectView(id = R.id.tv_time)
		private TextView tv_time;
		// 预约号
		@AFWInjectView(id = R.id.tv_number)
		private TextView tv_number;
		// 状态
		@AFWInjectView(id = R.id.tv_status)
		private TextView tv_status;
		// 取号
		@AFWInjectView(id = R.id.tv_charge)
		private TextView tv_charge;
		// 医生名字
		@AFWInjectView(id = R.id.tv_doctor_name)
		private TextView tv_doctor_name;
		/**
		 * Overwritten on every setData. The listeners created in the constructor read these two
		 * fields at touch time rather than capturing values.
		 */
		private AppointRecord appointRecord;
		private int position;
		@AFWInjectView(id = R.id.ll_getistered_state)
		private LinearLayout ll_getistered_state;
		@AFWInjectView(id = R.id.tv_yyghlx)
		private TextView tv_yyghlx;
		@AFWInjectView(id = R.id.ll_cancel)
		private LinearLayout ll_cancel;

		public Holder(View convertView) {
			// Injection must come first, because every annotated view field is null until
			// injectView fills it from convertView.
			AFWInjector.getInstance().injectView(this, convertView);
			// Concatenating with "" turns a missing config value into the string null instead of
			// throwing. Only a value equal to YesOrNo.NO hides cancel here, and later setData
			// branches can show it again.
			if (YesOrNo.NO.equals(""
					+ HospitalManager.getInstance().getConfigMap()
							.get(BusinessConfigCode.SUPPORT_APPOINTMENT_CANCEL))) {
				ll_cancel.setVisibility(View.GONE);
			}
			ll_cancel
					.setOnTouchListener(new OnTouchListenerImp(ll_cancel,
							new CallBackInterface<View>() {

								@Override
								public void callBack(View v) {
									// Skips the cancel hook whenever TouchFastUtil reports a fast
									// repeat touch.
									if (!TouchFastUtil.isFastDoubleClick()) {
										cancleItemRecord(appointRecord, position);
									}

								}
							}));

			tv_charge
					.setOnTouchListener(new OnTouchListenerImp(tv_charge,
							new CallBackInterface<View>() {

								@Override
								public void callBack(View v) {
									if (!TouchFastUtil.isFastDoubleClick()) {
										payItemRecord(appointRecord, position);
									}

								}
							}));

			// The background depends on no item data, so it is built once from the white and theme
			// colors with the value 5.
			tv_charge
					.setBackgroundDrawable(GradientDrawableUtil
							.getBorderGradientDrawable(
									mContext.getResources().getColor(
											R.color.white),
									mContext.getResources().getColor(
											R.color.theme_color), 5));

			// For hospital id 350601 the charge label is replaced once per view. The 130000 branch
			// in setData sets its own label on each bind.
			if ("350601".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				tv_charge.setText("\u7acb\u5373\u53d6\u53f7");
			}
		}

		public void setData(final AppointRecord appointRecord, int position) {
			this.appointRecord = appointRecord;
			this.position = position;
			// Hidden by default on each bind so a recycled row never keeps the previous item's
			// button. Later blocks may show it again.
			tv_charge.setVisibility(View.GONE);
			if ("350601".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				// For 350601 the charge button appears only for state "0". getAppointmentState
				// must be non-null here and in the switch below, or a NullPointerException is
				// thrown.
				if (appointRecord.getAppointmentState().equals("0")) {
					tv_charge.setVisibility(View.VISIBLE);
				} else {
					tv_charge.setVisibility(View.GONE);
				}
			}
			// Reset on each bind. The 530000 block below hides the status again.
			tv_status.setVisibility(View.VISIBLE);
			// 医院特殊处理
			if ("530000"
					.equals(HospitalManager.getInstance().getCurrentHospital()
							.getHospitalId())) {
				// When yyghlx is empty, getYyghjl is also called and must be non-null. An empty
				// yyghlx with yyghjl "gh" shows the registered-state layout instead of cancel.
				// Every other case shows cancel.
				if (TextUtils.isEmpty(appointRecord.getYyghlx())
						&& appointRecord.getYyghjl().equals("gh")) {
					ll_cancel.setVisibility(View.GONE);
					ll_getistered_state.setVisibility(View.VISIBLE);
				} else {
					ll_cancel.setVisibility(View.VISIBLE);
					ll_getistered_state.setVisibility(View.GONE);
				}
				tv_status.setVisibility(View.GONE);
			}
			// Maps state codes "0" to "3" to fixed status texts. Any other code leaves tv_status
			// text unchanged.
			switch (appointRecord.getAppointmentState()) {
			case "0":
				tv_status.setText("\u5df2\u767b\u8bb0");
				break;
			case "1":
				tv_status.setText("\u9884\u7ea6\u6210\u529f");
				break;
			case "2":
				tv_status.setText("\u5df2\u53d6\u6d88");
				break;
			case "3":
				tv_status.setText("\u5df2\u5c31\u8bca");
				break;
			default:
				break;
			}
			String dayOfWeekText = "";

			// 就诊日期及星期
			try {
				// The date is normalised, reformatted from yyyyMMdd to yyyy.MM.dd, and turned into
				// a weekday name, which a replace then shortens.
				dayOfWeekText = DateUtil.getChinaDayOfWeek(
						DateUtil.dateFormat2Format(DateUtil.dateNoFormat(appointRecord
								.getAppointmentDate()), "yyyyMMdd",
								"yyyy.MM.dd")).replace("\u661f\u671f", "\u5468");

				// The row time is built as "yyyy.MM.dd weekday commendTime", with an empty string
				// used when the commend time is null or empty.
				tv_time.setText(DateUtil.dateFormat2Format(DateUtil
								.dateNoFormat(appointRecord
										.getAppointmentDate()), "yyyyMMdd",
								"yyyy.MM.dd")
						+ " "
						+ dayOfWeekText
						+ " "
						+ (CharacterUtil.isNullOrEmpty(appointRecord
						.getCommendTime()) ? "" : appointRecord
						.getCommendTime()));
			} catch (ParseException e) {
				// A date that fails to parse blanks the time rather than leaving the previous
				// row's text.
				e.printStackTrace();
				tv_time.setText("");
			}

			// The doctor drawable serves as both the placeholder and the fallback image for the
			// photo URL.
			NetImageUtils.loadImage(context, iv_doctor_head,
					appointRecord.getPhotourl(), R.drawable.doctor,
					R.drawable.doctor);
			// Concatenating with "" turns a null name into the text null instead of throwing.
			tv_doctor_name.setText("" + appointRecord.getDoctorName());
			// For 130000 an empty yyghlx means unpaid, so charge and cancel show with a fixed
			// label. Any yyghlx value is shown as the type label, together with a fixed status and
			// no actions.
			if ("130000".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				if (TextUtils.isEmpty(appointRecord.getYyghlx())) {
					tv_charge.setText("\u7f34\u8d39");
					tv_yyghlx.setText("\u9884\u7ea6");
					tv_charge.setVisibility(View.VISIBLE);
					ll_cancel.setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.GONE);
				} else {
					tv_yyghlx.setText("" + appointRecord.getYyghlx());
					tv_status.setText("\u5df2\u652f\u4ed8");
					tv_charge.setVisibility(View.GONE);
					ll_cancel.setVisibility(View.GONE);
					tv_status.setVisibility(View.VISIBLE);
				}
			}
			// A non-empty wait number gets a suffix. An empty one clears text left by the previous
			// item.
			if (!TextUtils.isEmpty(appointRecord.getWaitNumber())) {
				tv_number.setText(appointRecord.getWaitNumber() + "\u53f7");
			} else {
				tv_number.setText("");
			}
			// Gives a prefix of "Office | " or nothing, so a missing office name leaves no
			// dangling separator.
			String departments = TextUtils.isEmpty(appointRecord
					.getOutpatientOfficeName()) ? "" : appointRecord
					.getOutpatientOfficeName() + " | ";

			String departmentmentName;

			// Hospital 510101 shows the remark and the place on two lines, or only the place when
			// there is no remark. All other hospitals append the current hospital's name.
			if ("510101".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				if (!CharacterUtil.isNullOrEmpty(appointRecord
						.getRecordRemark())) {
					departmentmentName = departments
							+ appointRecord.getRecordRemark() + "\n"
							+ appointRecord.getPlace();
				} else {
					departmentmentName = departments + appointRecord.getPlace();
				}
			} else {
				departmentmentName = departments
						+ HospitalManager.getInstance().getCurrentHospital()
								.getHospitalName();
			}

			tv_department_hospital.setText(departmentmentName);


			// For 130000 with an empty yyghlx, cancel visibility is set by state and any order id
			// hides it. The return then skips the payOrNo and 130821 blocks entirely. State "2"
			// also replaces the status text set earlier.
			if ("130000".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				if (TextUtils.isEmpty(appointRecord.getYyghlx())) {
					switch (appointRecord.getAppointmentState()) {
					case "0":
						// 已登记
						ll_cancel.setVisibility(View.VISIBLE);
						break;
					case "1":
						// 预约成功
						ll_cancel.setVisibility(View.GONE);
						break;
					case "2":
						// 已取消
						tv_status.setText("\u5df2\u8fc7\u671f");
						ll_cancel.setVisibility(View.GONE);
						break;
					case "3":
						// 已就诊
						ll_cancel.setVisibility(View.GONE);
						break;
					}
					if (!TextUtils.isEmpty(appointRecord.getOrderId())) {
						ll_cancel.setVisibility(View.GONE);
					}
					return;
				}
			}
			// A payOrNo of "1" shows a paid status. Any other non-empty value shows charge and
			// re-applies the cancel config. An empty value leaves the earlier settings as they
			// are.
			if (!(CharacterUtil.isNullOrEmpty(appointRecord.getPayOrNo()))) {
				if ("1".equals(appointRecord.getPayOrNo())) {
					ll_cancel.setVisibility(View.GONE);
					tv_charge.setVisibility(View.GONE);
					tv_status.setVisibility(View.VISIBLE);
					tv_status.setText("\u5df2\u4ed8\u6b3e");
				} else {
					ll_cancel.setVisibility(YesOrNo.NO.equals(""
							+ HospitalManager.getInstance().getConfigMap()
									.get(BusinessConfigCode.SUPPORT_APPOINTMENT_CANCEL))
							? View.GONE : View.VISIBLE);
					tv_charge.setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.GONE);
					tv_status.setText("");
				}
			}
			// This block runs last, so for 130821 it overrides the payOrNo result. State "2" falls
			// through to "3", and any other state keeps the earlier settings.
			if ("130821".equals(HospitalManager.getInstance()
					.getCurrentHospital().getHospitalId())) {
				switch (appointRecord.getAppointmentState()) {
				case "0":
					// 已登记
					ll_cancel.setVisibility(View.VISIBLE);
					tv_charge.setVisibility(View.VISIBLE);
					tv_status.setVisibility(View.GONE);
					break;
				case "1":
					// 预约成功
					tv_status.setText("");
					ll_cancel.setVisibility(View.GONE);
					tv_charge.setVisibility(View.GONE);
					tv_status.setVisibility(View.VISIBLE);
					break;
				case "2":
					// 已取消
				case "3":
					// 已就诊
					tv_status.setText("");
					ll_cancel.setVisibility(View.GONE);
					tv_charge.setVisibility(View.GONE);
					tv_status.setVisibility(View.VISIBLE);
					break;
				}

			}
		}

	}
}
