/*
 * Renders evaluations still pending for a visit: each row shows the doctor's photo, office, doctor
 * name and date. getView inflates and injects a Holder once per row, then setData fills it from
 * the item, which must be an EvaluationDoctorNeed. Unlike the visited list, rows carry no click
 * handling or stored state.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Evaluation;
import com.fenbetor.palmhospital.bean.EvaluationDoctorNeed;
import com.fenbetor.palmhospital.common.NetImageUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 待就诊-Adapter
 *
 */
public class EvaluationDoctorNeedAdapter extends ListAdapter<Evaluation> {

	public EvaluationDoctorNeedAdapter(Context context, List<Evaluation> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluation_doctor_need_listview_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position));
		return convertView;
	}

	class Holder {

		/**
		 * 显示缩略图的图片显示控件
		 */
		@AFWInjectView(id = R.id.image_show)
		ImageView imageShow;
		/**
		 * 门诊科室
		 */
		@AFWInjectView(id = R.id.outpatient_office_name)
		TextView officeName;
		/**
		 * 医生名称
		 */
		@AFWInjectView(id = R.id.doctor_name)
		TextView doctorName;
		/**
		 * 待就诊时间
		 */
		@AFWInjectView(id = R.id.charge_date)
		TextView chargeDate;
		
		/**
		 * Only binds the annotated views; all content is set in setData because rows are recycled.
		 */
		public Holder(View convertView) {
			AFWInjector.getInstance().injectView(this, convertView);
		}

		public void setData(Evaluation data) {
			EvaluationDoctorNeed evaluationDoctorNeed = (EvaluationDoctorNeed)data;
			officeName.setText(evaluationDoctorNeed.getOutpatientOfficeName());
			doctorName.setText(evaluationDoctorNeed.getDoctorName());
			
			try {
				// The charge date is reformatted from yyyyMMdd to yyyy.MM.dd; on a parse failure
				// the field is cleared so a recycled row does not keep an older date.
				chargeDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(evaluationDoctorNeed.getChargeDate()),
						"yyyyMMdd", "yyyy.MM.dd"));
			} catch (ParseException e) {
				chargeDate.setText("");
			}
			//显示缩略图
			NetImageUtils.loadImage(context,imageShow,evaluationDoctorNeed.getPhotourl(), R.drawable.doctor, R.drawable.doctor);
		}

	}

	
}
