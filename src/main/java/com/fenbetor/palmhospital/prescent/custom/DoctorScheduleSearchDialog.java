/*
 * Shows a dialog listing the given strings with a search box that narrows the list as the user
 * types, and passes the tapped string to itemClick. The constructor binds the views and copies the
 * data into a full origin list and a displayed list for the adapter. It then indexes the names in
 * keyMap, sets up the search view, sizes the window and shows the dialog itself. Each query change
 * runs filterData, which refills the displayed list from keyMap and notifies the adapter.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.SoftInputUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.PinYin4jUtil;
import com.fenbetor.palmhospital.prescent.adapter.DoctorScheduleSearchAdapter;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorScheduleSearchDialog extends Dialog {
	@AFWInjectView(id = R.id.left_menu_layout)
	private LinearLayout leftMenuLayout;
	@AFWInjectView(id = R.id.dialog_title)
	private TextView dialogTitle;
	@AFWInjectView(id = R.id.right_menu_layout)
	private LinearLayout rightMenuLayout;
	@AFWInjectView(id = R.id.search_view)
	private SearchView searchView;
	@AFWInjectView(id = R.id.listview)
	private ListView listview;
	private DoctorScheduleSearchAdapter mAdapter;
	/**
	 * mDataOrigin keeps the full list for restoring an empty query, while mData is cleared and
	 * refilled in place by filterData before the adapter is notified.
	 */
	private List<String> mDataOrigin = new ArrayList<String>();
	private List<String> mData = new ArrayList<String>();
	/**
	 * Maps each search key to the names filed under it, as built by generatorKey.
	 */
	private Map<String, List<String>> keyMap = new HashMap<String, List<String>>();
	private String tip;

	public DoctorScheduleSearchDialog(final Context context, String title, String searchHint, String tip, List<String> data) {
		super(context, R.style.TransparentMyDialog);
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.choice_listview_dialog, null);

		this.tip = tip;
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				SoftInputUtil.hidSoftInputByView(context,v);
				return false;
			}
		});
		dialogTitle = (TextView) view.findViewById(R.id.dialog_title);
		leftMenuLayout = (LinearLayout) view.findViewById(R.id.left_menu_layout);
		rightMenuLayout = (LinearLayout) view.findViewById(R.id.right_menu_layout);
		searchView = (SearchView) view.findViewById(R.id.search_view);
		listview = (ListView) view.findViewById(R.id.listview);

		dialogTitle.setText(title);

		mDataOrigin.addAll(data);
		mData.addAll(data);
		generatorKey(keyMap, mDataOrigin);
		mAdapter = new DoctorScheduleSearchAdapter(context, mData);
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The item is read from the filtered list mData, so the position matches what is
				// shown.
				dismiss();
				itemClick(mData.get(position));
			}
		});

		searchView.setIconifiedByDefault(true);
		searchView.setIconified(false);
		searchView.clearFocus();

		String text = searchHint;
		searchView.setQueryHint(Html.fromHtml("<font color = #bfbfbf>" + text + "</font>"));

		searchView.setOnCloseListener(new SearchView.OnCloseListener() {

			@Override
			public boolean onClose() {
				// Returning true tells SearchView the close is handled, so its default clearing
				// and collapsing of the field does not run.
				return true;
			}
		});

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				if (!newText.matches("^[a-zA-Z\u4e00-\u9fa5]+$") && !newText.equals("")) {
					ToastUtil.showToast(context, "输入格式错误");
					searchView.setQuery(newText.substring(0, newText.length() - 1), true);
				} else {
					filterData(newText);
				}
				return false;
			}
		});

		// restyle the search plate background through the SearchView's private field
		try {
			Field searchField = searchView.getClass().getDeclaredField("mSearchPlate");
			searchField.setAccessible(true);
			View plateView = (View) searchField.get(searchView);
			// The plate background is replaced unless the current hospital id equals one fixed
			// value; if the field lookup fails, the exception is printed and the default look
			// stays.
			if (!"130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
				plateView.setBackgroundResource(R.drawable.input_et_);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		setContentView(view);
		setCancelable(true);
		setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		// The window is the screen width less 40dp wide and 80% of the screen height tall; a 1920
		// px tall screen gives 1536 px.
		layoutParams.width = DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 40);
		layoutParams.height = (int) (DensityUtil.getDisplayPoint(context).y * 0.8);
		getWindow().setAttributes(layoutParams);
		// show() runs inside the constructor, so creating the dialog displays it; listener() then
		// makes both menu areas close it.
		show();

		listener();
	}

	private void listener() {
		leftMenuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		rightMenuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * An empty query restores every name in its original order; otherwise each key containing the
	 * query as a substring adds its names once, in HashMap key order, and a toast naming tip
	 * appears when nothing matches.
	 */
	public void filterData(String filterStr) {
		mData.clear();
		List<String> filterList = new ArrayList<String>();

		if (CharacterUtil.isNullOrEmpty(filterStr)) {
			filterList.addAll(mDataOrigin);
		} else {
			for (String key : keyMap.keySet()) {
				if (key.contains(filterStr)) {
					for (String name : keyMap.get(key)) {
						if (!filterList.contains(name))
							filterList.add(name);
					}
				}
			}
		}
		mData.addAll(filterList);
		mAdapter.notifyDataSetChanged();
		if (mData.isEmpty()) {
			ToastUtil.showToast(getContext(), "查无此" + tip);
		}
	}

	/**
	 * Files each name under two keys, the head string PinYin4jUtil.lineCharacterGetHead returns
	 * for it and the name itself, without duplicates, so for a name N with head H, typing part of
	 * H or part of N brings N back; empty names are filed only under their head.
	 */
	public void generatorKey(Map<String, List<String>> keyMap, List<String> dataList) {
		keyMap.clear();
		int size = dataList.size();
		for (int i = 0; i < size; i++) {
			String deptName = dataList.get(i);
			String firstKey = PinYin4jUtil.lineCharacterGetHead(deptName + "");
			if (!keyMap.containsKey(firstKey))// 首字母
				keyMap.put(firstKey, new ArrayList<String>());
			if (!keyMap.get(firstKey).contains(deptName))
				keyMap.get(firstKey).add(deptName);
			if (!CharacterUtil.isNullOrEmpty(deptName)) {
				if (!keyMap.containsKey(deptName))// 名称
					keyMap.put(deptName, new ArrayList<String>());
				if (!keyMap.get(deptName).contains(deptName))
					keyMap.get(deptName).add(deptName);
			}
		}
	}

	/**
	 * Hook that subclasses override; the default does nothing.
	 */
	public void itemClick(String data) {
	}
}
