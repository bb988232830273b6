/*
 * Shows and completes the user's personal details as a six-row list: name, sex, ID card, social
 * security card, mobile and area. Only the last row, the area, can be tapped. The update flag
 * picks what the submit button does. When it is false, submit opens the card picker with request
 * 301, and onActivityResult fills the rows from the chosen card, builds deliveryParams and sets
 * update. When it is true, submit requires an area, puts it and the other fields into
 * deliveryParams and calls UserApi.editorPersonMsg. It then stores the returned UserAuth in
 * UserManager and closes the screen.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.api.UserApi;
import com.fenbetor.palmhospital.prescent.custom.CityProvinceView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心--完善信息
 */
public class EditorPersonMsgActivity extends BaseActivity {
	@AFWInjectView(id = R.id.listview)
	private ListView listview;
	@AFWInjectView(id = R.id.sex_image)
	private ImageView sexImage;// 性别图标，分男，女
	@AFWInjectView(id = R.id.submit_btn)
	private Button submitBtn;// 确定按钮
	/**
	 * Backs the adapter. Each row is a map with "label", "value" and "aviliable". initData
	 * rebuilds it, and the area picker edits one row in place.
	 */
	private List<Map<String, Object>> data = new ArrayList<Map<String, Object>>();
	private SimpleAdapter adapter;
	/**
	 * 地区
	 */
	private String address = "";
	/**
	 * True once there is either a stored auth record or a card chosen in onActivityResult; it
	 * decides whether submit sends the data or opens the card picker.
	 */
	private boolean update = false;
	/**
	 * Filled in across steps: onActivityResult replaces it with card fields, and submit adds
	 * "area". Without a new card choice, values from an earlier submit are still present.
	 */
	private JSONObject deliveryParams = new JSONObject();// 提交到后台的参数
 
	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		addHeader(new HeaderViewBar(context, "完善个人信息", R.drawable.back, 0,
				new CallBackInterface<View>() {
					@Override
					public void callBack(View element) {
						onBackPressed();
					}
				}, null));
		// Only "男" maps to code 0 (man icon); any other stored sex, including null, shows the
		// women icon.
		if (UserManager.getInstance().getUserAuth() != null) {// 已经审核过
			setSex("男".equals(UserManager.getInstance().getUserAuth().getSex()) ? 0
					: 1);
			// The stored area is preloaded so that a user who already has an auth record can
			// submit without picking the area again, as long as it is non-empty.
			address = UserManager.getInstance().getUserAuth().getArea();
			update = true;
			submitBtn.setText("确认并修改");
		} else {
			setSex(1);
			update = false;
		}
		adapter = new SimpleAdapter(context, data, R.layout.person_msg_list_item,
				new String[] { "label", "value" }, new int[] { R.id.text1,
						R.id.text2 }) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				convertView = super.getView(position, convertView, parent);
				// initData puts "aviliable" into every row, so this unboxing always finds a value.
				// Only the area row shows the doctor_img icon.
				boolean aviliable = (Boolean) ((Map<String, Object>) (getItem(position)))
						.get("aviliable");
				if (aviliable) {
					convertView.findViewById(R.id.doctor_img).setVisibility(
							View.VISIBLE);
				} else {
					convertView.findViewById(R.id.doctor_img).setVisibility(
							View.GONE);
				}
				UserAuth userAuth = UserManager.getInstance().getUserAuth();
				// A null value shows grey, anything else dark. For example, a missing mobile
				// number on the User shows as grey empty text.
				if (data.get(position).get("value") == null) {
					((TextView) convertView.findViewById(R.id.text2))
							.setTextColor(Color.parseColor("#959595"));
				} else {
					((TextView) convertView.findViewById(R.id.text2))
							.setTextColor(Color.parseColor("#333333"));
				}

				return convertView;
			}
		};
		listview.setAdapter(adapter);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		// Passing nulls means each row takes its value from the stored auth record, or from
		// placeholder text when there is none.
		initData(null, null, null, null);
		listener();
	}

	/**
	 * Code 0 sets the man icon; every other value sets the women icon.
	 */
	public void setSex(int sex) {
		if (sex == 0) {// 男
			sexImage.setImageResource(R.drawable.man);
		} else {
			sexImage.setImageResource(R.drawable.women);
		}
	}

	/**
	 * 填充listview数据
	 */
	private void initData(String name, String sex, String idCard,
			String sscardNo) {
		// This array order fixes the row positions; the loop bound of 6 matches its length.
		String[] label = { "姓名", "性别", "身份证", "社保卡", "手机号", "地区" };
		data.clear();
		Map<String, Object> map;
		for (int i = 0; i < 6; i++) {
			map = new HashMap<String, Object>();
			// Only index 5, the area row, is marked as tappable.
			map.put("aviliable", i == 5);
			map.put("label", label[i]);
			UserAuth userAuth = UserManager.getInstance().getUserAuth();
			User user = UserManager.getInstance().getUser();
			// An argument that is not null takes priority over the stored value. For example,
			// after choosing a card, the name row shows the card's name even if the auth record
			// has a different one.
			if (userAuth != null) {
				switch (label[i]) {
				case "性别":
					map.put("value", sex == null ? userAuth.getSex() : sex);
					break;
				case "社保卡":
					map.put("value", sscardNo == null ? userAuth.getCardNo() : sscardNo);
					break;
				case "姓名":
					map.put("value", name == null ? userAuth.getName() : name);
					break;
				case "身份证":
					map.put("value", idCard == null ? userAuth.getIdCard() : idCard);
					break;
				case "手机号":
					// The mobile row always comes from the User object; no argument can override
					// it.
					map.put("value", user.getTelMobile());
					break;
				case "地区":
					map.put("value", userAuth.getArea());
					break;
				}
			} else {
				switch (label[i]) {
				case "性别":
					map.put("value", sex == null ? "未设置" : sex);
					break;
				case "社保卡":
					map.put("value", sscardNo == null ? "未绑卡" : sscardNo);
					break;
				case "姓名":
					map.put("value", name == null ? "未设置" : name);
					break;
				case "身份证":
					map.put("value", idCard == null ? "未设置" : idCard);
					break;
				case "手机号":
					map.put("value", user.getTelMobile());
					break;
				case "地区":
					// Without an auth record, the area row always starts as the "请选择" prompt, even
					// after a card is chosen.
					map.put("value", "请选择");
					break;
				}
			}
			data.add(map);
		}
  
		// The config value is joined to a string, so a missing key becomes "null" and the ID row
		// stays.
		if(YesOrNo.NO.equals(""+ HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD))){
			// Removing index 2 drops the ID row and leaves 5 rows, with the area row still last.
			data.remove(2);// 移除身份证
		} 
		adapter.notifyDataSetChanged();
	}

	private void listener() {
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int position, long arg3) {
				// The last position is used instead of a fixed index because the ID row may have
				// been removed: with 6 rows the area row is position 5, and without the ID row it
				// is 4.
				if (position == data.size() - 1) {// 地区
					// The fast-double-click guard keeps a quick second tap from opening a second
					// picker.
					if(! TouchFastUtil.isFastDoubleClick()){
						new CityProvinceView(context, true) {
							@Override
							public void select(String provice, String city,
									String area, String towns) {
								StringBuffer sb = new StringBuffer();
								// The area is stored with "-" separators and shown with two spaces
								// instead. For example, provice A, city B and area C give an
								// address of "A-B-C" and a display of "A  B  C". The towns value
								// is not used.
								sb.append(provice).append("-").append(city)
										.append("-").append(area);
								data.get(position).put("value",
										sb.toString().replace("-", "  "));
								address = sb.toString() ;
								adapter.notifyDataSetChanged();
							}
		
						};
					}
				}
			}
		});

		ButtonUtil.btnEffect(submitBtn, new CallBackInterface<View>() {
			@Override
			public void callBack(View el) {
				if(! TouchFastUtil.isFastDoubleClick()){
					// Request code 301 must match the check in onActivityResult.
					if (!update) {// 未认证
						IntentUtil.startActivityForResult(context,
								UserAuthChoiceSscardCardActivity.class, 301, null);
					} else {
						// A null address, for example from an auth record with no area, counts as
						// empty and stops the submit with a toast.
						final String area = address == null ? "" : address;
						if (area.length() < 1) {
							ToastUtil.showToast(context, "请选择您的地区");
							return;
						}
						
						try {
							deliveryParams.put("area", area);
							UserAuth userAuth = UserManager.getInstance().getUserAuth();
							User user = UserManager.getInstance().getUser();
							// When an auth record exists, these fields overwrite the card values
							// that onActivityResult put in earlier. cardType is always sent as
							// "1".
							if (userAuth != null) {
								deliveryParams.put("userId", user.getWebUserId());
								deliveryParams.put("userName", user.getUsername());
								deliveryParams.put("sex", userAuth.getSex());
								deliveryParams.put("idCard", userAuth.getIdCard());
								deliveryParams.put("cardNo", userAuth.getCardNo());
								deliveryParams.put("cardType","1");
								deliveryParams.put("name",userAuth.getName());
							}
		 
							UserApi.editorPersonMsg(context, deliveryParams,new CallBackInterface<JSONObject>() {
								@Override
								public void callBack(JSONObject result) {
									// A null reply does nothing, and the user stays on the screen.
									if (result != null) {
										try {
											Gson gson = new Gson();
											// The reply's "entity" is parsed into a UserAuth. If
											// it is missing, a JSONException is caught and
											// printed, with no toast and no navigation.
											UserAuth userAuth= gson.fromJson(result.getJSONObject("entity").toString(), UserAuth.class);
											UserManager.getInstance().setUserAuth(userAuth);
											
											ToastUtil.showToast(context, "信息提交成功");
											onBackPressed();
										} catch (JsonSyntaxException e) {
											e.printStackTrace();
										} catch (JSONException e) {
											e.printStackTrace();
										} 
									}
								} 
							});

						} catch (Exception e) {
							e.printStackTrace();
						}
					} 
				}
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 301 && resultCode == RESULT_OK) {// 完善信息
			// The "result" extra is read as a decimal index into CardManager's social security
			// card list.
			String result = data.getStringExtra("result");
			Sscard sscard = (Sscard) CardManager.getInstance().getSsCardList()
					.get(Integer.parseInt(result));
			submitBtn.setText("确认并修改");

			// Sex is derived from the card's ID number rather than taken from a stored field.
			String sex = IDentityUtil.getSexFromIDcard(sscard.getIdCard());
			setSex("男".equals(sex) ? 0 : 1);
			initData(sscard.getName(), sex, sscard.getIdCard(),
					sscard.getSscardNo());
			// A fresh object discards any earlier parameters; the area is added later, at submit
			// time.
			deliveryParams = new JSONObject();
			try {
				User user = UserManager.getInstance().getUser();
				deliveryParams.put("userId", user.getWebUserId());
				deliveryParams.put("userName", user.getUsername());
				deliveryParams.put("sex", sex);
				deliveryParams.put("idCard", sscard.getIdCard());
				deliveryParams.put("cardNo", sscard.getSscardNo());
				deliveryParams.put("cardType", "1");
				deliveryParams.put("name", sscard.getName());

				// update is set only after every put succeeds. If a JSONException occurs first,
				// the flag stays false and the next submit opens the card picker again.
				update = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
