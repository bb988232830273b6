/*
 * Shows the payment-success result screen, built in code. onCreate installs the tree from
 * getLayout, which creates the title, amount, time, method, top bar and button fields. onCreate
 * then fills those views: the charge name and amount come from an Order in the "order" extra, the
 * payment method from the "method" extra, and the time from the device clock. The back arrow only
 * closes the page. The return-to-merchant button also removes the "YlzpayActivity" entry from
 * ActivityManager and calls the PayMan listener's goFront with true.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.bean.Order;
import com.fenbetor.ylzpay.bean.OrderCharge;
import com.fenbetor.ylzpay.drawab.StrokeHorizontalLineShape;
import com.fenbetor.ylzpay.drawab.selector.PaySubmitSelector;
import com.fenbetor.ylzpay.utils.ActivityManager;
import com.fenbetor.ylzpay.utils.DensityUtil;
import com.fenbetor.ylzpay.utils.PayMan;
import com.fenbetor.ylzpay.utils.PayWomen;
import com.fenbetor.ylzpay.utils.ResourceUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/***
 * @Description: 支付成功页面
 */
public class SuccessActivity extends Activity {

    /**
     * Kept from getLayout so onCreate can recolor it when a custom theme is defined.
     */
    private RelativeLayout mTopbar;

    /**
     * Charge name, left blank when the order carries none.
     */
    TextView mTitle;

    /**
     * Charge amount shown with a "¥ " prefix, left blank when absent.
     */
    TextView mMoney;

    /**
     * Shows when this page was created, not a time carried by the order.
     */
    TextView mTime;

    /**
     * Payment method text from the "method" intent extra.
     */
    TextView mMethod;

    /**
     * Return-to-merchant button created in getLayout, recolored in onCreate under a custom theme.
     */
    private Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first because every view written below is created inside getLayout and is still
        // null before this call.
        setContentView(getLayout());
        ActivityManager.addActivity("SuccessActivity",this);
        //返回数据
        Serializable serializable = getIntent().getSerializableExtra("order");
        String method = getIntent().getStringExtra("method");

        if(serializable != null){
            // An extra of any other Serializable type is skipped here instead of causing a
            // ClassCastException.
            if(serializable instanceof Order){
                Order order = (Order)serializable;
                // Each level of the order is null-checked, so an order without a result or without
                // a charge leaves the title and amount blank.
                if(order.getResult() != null){
                    if(order.getResult().getCharge() != null){
                        OrderCharge orderCharge = order.getResult().getCharge();
                        if(!TextUtils.isEmpty(orderCharge.getChargeName())){
                            mTitle.setText(orderCharge.getChargeName());
                        }
                        if(!TextUtils.isEmpty(orderCharge.getChargeAmt())) {
                            // Example: a charge amount of "12.50" is displayed as "¥ 12.50"; the
                            // string is shown exactly as given, without parsing or number
                            // formatting.
                            mMoney.setText("¥ "+orderCharge.getChargeAmt());
                        }

                    }
                }
            }
        }

        // Reads the current device time in the default time zone at the moment this screen is
        // created.
        Date date =Calendar.getInstance().getTime();
        // The "hh" pattern gives a 12-hour clock with no AM/PM marker, so a payment at 14:05 on 3
        // March of a year is shown with the date followed by "02:05".
        SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd hh:mm");
        String str = sdf.format(date);
        mTime.setText(str);

        // An empty or missing method leaves the value side of the method row blank.
        if(!TextUtils.isEmpty(method)){
            mMethod.setText(method);
        }
        // With a custom theme, the bar and button take PayWomen.paymentColor; this has to follow
        // getLayout, which created both views.
        if(PayWomen.isDefine){
            mTopbar.setBackgroundColor(PayWomen.paymentColor);
            mSubmit.setBackgroundColor(PayWomen.paymentColor);
        }

    }

    /**
     * Handles the return-to-merchant button. It removes the "YlzpayActivity" entry from
     * ActivityManager, closes this page, then calls goFront(true) if PayMan holds a listener.
     * FailureActivity's retry path sends false instead.
     */
    public void gotoTenant(View view){
        ActivityManager.removeActivity("YlzpayActivity");
        finish();
        if(PayMan.getGoFrontListener()!=null){
            PayMan.getGoFrontListener().goFront(true);
        }

    }
    /**
     * Back-arrow handler; unlike gotoTenant it neither touches ActivityManager nor notifies the
     * listener.
     */
    public void goBack(View view){
        finish();
    }
    /**
     * Builds a vertical column with four parts in order: the 45dp top bar, a green success header
     * row, a white details panel and the button. The detail text views are created empty and
     * filled by onCreate.
     */
    public View getLayout(){

        LinearLayout mContent = new LinearLayout(this);
        LinearLayout.LayoutParams mContentParams = new LinearLayout.LayoutParams(0,0);
        mContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mContentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mContent.setLayoutParams(mContentParams);
        mContent.setBackgroundColor(Color.parseColor("#f0f1f6"));
        mContent.setOrientation(LinearLayout.VERTICAL);

        //title
        {
            //topbar
            RelativeLayout topbar = new RelativeLayout(this);
            LinearLayout.LayoutParams topbarParams = new LinearLayout.LayoutParams(0,0);
            topbarParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            topbarParams.height = DensityUtil.dip2px(this, 45);
            topbar.setLayoutParams(topbarParams);
            topbar.setGravity(Gravity.CENTER_VERTICAL);
            topbar.setBackgroundColor(Color.parseColor("#2fa1f2"));
            //return
            ImageView imgFLc = new ImageView(this);
            RelativeLayout.LayoutParams imgFLcParams = new RelativeLayout.LayoutParams(0,0);
            imgFLcParams.width = DensityUtil.dip2px(this,45);
            imgFLcParams.height = DensityUtil.dip2px(this,20);
            imgFLcParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgFLc.setLayoutParams(imgFLcParams);
            imgFLc.setImageBitmap(new ResourceUtil().getBitmap(this, "onepay_sdk_flc.png"));
            imgFLc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goBack(view);
                }
            });
            //标题
            TextView middleTitle = new TextView(this);
            RelativeLayout.LayoutParams middleTitleParams = new RelativeLayout.LayoutParams(0,0);
            middleTitleParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            middleTitleParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            middleTitleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            middleTitle.setLayoutParams(middleTitleParams);
            middleTitle.setTextColor(Color.parseColor("#ffffff"));
            middleTitle.setTextSize(20);
            middleTitle.setText("支付结果");
            //add
            topbar.addView(imgFLc);
            topbar.addView(middleTitle);
            // The bar is built in a local variable and published to mTopbar before being added, so
            // onCreate can later recolor it.
            mTopbar = topbar;
            mContent.addView(mTopbar);
        }

        //支付成功
        {
            //支付容器
            LinearLayout payment = new LinearLayout(this);
            LinearLayout.LayoutParams paymentParams = new LinearLayout.LayoutParams(0,0);
            paymentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            paymentParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Padding on the left, top and bottom only, so the header row starts 12dp in from the
            // left edge with 16dp above and below.
            payment.setPadding(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 16), 0, DensityUtil.dip2px(this, 16));
            payment.setGravity(Gravity.CENTER_VERTICAL);
            payment.setOrientation(LinearLayout.HORIZONTAL);
            payment.setLayoutParams(paymentParams);
            //icom
            ImageView icom = new ImageView(this);
            // The check icon is a 28dp square with an 8dp gap before the success text to its
            // right.
            LinearLayout.LayoutParams icomParams = new LinearLayout.LayoutParams(DensityUtil.dip2px(this, 28), DensityUtil.dip2px(this, 28));
            icomParams.rightMargin = DensityUtil.dip2px(this,8);
            icom.setImageBitmap(new ResourceUtil().getBitmap(SuccessActivity.this, "onepay_sdk_ylz_pay_check_green.png"));
            icom.setLayoutParams(icomParams);
            //title
            TextView icomTit = new TextView(this);
            LinearLayout.LayoutParams icomTitParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            icomTit.setText("支付成功！");
            icomTit.setTextSize(20);
            icomTit.setTextColor(Color.parseColor("#47910c"));
            icomTit.setLayoutParams(icomTitParams);
            payment.addView(icom);
            payment.addView(icomTit);
            //add
            mContent.addView(payment);
        }

        //详情
        {
            //详情容器
            LinearLayout mContent1 = new LinearLayout(this);
            // White panel that centers its children horizontally; the two detail rows fill its
            // width and position their own text.
            LinearLayout.LayoutParams mContent1Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mContent1.setBackgroundColor(Color.parseColor("#ffffff"));
            mContent1.setPadding(0, DensityUtil.dip2px(this, 20), 0, DensityUtil.dip2px(this, 20));
            mContent1.setOrientation(LinearLayout.VERTICAL);
            mContent1.setLayoutParams(mContent1Params);
            mContent1.setGravity(Gravity.CENTER_HORIZONTAL);
            //title
            mTitle = new TextView(this);
            LinearLayout.LayoutParams mTitleParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTitleParams.gravity=Gravity.CENTER_HORIZONTAL;
            mTitle.setTextColor(Color.parseColor("#5a5a5a"));
            mTitle.setTextSize(20);
            mTitle.setLayoutParams(mTitleParams);
            //金额
            mMoney = new TextView(this);
            LinearLayout.LayoutParams mMoneyParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mMoneyParams.topMargin = DensityUtil.dip2px(this, 10);
            mMoney.setTextColor(Color.parseColor("#2fa1f2"));
            mMoney.setTextSize(28);
            mMoney.setLayoutParams(mMoneyParams);
            //线
            View line = new View(this);
            // A full-width view 2dp high whose StrokeHorizontalLineShape background draws the
            // divider between the amount and the detail rows, with 20dp above and 12dp below.
            LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(this, 2));
            lineParams.topMargin = DensityUtil.dip2px(this, 20);
            lineParams.bottomMargin = DensityUtil.dip2px(this, 12);
            // From API 19 upward the divider is drawn on a software layer instead of through
            // hardware acceleration; older versions keep the default layer type.
            if (Build.VERSION.SDK_INT >= 19) {
                line.setLayerType(View.LAYER_TYPE_SOFTWARE, new Paint());
            }
            line.setLayoutParams(lineParams);
            StrokeHorizontalLineShape strokeLineShape = new StrokeHorizontalLineShape(this);
            line.setBackgroundDrawable(strokeLineShape);
            //支付时间
            FrameLayout container = new FrameLayout(this);
            LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            container.setPadding(DensityUtil.dip2px(this, 12), 0, DensityUtil.dip2px(this, 12), 0);
            container.setLayoutParams(containerParams);

            //支付时间
            TextView mTimeVoice = new TextView(this);
            FrameLayout.LayoutParams mTimeVoiceParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTimeVoiceParams.gravity = Gravity.LEFT;
            mTimeVoice.setTextColor(Color.parseColor("#5a5a5a"));
            mTimeVoice.setText("支付时间");
            mTimeVoice.setTextSize(18);
            mTimeVoice.setLayoutParams(mTimeVoiceParams);
            //时间
            mTime = new TextView(this);
            FrameLayout.LayoutParams mTimeParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mTimeParams.gravity = Gravity.RIGHT;
            mTime.setTextColor(Color.parseColor("#5a5a5a"));
            mTime.setTextSize(18);
            mTime.setLayoutParams(mTimeParams);
            //add
            container.addView(mTimeVoice);
            container.addView(mTime);

            //支付方式
            FrameLayout container1 = new FrameLayout(this);
            LinearLayout.LayoutParams container1Params = new LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The 8dp top padding spaces the method row below the time row.
            container1.setPadding(DensityUtil.dip2px(this, 12), DensityUtil.dip2px(this, 8), DensityUtil.dip2px(this, 12), 0);
            container1.setLayoutParams(container1Params);

            //支付方式voice
            TextView payNumberVoice = new TextView(this);
            FrameLayout.LayoutParams payNumberVoiceParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            payNumberVoiceParams.gravity = Gravity.LEFT;
            payNumberVoice.setTextColor(Color.parseColor("#5a5a5a"));
            payNumberVoice.setText("支付方式");
            payNumberVoice.setTextSize(18);
            payNumberVoice.setLayoutParams(payNumberVoiceParams);
            //支付方式
            mMethod = new TextView(this);
            FrameLayout.LayoutParams mMethodParams = new FrameLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            mMethodParams.gravity = Gravity.RIGHT;
            mMethod.setTextColor(Color.parseColor("#5a5a5a"));
            mMethod.setTextSize(18);
            mMethod.setLayoutParams(mMethodParams);
            //add
            container1.addView(payNumberVoice);
            container1.addView(mMethod);

            //add
            mContent1.addView(mTitle);
            mContent1.addView(mMoney);
            mContent1.addView(line);
            mContent1.addView(container);
            mContent1.addView(container1);
            mContent.addView(mContent1);
        }
        //提交
        {
            mSubmit = new Button(this);
            LinearLayout.LayoutParams mSubmitParams = new LinearLayout.LayoutParams(0,0);
            mSubmitParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mSubmitParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mSubmitParams.topMargin = DensityUtil.dip2px(this, 35);
            mSubmitParams.leftMargin = DensityUtil.dip2px(this, 12);
            mSubmitParams.rightMargin = DensityUtil.dip2px(this, 12);
            mSubmit.setLayoutParams(mSubmitParams);
            mSubmit.setPadding(0, DensityUtil.dip2px(this,8), 0, DensityUtil.dip2px(this,8));
            mSubmit.setText("返回商户");
            // Pressed-state background, replaced by a plain custom color in onCreate when
            // PayWomen.isDefine is set.
            mSubmit.setBackgroundDrawable(new PaySubmitSelector(this));
            mSubmit.setTextColor(Color.parseColor("#ffffff"));
            mSubmit.setTextSize(18);
            // A click routes to gotoTenant, which does the ActivityManager removal and listener
            // callback.
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    gotoTenant(view);
                }
            });
            mContent.addView(mSubmit);
        }

        // onCreate hands this root directly to setContentView.
        return mContent;
    }

}
