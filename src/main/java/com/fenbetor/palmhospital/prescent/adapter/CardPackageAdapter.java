/*
 * Lists the user's cards, either Sscard or HealthCard, in rows that slide sideways to show action
 * icons. getView reuses each row's tagged Holder, and setData fills the name, number, label and
 * gender avatar, and marks the row that matches the default card. Which row is open lives in each
 * Card's open flag. When a row's scroll view opens, handle marks only that position open and
 * refreshes the list, and every rebind scrolls closed any row not marked open. The detail, delete,
 * default and edit taps call the four public methods, which do nothing here unless a subclass
 * overrides them.
 */
package com.fenbetor.palmhospital.prescent.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.adapter.ListAdapter;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.custom.HorizontalSlideScrollView;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

import java.util.List;

/**
 * 卡包
 */
public class CardPackageAdapter extends ListAdapter<Card> {
	public CardPackageAdapter(Context context, List<Card> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View view, ViewGroup viewGroup) {

		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.card_msg,
					viewGroup, false);
			view.setTag(new Holder(view));
		}
		Holder holder = (Holder) view.getTag();

		// The position is passed along so the holder can tell handle which row was slid open.
		holder.setData(getItem(position), position);

		return view;
	}

	class Holder implements HorizontalSlideScrollView.OnScrollOpen {
		// 头像
		@AFWInjectView(id = R.id.iv_head)
		private ImageView iv_head = null;
		// 姓名
		@AFWInjectView(id = R.id.name_tv)
		private TextView nameTV = null;

		// 卡类型及版心卡号
		@AFWInjectView(id = R.id.card_tv)
		private TextView cardTV = null;

		// 说明文字
		@AFWInjectView(id = R.id.des_tv)
		private TextView desTV = null;

		// 卡类型文字标记
		@AFWInjectView(id = R.id.card_flag)
		private TextView cardFlag = null;

		// 当前默认图标
		@AFWInjectView(id = R.id.iv_present)
		private ImageView iv_present = null;

		// 详情图标
		@AFWInjectView(id = R.id.iv_detail)
		private ImageView iv_detail = null;

		// 删除图标
		@AFWInjectView(id = R.id.iv_delete)
		private ImageView iv_delete = null;

		// 启动默认图标
		@AFWInjectView(id = R.id.iv_click)
		private ImageView iv_click = null;

		@AFWInjectView(id = R.id.detail_layout)
		private RelativeLayout detailLayout = null;

		@AFWInjectView(id = R.id.llyt_right)
		private LinearLayout llyt_right = null;

		/**
		 * Gives detailLayout a width of the screen minus 30dp; it is set once in the constructor.
		 */
		LinearLayout.LayoutParams layoutParams;

		@AFWInjectView(id = R.id.edit_tv)
		private TextView editTV = null;

		/**
		 * The row's root view itself, cast in the constructor; it is scrolled to reveal or hide
		 * the action icons.
		 */
		private HorizontalSlideScrollView tempScrollView;

		/**
		 * The card bound last. The touch listeners read it when tapped, so a recycled row acts on
		 * its current card, not on the one it was built for.
		 */
		private Card card;

		/**
		 * Measured width of the right action panel, handed to the scroll view as the distance it
		 * slides.
		 */
		private int hideWidth;

		/**
		 * List index of the bound card, which handle uses to mark which row is open.
		 */
		private int position = 0;

		public void setData(final Card data, int position) {
			this.position = position;
			this.card = data;
			DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
			// While the inpatient function is on and SELECTED_ID_IN_OR_UOT is 1, the row is
			// compared with the inpatient default card instead of the normal one.
			if(HospitalConfig.isContantInPationFunction()&& GloableConfig.SELECTED_ID_IN_OR_UOT==1){
				defaultCard = CardManager.getInstance().getDefaultIPCard();
			}
			// Any card that is not an Sscard is cast to HealthCard, so the list may hold only
			// these two types.
			if (data instanceof Sscard) {
				Sscard _temp = (Sscard) data;
				nameTV.setText(_temp.getName());
				// Adds two spaces after each full group of four characters: "1234567890" becomes
				// "1234  5678  90".
				cardTV.setText(_temp.getSscardNo().replaceAll("(.{4})", "$1  "));
				_temp.getSiid();

				// Concatenating with "" makes a missing config value the string "null", which is
				// not NO, so the ID number is then shown.
				if(YesOrNo.NO.equals(""+HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD))){
					desTV.setText("");

				}else {
					if (_temp.getIdCard() != null) {
						desTV.setText(RPCharactor
								.replace(_temp.getIdCard()));
					}
				}

				cardFlag.setText("社保");
				// The avatar is the women image only when the sex read from the ID number is "女";
				// any other result gives the man image.
				if (IDentityUtil.getSexFromIDcard(_temp.getIdCard()).equals("女")) {
					iv_head.setBackgroundResource(R.drawable.women);
				} else {
					iv_head.setBackgroundResource(R.drawable.man);
				}

				// Card type "1" is a social security default, matched by social security number.
				if (defaultCard!=null&&defaultCard.getCardtype().equals("1") && defaultCard.getSscardNo().equals(_temp.getSscardNo())) {
					iv_present.setVisibility(View.VISIBLE);
				} else {
					iv_present.setVisibility(View.INVISIBLE);
				}
				detailLayout.setBackgroundResource(R.drawable.card_manage_bg_sscard);
				//gone edit
				editTV.setVisibility(View.GONE);
			} else {
				HealthCard _temp = (HealthCard) data;
				nameTV.setText(_temp.getName());
				// Numbers longer than 14 characters go through RPCharactor.replace, like the ID
				// number; shorter ones are grouped in fours.
				if (_temp.getCardNo().length()>14)
				{
					cardTV.setText(RPCharactor.replace(_temp.getCardNo()));
				}
				else
				{
					cardTV.setText(_temp.getCardNo().replaceAll("(.{4})", "$1  "));
				}
				Hospital hospital = HospitalManager.getInstance()
						.findHospitalByHospitalId(_temp.getHospitalId());
				// The label is the hospital name, or empty when no hospital matches the card's
				// hospital id.
				cardFlag.setText(hospital != null ? hospital.getHospitalName()
						: "");

				if(YesOrNo.NO.equals(""+HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD))){
					desTV.setText("");
				}else {
					if (_temp.getIdCard() != null) {
						desTV.setText(RPCharactor
								.replace(_temp.getIdCard()));
					}
				}

				if (IDentityUtil.getSexFromIDcard(_temp.getIdCard()).equals("女")) {
					iv_head.setBackgroundResource(R.drawable.women);
				} else {
					iv_head.setBackgroundResource(R.drawable.man);
				}
				// Card types "0" and "2" both mark this row when the card number matches and the
				// card's hospital was found with an equal id.
				if (defaultCard!=null&&defaultCard.getCardtype().equals("0")
						&& defaultCard.getCardNo().equals(_temp.getCardNo())
						&& hospital != null && _temp.getHospitalId().equals(hospital.getHospitalId())) {
					iv_present.setVisibility(View.VISIBLE);
				} else if(defaultCard!=null&&defaultCard.getCardtype().equals("2")&& defaultCard.getCardNo().equals(_temp.getCardNo())
						&& hospital != null && _temp.getHospitalId().equals(hospital.getHospitalId())){
					iv_present.setVisibility(View.VISIBLE);
				}else{
					iv_present.setVisibility(View.INVISIBLE);
				}
				detailLayout.setBackgroundResource(R.drawable.card_manage_bg);
				//显示卡编辑按钮
				editTV.setVisibility(View.VISIBLE);
			}
			// A row not marked open is scrolled back, so a recycled view does not keep another
			// row's slid-out panel.
			if (!data.isOpen()) {
				resetScrollView();
			}
			//init
			editTV.setVisibility(View.GONE);
			//show edit
			if("450101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
				editTV.setVisibility(View.VISIBLE);
			}
		}

		public Holder(View view) {
			// The layout's root must be a HorizontalSlideScrollView or this cast throws.
			tempScrollView = (HorizontalSlideScrollView) view;
			AFWInjector.getInstance().injectView(this, view);
			tempScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
			if (hideWidth == 0) {
				// Measuring with UNSPECIFIED specs gives the panel's natural width before any
				// layout pass has run.
				llyt_right.measure(
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED));
				hideWidth = llyt_right.getMeasuredWidth();
			}
			// Registers this holder as the OnScrollOpen callback, so the scroll view can call
			// handle or resetAll.
			tempScrollView.setOnScrollStopListner(hideWidth, this);
			// 设置获取屏幕的宽度
			int viewwidth = DensityUtil.getDisplayPoint(context).x;
			// On a 1080px screen at density 3 the detail panel is 1080 - 90 = 990px wide.
			layoutParams = new LinearLayout.LayoutParams(viewwidth
					- DensityUtil.dip2px(context, 30), LinearLayout.LayoutParams.MATCH_PARENT);
			detailLayout.setLayoutParams(layoutParams);

			iv_detail.setOnTouchListener(new OnTouchListenerImp(iv_detail, new CallBackInterface<View>() {
				@Override
				public void callBack(View data) {
					// Repeated fast taps are dropped by the TouchFastUtil check; the row is
					// scrolled shut before the action runs.
					if (TouchFastUtil
							.isFastDoubleClick() == false) {
						resetScrollView();
						lookCard(card);
					}
				}
			}));

			iv_delete.setOnTouchListener(new OnTouchListenerImp(iv_delete, new CallBackInterface<View>() {
				@Override
				public void callBack(View data) {
					if (TouchFastUtil
							.isFastDoubleClick() == false) {
						resetScrollView();
						deleteCard(card);
					}
				}
			}));
			iv_click.setOnTouchListener(new OnTouchListenerImp(iv_click, new CallBackInterface<View>() {
				@Override
				public void callBack(View data) {
					if (TouchFastUtil
							.isFastDoubleClick() == false) {
						resetScrollView();
						choiceCard(card);
					}
				}
			}));
			editTV.setOnTouchListener(new OnTouchListenerImp(editTV, new CallBackInterface<View>() {
				@Override
				public void callBack(View data) {
					if (TouchFastUtil
							.isFastDoubleClick() == false) {
						// Unlike the other three actions, editing does not scroll the row shut
						// first.
						editCard(card);
					}
				}
			}));
		}

		public void resetScrollView() {
			// Scrolls only when the row is offset, so a row that is already shut starts no
			// animation.
			if (tempScrollView != null && tempScrollView.getScrollX() != 0) {
				tempScrollView.smoothScrollTo(0, 0);
			}
		}

		@Override
		public void handle(HorizontalSlideScrollView view) {
			// Marks only this holder's position open and every other card shut; the refresh
			// rebinds all rows, and setData scrolls the shut ones back.
			for (int i = 0; i < getCount(); i++) {
				getItem(i).setOpen(i == position);
			}
			notifyDataSetChanged();
		}

		@Override
		public void resetAll() {
			// Marks every card shut, then rebinds so each open row scrolls back.
			for (int i = 0; i < getCount(); i++) {
				getItem(i).setOpen(false);
			}
			notifyDataSetChanged();
		}
	}


	/*
	 * 查看详情
	 */
	public void lookCard(Card card) {

	}

	/*
	 * 删除当前卡
	 */
	public void deleteCard(Card card) {

	}

	/*
	 * 设置默认卡
	 */
	public void choiceCard(Card card) {

	}

	/*
	 * 编辑卡
	 */
	public void editCard(Card card) {

	}
}
