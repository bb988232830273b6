/*
 * Renders one inpatient record as up to three sections: the stay with its discharge diagnoses, its
 * allergies and its operations. The constructor looks only at the first record in mData and queues
 * a marker for each non-empty sub-list, in that fixed order. getView reuses one row view per
 * position, and its Holder turns the marker at that position into HTML shown in a single TextView.
 * Every row reads the same first record.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.healthdoc.Health;
import com.fenbetor.palmhospital.bean.healthdoc.HealthZyBa;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class JmjkdaZybaAdapter extends ListAdapter<Health> {
	
	/**
	 * Section markers in display order. Icon 0 is the stay, 1 is allergies and 2 is operations;
	 * the text is unused. Only the constructor fills this list, so later changes to mData do not
	 * add or remove sections.
	 */
	private List<CommonBean> list=new ArrayList<CommonBean>();

	public JmjkdaZybaAdapter(Context context, List<Health> mData) {
		super(context, mData);
		
		// The first record must be a HealthZyBa or the cast throws. Example: an empty discharge
		// list with non-empty allergy and operation lists gives markers 1 and 2, so row 0 shows
		// allergies and row 1 shows operations.
		if(mData.size()>0){
			HealthZyBa item=(HealthZyBa) mData.get(0);
			if(item.getDischargedMedicals()!=null && !item.getDischargedMedicals().isEmpty()){
				list.add(new CommonBean(0,""));
			}
			if(item.getAllergicMedicals()!=null && !item.getAllergicMedicals().isEmpty()){
				list.add(new CommonBean(1,""));
			}
			if(item.getOperationMedicals()!=null && !item.getOperationMedicals().isEmpty()){
				list.add(new CommonBean(2,""));
			}
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.health_record_zyba, parent, false);
			convertView.setTag(new Holder(convertView));
		}

		Holder holder = (Holder) convertView.getTag();
		holder.setData(position);

		return convertView;
	}

	@Override
	public int getCount() {
		// With no records there are no rows, even if markers were queued; otherwise there is one
		// row per marker.
		return mData.size() > 0 ? list.size() : 0;
	}

	class Holder {

		TextView labelTxt, contentTxt;
		View view;

		public Holder(View view) {
			this.view = view;
			labelTxt = (TextView) view.findViewById(R.id.label_txt);
			contentTxt = (TextView) view.findViewById(R.id.content_txt);
		}

		public void setData(int position) {

			HealthZyBa item = (HealthZyBa) getItem(0);
			
			CommonBean bean=list.get(position);
			
			StringBuffer sb = new StringBuffer();
			sb.append("<html><body>");
			
			if(bean.getIcon()==0){
				labelTxt.setText("住院病历");
				
				try {
					sb.append("<font color='#959595'>起止时间：</font><font color='#333'>");
					// Both times are normalised by DateUtil.dateNoFormat, cut to their first eight
					// characters as yyyyMMdd, and shown as yyyy.MM.dd joined by a tilde.
					sb.append(DateUtil.dateFormat2Format(
							DateUtil.dateNoFormat(item.getStartTime()).substring(0,8), "yyyyMMdd",
							"yyyy.MM.dd")
							+ "~"
							+ DateUtil.dateFormat2Format(
									DateUtil.dateNoFormat(item.getEndTime()).substring(0,8), "yyyyMMdd",
									"yyyy.MM.dd"));
					sb.append("</font><br/>");
				} catch (ParseException e1) {
					e1.printStackTrace();
					// Closes the open font tag so the markup stays balanced; the date range is
					// left blank.
					sb.append("</font><br/>");
				}
				sb.append("<font color='#959595'>住院天数：</font><font color='#333'>");
				try {
					// The day count comes from DateUtil.getSubDay on both dates parsed as
					// yyyyMMdd; a parse failure shows 0.
					sb.append(DateUtil.getSubDay(
							DateUtil.dateFormat(DateUtil.dateNoFormat(item.getStartTime()).substring(0,8),
									"yyyyMMdd"),
									DateUtil.dateFormat(DateUtil.dateNoFormat(item.getEndTime()).substring(0,8),
											"yyyyMMdd")));
				} catch (ParseException e) {
					sb.append("0");
				}
				sb.append("天");
				sb.append("</font><br/>");
				
				sb.append("<font color='#959595'>科室：</font><font color='#333'>");
				// Prefixing an empty string shows a null value as the text null instead of
				// throwing; every field below uses the same pattern.
				sb.append(("" + item.getOutDeptName()).trim());
				sb.append("</font><br/>");
				
				sb.append("<font color='#959595'>主治医师：</font><font color='#333'>");
				sb.append(("" + item.getDirectorDoctorName()).trim());
				sb.append("</font><br/>");
				
				// This list is non-empty here, because marker 0 is only queued when it has
				// entries.
				for (HealthZyBa.DisChargedMedical item2 : item.getDischargedMedicals()) {
					
					sb.append("<br/><font color='#959595'>病症：</font><font color='#333'>");
					sb.append(("" + item2.getDiagnosis()).trim());
					sb.append("</font><br/>");
					
					sb.append("<font color='#959595'>结论：</font><font color='#333'>");
					sb.append(("" + item2.getResult()).trim());
					sb.append("</font><br/>");
					
				}
				
			}else if(bean.getIcon()==1){
				labelTxt.setText("过敏病历");
				
				int i=0;
				 for (HealthZyBa.AllergicMedicals item2 : item.getAllergicMedicals()) {
					 
					 // Puts a line break before every entry but the first, which separates entries
					 // without a leading gap.
					 if(i++>0){
						 sb.append("<br/>");
					 }
					 
					 sb.append("<font color='#959595'>过敏名称：</font><font color='#333'>");
						sb.append(("" + item2.getAllergicName()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>过敏源：</font><font color='#333'>");
						sb.append(("" + item2.getAllergicSource()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>详细内容：</font><font color='#333'>");
						sb.append(("" + item2.getAllergicDetail()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>症状出现日期：</font><font color='#333'>");
						sb.append(("" + item2.getAllergicDate()).trim());
						sb.append("</font><br/>");
					}
			}else{
				// Every icon other than 0 or 1 lands here; the constructor only produces 2.
				labelTxt.setText("手术病历");
				
				int i=0;
				for (HealthZyBa.OperationMedicals item2 : item.getOperationMedicals()) {
					
					 if(i++>0){
						 sb.append("<br/>");
					 }
					 
					 sb.append("<font color='#959595'>手术/操作名称：</font><font color='#333'>");
						sb.append(("" + item2.getClassName()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>部位名称：</font><font color='#333'>");
						sb.append(("" + item2.getBodyPartName()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>麻醉师：</font><font color='#333'>");
						sb.append(("" + item2.getAnesthesiologist()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>麻醉方法：</font><font color='#333'>");
						sb.append(("" + item2.getAnesthesiaName()).trim());
						sb.append("</font><br/>");
						
						sb.append("<font color='#959595'>操作日期：</font><font color='#333'>");
						sb.append(("" + item2.getStartDate()).trim());
						sb.append("</font><br/>");
				}
				
			}
			
			sb.append("</body></html>");
						
			contentTxt.setText(Html.fromHtml(sb.toString()));
		}

	}

}
