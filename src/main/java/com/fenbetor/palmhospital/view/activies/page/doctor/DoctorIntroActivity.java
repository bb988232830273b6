/*
 * Shows one doctor's profile (photo, name, an office-and-level line, speciality and introduction)
 * from data passed in the "lastPageParam" intent extra. Three independent branches read the keys
 * "doctor" (used with "office"), "doctorSchedule" and "professor". The first two decode Gson JSON
 * and fill the views at once. The third sends only the id to getProfessor, which fills the same
 * views later from a network callback. Every branch joins the office and level into an HTML string
 * with an inline image between them, turns "##" into line breaks, hides empty sections, and
 * switches the ExceptionView to a no-data state when both speciality and introduction are empty.
 * Because the branches are separate ifs, a later key overwrites views an earlier one already set.
 */
package com.fenbetor.palmhospital.view.activies.page.doctor;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.DoctorSchedule;
import com.fenbetor.palmhospital.bean.Professor;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 医生概况界面
 *	
 */
public class DoctorIntroActivity extends BaseActivity {

	/**
	 * Each view field carries the layout id it is bound to; initView and the network callback use
	 * these fields without null checks, so binding must already be done by then.
	 */
	@AFWInjectView(id = R.id.iv_doc)
	private ImageView iv_doc = null;

	@AFWInjectView(id = R.id.tv_docname)
	private TextView tv_docname = null;
	
	@AFWInjectView(id = R.id.tv_office)
	private TextView tv_office = null;

	@AFWInjectView(id = R.id.tv_spec)
	private TextView tv_spec = null;
	
	@AFWInjectView(id = R.id.tv_spec_detail)
	private TextView tv_spec_detail = null;
	
	@AFWInjectView(id = R.id.tv_intro)
	private TextView tv_intro = null;
	
	@AFWInjectView(id = R.id.tv_intro_detail)
	private TextView tv_intro_detail = null;
	
	/**
	 * Divider shared by both sections; it is hidden when either the speciality or the introduction
	 * is empty.
	 */
	@AFWInjectView(id = R.id.iv_line)
	private ImageView iv_line = null;
	
	@AFWInjectView(id = R.id.home_current_hospital_name)
	private TextView tv_title = null;
	
	@AFWInjectView(id = R.id.no_doctor_layout)
	private LinearLayout noDoctorLayout = null;

	/**
	 * Starts as an empty map so the containsKey checks below simply fail when no extra was passed;
	 * its values are JSON strings decoded with Gson.
	 */
	private Map<String, String> lastPageParam = new HashMap<String, String>();
	private ExceptionView noDataException;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the flag already holds its value while the base
		// class's creation code runs.
		this.belowStatusBar = false;
		super.onCreate(savedInstanceState);
	}
	
	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);

		// The left (back) icon returns to the previous page and the right icon goes to the home
		// page.
		HeaderViewBar headBar = new HeaderViewBar(context, "医生介绍",
				R.drawable.back, R.drawable.home_f,
				new CallBackInterface<View>() {

					@Override
					public void callBack(View v) {
						onBackPressed();
					}
				}, new CallBackInterface<View>() {

					@Override
					public void callBack(View v) {
						HomeUtils.goHome(context);
					}
				});
		this.addHeader(headBar);
		// A transparent header, combined with a body not placed below the title bar, lets the page
		// content show behind the header.
		headBar.setBackgroundColor(Color.TRANSPARENT);

		this.setBodyBelowOnTitleBar(false);
		this.setHeadBelowStatusBar(true);
		
		// Unchecked cast: the extra is taken to be a Map<String, String>; when it is missing the
		// empty default map is kept.
		Serializable serializable = getIntent().getSerializableExtra("lastPageParam");
		if(serializable != null) {
			lastPageParam = (Map<String, String>)serializable;
		}
		
		//加载异常View
		noDataException = new ExceptionView(noDoctorLayout, new CallBackInterface<View>() {
			@Override
			public void callBack(View v) {
			}
		});
		
		
		// Decoded only when the "office" key is present; otherwise office remains null.
		AppointOffice office = null;
		if(lastPageParam.containsKey("office")) {
			office = new Gson().fromJson(lastPageParam.get("office").toString(), AppointOffice.class);
		}
		
		if(lastPageParam.containsKey("doctor")) {
			AppointDoctor doctor = new Gson().fromJson(lastPageParam.get("doctor").toString(), AppointDoctor.class);
			// R.drawable.doctor is passed for both fallback drawable arguments.
			NetImageUtils.loadImage(context, iv_doc, doctor.getPhotourl(), R.drawable.doctor,
					R.drawable.doctor);
			// Concatenating "" turns a null name into the literal text "null".
			tv_docname.setText(doctor.getDoctorName()+"");
			
			// Builds HTML for tv_office. Example: office "Cardiology" and level "Chief" give
			// "Cardiology <img src=\"2131230937\" /> Chief". Level only gives " Chief", and office
			// only gives "Cardiology ". The image is added only when both parts exist.
			String intoOfficeLevelName = "";
			if(!CharacterUtil.isNullOrEmpty(office.getOutpatientOfficeName())) {
				intoOfficeLevelName += (office.getOutpatientOfficeName()+" ");
			}
			if(!CharacterUtil.isNullOrEmpty(doctor.getLevelname())) {
				if(!CharacterUtil.isNullOrEmpty(office.getOutpatientOfficeName())) {
					intoOfficeLevelName += ("<img src=\"2131230937\" /> "+doctor.getLevelname());  
				} else {
					
					intoOfficeLevelName += (" "+doctor.getLevelname());
				}
			}
			
			// Html.fromHtml calls this for each img tag. It parses src as an integer resource id,
			// so a non-numeric src would throw NumberFormatException. Bounds are set to the
			// intrinsic size because a Drawable's default bounds are empty and the image would
			// otherwise draw at zero size.
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
		        @Override
		        public Drawable getDrawable(String source) {              
		            int id =Integer.parseInt(source);
		            Drawable d = getResources().getDrawable(id);
		            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		              
		            return d;  
		        }  
		    };
			tv_office.setText(Html.fromHtml(intoOfficeLevelName, imgGetter, null));
			
			if(!CharacterUtil.isNullOrEmpty(doctor.getSpeciality())) {
				// "##" is the separator stored in the data. Speciality is set as plain text, so
				// each "\n" starts a new line.
				tv_spec_detail.setText(""+doctor.getSpeciality().replace("##", "\n"));
			} else {
				// With no speciality, the heading, divider and body of that section are all
				// hidden.
				tv_spec_detail.setVisibility(View.GONE);
				iv_line.setVisibility(View.GONE);
				tv_spec.setVisibility(View.GONE);
			}
			if(!CharacterUtil.isNullOrEmpty(doctor.getIntro())) {
				// The introduction is passed through Html.fromHtml, so any markup in it is
				// rendered rather than shown as text.
				tv_intro_detail.setText(Html.fromHtml(""+doctor.getIntro().replace("##", "\n")));
			} else {
				tv_intro.setVisibility(View.GONE);
				iv_line.setVisibility(View.GONE);
				tv_intro_detail.setVisibility(View.GONE);
			}


			// The no-data image and message appear only when both fields are empty. For example,
			// an empty speciality with a non-empty intro still shows the content.
			if(CharacterUtil.isNullOrEmpty(doctor.getSpeciality())&&CharacterUtil.isNullOrEmpty(doctor.getIntro())){
				noDataException.showNoData(R.drawable.no_doctor_intro, "暂无医师介绍");
			}else{
				noDataException.showContent();
			}
		}
		
		// Same filling as the doctor branch, but the office comes from getOutCallOfficeName and
		// the level from the registration type. replaceAll removes every "号" from that type, so
		// "专家号" becomes "专家".
		if(lastPageParam.containsKey("doctorSchedule")) {
			DoctorSchedule doctor = new Gson().fromJson(lastPageParam.get("doctorSchedule").toString(), DoctorSchedule.class);
			NetImageUtils.loadImage(context, iv_doc, doctor.getPhotourl(), R.drawable.doctor,
					R.drawable.doctor);
			tv_docname.setText(doctor.getDoctorName()+"");
			
			String intoOfficeLevelName = "";
			if(!CharacterUtil.isNullOrEmpty(doctor.getOutCallOfficeName())) {
				intoOfficeLevelName += (doctor.getOutCallOfficeName()+" ");
			}
			if(!CharacterUtil.isNullOrEmpty(doctor.getRegistrationType())) {
				if(!CharacterUtil.isNullOrEmpty(doctor.getOutCallOfficeName())) {
					intoOfficeLevelName += ("<img src=\"2131230937\" /> "+doctor.getRegistrationType().replaceAll("号", ""));  
				} else {
					
					intoOfficeLevelName += (" "+doctor.getRegistrationType().replaceAll("号", ""));
				}
			}
			
			Html.ImageGetter imgGetter = new Html.ImageGetter() {
		        @Override
		        public Drawable getDrawable(String source) {              
		            int id =Integer.parseInt(source);
		            Drawable d = getResources().getDrawable(id);
		            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		              
		            return d;  
		        }  
		    };
			tv_office.setText(Html.fromHtml(intoOfficeLevelName, imgGetter, null));
			
			if(!CharacterUtil.isNullOrEmpty(doctor.getSpeciality())) {
				tv_spec_detail.setText(""+doctor.getSpeciality().replace("##", "\n"));
			} else {
				tv_spec_detail.setVisibility(View.GONE);
				iv_line.setVisibility(View.GONE);
				tv_spec.setVisibility(View.GONE);
			}
			if(!CharacterUtil.isNullOrEmpty(doctor.getIntro())) {
				tv_intro_detail.setText(Html.fromHtml(""+doctor.getIntro().replace("##", "\n")));
			} else {
				tv_intro.setVisibility(View.GONE);
				iv_line.setVisibility(View.GONE);
				tv_intro_detail.setVisibility(View.GONE);
			}


			if(CharacterUtil.isNullOrEmpty(doctor.getSpeciality())&&CharacterUtil.isNullOrEmpty(doctor.getIntro())){
				noDataException.showNoData(R.drawable.no_doctor_intro, "暂无医师介绍");
			}else{
				noDataException.showContent();
			}
		}
		//名医请求
		if(lastPageParam.containsKey("professor")) {
			// Only the id is read from the passed professor; the displayed fields come from the
			// request in getProfessor.
			Professor doctor = new Gson().fromJson(lastPageParam.get("professor").toString(), Professor.class);
			getProfessor(doctor.getDoctorId());
		}
		
	}

	/**
	 * Fetches the full professor record for doctorId and fills the views in the callback with the
	 * same rules as the local branches. The field names differ: getName, getPhotoUrl,
	 * getDepartmentName and getLevelName.
	 */
	public void getProfessor(String doctorId) {
		// 请求医师介绍
		OtherPageOperator.getProfessorIntro(context, doctorId, new CallBackInterface<Professor>() {

			@Override
			public void callBack(Professor doctor) {
				// A null result leaves every view unchanged, including the no-data state.
				if (doctor != null) {
					NetImageUtils.loadImage(context, iv_doc, doctor.getPhotoUrl(), R.drawable.doctor,
							R.drawable.doctor);
					tv_docname.setText(doctor.getName()+"");
					
					String intoOfficeLevelName = "";
					if(!CharacterUtil.isNullOrEmpty(doctor.getDepartmentName())) {
						intoOfficeLevelName += (doctor.getDepartmentName()+" ");
					}
					if(!CharacterUtil.isNullOrEmpty(doctor.getLevelName())) {
						if(!CharacterUtil.isNullOrEmpty(doctor.getDepartmentName())) {
							intoOfficeLevelName += ("<img src=\"2131230937\" /> "+doctor
									.getLevelName());  
						} else {
							
							intoOfficeLevelName += (" "+doctor
									.getLevelName());
						}
					}
					
					Html.ImageGetter imgGetter = new Html.ImageGetter() {
				        @Override
				        public Drawable getDrawable(String source) {              
				            int id =Integer.parseInt(source);
				            Drawable d = getResources().getDrawable(id);
				            d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				              
				            return d;  
				        }  
				    };
					tv_office.setText(Html.fromHtml(intoOfficeLevelName, imgGetter, null));
					
					if(!CharacterUtil.isNullOrEmpty(doctor.getSpeciality())) {
						tv_spec_detail.setText(""+doctor.getSpeciality().replace("##", "\n"));
					} else {
						tv_spec_detail.setVisibility(View.GONE);
						iv_line.setVisibility(View.GONE);
						tv_spec.setVisibility(View.GONE);
					}
					if(!CharacterUtil.isNullOrEmpty(doctor.getIntro())) {
						tv_intro_detail.setText(Html.fromHtml(""+doctor.getIntro().replace("##", "\n")));
					} else {
						tv_intro.setVisibility(View.GONE);
						iv_line.setVisibility(View.GONE);
						tv_intro_detail.setVisibility(View.GONE);
					}

					if(CharacterUtil.isNullOrEmpty(doctor.getSpeciality())&&CharacterUtil.isNullOrEmpty(doctor.getIntro())){
						noDataException.showNoData(R.drawable.no_doctor_intro, "暂无医师介绍");
					}else{
						noDataException.showContent();
					}
				}
			}

		});
	}

}
