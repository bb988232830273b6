/*
 * A horizontal banner that inflates the card status tip layout, fills its annotated fields by
 * injection, adds itself to the activity body and describes the user's default card. The setup
 * runs in the one-argument constructor. initView reads the default card once from CardManager, so
 * the text reflects the card at construction time. Tapping the image area hides the banner.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class CardStatusTipView extends LinearLayout {

	
	/**
	 * These fields are looked up by id in the inflated layout and stay null until injectView runs.
	 */
	@AFWInjectView(id = R.id.iv_head)
	private ImageView headImage;
	@AFWInjectView(id = R.id.tip_btn)
	private Button tipBtn;
	@AFWInjectView(id = R.id.tip_btn_layout)
	private LinearLayout tipBtnLayout;
	@AFWInjectView(id = R.id.tip_content)
	private TextView tipContent;
	@AFWInjectView(id = R.id.tip_image)
	private ImageView tipImage;
	@AFWInjectView(id = R.id.tip_image_layout)
	private LinearLayout tipImageLayout;
	@AFWInjectView(id = R.id.tip_layout)
	private RelativeLayout tipLayout;
	
	private BaseActivity activity;
	private View view;
	
	@SuppressWarnings("deprecation")
	public CardStatusTipView(BaseActivity context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@SuppressWarnings("deprecation")
	public CardStatusTipView(BaseActivity context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@SuppressWarnings("deprecation")
	public CardStatusTipView(BaseActivity context) {
		super(context);
		activity = context;
		
		// The layout is inflated without a parent and added to this banner below, once its views
		// have been injected.
		view = LayoutInflater.from(activity).inflate(R.layout.card_status_tip, null);
		
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT));
		
		AFWInjector injector = AFWInjector.getInstance();
		// Injection has to come before the listeners and initView below, because both use the
		// injected fields.
		injector.injectView(this, view);

		this.addView(view);
		
		// The banner attaches itself to the activity body, so the caller does not add it.
		activity.addBodyView(CardStatusTipView.this);
		
		tipBtnLayout.setOnTouchListener(new OnTouchListenerImp(tipBtnLayout,
				new CallBackInterface<View>() {

					@Override
					public void callBack(View obj) {
					}
				}));
		
		tipImageLayout.setOnTouchListener(new OnTouchListenerImp(tipImageLayout, new CallBackInterface<View>() {
			
			@Override
			public void callBack(View obj) {
				// Hiding sets the banner to GONE rather than removing it, so it stays in the body
				// view.
				CardStatusTipView.this.setVisibility(View.GONE);
			}
		}));
		
		initView();
	}
	
	/**
	 * A card whose state is false gets a message. Type "0" reports it cancelled, type "1" reports
	 * no visit yet, and other types set the button text and the gender avatar. An active card
	 * hides the banner, and with no card the banner keeps its inflated content.
	 */
	private void initView(){
		DefaultCard card = CardManager.getInstance().getDefaultCard();
		
		if(card != null){
			if(card.getCardtype().equals("0") && !card.isState()){//就诊卡
				tipContent.setText("您的卡片已注销");
				
			}else if(card.getCardtype().equals("1") && !card.isState()){//医保卡
				tipContent.setText("您尚未到该医院看病就诊");
				
			}else if(!card.isState()){
				tipBtn.setText("换一张卡");
				headImage.setVisibility(View.VISIBLE);
				String userCardId = card.getIdCard();
				String userCardCode = card.getCardNo();
				// The avatar follows the sex that IDentityUtil derives from the ID number. Any
				// result other than "男" gets the female image.
				if ("男".equals(IDentityUtil.getSexFromIDcard(userCardId))) {
					headImage.setImageResource(R.drawable.man);
				} else {
					headImage.setImageResource(R.drawable.women);
				}
				if(card.getCardtype().equals("1")){//医保卡
					tipContent.setText(card.getName() +" " + CharacterUtil.characterReplace(userCardCode, 4, 3, "*") +" (社)");
				}else if(card.getCardtype().equals("0")){//就诊卡
					tipContent.setText(card.getName() +" "  + CharacterUtil.characterReplace(userCardCode, 4, 3, "*") +" (诊)");
				}
			}else{
				this.setVisibility(View.GONE);
			}
		}
	}
}
