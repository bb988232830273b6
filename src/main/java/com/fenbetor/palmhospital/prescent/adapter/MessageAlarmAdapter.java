/*
 * Lists alarm messages and, by messageType, sets which parts of a row show and where a tap leads.
 * Report and Arrearage rows show the action layout, while Lineup and Lineup_med rows show the
 * queue text pair. The flush layout is hidden in all four cases. The same type strings are checked
 * in setData and in the click listener, so a new type needs both changed.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MessageAlarm;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;

import java.util.List;

public class MessageAlarmAdapter extends ListAdapter<MessageAlarm> {

	public MessageAlarmAdapter(Context context, List<MessageAlarm> listData) {
		super(context, listData);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {
		
		if( view == null ) {
			view = LayoutInflater.from(context).inflate(
					R.layout.message_alarm_listview_item, viewGroup, false);
			view.setTag(new Holder(view));
		}
		
		((Holder) view.getTag()).setData(getItem(position));
		
		return view;
	}
	
	class Holder {
		@AFWInjectView(id = R.id.msg_num_left)
		TextView msgNumLeft;

		@AFWInjectView(id = R.id.msg_num_right)
		TextView msgNumRight;
		
		@AFWInjectView(id = R.id.deal_layout)
		private LinearLayout dealLayout;
		
		@AFWInjectView(id = R.id.flush_layout)
		private LinearLayout flushLayout;
		
		/**
		 * This field is replaced on each bind, and the click listener made once in the constructor
		 * reads it, so a recycled row always navigates for the item it now shows.
		 */
		private MessageAlarm messageAlarm;
		
	    
		public Holder(View item) {
			AFWInjector.getInstance().injectView(this,item);
			
			item.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String messageType = messageAlarm.getMessageType();
					//检验报告
					if("Report".equals(messageType)) {
						Intent intent = new Intent();
						intent.setClass(context, TestreportActivity.class);
						intent.putExtra("receiveTitle", "检验报告单");
						// The adapter's context is cast to Activity, so the adapter must be built
						// with an Activity context or this throws ClassCastException.
						IntentUtil.startActivity((Activity) context, intent, null);
					}
					//排队就诊
					else if("Lineup".equals(messageType) || "Lineup_med".equals(messageType)) {
						Intent intent = new Intent();
						intent.setClass(context, QueueUpTicketActivity.class);
						// The whole message goes in as an extra, which needs MessageAlarm to be
						// Serializable or Parcelable for this putExtra overload to compile.
						intent.putExtra("messageAlarm", messageAlarm);
						IntentUtil.startActivity((Activity) context, intent, null);
					}
					//欠费结算
					else if("Arrearage".equals(messageType)) {
						Intent intent = new Intent();
						intent.setClass(context, SettlementActivity.class);
						intent.putExtra("receiveTitle", "门诊结算");
						IntentUtil.startActivity((Activity) context, intent, null);
					}
				}
			});
		}

		public void setData(MessageAlarm messageAlarm){
			this.messageAlarm = messageAlarm;
			
			String messageType = messageAlarm.getMessageType();
			//检验报告
			if("Report".equals(messageType)) {
				msgNumLeft.setVisibility(View.GONE);
				msgNumRight.setVisibility(View.GONE);
				dealLayout.setVisibility(View.VISIBLE);
				flushLayout.setVisibility(View.GONE);
			}
			//排队就诊
			else if("Lineup".equals(messageType)) {
				msgNumLeft.setVisibility(View.VISIBLE);
				msgNumLeft.setText("您前面还有");
				msgNumRight.setVisibility(View.VISIBLE);
				dealLayout.setVisibility(View.GONE);
				flushLayout.setVisibility(View.GONE);
			}
			else if("Lineup_med".equals(messageType)) {
				msgNumLeft.setVisibility(View.VISIBLE);
				msgNumLeft.setText("您前面还有");
				msgNumRight.setVisibility(View.VISIBLE);
				dealLayout.setVisibility(View.GONE);
				flushLayout.setVisibility(View.GONE);
			}
			//欠费结算
			else if("Arrearage".equals(messageType)) {
				msgNumLeft.setVisibility(View.GONE);
				msgNumRight.setVisibility(View.GONE);
				dealLayout.setVisibility(View.VISIBLE);
				flushLayout.setVisibility(View.GONE);
			}
		}
	}

}
