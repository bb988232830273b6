/*
 * Shows the result of an examination booking. The screen sets a header with back and home actions,
 * the current hospital's name, the slot text received as the "appointTime" extra, the default
 * card's holder name and card number, and fixed notice and tip texts. All of this is set once in
 * initView.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 选择预约时间结果
 * 
  */
public class CheckAppointResultActivity extends BaseActivity {
	
    @AFWInjectView(id=R.id.notice_txt)
    private TextView noticeTxt;
    
    @AFWInjectView(id=R.id.tip_txt)
    private TextView tipTxt;
    
    @AFWInjectView(id=R.id.tip_layout)
    private LinearLayout  tipLayout;
    
    @AFWInjectView(id=R.id.notice_line)
    private View  noticeLine;
    
    @AFWInjectView(id=R.id.notice_layout)
    private LinearLayout  noticeLayout;
    
    /**
     * 医院名称
     */
    @AFWInjectView(id=R.id.hospital_name_txt)
    private TextView hospitalNameTxt;
    /**
     * 预约时间
     */
    @AFWInjectView(id=R.id.appoint_time_txt)
    private TextView appointTimeTxt;
    /**
     * 姓名
     */
    @AFWInjectView(id=R.id.name_txt)
    private TextView nameTxt;
    /**
     * 卡号
     */
    @AFWInjectView(id=R.id.card_txt)
    private TextView cardTxt;
	@Override
	protected void initView() {
		showBodyView(BodyView.CONTENT_VIEW);
		// The left icon goes back, and the right icon returns to the home screen through
		// HomeUtils.goHome.
		addHeader(new HeaderViewBar(context,"预约结果",
    			R.drawable.back,R.drawable.home_f,
    			new CallBackInterface<View>(){
		            @Override
		            public void callBack(View obj) {
		            	onBackPressed();
		            }},
		            new CallBackInterface<View>(){
			            @Override
			            public void callBack(View obj) {
			            	HomeUtils.goHome(context);
			            }}));
		
		// Both the hospital and the card are dereferenced below without null checks, so a current
		// hospital and a default card must exist when this screen opens.
		Hospital hospital=HospitalManager.getInstance().getCurrentHospital();
		DefaultCard card=CardManager.getInstance().getDefaultCard();
		
		hospitalNameTxt.setText(hospital.getHospitalName());
		// Text built by CheckAppointDateActivity from the selected date and slot, for example
		// "4.14 09:17-10:17".
		appointTimeTxt.setText(getIntent().getStringExtra("appointTime"));
		nameTxt.setText(card.getName());
		// A card type of "1" gets the "(社)" suffix, and any other type, including null, gets
		// "(诊)". For example, card "123" with type "1" shows "123(社)".
		cardTxt.setText(card.getCardNo()+("1".equals(card.getCardtype())?"(社)":"(诊)"));
		
		// The rules are joined with line breaks so that each one shows on its own line.
		noticeTxt.setText("1.请检查当天到检查预约的自助机报到区号；\n"+
                          "2.超出预约时间30分钟味道这取消预约挂号,须重新预约检查时间;\n"+
                          "3.超出预约时间30分钟未报到者须拿预约号到检查室护士站另行安排。");
		
		tipTxt.setText("1.个月~3岁的患儿常规镇静,镇静钱需禁食3个小时;3个月一下的患儿准备奶瓶或奶嘴安抚;3岁一下先心术前患儿必须镇静检查，3岁一下配合者可不镇静检查。\n"+
                       "2.镇静患者请按预约时间提前30分钟报道。\n"+
                       "3.报到后请到护士站听候分诊安排。");
	}
}
