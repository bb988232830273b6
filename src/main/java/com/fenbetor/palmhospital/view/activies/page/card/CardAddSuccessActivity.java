/*
 * Shows the result page after a card is added, using either the default card or the default
 * inpatient card. The page title depends on the card type, and the message says whether the card
 * still needs a record at the current hospital. Back always leads to the home screen, and with no
 * card the page leaves at once.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * The body is shown only when a card is found; otherwise the page goes straight home.
 */
public class CardAddSuccessActivity extends BaseActivity{     

    @AFWInjectView(id=R.id.msg_textview)
    private TextView msgTextView;
	
	@Override
	protected void initView() {
		// The default card is used unless the inpatient check below replaces it.
		DefaultCard mCard =CardManager.getInstance().getDefaultCard();
		// Both conditions must hold; the inpatient card then replaces the default even if it is
		// null, which sends control to the else branch.
		if (HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){      //院内住院业务
			mCard =CardManager.getInstance().getDefaultIPCard();
		}
		if(mCard != null ){
			HeaderViewBar header =null;
			// The title is "社保卡" for card type "1" and "就诊卡" for any other type; the header has no
			// right button.
			header=new HeaderViewBar(context, ("1".equals(mCard.getCardtype())?"社保卡":"就诊卡"),
					R.drawable.back,0,   
			new CallBackInterface<View>(){
			@Override
			public void callBack(View obj) {
				onBackPressed();
			}}, null);
			addHeader(header);
			// When isState() is false, a message naming the current hospital is shown. When it is
			// true and the intent has "extra", that text is shown and toasted. Otherwise the
			// layout's own text stays.
			if(!mCard.isState()){
				StringBuffer str =new StringBuffer("该卡暂未在“");
				str.append(HospitalManager.getInstance().getCurrentHospital().getHospitalName()).
				     append("”建档，请到服务台或自助机完成建档。");
				msgTextView.setText(str.toString());
			}else if(getIntent().hasExtra("extra")){
				String msg=getIntent().getStringExtra("extra");
				// Adding the empty string turns a null extra into the text "null" instead of
				// passing null.
				msgTextView.setText(""+msg);
				ToastUtil.showLongToast(context, msg);
			}
			showBodyView(BodyView.CONTENT_VIEW);
		}else{
			// With no card this goes home, because onBackPressed is overridden below.
			onBackPressed();
		}
	}
	@Override
	public void onBackPressed() {
		// Back goes to the home screen instead of the previous page.
		HomeUtils.goHome(context);
	}

}
