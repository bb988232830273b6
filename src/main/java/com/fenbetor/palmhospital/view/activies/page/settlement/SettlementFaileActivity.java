/*
 * Shows the result screen after an outpatient settlement payment fails and lets the user try
 * again. initView fills the labels from four sources: the default card, the current hospital, a
 * card-info lookup for the prepaid balance, and the settlement JSON stored under the "JSXX"
 * preference key. It then wires up the feedback label and the retry button. executeSettlement
 * resends that same stored JSON, so an earlier screen must have saved it first.
 */
package com.fenbetor.palmhospital.view.activies.page.settlement;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.SettlementPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementFaileActivity extends BaseActivity{

    @AFWInjectView(id = R.id.time_label)
    private TextView timeLabel;               //时间
    @AFWInjectView(id = R.id.hospital_label)
    private TextView hospitalabel;            //医院名称
    @AFWInjectView(id = R.id.name_label)
    private TextView nameLabel;               //结算人名字
    @AFWInjectView(id = R.id.card_label)
    private TextView cardLabel;               //就诊卡
    @AFWInjectView(id = R.id.prepay_label)
    private TextView prepayLabel;             //预存款
    @AFWInjectView(id = R.id.jkt_layout)
    private LinearLayout jktLayout;           //金康通布局
    @AFWInjectView(id = R.id.jkt_label)
    private TextView jktLabel;                //金康通
    @AFWInjectView(id = R.id.has_money_label)
    private TextView hasMoneyLabel;           //可用金额
    @AFWInjectView(id = R.id.money_label)
    private TextView moneyLabel;              //支付金额
    @AFWInjectView(id = R.id.question_label)
    private TextView questionLabel;           //问题反馈
    @AFWInjectView(id = R.id.pay_btn)
    private Button payBtn;                    //重新支付


    @Override
    protected void initView() {
        // 添加内容布局
        showBodyView(BodyView.CONTENT_VIEW);
        // 添加标题
        addHeader(new HeaderViewBar(context, "门诊结算", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        //问题反馈
        questionLabel.setOnTouchListener(new OnTouchListenerImp(questionLabel,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                String tel = ""+ HospitalManager.getInstance().getCurrentHospital().getTel();
                if(tel!=null&&!"".equals(tel)){
                    Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+tel));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        }));
        //重新支付
        ButtonUtil.btnEffect(payBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                executeSettlement();
            }
        });
        //获取预存款
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard
                        .getCardtype(), defaultCard.getName(),
                new CallBackInterface<PatientBaseInfo>() {
                    @Override
                    public void callBack(PatientBaseInfo data) {
                        if (data != null) {
                            // A missing or non-numeric prepay value leaves prepay at 0, and the
                            // finally block still writes it, so both labels read "￥0.00"; "12.5"
                            // shows as "￥12.50".
                            float prepay = 0.0f;
                            try {
                                prepay = Float.parseFloat(data.getPrepay());
                            } catch (Exception e) {
                                e.printStackTrace();
                            } finally{
                                prepayLabel.setText(String.format("￥%.02f",prepay));
                                hasMoneyLabel.setText(String.format("￥%.02f",prepay));
                            }
                        }
                    }
                });
        //结算人
        nameLabel.setText(defaultCard.getName());
        //就诊卡
        cardLabel.setText(defaultCard.getCardNo());
        //金康通，可用余额
        if(!YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get
                (BusinessConfigCode.SUPPORT_JKT)+"")){
            jktLayout.setVisibility(View.VISIBLE);
        }else{
            jktLayout.setVisibility(View.GONE);
        }
        jktLabel.setText("￥0.00");
        //时间
        timeLabel.setText(DateUtil.getDateByFormat(new Date(),"yyyy-MM-dd HH:mm:ss"));
        //医院
        hospitalabel.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        //交款金额
        String jsxx = SharedPreferencesUtil.get("JSXX");
        try {
            JSONObject dataJson = new JSONObject(jsxx);
            String money = dataJson.getString("payTotalMoney");
            moneyLabel.setText(String.format("￥%.02f",Double.parseDouble(money)));
        }catch (Exception e){
            moneyLabel.setText("未知金额");
        }
        // The config value is turned into a string with +"", so a missing key compares as the text
        // "null"; the JKT layout ends up visible only when the value equals YesOrNo.YES.
        if(!YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get
                (BusinessConfigCode.SUPPORT_JKT)+"")){
            jktLayout.setVisibility(View.GONE);
        }else{
            jktLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 统计页面打开事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Logs a failure-page analytics event each time the activity comes to the foreground.
        MobclickAgent.onEvent(context, "OutpatientPaymentFail");
    }

    /**
     * 执行结算
     */
    public void executeSettlement() {
        // Disabling the button first blocks repeated taps while the request is running; it is
        // enabled again only on a false result.
        ButtonUtil.setEnable(payBtn, false);
        try {
            // Rebuilds the request from the same JSXX JSON that produced this page, so the retry
            // sends identical settlement data.
            JSONObject jsonObject = new JSONObject(
                    SharedPreferencesUtil.get("JSXX"));
            SettlementPageOperator.settlement(context, jsonObject,
                    new CallBackInterface<Boolean>() {

                        @Override
                        public void callBack(Boolean data) {
                            if (data) {
                                // On success the success page replaces this one, so pressing back
                                // there does not return here.
                                IntentUtil.startActivityWithFinish(context,
                                        SettlementSuccessActivity.class, null);
                            } else {
                                ButtonUtil.setEnable(payBtn, true);
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // Both the header back button and the system back key go to the home screen instead of the
        // previous page.
        HomeUtils.goHome(context);
    }

}
