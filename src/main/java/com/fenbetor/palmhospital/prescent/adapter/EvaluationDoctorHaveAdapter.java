/*
 * Renders evaluations of doctors already visited: each row shows the doctor, office, visit date,
 * written comment and three 1–5 scores with a colour and a wording, plus a comment panel that
 * opens and closes on tap. The open state lives on each EvaluationDoctorHave item rather than in
 * the view, so setData restores it whenever a recycled row is bound to that item. List items must
 * be EvaluationDoctorHave instances, since both the click handler and setData cast to it.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Evaluation;
import com.fenbetor.palmhospital.bean.EvaluationDoctorHave;
import com.fenbetor.palmhospital.common.NetImageUtils;

import java.text.ParseException;
import java.util.List;

/**
 * 已就诊-Adapter
 *
 */
public class EvaluationDoctorHaveAdapter extends ListAdapter<Evaluation> {

	public EvaluationDoctorHaveAdapter(Context context, List<Evaluation> data) {
		super(context, data);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluation_doctor_have_listview_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}
		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position));
		return convertView;
	}

	class Holder {

		/**
		 * 医生头像
		 */
		@AFWInjectView(id = R.id.doctor_image)
		private ImageView doctorImage;
		/**
		 * 门诊科室
		 */
		@AFWInjectView(id = R.id.outpatient_office_name)
		TextView outpatientOfficeName;
		/**
		 * 医生名称
		 */
		@AFWInjectView(id = R.id.doctor_name)
		TextView doctorName;
		/**
		 * 就诊时间
		 */
		@AFWInjectView(id = R.id.clinic_date)
		TextView clinicDate;
		
		/**
		 * 点击出现医生评论的布局
		 */
		@AFWInjectView(id = R.id.comments_ll)
		LinearLayout commentsLL;

		/**
		 * 服务态度评分（1~5）
		 */
		@AFWInjectView(id = R.id.attitude_tv)
		TextView attitudeTv;
		@AFWInjectView(id = R.id.attitude_image)
		TextView attitudeImage;

		/**
		 * 就诊效率评分（1~5）
		 */
		@AFWInjectView(id = R.id.efficiency_tv)
		TextView efficiencyTv;
		@AFWInjectView(id = R.id.efficiency_image)
		TextView efficiencyImage;

		/**
		 * 治疗效果评分（1~5）
		 */
		@AFWInjectView(id = R.id.effect_tv)
		TextView effectTv;
		@AFWInjectView(id = R.id.effect_image)
		TextView effectImage;

		/**
		 * 医生的评论文字
		 */
		@AFWInjectView(id = R.id.comments)
		TextView comments;
		
		/**
		 * Item last bound by setData; the click handler toggles the open flag on this object, not
		 * on whichever item the row was created for.
		 */
		private Evaluation evaluation;
		
		/**
		 * Indexed by score minus one: scores 1 and 2 share the first colour, 3 and 4 the second,
		 * and 5 the third.
		 */
		int[] colors = new int[]{Color.rgb(232, 76, 50) ,Color.rgb(232, 76, 50) ,Color.rgb(110, 182, 232), Color.rgb(110, 182, 232), Color.rgb(98, 192, 130)};

		public Holder(View convertView) {
			AFWInjector.getInstance().injectView(this, convertView);
			
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					((EvaluationDoctorHave)evaluation).setOpen(!((EvaluationDoctorHave)evaluation).isOpen());
					if(((EvaluationDoctorHave)evaluation).isOpen()){
						commentsLL.setVisibility(View.VISIBLE);
					}else{
						commentsLL.setVisibility(View.GONE);
					}
				}
			});
		}

		public void setData(Evaluation data) {
			evaluation = data;
			
			EvaluationDoctorHave evaluationDoctorHave = (EvaluationDoctorHave)data;

			NetImageUtils.loadImage(context,doctorImage, evaluationDoctorHave.getPhotourl(), R.drawable.doctor, R.drawable.doctor);
			outpatientOfficeName.setText(evaluationDoctorHave.getOutpatientOfficeName());
			doctorName.setText(evaluationDoctorHave.getDoctorName());
			try {
				// Converts the stored date from yyyyMMdd to yyyy.MM.dd for display; if parsing
				// fails the date is left blank instead of keeping a recycled row's old text.
				clinicDate.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(evaluationDoctorHave.getClinicDate()),
						"yyyyMMdd", "yyyy.MM.dd"));
			} catch (ParseException e) {
				e.printStackTrace();
				clinicDate.setText("");
			}
			// An empty comment is replaced by a fixed "no written review" text rather than leaving
			// the panel blank.
			comments.setText(CharacterUtil.isNullOrEmpty(evaluationDoctorHave.getComments()) ? "暂无文字评价"
					: evaluationDoctorHave.getComments());
			if(evaluationDoctorHave.isOpen()){
				commentsLL.setVisibility(View.VISIBLE);
			}else{
				commentsLL.setVisibility(View.GONE);
			}
			
			// Each score must parse as an integer from 1 to 5 for the colour lookup; the wording
			// follows the same bands, so 2 gives 不满意, 4 gives 满意 and 5 gives 非常满意.
			int attitude = Integer.parseInt(evaluationDoctorHave.getAttitude());
			attitudeTv.setTextColor(colors[attitude - 1]);
			attitudeImage.setTextColor(colors[attitude - 1]);
			if(attitude < 3){
				attitudeImage.setText("不满意");
			}else if(attitude < 5){
				attitudeImage.setText("满意");
			}else {
				attitudeImage.setText("非常满意");
			}
			
			// Efficiency and effect below use the same colour and wording bands as the attitude
			// score.
			int efficiency = Integer.parseInt(evaluationDoctorHave.getEfficiency());
			efficiencyTv.setTextColor(colors[efficiency - 1]);
			efficiencyImage.setTextColor(colors[efficiency - 1]);
			if(efficiency < 3){
				efficiencyImage.setText("不满意");
			}else if(efficiency < 5){
				efficiencyImage.setText("满意");
			}else {
				efficiencyImage.setText("非常满意");
			}
			
			int effect = Integer.parseInt(evaluationDoctorHave.getEffect());
			effectTv.setTextColor(colors[effect - 1]);
			effectImage.setTextColor(colors[effect - 1]);
			if(effect < 3){
				effectImage.setText("不满意");
			}else if(effect < 5){
				effectImage.setText("满意");
			}else {
				effectImage.setText("非常满意");
			}
			
		}

	}

	
}
