/*
 * Shows the failure page after a payment or prepayment top-up, with the wording chosen by the
 * current hospital's ID from HospitalManager. initView sets the message and the payType word,
 * which appears in both the header title and the retry button. It then styles two buttons: one
 * returns to the home screen through HomeUtils, the other goes back. onResume records a
 * RechargeFail analytics event with MobclickAgent each time the page comes to the front.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 支付失败
 */
public class PrePayFailedActivity extends BaseActivity {

    @AFWInjectView(id = R.id.tv_fail)
    private TextView failTv;//失败消息

    @AFWInjectView(id = R.id.btn_home)
    private Button btnHome;

    @AFWInjectView(id = R.id.btn_back)
    private Button btnBack;

    /**
     * Word inserted into the header title and the back button text; only hospital 510101 replaces
     * it.
     */
    String payType = "充值";

    @Override
    protected void initView() {

        // getCurrentHospital must return a hospital here. Hospital 130000 keeps the default word
        // but gets a longer message with extra instructions, and any other hospital gets the short
        // top-up message.
        if("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            payType = "支付";
            failTv.setText("抱歉,支付失败!");
        }else  if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            failTv.setText("抱歉,预交金充值失败!\n\n若您确实支付成功，请耐心等待10分钟，再次进入充值界面查看余额，若还未到账，请到柜台咨询办理。");

        }
        else{
            failTv.setText("抱歉,预交金充值失败!");
        }

        // Set after the branch so it picks up a replaced word.
        btnBack.setText("继续" + payType);

        this.showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, payType + "失败", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                onBackPressed();
            }
        }, null));

        // The home button uses a fixed colour and the back button the theme colour, both with
        // corner value 12.
        GradientDrawable gd = GradientDrawableUtil.getBorderGradientDrawable("#0192dd", "#0192dd", 12);
        btnHome.setBackgroundDrawable(gd);
        btnHome.setOnTouchListener(new OnTouchListenerImp(btnHome, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                HomeUtils.goHome(context);
            }
        }));

        GradientDrawable gd2 = GradientDrawableUtil.getBorderGradientDrawable(getResources().getColor(R.color.theme_color), getResources().getColor(R.color.theme_color), 12);
        btnBack.setBackgroundDrawable(gd2);
        btnBack.setOnTouchListener(new OnTouchListenerImp(btnBack, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                // Behaves the same as the header back arrow.
                onBackPressed();
            }
        }));
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Logged on every resume, so returning to this page from another screen counts again.
        MobclickAgent.onEvent(context,"RechargeFail");
    }
}
