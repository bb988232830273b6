/*
 * Binds each doctor schedule entry to a list row showing photo, name, office, registration level,
 * fee, speciality and morning or afternoon icons, and sends taps on a row into the appointment
 * flow. getView inflates a row once, attaches a Holder as its tag and calls Holder.setData on
 * every bind. The Holder's touch callback reads the schedule that was last bound, so a recycled
 * row always acts on the item it currently shows. Where a tap leads depends on the current
 * hospital id held by HospitalManager.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.DoctorSchedule;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorIntroActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorScheduleAdapter extends ListAdapter<DoctorSchedule> {
	public DoctorScheduleAdapter(Context context, List<DoctorSchedule> data) {
		super(context, data);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.doctor_schedule_listview_item, parent, false);
			// One Holder is built per inflated row and kept in the view's tag; recycled rows skip
			// inflation and injection and are only rebound below.
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position));
		return convertView;
	}

	class Holder {
		@AFWInjectView(id=R.id.iv_am)
		ImageView amImg;
		@AFWInjectView(id=R.id.iv_pm)
		ImageView pmImg;
		@AFWInjectView(id=R.id.tv_level)
		TextView levelTxt;
		@AFWInjectView(id=R.id.tv_office)
		TextView officeTxt;
		@AFWInjectView(id=R.id.doctor_img)
		ImageView doctorImg;
		@AFWInjectView(id=R.id.doctor_name_txt)
		TextView doctorNameTxt;
		@AFWInjectView(id=R.id.line)
		View line;
		@AFWInjectView(id=R.id.special_txt)
		TextView specialTxt;

		@AFWInjectView(id=R.id.doctor_kfje)
		TextView doctorKfje;
		/**
		 * Set by setData on every bind and read by the tap callback, so the callback refers to the
		 * row's current item rather than the one the row was first created for.
		 */
		private DoctorSchedule doctorSchedule;


		public Holder(View convertView) {
			AFWInjector.getInstance().injectView(this, convertView);
			convertView.setOnTouchListener(new OnTouchListenerImp(convertView, new CallBackInterface<View>() {
				@Override
				public void callBack(View t) {
					// Drops a tap that follows the previous one too quickly, so a double tap does
					// not open two screens.
					if(TouchFastUtil.isFastDoubleClick()) return;
					
					Gson gson = new Gson();
					// For one fixed hospital id the doctor page is skipped: an AppointOffice
					// carrying only the office name and the whole schedule go as JSON strings in a
					// map under lastPageParam. Every other hospital opens DoctorIntroActivity with
					// the schedule JSON under the key doctorSchedule.
					if("350102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
						//预约挂号（直接跳转）
						Map<String, String> map = new HashMap<>();
						AppointOffice office = new AppointOffice();
						office.setOutpatientOfficeName(doctorSchedule.getOutCallOfficeName());
						map.put("office", gson.toJson(office));
						map.put("doctor", gson.toJson(doctorSchedule));
						Intent intent = new Intent();
						// HashMap is Serializable, which lets the map travel as a single extra;
						// the adapter's context must be an Activity for the casts in this callback
						// to succeed.
						intent.putExtra("lastPageParam", (Serializable)map);
						AppointController.goToNexStep((Activity)context,intent);
						
					}else{
						//预约挂号（先跳转到医生信息页面）
						Map<String, String> map = new HashMap<>();
						map.put("doctorSchedule", gson.toJson(doctorSchedule));
						Intent intent = new Intent();
						intent.setClass(context, DoctorIntroActivity.class);
						intent.putExtra("lastPageParam", (Serializable)map);
						IntentUtil.startActivity((Activity) context, intent, null);
					}
				}
			}));
			// 判断是否显示咨询
			if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_CONSULTATION))) {
				UserManager.getInstance().getUser();
			}
		}

		public void setData(DoctorSchedule data) {
			doctorSchedule = data;
			
			NetImageUtils.loadImage(context, doctorImg, data.getPhotourl(),R.drawable.doctor,R.drawable.doctor);
			doctorNameTxt.setText(data.getDoctorName()+"");
			officeTxt.setText(data.getOutCallOfficeName() + "");
			// Removes every '号' from the registration type, so '专家号' shows as '专家'; a null type
			// shows an empty level.
			levelTxt.setText(data.getRegistrationType() != null ? data.getRegistrationType().replaceAll("号", "") : "");
			if(!CharacterUtil.isNullOrEmpty(data.getKFJE())) {
				doctorKfje.setVisibility(View.VISIBLE);
				// The fee is prefixed with the physician_fee string only when the hospital id
				// equals a second fixed value and AppointController.getGhyylx() returns "G";
				// otherwise the register_fee string is used.
				if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
						&& AppointController.getGhyylx().equals("G")) {
					doctorKfje.setText(context.getResources().getText(R.string.physician_fee) + data.getKFJE());
				}else {
					doctorKfje.setText(context.getResources().getText(R.string.register_fee) + data.getKFJE());
				}
			}else {
				doctorKfje.setVisibility(View.GONE);
			}
			// The divider between office and level shows only when both texts are non-empty.
			if (data.getOutCallOfficeName() == null || data.getOutCallOfficeName().length() == 0
					|| data.getRegistrationType() == null || data.getRegistrationType().length() == 0){
				line.setVisibility(View.GONE);
			}else{
				line.setVisibility(View.VISIBLE);
			}
			
			if(!CharacterUtil.isNullOrEmpty(data.getSpeciality())){
				specialTxt.setVisibility(View.VISIBLE);
				specialTxt.setText("擅长:"+data.getSpeciality().toString());
			}else{
				specialTxt.setVisibility(View.GONE);
			}
			
			// Both times must be present for any half-day icon to appear; if either is empty both
			// icons are hidden.
			if(CharacterUtil.isNullOrEmpty(data.getOutCallStartTime())||CharacterUtil.isNullOrEmpty(data.getOutCallEndTime())){
				amImg.setVisibility(View.GONE);
				pmImg.setVisibility(View.GONE);
			}else{
				String startTime = data.getOutCallStartTime().toString();
				String endTime = data.getOutCallEndTime().toString();
				
				if (startTime != null && startTime.length() != 0) {
					// Reads the first two characters as the hour, so times are expected to start
					// with a two-digit hour such as "08:30"; hours below 13 count as morning.
					int time = Integer.valueOf(startTime.substring(0, 2));
					if (time < 13) {
						amImg.setVisibility(View.VISIBLE);
						pmImg.setVisibility(View.GONE);
					} else {
						amImg.setVisibility(View.GONE);
						pmImg.setVisibility(View.VISIBLE);
					}
				} else {
					amImg.setVisibility(View.GONE);
				}
				// Only a morning start reaches this check, and an afternoon end then adds the pm
				// icon: 08:00 to 17:00 shows both icons, while 14:00 to 17:00 shows pm only.
				if( pmImg.getVisibility() == View.GONE){
					if (endTime != null && endTime.length() != 0) {
						int time = Integer.valueOf(endTime.substring(0, 2));
						if (time < 13) {
							amImg.setVisibility(View.VISIBLE);
						} else {
							pmImg.setVisibility(View.VISIBLE);
						}
					}
				}
			}
			
		}
	}
}
