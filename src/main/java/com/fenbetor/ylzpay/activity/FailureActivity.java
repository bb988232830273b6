/*
 * Shows the payment-failure result screen, which is built entirely in code instead of from a
 * layout resource. onCreate installs the tree returned by getLayout. That method also creates the
 * top bar, message and button held in fields. onCreate then registers the activity with
 * ActivityManager under the key "FailureActivity". When PayWomen.isDefine is set, it recolors the
 * bar and button with PayWomen.paymentColor. The back arrow only closes the screen, while the
 * retry button closes it and then calls the PayMan listener's goFront with false.
 */
package com.fenbetor.ylzpay.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.ylzpay.drawab.selector.PaySubmitSelector;
import com.fenbetor.ylzpay.utils.ActivityManager;
import com.fenbetor.ylzpay.utils.DensityUtil;
import com.fenbetor.ylzpay.utils.PayMan;
import com.fenbetor.ylzpay.utils.PayWomen;
import com.fenbetor.ylzpay.utils.ResourceUtil;

/***
 * @Description: 支付失败结果页
 */
public class FailureActivity extends Activity {

    /**
     * Created in getLayout, so it is null until setContentView(getLayout()) has run; onCreate
     * recolors it only after that call.
     */
    RelativeLayout mTopbar;

    /**
     * Shows the failure text, taken from the "message" intent extra or from the default wording.
     */
    TextView icomTit;

    /**
     * Retry button, created in getLayout with a PaySubmitSelector background that onCreate may
     * overwrite with a solid custom color.
     */
    Button mSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the color override below, because getLayout is what creates mTopbar and
        // mSubmit; touching them earlier would throw NullPointerException.
        setContentView(getLayout());
        // Registered under the key "FailureActivity" in the same ActivityManager registry from
        // which SuccessActivity removes "YlzpayActivity" by key.
        ActivityManager.addActivity("FailureActivity",this);
        // Only when a custom theme is defined are the default blue bar and the button's selector
        // background replaced by PayWomen.paymentColor.
        if(PayWomen.isDefine){
            mTopbar.setBackgroundColor(PayWomen.paymentColor);
            mSubmit.setBackgroundColor(PayWomen.paymentColor);
        }
    }

    /**
     * Finishes this screen first and then calls goFront(false); if PayMan has no listener
     * registered, retrying just closes the page.
     */
    public void repay(View view) {
        finish();
        if (PayMan.getGoFrontListener() != null) {
            PayMan.getGoFrontListener().goFront(false);
        }
    }

    /**
     * Back-arrow handler; it only finishes, without notifying the PayMan listener.
     */
    public void goBack(View view){
        finish();
    }

    /**
     * Builds a full-screen vertical column holding, from top to bottom, the 45dp top bar, a white
     * result panel and the retry button, and stores the bar, message and button in fields for
     * onCreate.
     */
    public View getLayout(){

        LinearLayout mContent = new LinearLayout(this);
        // Created with zero size and then widened through the width and height fields to fill the
        // window.
        LinearLayout.LayoutParams mContentParams = new LinearLayout.LayoutParams(0,0);
        mContentParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        mContentParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
        mContent.setLayoutParams(mContentParams);
        mContent.setBackgroundColor(Color.parseColor("#f0f1f6"));
        mContent.setOrientation(LinearLayout.VERTICAL);

        //title
        {
            //topbar
            mTopbar = new RelativeLayout(this);
            LinearLayout.LayoutParams topbarParams = new LinearLayout.LayoutParams(0,0);
            topbarParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            // Sizes, paddings and margins are given in dp and converted to pixels with DensityUtil
            // so they scale with screen density.
            topbarParams.height = DensityUtil.dip2px(this, 45);
            mTopbar.setLayoutParams(topbarParams);
            mTopbar.setGravity(Gravity.CENTER_VERTICAL);
            mTopbar.setBackgroundColor(Color.parseColor("#2fa1f2"));
            //return
            ImageView imgFLc = new ImageView(this);
            RelativeLayout.LayoutParams imgFLcParams = new RelativeLayout.LayoutParams(0,0);
            imgFLcParams.width = DensityUtil.dip2px(this,45);
            imgFLcParams.height = DensityUtil.dip2px(this,20);
            imgFLcParams.addRule(RelativeLayout.CENTER_VERTICAL);
            imgFLc.setLayoutParams(imgFLcParams);
            // The arrow bitmap is looked up by file name through ResourceUtil, not through an
            // R.drawable id.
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
            mTopbar.addView(imgFLc);
            mTopbar.addView(middleTitle);
            mContent.addView(mTopbar);
        }

        //支付失败
        {
            LinearLayout mPayContainer = new LinearLayout(this);
            LinearLayout.LayoutParams mPayContainerParams = new LinearLayout.LayoutParams(0,0);
            mPayContainerParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
            mPayContainerParams.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            mPayContainer.setLayoutParams(mPayContainerParams);
            // Centers the 100dp icon and the message horizontally inside the full-width white
            // panel.
            mPayContainer.setGravity(Gravity.CENTER_HORIZONTAL);
            mPayContainer.setOrientation(LinearLayout.VERTICAL);
            mPayContainer.setPadding(0, DensityUtil.dip2px(this,20), 0, DensityUtil.dip2px(this,20));
            mPayContainer.setBackgroundColor(Color.parseColor("#ffffff"));

            ImageView icom = new ImageView(this);
            LinearLayout.LayoutParams icomParams = new LinearLayout.LayoutParams(0,0);
            icomParams.width = DensityUtil.dip2px(this, 100);
            icomParams.height = DensityUtil.dip2px(this, 100);
            icom.setImageBitmap(new ResourceUtil().getBitmap(this, "onepay_sdk_failure_icon.png"));
            icom.setLayoutParams(icomParams);
            //title
            icomTit = new TextView(this);
            LinearLayout.LayoutParams icomTitParams = new LinearLayout.LayoutParams(0,0);
            icomTitParams.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
            icomTitParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
            icomTitParams.topMargin = DensityUtil.dip2px(this, 10);
            icomTit.setLayoutParams(icomTitParams);
            icomTit.setTextColor(Color.parseColor("#1a1a1a"));
            icomTit.setTextSize(20);
            String msg = getIntent().getStringExtra("message");
            // TextUtils.isEmpty treats a missing extra (null) and an empty string alike, so either
            // case falls back to the default failure text.
            if(!TextUtils.isEmpty(msg)) {
                icomTit.setText(msg);
            }
            else{
                icomTit.setText("支付失败，请重新支付");

            }

            mPayContainer.addView(icom);
            mPayContainer.addView(icomTit);
            mContent.addView(mPayContainer);

        }

        //repay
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
            mSubmit.setText("重新支付");
            // Pressed-state background; onCreate replaces it with a plain color when a custom
            // theme is defined.
            mSubmit.setBackgroundDrawable(new PaySubmitSelector(this));
            mSubmit.setTextColor(Color.parseColor("#ffffff"));
            mSubmit.setTextSize(18);
            mSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    repay(view);
                }
            });
            mContent.addView(mSubmit);
        }
        // onCreate passes this root straight to setContentView.
        return mContent;
    }
}
