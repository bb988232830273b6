/*
 * Shows one row per month, each holding a nested list that MedicalRecordInnerAdapter builds from
 * that month's entries. Taps on entries come back through the inner adapter's callback to
 * itemClick, an empty hook that callers override to react.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MedicalAlarm;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MedicalRecordAdapter extends ListAdapter<MedicalAlarm> {

	public MedicalRecordAdapter(Context context, List<MedicalAlarm> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if( view == null ) {
			view = LayoutInflater.from(context).inflate(
					R.layout.medical_record_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		((Holder) view.getTag()).setData(getItem(position) );
		
		return view;
	}
	
	class Holder {
		private List<MedicalAlarm.Medical> list = new ArrayList<MedicalAlarm.Medical>();
		private MedicalRecordInnerAdapter mAdapter;

		@AFWInjectView(id = R.id.listview)
		private ListView listview;
		
	    @AFWInjectView(id = R.id.tv_month)
	    TextView tv_month;
		
		public Holder(View item) {
			AFWInjector.getInstance().injectView(this,item);
			// The callback is created per holder, but it routes every tap to the one adapter-wide
			// itemClick.
			mAdapter = new MedicalRecordInnerAdapter(context, list, new CallBackInterface<MedicalAlarm.Medical>() {
				@Override
				public void callBack(MedicalAlarm.Medical result) {
					itemClick(result);
				}
			});
			listview.setAdapter(mAdapter);
		}
		
		public void setData(MedicalAlarm medicalReport) {
			list.clear();
			// getGroupList must not return null here, since addAll throws on a null collection.
			list.addAll(medicalReport.getGroupList());
			try{
				// The value from DateUtil.dateNoFormat is reformatted from the yyyyMM pattern to
				// MM月, so only the month number and its suffix show. A parse failure clears the
				// label, so a recycled row does not keep an old month.
				tv_month.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(medicalReport.getYearAndMonth()), "yyyyMM", "MM月"));
			}catch (ParseException e){
				e.printStackTrace();
				tv_month.setText("");
			}
			// This call is needed after refilling the list: the inner adapter rebuilds its day
			// groups only inside its notifyDataSetChanged override.
			mAdapter.notifyDataSetChanged();
		}
		
	}
	
	public void itemClick(MedicalAlarm.Medical detail){

	}

}
