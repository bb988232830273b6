/*
 * Groups one month's charge entries by day of month and shows one row per day, each with its own
 * nested list driven by MedicalRecordThirdAdapter. Grouping happens only in the
 * notifyDataSetChanged override, so getCount and getView see the groups from the latest notify
 * call, and the count is zero until the first one. A tap on a nested entry goes to the callback
 * given at construction.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MedicalRecordInnerAdapter extends ListAdapter<MedicalAlarm.Medical> {

	/**
	 * Maps each day key to that day's entries; keys holds the same keys in first-seen order, which
	 * is the row order.
	 */
	private Map<String,List<MedicalAlarm.Medical>> transferDataMap = new HashMap<String,List<MedicalAlarm.Medical>>();
	private List<String> keys = new ArrayList<String>();
	private CallBackInterface<MedicalAlarm.Medical> callBack;

	@Override
	public void notifyDataSetChanged() {
		keys.clear();
		transferDataMap.clear();
		for(MedicalAlarm.Medical medical : mData) {
			try {
				// Only the day of month is kept, so entries from different months with the same
				// day share one group. An entry whose date throws ParseException is left out of
				// every group.
				String key=DateUtil.dateFormat2Format(DateUtil.dateNoFormat(medical.getChargeDate()), "yyyyMMdd", "dd");
				if(!keys.contains(key)) {
					keys.add(key);
					transferDataMap.put(key, new ArrayList<MedicalAlarm.Medical>());
				}
				transferDataMap.get(key).add(medical);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		super.notifyDataSetChanged();
	}

	public MedicalRecordInnerAdapter(Context context, List<MedicalAlarm.Medical> listData,
			CallBackInterface<MedicalAlarm.Medical> callBack) {
		super(context, listData);
		this.callBack = callBack;
	}
	
	@Override
	public int getCount() {
		// Counts day groups, not entries: five entries spread over two days give two rows.
		return keys.size();
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if( view == null ) {
			view = LayoutInflater.from(context).inflate(
					R.layout.medical_record_inner_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		((Holder) view.getTag()).setData(keys.get(position) ,position);
		
		return view;
	}
	
	class Holder {
		
		 @AFWInjectView(id = R.id.view_line)
	     View view_line;
		 @AFWInjectView(id = R.id.tv_day)
	     TextView tv_day;
		 @AFWInjectView(id = R.id.listview_inner)
		 ListView listView;
		 @AFWInjectView(id = R.id.view_line2)
		 View view_line2;
		

		List<MedicalAlarm.Medical> mData = new ArrayList<MedicalAlarm.Medical>();
		MedicalRecordThirdAdapter mAdapter;
		
		public Holder(View item) {
			AFWInjector.getInstance().injectView(this,item);
			mAdapter = new MedicalRecordThirdAdapter(item.getContext(), mData);
			listView.setAdapter(mAdapter);
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// Here position is within the day's nested list, so it indexes the holder's
					// own mData, not the adapter's.
					callBack.callBack(mData.get(position));
				}
			});
		}
		
		public void setData(String key ,int position) {
			tv_day.setText(key + "");
			mData.clear();
			mData.addAll(transferDataMap.get(key));
			// The top connector line is hidden on the first day and the bottom one on the last;
			// INVISIBLE keeps their space so rows stay aligned.
			if(position == 0){
            	view_line.setVisibility(View.INVISIBLE);
            }else {
            	view_line.setVisibility(View.VISIBLE);
            }
			mAdapter.notifyDataSetChanged();
			if(position + 1 == getCount()){
            	view_line2.setVisibility(View.INVISIBLE);
            }else {
            	view_line2.setVisibility(View.VISIBLE);
            }
		}
	}
}
