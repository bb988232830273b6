/*
 * Shows the confirmation after a successful top-up or payment: amount, hospital, card number,
 * holder name, order number and today's month and day. initView reads the current hospital from
 * HospitalManager, the default card from CardManager, and the orderFormNo and money extras from
 * the intent. Both the header arrow and the system back key run the overridden onBackPressed and
 * land on the home screen, not on the payment screens behind it. onResume logs a RechargeSuccess
 * analytics event.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 成功充值确认页面
 *
 */
public class PrePaySuccessActivity extends BaseActivity {


    @AFWInjectView(id = R.id.money_textview)
    private TextView moneyTextview;

    @AFWInjectView(id = R.id.hospitalName_textview)
    private TextView hospitalNameTextview;

    @AFWInjectView(id = R.id.cardNo_textview)
    private TextView cardNoTextview;

    @AFWInjectView(id = R.id.name_textview)
    private TextView nameTextview;

    @AFWInjectView(id = R.id.orderFormNo_textview)
    private TextView orderFormNoTextview;

    @AFWInjectView(id = R.id.pay_day_txt)
    private TextView payDayTxt;

    @AFWInjectView(id = R.id.success_imageView)
    private ImageView successIv;

    private ResourceHelper resHelper = ResourceHelper.getInstance();

    /**
     * Replaced only for hospital 510101; used in the header title.
     */
    private String payType = "充值";

    @Override
    protected void initView() {

        this.showBodyView(BodyView.CONTENT_VIEW);

        if("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            payType = "支付";
        }

        addHeader(new HeaderViewBar(context,payType+"成功" ,R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                onBackPressed();
            }
        },null));

        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        // getDefaultCard and its card type must be non-null; card type 1 shows the social security
        // card number, and any other value shows the ordinary card number.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if(defaultCard.getCardtype().equals("1")){
            String cardNo = defaultCard.getSscardNo();
            String name = defaultCard.getName();
            cardNoTextview.setText(" " + cardNo);
            nameTextview.setText(" " + name);
        } else {
            String cardNo = defaultCard.getCardNo();
            String name = defaultCard.getName();
            cardNoTextview.setText(" " + cardNo);
            nameTextview.setText(" " + name);
        }
        hospitalNameTextview.setText(hospital.getHospitalName());

        Intent i = getIntent();
        String orderFormNo = i.getStringExtra("orderFormNo");
        // Appending an empty string shows the text null when the extra is missing.
        orderFormNoTextview.setText(orderFormNo+"");

        String money = i.getStringExtra("money");
        // The money extra must be a numeric string, since parseFloat throws otherwise; a value of
        // 12.5 is shown as 12.50.
        float moneyDef=Float.parseFloat(money);
        moneyTextview.setText(String.format("%.2f", moneyDef));

        // Uses the device clock and default locale when the page is built, not a time taken from
        // the order.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
        payDayTxt.setText(sdf.format(new Date()));

        // True when the current hospital ID occurs within the string 510101, which includes 510101
        // itself; the success image is then looked up by resource name.
        if("510101".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            successIv.setBackgroundResource(resHelper.getResourceId(ResourceHelper.mDrawable, "pay_success"));
        }


    }
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context,"RechargeSuccess");
    }

    @Override
    public void onBackPressed() {
        // Going home here discards the payment flow instead of returning to it.
        HomeUtils.goHome(this);
    }
}
