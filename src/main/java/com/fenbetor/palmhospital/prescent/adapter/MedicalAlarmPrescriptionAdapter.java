/*
 * Binds each prescription reminder row: a name line, a one-line summary of frequency, dosage and
 * usage, and a nested drug list fed by MedicalAlarmPrescriptionDrugAdapter. Each inflated row gets
 * one Holder, kept in the view tag, so getView only re-binds recycled rows. Rows whose cnMedicine
 * value is Y get an arrow that collapses or expands the nested list. Every bind resets such rows
 * to collapsed, so a recycled row never keeps another item's expanded state.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MedicalAlarmPrecription;
import com.fenbetor.palmhospital.bean.MedicalAlarmPrecription.DrugDetail;

import java.util.ArrayList;
import java.util.List;

public class MedicalAlarmPrescriptionAdapter extends ListAdapter<MedicalAlarmPrecription>{

	public MedicalAlarmPrescriptionAdapter(Context context,
			List<MedicalAlarmPrecription> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.medical_alarm_prescription_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		
		((Holder)view.getTag()).setData(getItem(position));
		
		return view;
	}
	
	class Holder {
		@AFWInjectView(id = R.id.name_txt)
		TextView nameTxt;

		@AFWInjectView(id = R.id.des_txt)
		TextView desTxt;
		
		@AFWInjectView(id = R.id.listview)
		private ListView listView;
		
		@AFWInjectView(id = R.id.show_more_layout)
		private RelativeLayout showMoreLayout;
		
		@AFWInjectView(id = R.id.upOrdownImage)
		private ImageView upOrdownImage;
		
		/**
		 * This one list instance is given to the nested adapter once, and setData refills it in
		 * place and then notifies, so the nested adapter is never replaced.
		 */
		private List<DrugDetail> mData = new ArrayList<DrugDetail>();
		private MedicalAlarmPrescriptionDrugAdapter mAdapter;
		
		public Holder(View item) {
			AFWInjector.getInstance().injectView(this,item);
			mAdapter = new MedicalAlarmPrescriptionDrugAdapter(item.getContext(), mData);
			listView.setAdapter(mAdapter);
			
			// The arrow's tag holds the state: "up" means collapsed and "down" means expanded. A
			// click while the arrow is hidden does nothing, so rows without cnMedicine Y stay
			// expanded.
			showMoreLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(upOrdownImage.getVisibility() == View.VISIBLE ) {
						// Appending "" turns a missing tag into the text null, which takes the
						// else branch and collapses the list.
						if("up".equals(upOrdownImage.getTag() + "")) {
							upOrdownImage.setTag("down");
							upOrdownImage.setImageResource(R.drawable.v_down_arraw);
							listView.setVisibility(View.VISIBLE);
						}else {
							upOrdownImage.setTag("up");
							upOrdownImage.setImageResource(R.drawable.v_up_arraw);
							listView.setVisibility(View.GONE);
						}
					}
				}
			});
		}
		
		public void setData(MedicalAlarmPrecription medicalAlarmPrecription){
			nameTxt.setText(medicalAlarmPrecription.getDrugName() + "");
			StringBuffer sb = new StringBuffer();
			if(!CharacterUtil.isNullOrEmpty(medicalAlarmPrecription.getFrequency())) {
				sb.append("用药频率：");
				sb.append(medicalAlarmPrecription.getFrequency());
				sb.append("  ");
			}
			if(!CharacterUtil.isNullOrEmpty(medicalAlarmPrecription.getDosage())) {
				sb.append("每次用量：");
				// Any label already present in the dosage value is stripped first, so it is not
				// printed twice after the prefix just appended.
				sb.append(medicalAlarmPrecription.getDosage().replace("每次用量：",""));
				sb.append("  ");
			}
			if(!CharacterUtil.isNullOrEmpty(medicalAlarmPrecription.getDrugUsage())) {
				sb.append("用法：");
				sb.append(medicalAlarmPrecription.getDrugUsage());
				sb.append("  ");
			}
			// Each present field ends with two spaces, so the text keeps a trailing gap; with all
			// three fields empty the line is blank.
			desTxt.setText(sb.toString());
			
			//cnMedicine 为 Y 时显示展开箭头，药品列表默认收起
			if("Y".equals(medicalAlarmPrecription.getCnMedicine() + "")) {
				upOrdownImage.setTag("up");
				upOrdownImage.setVisibility(View.VISIBLE);
				upOrdownImage.setImageResource(R.drawable.v_up_arraw);
				listView.setVisibility(View.GONE);
			}else {
				upOrdownImage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
			}
			
			//处方列表数据处理
			mData.clear();
			// A header row is put at index 0 whenever a drug list exists, even an empty one. A
			// null list leaves the nested list with no rows at all.
			if(medicalAlarmPrecription.getDrugList() != null) {
				DrugDetail heard = new DrugDetail();
				heard.setDrugName(" 药品名称");
				heard.setDosage("药品用量");
				mData.add(0, heard);
				mData.addAll(medicalAlarmPrecription.getDrugList());
			}
			mAdapter.notifyDataSetChanged();
		}
	}

}
