/*
 * Builds and shows a full-screen dialog with a circular menu of the user's frequent cards, letting
 * the user make one the default card or go on to add or manage cards. The constructor runs
 * initView once. initView turns CardManager's frequent card list into dialogDataList maps, derives
 * an icon and a label for each entry, hands them to CircleMenuLayout and shows the dialog. If no
 * entry results, it opens a card-binding screen instead and no dialog appears. Both menu callbacks
 * receive an index into dialogDataList, so the list order must match the menu order. A successful
 * default-card change calls success(), and close() dismisses the dialog before the menu and
 * buttons open another screen.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardInpatientActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 首页里面切换就诊卡等
 * 
 * 
 */
public class ChoiceCardView {

	private BaseActivity context;
	private Dialog dialog;

	/**
	 * One map per menu slot, in menu order. "isCard" holds the string "true" or "false", and card
	 * entries also carry "cardtype", "cardNo", "name" and "idCard". Values are read back with +
	 * "", so a missing key yields the text "null".
	 */
	private List<Map<String, Object>> dialogDataList = new ArrayList<Map<String, Object>>();

	public ChoiceCardView(BaseActivity context) {
		this.context = context;

		initView();
	}

	private void initView() {

		// Handler that CircleMenuLayout calls with a menu index through setCallBackInterface. It
		// does the same default-card switch as clickCallBack, but without the analytics event or
		// logging, and it does nothing for the add-card entry.
		CallBackInterface itemCallBack = new CallBackInterface<Integer>() {

			@Override
			public void callBack(Integer data) {
				Map<String, Object> tm = dialogDataList.get(data);
				// isCard is stored as a string, so it is parsed here; the add-card entry parses to
				// false and skips everything below.
				String isCard = tm.get("isCard") + "";
				if (Boolean.parseBoolean(isCard)) {
					DefaultCard defaultCard = CardManager.getInstance()
							.getDefaultCard();
					String cardNo = tm.get("cardNo") + "";
					String idCard = tm.get("idCard") + "";
					String cardtype = tm.get("cardtype") + "";// 判断是不是社保卡？
					// Card type "1" is refused when the hospital config's SUPPORT_SSCARD value
					// equals YesOrNo.NO, and type "0" likewise when SUPPORT_HEALTHCARD does; other
					// types, such as "2", pass both checks.
					if (cardtype.equals("1")
							&& YesOrNo.NO.equals(HospitalManager.getInstance()
									.getConfigMap()
									.get(BusinessConfigCode.SUPPORT_SSCARD)
									+ "")) {// 判断医院是否支持社保卡
						context.showToast("该医院不支持社保卡");
						return;
					}
					if (cardtype.equals("0")
							&& YesOrNo.NO.equals(HospitalManager.getInstance()
									.getConfigMap()
									.get(BusinessConfigCode.SUPPORT_HEALTHCARD)
									+ "")) {// 判断医院是否支持院内卡
						context.showToast("该医院不支持院内卡");
						return;
					}
					String hospitalId = HospitalManager.getInstance()
							.getCurrentHospital().getHospitalId();
					// A request is sent only when there is no default card yet or the chosen card
					// differs from it in number or in type. For example, the same number with type
					// "0" against a default of type "1" still counts as a new card.
					if (defaultCard == null
							|| (!cardNo.equals(defaultCard.getCardNo()) || !cardtype
									.equals(defaultCard.getCardtype()))) {
						// The loading dialog is hidden in the result callback whatever the
						// outcome, but success() and the toast run only on a true result.
						context.showLoadDialog();
						CardPageOperator.setDefaultCard(context, hospitalId,
								cardtype, cardNo,
								new CallBackInterface<Boolean>() {

									@Override
									public void callBack(Boolean data) {
										context.hideLoadDialog();
										if (data) {
											success();
											context.showToast("更换默认卡成功");
										}
									}
								});
					} else {
						context.showToast("该卡已经是默认卡了");
						return;
					}
				}
			}
		};

		// Handler for CircleMenuLayout's click callback; data is cast to Integer and used as a
		// menu index. It records a "changeCard" analytics event on every call. For card entries it
		// then switches the default card as itemCallBack does; for the add-card entry it closes
		// the dialog and opens a binding screen.
		CallBackInterface clickCallBack = new CallBackInterface() {
			@Override
			public void callBack(Object data) {
				MobclickAgent.onEvent(context, "changeCard");
				Map<String, Object> tm = dialogDataList.get((Integer) data);
				String isCard = tm.get("isCard") + "";
				if (Boolean.parseBoolean(isCard)) {
					DefaultCard defaultCard = CardManager.getInstance()
							.getDefaultCard();
					String cardNo = tm.get("cardNo") + "";
					String idCard = tm.get("idCard") + "";
					String cardtype = tm.get("cardtype") + "";// 判断是不是社保卡？
					if (cardtype.equals("1")
							&& YesOrNo.NO.equals(HospitalManager.getInstance()
									.getConfigMap()
									.get(BusinessConfigCode.SUPPORT_SSCARD)
									+ "")) {// 判断医院是否支持社保卡
						context.showToast("该医院不支持社保卡");
						return;
					}
					if (cardtype.equals("0")
							&& YesOrNo.NO.equals(HospitalManager.getInstance()
									.getConfigMap()
									.get(BusinessConfigCode.SUPPORT_HEALTHCARD)
									+ "")) {// 判断医院是否支持院内卡
						context.showToast("该医院不支持院内卡");
						return;
					}
					String hospitalId = HospitalManager.getInstance()
							.getCurrentHospital().getHospitalId();
					if (defaultCard == null
							|| (!cardNo.equals(defaultCard.getCardNo()) || !cardtype
									.equals(defaultCard.getCardtype()))) {
						context.showLoadDialog();
						CardPageOperator.setDefaultCard(context, hospitalId,
								cardtype, cardNo,
								new CallBackInterface<Boolean>() {

									@Override
									public void callBack(Boolean data) {
										LoggorUtil.i("CARDBUILDCHECK", "get result");
										context.hideLoadDialog();
										if (data) {
											LoggorUtil.i("CHECKCHOISECARDBUILD", "choice card finish");
											success();
											context.showToast("卡片切换成功");
										}
									}
								});
					} else {
						context.showToast("该卡已经是默认卡了");
						return;
					}
				} else {
					// When the in-patient function is on, SELECTED_ID_IN_OR_UOT equal to 1 opens
					// the in-patient binding screen; every other case opens RelativeCardActivity,
					// with no extras.
					close();
					if(HospitalConfig.isContantInPationFunction()){
						if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
							IntentUtil.startActivity(context,
									RelativeCardInpatientActivity.class, null);
						} else {
							IntentUtil.startActivity(context,
									RelativeCardActivity.class, null);
						}
					} else {
						IntentUtil.startActivity(context,
								RelativeCardActivity.class, null);
					}


				}
			}
		};

		LayoutInflater mInflater = LayoutInflater.from(context);
		// The view is inflated without a parent because it becomes the dialog's content view
		// further down.
		View view = mInflater.inflate(R.layout.circle_menu_view, null);// 获取视图view

		view.setFocusable(true);
		CircleMenuLayout mCircleMenuLayout = (CircleMenuLayout) view
				.findViewById(R.id.id_menulayout);
		mCircleMenuLayout.setCallBackInterface(itemCallBack);
		mCircleMenuLayout.setCallBackClickInterface(clickCallBack);

		LinearLayout addCardLayout = (LinearLayout) view
				.findViewById(R.id.add_card_layout);
		ImageView addCardImg = (ImageView) view
				.findViewById(R.id.add_card_image);

		LinearLayout myCardLayout = (LinearLayout) view
				.findViewById(R.id.my_card_layout);
		ImageView myCardImg = (ImageView) view.findViewById(R.id.my_card_image);

		ImageView closeImg = (ImageView) view.findViewById(R.id.close_btn);
		LinearLayout topLayout = (LinearLayout) view
				.findViewById(R.id.llyt_top);

		ImageView iv_present = (ImageView) view.findViewById(R.id.iv_present);
		LinearLayout bottomLayout = (LinearLayout) view
				.findViewById(R.id.llyt_bottom);

		// The add-card and my-card buttons return early when TouchFastUtil.isFastDoubleClick
		// reports true, so a repeated touch does not open a second screen. Otherwise they close
		// the dialog before starting the activity.
		addCardImg
				.setOnTouchListener(new OnTouchListenerImp(addCardImg, new CallBackInterface<View>() {
					@Override
					public void callBack(View data) {
						if (TouchFastUtil.isFastDoubleClick())
							return;
						close();
						if(HospitalConfig.isContantInPationFunction()){
							if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
								IntentUtil.startActivity(context,
										RelativeCardInpatientActivity.class, null);
							} else {
								IntentUtil.startActivity(context,
										RelativeCardActivity.class, null);
							}
						} else {
							IntentUtil.startActivity(context,
									RelativeCardActivity.class, null);
						}

					}
				}));
		myCardImg.setOnTouchListener(new OnTouchListenerImp(myCardImg, new CallBackInterface<View>() {
			@Override
			public void callBack(View data) {
				if (TouchFastUtil.isFastDoubleClick())
					return;
				close();
				IntentUtil.startActivity(context, CardPackageActivity.class,
						null);
			}
		}));

		closeImg.setOnTouchListener(new OnTouchListenerImp(closeImg, new CallBackInterface<View>() {
			@Override
			public void callBack(View data) {
				if (TouchFastUtil.isFastDoubleClick())
					return;
				close();
			}
		}));

		// The top, circle-top, present-icon and bottom areas dismiss the dialog directly and leave
		// the dialog field set, unlike close().
		topLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		view.findViewById(R.id.circle_top_view).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (dialog != null) {
							dialog.dismiss();
						}
					}
				});

		iv_present.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		bottomLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});

		// Cleared before rebuilding so that list indexes line up with the menu items built from
		// it.
		dialogDataList.clear();

		List<DefaultCard> frequentCardList = CardManager.getInstance().getFrequentCardList();

		// i counts output slots and j counts consumed cards, and the loop ends once every frequent
		// card is consumed. When there is no default card, slot 0 becomes an add-card entry
		// without consuming a card, so two cards and no default give add-card, card 0, card 1. An
		// empty frequent list skips the loop entirely, so no add-card entry is added either.
		for (int i = 0, j = 0; j < frequentCardList.size(); i++) {
			if (CardManager.getInstance().getDefaultCard() == null && i == 0) {
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("isCard", "false");
				item.put("name", "添加卡片");
				dialogDataList.add(item);
			} else {
				if (frequentCardList.size() > j) {
					DefaultCard defaultCard = frequentCardList.get(j++);
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("isCard", "true");
					// A missing card type is inferred and written back onto the DefaultCard object
					// from CardManager's list: "0" when getSscardNo() is null, else "1".
					if (defaultCard.getCardtype() == null) {
						defaultCard.setCardtype(defaultCard.getSscardNo() == null ? "0"
								: "1");
						item.put("cardtype",
								defaultCard.getCardtype());
					} else {
						item.put("cardtype",
								defaultCard.getCardtype());
					}
					item.put("cardNo",
							defaultCard.getCardNo()); // 存医院卡号
					item.put("name", defaultCard.getName());
					item.put("idCard",
							defaultCard.getIdCard());
					// With the in-patient function on, cards are added only while the list holds
					// fewer than 5 entries, so there are at most 5 slots, an add-card entry
					// included. SELECTED_ID_IN_OR_UOT 1 keeps only type "2" cards, 0 keeps only
					// cards of other types, and any other value keeps none. Without that function
					// every card is added.
					if(HospitalConfig.isContantInPationFunction()){
						if (dialogDataList.size() < 5) {
							if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1
									&& defaultCard.getCardtype().equals("2")) {
								dialogDataList.add(item);
							} else if (GloableConfig.SELECTED_ID_IN_OR_UOT == 0
									&& !defaultCard.getCardtype().equals("2")) {
								dialogDataList.add(item);
							}
						}
					} else {
						dialogDataList.add(item);
					}
				} else {
					Map<String, Object> item = new HashMap<String, Object>();
					item.put("isCard", "false");
					item.put("name", "添加卡片");
					dialogDataList.add(item);
				}

			}

		}

		// These are parallel arrays for the menu. A card entry gets the male icon when
		// IDentityUtil.getSexFromIDcard returns "男" for its idCard and the female icon otherwise,
		// labelled with the holder's name. The add-card entry gets the neutral icon.
		String[] mItemTexts = new String[dialogDataList.size()];
		int[] mItemImgs = new int[dialogDataList.size()];

		for (int i = 0; i < dialogDataList.size(); i++) {
			Map<String, Object> item = dialogDataList.get(i);
			if (Boolean.parseBoolean(item.get("isCard")
					+ "")) {

				if ("男".equals(IDentityUtil.getSexFromIDcard(item
						.get("idCard") + ""))) {
					mItemImgs[i] = R.drawable.sex_man;
				} else {
					mItemImgs[i] = R.drawable.sex_women;
				}

				mItemTexts[i] = item.get("name") + "";
			} else {
				mItemImgs[i] = R.drawable.sex_none;
				mItemTexts[i] = "添加卡片";
			}
		}

		// With no entries, the user goes straight to binding and no dialog is shown.
		// SELECTED_ID_IN_OR_UOT 1 opens the in-patient screen. Otherwise RelativeCardActivity gets
		// supportCardType "healthCard" when SUPPORT_SSCARD is YesOrNo.NO, and "sscard" when it is
		// not.
		if (mItemImgs.length == 0 || mItemTexts.length == 0) {
			if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
				IntentUtil.startActivity(context,
						RelativeCardInpatientActivity.class, null);
			}else{
				if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("supportCardType", "healthCard");
					IntentUtil.startActivity(context,
							RelativeCardActivity.class, map);
				} else {
					Map<String, Object> map = new HashMap<String, Object>();
					map.put("supportCardType", "sscard");
					IntentUtil.startActivity(context,
							RelativeCardActivity.class, map);
				}
			}

		} else {
			mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
			// Item 0 is the add-card entry when there is no default card, otherwise the first card
			// kept.
			mCircleMenuLayout.setCurrentItem(0);

			DensityUtil.getDisplayPoint(context);
			// 移除旧的dialog
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

			dialog = new Dialog(context, R.style.TransparentMyDialog);
			dialog.setContentView(view);
			// The window is stretched to MATCH_PARENT in both directions, filled with the
			// choice_card_background colour and given the qr_animation transitions.
			WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
			layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
			layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
			dialog.getWindow().setAttributes(layoutParams);
			dialog.getWindow().setBackgroundDrawable(
					new ColorDrawable(context.getResources().getColor(
							R.color.choice_card_background)));
			dialog.getWindow().setWindowAnimations(R.style.qr_animation);
			dialog.show();
		}

	}

	/**
	 * Dismisses the dialog and nulls the field, so a second call, or a call before any dialog
	 * exists, does nothing.
	 */
	public void close() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}

	/**
	 * Empty hook invoked after setDefaultCard reports success and before the toast; callers can
	 * override it to refresh their own page.
	 */
	public void success(){}
}
