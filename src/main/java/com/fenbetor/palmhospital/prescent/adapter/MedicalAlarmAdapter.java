/*
 * Lists medication records and lets the user switch a daily 08:00 reminder on or off for each one.
 * Enabled reminders are persisted in SharedPreferences under MEDICAL_ALARM_LIST as a JSON array of
 * keys, each the charge date concatenated with the prescription number. Each Holder keeps its own
 * copy of that array and rereads it before every bind and toggle. A toggle also adds or deletes a
 * TASK_MEDICAL task in AppBackgroundService keyed by prescription number, then redraws all rows
 * from the saved state.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.bean.Task;
import com.fenbetor.palmhospital.prescent.service.AppBackgroundService;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MedicalAlarmAdapter extends ListAdapter<MedicalAlarm.Medical> {

	public MedicalAlarmAdapter(Context context, List<MedicalAlarm.Medical> mData) {
		super(context, mData);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.medical_alarm_listview_item, parent, false);
			convertView.setTag(new Holder(convertView));
		}

		Holder holder = (Holder) convertView.getTag();
		holder.setData(getItem(position), position);

		return convertView;
	}

	class Holder {
		@AFWInjectView(id = R.id.year_month_txt)
		TextView yearMonthTxt;
		@AFWInjectView(id = R.id.line_view)
		View lineView;
		@AFWInjectView(id = R.id.day_txt)
		TextView dayTxt;
		@AFWInjectView(id = R.id.illness_txt)
		TextView illnessTxt;
		@AFWInjectView(id = R.id.number_txt)
		TextView numberTxt;
		@AFWInjectView(id = R.id.alarm_time_txt)
		TextView alarmTimeTxt;
		@AFWInjectView(id = R.id.switch_img)
		ImageView switchImg;

		/**
		 * Local copy of the persisted reminder keys, current only right after flushCache.
		 */
		private List<String> list = new ArrayList<String>();
		/**
		 * Record from the last setData call; switchAlarm depends on it.
		 */
		private MedicalAlarm.Medical medical = null;

		public Holder(View view) {
			AFWInjector.getInstance().injectView(this, view);

			flushCache();

			switchImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag holds the Boolean stored by setData. It is stringified and parsed so
					// the click requests the opposite state. A missing tag parses as false, so the
					// click turns the reminder on.
					switchAlarm(!Boolean.parseBoolean(v.getTag() + ""));
				}
			});
		}

		@SuppressWarnings("unchecked")
		public void flushCache() {
			String listCache = SharedPreferencesUtil
					.get("MEDICAL_ALARM_LIST");
			list.clear();
			if (listCache != null) {
				// Gson parses the array into generic objects, and each is turned back into its
				// string form; with nothing stored the list stays empty.
				List<Object> listCacheTmp = new Gson().fromJson(listCache,
						List.class);
				for (int i = 0; i < listCacheTmp.size(); i++) {
					list.add(listCacheTmp.get(i) + "");
				}
			}
		}

		public void switchAlarm(boolean isOn) {
			// Rereading first stops this Holder's stale copy from overwriting keys saved by other
			// rows.
			flushCache();
			if (isOn) {
				// The contains check keeps each key at most once.
				if (!list.contains(medical.getChargeDate()
						+ medical.getPrescriptionNo())) {
					list.add(medical.getChargeDate()
							+ medical.getPrescriptionNo());
				}

				// A recurring 08:00 task whose notification text is the record's illness.
				Task task = new Task();
				task.setOnceTask(false);
				task.setUuid(medical.getPrescriptionNo());
				task.setTaskType("TASK_MEDICAL");
				task.setTaskTime("08:00");
				task.setTickerText(context.getString(R.string.app_name) + "："
						+ "用药提醒");
				task.setContentTitle(context.getString(R.string.app_name) + "："
						+ "用药提醒");
				task.setContentText(medical.getIllness());
				AppBackgroundService.addTask(task);

				// 添加用药提醒
				MobclickAgent.onEvent(context, "PillRemind-addRemind"); // 友盟统计
			} else {
				if (list.contains(medical.getChargeDate()
						+ medical.getPrescriptionNo())) {
					list.remove(medical.getChargeDate()
							+ medical.getPrescriptionNo());
				}

				Task task = new Task();
				task.setUuid(medical.getPrescriptionNo());
				task.setTaskType("TASK_MEDICAL");
				AppBackgroundService.deleteTask(task);
			}
			// Saved in both branches, then every row redraws so each switch matches the stored
			// keys.
			SharedPreferencesUtil.add("MEDICAL_ALARM_LIST",
					new Gson().toJson(list));
			notifyDataSetChanged();
		}

		public void setData(MedicalAlarm.Medical medical, int position) {
			this.medical = medical;
			flushCache();
			// Only the first row shows the year.month header and divider. Other rows clear and
			// hide them, since the view may be recycled from position 0.
			if (position == 0) {
				try {
					yearMonthTxt.setText(DateUtil.dateFormat2Format(
							DateUtil.dateNoFormat(medical.getChargeDate()),
							"yyyyMMdd", "yyyy.MM"));
				} catch (ParseException e) {
					e.printStackTrace();
					yearMonthTxt.setText("");
				}

				lineView.setVisibility(View.VISIBLE);
				yearMonthTxt.setVisibility(View.VISIBLE);
			} else {
				yearMonthTxt.setText("");
				lineView.setVisibility(View.GONE);
				yearMonthTxt.setVisibility(View.GONE);
			}

			try {
				dayTxt.setText(DateUtil.dateFormat2Format(
						DateUtil.dateNoFormat(medical.getChargeDate()),
						"yyyyMMdd", "dd日"));
			} catch (ParseException e) {
				e.printStackTrace();
				dayTxt.setText("");
			}
			illnessTxt.setText(medical.getIllness() + "");
			numberTxt.setText("数量 " + medical.getAmount());

			if (list.contains(medical.getChargeDate()
					+ medical.getPrescriptionNo())) {
				int currentHour = Integer.parseInt(DateUtil.getDateByFormat(new Date(),"HH"));
				int currentMin = Integer.parseInt(DateUtil.getDateByFormat(new Date(),"mm"));

				String[] pushTimeTmp = "08:00".split(":");
				int pushHour = Integer.parseInt(pushTimeTmp[0]);
				int pushMin = Integer.parseInt(pushTimeTmp[1]);

				// Examples: at 07:30 the hour is below 8 and the minute above 0, giving 0 hours 30
				// minutes. At 08:15 the same-hour branch gives 23 hours 45 minutes. At 15:20 the
				// later-hour branch gives 8 + 24 − 15 = 17, less one hour for the minutes, so 16
				// hours 40 minutes.
				int diffHour = 0;
				int diffMin = 0;

				// 计算距下一次 08:00 提醒的剩余时间
				if (currentHour < pushHour) {
					diffHour = pushHour - currentHour;
					if (currentMin <= pushMin) {
						diffMin = pushMin - currentMin;
					} else {
						diffHour = diffHour - 1;
						diffMin = 60 - currentMin + pushMin;
					}
				} else if (currentHour == pushHour) {
					if (currentMin <= pushMin) {
						diffMin = pushMin - currentMin;
					} else {
						diffHour = 23;
						diffMin = 60 - currentMin + pushMin;
					}
				} else {
					diffHour = pushHour + 24 - currentHour;
					if (currentMin > pushMin) {
						diffHour = diffHour - 1;
						diffMin = 60 - currentMin + pushMin;
					} else {
						diffMin = pushMin - currentMin;
					}
				}

				alarmTimeTxt.setText("再过" + diffHour + "小时" + diffMin + "分钟提醒");

				switchImg.setImageResource(R.drawable.on);
				// Records the current state for the click listener.
				switchImg.setTag(true);
			} else {
				alarmTimeTxt.setText("暂未开启用药提醒");

				switchImg.setImageResource(R.drawable.off);
				switchImg.setTag(false);
			}
		}
	}
}
