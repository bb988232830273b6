/*
 * Shows hospital news notices as rows of date, title and subtitle, reusing each row's holder
 * through the view tag.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalNew;

import java.util.List;

public class NewsNoticeAdapter extends ListAdapter<HospitalNew> {

	public NewsNoticeAdapter(Context context,
			List<HospitalNew> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		if(view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.news_notice_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		
		((Holder)view.getTag()).setData(getItem(position));
		
		return view;
	}
	
	class Holder {
		@AFWInjectView(id = R.id.notice_time)
		TextView noticeTime = null;

		@AFWInjectView(id = R.id.notice_title)
		TextView noticeTitle = null;
		
		@AFWInjectView(id = R.id.notice_intro)
		TextView noticeIntro = null;
		
		public Holder(View item){
			AFWInjector.getInstance().injectView(this, item);
		}
		
		public void setData(HospitalNew hospitalNew){
			String time = hospitalNew.getCreatetime();
			// Only the first ten characters of the creation time are shown. The value must have at
			// least ten characters or substring throws StringIndexOutOfBoundsException.
			noticeTime.setText(time.substring(0, 10) + "");
			noticeTitle.setText(hospitalNew.getTitle() + "");
			// Appending "" shows a null title or subtitle as the text null rather than throwing.
			noticeIntro.setText(hospitalNew.getSubtitle() + "");
		}
	}

}
