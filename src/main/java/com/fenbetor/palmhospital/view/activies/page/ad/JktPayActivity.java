/*
 * A payment screen whose initView builds a header, wires the pay button and shows a fixed summary
 * of the current hospital, default card and a 0.01 outpatient charge. Tapping pay sends an order
 * request built from the default card and current user; its callback stores outTradeNo and
 * launches the payment SDK's PayActivity with the returned entity. When that activity returns
 * result code 10, onActivityResult checks the order by outTradeNo and shows success or failure in
 * the result area. outTradeNo is the state linking the two steps, so the check only names the
 * order if the create callback ran first.
 */
package com.fenbetor.palmhospital.view.activies.page.ad;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.ylzpayment.sdk.YLZPayAssistEx;
import com.fenbetor.ylzpayment.sdk.ui.PayActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告上健康通支付
 */
public class JktPayActivity extends BaseActivity {
    @AFWInjectView(id = R.id.pay_btn)
    private Button payBtn;
    @AFWInjectView(id = R.id.result_layout)
    private LinearLayout resultLayout;
    @AFWInjectView(id = R.id.result_image)
    private ImageView resultImage;
    @AFWInjectView(id = R.id.result_txt)
    private TextView resultTxt;
    @AFWInjectView(id = R.id.content)
    private TextView content;


    /**
     * Holds the summary text; it is appended in initView and shown in content.
     */
    StringBuffer sb = new StringBuffer();
    /**
     * Stays empty until an order callback succeeds; a check made before that sends an empty
     * outTradeNo.
     */
    private String outTradeNo = "";
	/**
     * 初始化视图
     */
    @Override
    protected void initView() {
    	// 添加导航栏
        HeaderViewBar headerViewBar = new HeaderViewBar(context, "健康通支付", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
            	onBackPressed();
            }
        }, null);
        addHeader(headerViewBar);

        listener();

        // Used without a null check, so a default card and a current hospital must exist before
        // this screen opens.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

        // Card type "0" shows 就诊卡, and any other value, including null, shows 医保卡 because
        // "0".equals(null) is false.
        sb.append("\n\n\t医院：\t" + HospitalManager.getInstance().getCurrentHospital().getHospitalName()).append("\n\n") // 院区
                .append("\t卡号：\t" + defaultCard.getCardNo()).append("\n\n") // 卡号
                .append("\t类别：\t" + ("0".equals(defaultCard.getCardtype())?"就诊卡":"医保卡")).append("\n\n") // 类别
                .append("\t身份证号：\t" + defaultCard.getIdCard()).append("\n\n") // 身份证号
                .append("\t结算项：\t门诊结算").append("\n\n") // 结算项
                .append("\t数量：\t1").append("\n\n") // 数量
                .append("\t总金额：\t￥0.01");
         // The quantity and amount shown here are fixed text matching the quantity, price and
         // totalFee sent in the order request.
         content.setText(sb.toString());

        // 设置主视图
        showBodyView(BodyView.CONTENT_VIEW);
    }

    /**
     * 支付按钮监听
     */
    private void listener() {
        //缴费
        ButtonUtil.btnEffect(payBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                // Taps too close to the previous one are dropped so one press does not create two
                // orders.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    JSONObject json = new JSONObject();

                    HospitalManager.getInstance().getCurrentHospital();
                    DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                    try {
                        // The hospital id is a fixed literal rather than a value taken from the
                        // current hospital.
                        json.put("hospitalId", "350101");
                        json.put("cardNo", defaultCard.getCardNo());
                        json.put("idCard", defaultCard.getIdCard());
                        json.put("name", defaultCard.getName());
                        // Requires a logged-in user, since getUser's result is dereferenced
                        // directly.
                        json.put("phone", UserManager.getInstance().getUser().getTelMobile());
                        json.put("totalFee", "0.01");
                        json.put("quantity", "1");
                        json.put("price", "0.01");
                        json.put("subject", "门诊结算");
                        json.put("body", "");
                        OtherPageOperator.getJktPayOrder(context, json, new CallBackInterface<JSONObject>() {
                            @Override
                            public void callBack(JSONObject object) {
                                try {
                                    // outTradeNo is stored before the SDK starts; if entity or
                                    // outTradeNo is missing, the JSONException skips the launch
                                    // and outTradeNo keeps its old value.
                                    outTradeNo = object.getJSONObject("entity").getString("outTradeNo");
                                    // The whole entity object is passed as a string to the SDK,
                                    // with the three remaining arguments null.
                                    YLZPayAssistEx.startPayByJAR(context, PayActivity.class, object.getJSONObject("entity").toString(), null, null, null);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result code 10 is handled; any other code leaves the screen unchanged.
        if (resultCode == 10) {
            // With an Intent present the order status is queried; without one, failure is shown at
            // once and the pay button stays visible.
            if (null != data) {
                try {
                    JSONObject json = new JSONObject();
                    json.put("outTradeNo", outTradeNo);
                    OtherPageOperator.getJktPayOrderCheck(context, json, new CallBackInterface<JSONObject>() {
                        @Override
                        public void callBack(JSONObject object) {
                            // In both the reply and no-reply branches the pay button is hidden, so
                            // a finished check cannot be followed by a second payment from this
                            // screen.
                            if (null != object) {
                                payBtn.setVisibility(View.GONE);
                                try {
                                    // parseBoolean is true only for "true" in any letter case;
                                    // "1", "yes" or an empty string give false and show failure.
                                    Boolean state = Boolean.parseBoolean(object.getJSONObject("entity").getString("state"));
                                    if(state){
                                        resultLayout.setVisibility(View.VISIBLE);
                                        resultImage.setBackgroundResource(R.drawable.reserve_success);
                                        resultTxt.setText("支付成功");
                                        resultTxt.setTextColor(getResources().getColor(R.color.theme_color));
                                    }else {
                                        resultLayout.setVisibility(View.VISIBLE);
                                        resultImage.setBackgroundResource(R.drawable.reserve_fail);
                                        resultTxt.setText("支付失败");
                                        resultTxt.setTextColor(Color.parseColor("#EF8122"));
                                    }
                                } catch (JSONException e) {
                                    // A reply without entity or state is treated as a failed
                                    // payment.
                                    e.printStackTrace();

                                    resultLayout.setVisibility(View.VISIBLE);
                                    resultImage.setBackgroundResource(R.drawable.reserve_fail);
                                    resultTxt.setText("支付失败");
                                    resultTxt.setTextColor(Color.parseColor("#EF8122"));
                                }
                            } else {
                                payBtn.setVisibility(View.GONE);

                                resultLayout.setVisibility(View.VISIBLE);
                                resultImage.setBackgroundResource(R.drawable.reserve_fail);
                                resultTxt.setText("支付失败");
                                resultTxt.setTextColor(Color.parseColor("#EF8122"));
                            }
                        }
                    });
                } catch (Exception e) {
                    // Catches failures while building the check request; no result is shown in
                    // that case.
                    e.printStackTrace();
                }
            } else {
                // Failure path for a code-10 result with no Intent; unlike the query branches,
                // payBtn is left as it was.
                resultLayout.setVisibility(View.VISIBLE);
                resultImage.setBackgroundResource(R.drawable.reserve_fail);
                resultTxt.setText("支付失败");
                resultTxt.setTextColor(Color.parseColor("#EF8122"));
            }
        }
    }

}
