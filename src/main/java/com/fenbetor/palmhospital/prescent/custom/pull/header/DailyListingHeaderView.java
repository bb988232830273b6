/*
 * Pull-to-refresh header that shows the current hospital name, the default card's number and
 * holder name, and a male or female avatar chosen from the card's ID number. It also shows two
 * money amounts that the caller fills in later. Views are bound by annotation injection in
 * onFinishInflate, so the money setters work only after inflation has finished. Hospital and card
 * are read once from their managers at that point and are not read again on later refreshes.
 */
package com.fenbetor.palmhospital.prescent.custom.pull.header;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeRefreshHeaderLayout;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;

public class DailyListingHeaderView extends SwipeRefreshHeaderLayout {
	
	@AFWInjectView(id = R.id.hospital_name_txt)
	private TextView hospitalNameTxt;//医院名称
	@AFWInjectView(id = R.id.user_name_txt)
	private TextView userNameTxt;//个人名称
	@AFWInjectView(id = R.id.yi_bao_money_txt)
	private TextView yiBaoMoneyTxt;
	@AFWInjectView(id = R.id.yu_jiao_jin_money_txt)
	private TextView yuJiaoJinMoneyTxt;//预交金信息
	@AFWInjectView(id = R.id.card_no_txt)
	private TextView cardNoTxt;//卡号
	@AFWInjectView(id = R.id.head_icon)
	private ImageView headIcon;//头像
	
	private int mHeaderHeight;

	public DailyListingHeaderView(Context context) {
		this(context, null);
	}

	public DailyListingHeaderView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public DailyListingHeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mHeaderHeight = getResources().getDimensionPixelOffset(R.dimen.daily_listing_header_height_twitter);
	}

	@Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The annotated fields stay null until this injection runs, so it must come before any
        // text is set.
        AFWInjector.getInstance().injectView(this, this);
        
        // Both amounts show a fetching placeholder until setYiBaoMoney and setYuJiaoJinMoney
        // replace it.
        yiBaoMoneyTxt.setText("获取中..");
        yuJiaoJinMoneyTxt.setText("获取中..");
        
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if(hospital!=null){
        	hospitalNameTxt.setText(hospital.getHospitalName());
        }else{
        	hospitalNameTxt.setText("");
		}
        
        DefaultCard card = CardManager.getInstance().getDefaultCard();
        if(card!=null){
        	cardNoTxt.setText(card.getCardNo());
        	userNameTxt.setText(card.getName());
        	
        	//更改性别标志
        	if("女".equals(IDentityUtil.getSexFromIDcard(card.getIdCard()))){
        		// Only the exact value "女" picks the female avatar; any other result, including
        		// null, gets the male one.
        		headIcon.setImageResource(R.drawable.women);
			}else {
				headIcon.setImageResource(R.drawable.man);
			}
        }else{
        	cardNoTxt.setText("");
        	userNameTxt.setText("");
		}
    }
	
	public void setYiBaoMoney(String yiBaoMoney){
		yiBaoMoneyTxt.setText(yiBaoMoney);
	}
	
	public void setYuJiaoJinMoney(String yuJiaoJinMoney){
		yuJiaoJinMoneyTxt.setText(yuJiaoJinMoney);
	}
	
	/**
	 * Of the refresh callbacks, only onPrepare and onRelease do anything, and they only log; the
	 * header does not change with drag distance or refresh state.
	 */
	@Override
    public void onPrepare() {
        Log.d("TwitterRefreshHeader", "onPrepare()");
    }

    @Override
    public void onMove(int y, boolean isComplete, boolean automatic) {
    }

    @Override
    public void onRelease() {
        Log.d("TwitterRefreshHeader", "onRelease()");
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onReset() {
    }
}
