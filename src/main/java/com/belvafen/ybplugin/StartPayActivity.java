/*
 * Shows a payment screen for the order held by YbPay and lets the user pick one of two payment
 * routes before handing off to YbPay.payStart. onCreate binds the views, fills price, merchant and
 * description from YbPay.getDisanfangBean, and registers each route's row and checkbox in
 * listpaytype. onClick reads that list to find the chosen route, and onActivityResult shows the
 * outcome when the launched flow returns with YbPay.requestCode.
 */
package com.belvafen.ybplugin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class StartPayActivity extends Activity implements View.OnClickListener {

    public RelativeLayout mRoot;//根节点
    public RelativeLayout mRelativelayout_yibao;//银保
    public RelativeLayout mRelativelayout_alipay;//阿里
    public RelativeLayout mRelativelayout_top;//顶部
    public ImageView mMy_bztb;//返回
    public TextView mTotal_price;//总价
    public TextView mMerchant;//商户
    public TextView mOrder;//订单
    public RelativeLayout mIv_yibao;//银保控件
    public CheckBox mCheckbox_yibao;//银保选中
    public RelativeLayout mIv_alipay;
    public CheckBox mCheckbox_alipay;
    public Button mPay;//支付
    /**
     * Pairs each route's row with its checkbox; the insertion order decides which route wins in
     * onClick when more than one box is checked. It stays empty when no bean is available.
     */
    List<PayTypeHolder> listpaytype = new ArrayList<>();


    /**
     * The views must be looked up before initView and initPayTool use them, otherwise those calls
     * would hit null fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        findViewById();
        initView();
        initPayTool();
    }

    public void findViewById() {
        mRoot = (RelativeLayout) findViewById(R.id.root);
        mRelativelayout_top = (RelativeLayout) findViewById(R.id.relativelayout_top);
        mMy_bztb = (ImageView) findViewById(R.id.my_bztb);
        mTotal_price = (TextView) findViewById(R.id.total_price);
        mMerchant = (TextView) findViewById(R.id.merchant);
        mOrder = (TextView) findViewById(R.id.order);
        mRelativelayout_yibao = (RelativeLayout) findViewById(R.id.relativelayout_yibao);
        mIv_yibao = (RelativeLayout) findViewById(R.id.iv_yibao);
        mCheckbox_yibao = (CheckBox) findViewById(R.id.checkbox_yibao);
        mRelativelayout_alipay = (RelativeLayout) findViewById(R.id.relativelayout_alipay);
        mIv_alipay = (RelativeLayout) findViewById(R.id.iv_alipay);
        mCheckbox_alipay = (CheckBox) findViewById(R.id.checkbox_alipay);
        mPay = (Button) findViewById(R.id.pay);

    }

    public void initView() {
        //初始化页面
        DisanfangBean disanfangBean = YbPay.getDisanfangBean();
        // Without a bean the method returns before wiring the back and pay listeners and before
        // filling listpaytype, so the screen still shows but its buttons do nothing.
        if (disanfangBean == null) {
            return;
        }
        mMy_bztb.setOnClickListener(StartPayActivity.this);
        mTotal_price.setText("" + disanfangBean.getTotalAmount());
        mMerchant.setText("" + disanfangBean.getAppName());
        mOrder.setText("" + disanfangBean.getBody());
        listpaytype.add(new PayTypeHolder(mRelativelayout_yibao, mCheckbox_yibao));
        listpaytype.add(new PayTypeHolder(mRelativelayout_alipay, mCheckbox_alipay));
        mPay.setOnClickListener(StartPayActivity.this);
    }

    public void initPayTool() {
        //初始化支付方式
        mRelativelayout_yibao.setVisibility(View.VISIBLE);
        mRelativelayout_alipay.setVisibility(View.VISIBLE);
        mPay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pay) {
            // -1 means nothing is checked. The loop keeps the first checked row's id, so with both
            // boxes checked the yibao row is chosen because it was added first.
            int selectId = -1;
            for (PayTypeHolder payTypeHolder : listpaytype) {
                if (payTypeHolder.getCb().isChecked()) {
                    selectId = payTypeHolder.getRelativeLayout().getId();
                    break;
                }
            }
            if (selectId == -1) {
                Toast.makeText(StartPayActivity.this, "请选择一种支付方式", Toast.LENGTH_SHORT).show();
                return;
            }
            // The chosen row's id selects the string key passed to YbPay.payStart; an id matching
            // neither row starts nothing.
            if (selectId == R.id.relativelayout_yibao) {
                //银保
                YbPay.payStart(StartPayActivity.this, "hisfee_yibao");
            } else if (selectId == R.id.relativelayout_alipay) {
                //阿里
                YbPay.payStart(StartPayActivity.this, "hisfee_alipay");
            }
        } else if (id == R.id.my_bztb) {
            finish();
        }
    }

    /**
     * Makes the two checkboxes act as a single choice: the row whose id matches the clicked view
     * is checked and every other row is cleared, so clicking relativelayout_alipay checks the
     * alipay box and unchecks yibao. A view whose id matches no row clears them all.
     */
    public void changePayType(View view) {
        int id = view.getId();
        for (PayTypeHolder payTypeHolder : listpaytype) {
            if (payTypeHolder.getRelativeLayout().getId() == id) {
                payTypeHolder.getCb().setChecked(true);
            } else {
                payTypeHolder.getCb().setChecked(false);
            }
        }

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == YbPay.requestCode) {
            String resultMsg = "";
            // getStringExtra gives null when the extra is absent; with no Intent at all resultMsg
            // stays empty.
            if (data != null) {
                resultMsg = data.getStringExtra("resultMsg");
            }
            // Success and failure both just show the returned message; any other result code is
            // reported as cancel.
            if(resultCode==YbPay.STATUS_OK){
                Toast.makeText(StartPayActivity.this, resultMsg + "", Toast.LENGTH_SHORT).show();
            }else if(resultCode==YbPay.STATUS_FAIL){
                Toast.makeText(StartPayActivity.this, resultMsg + "", Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(StartPayActivity.this, "取消", Toast.LENGTH_SHORT).show();
            }


        }
    }

    /**
     * Inner holder that ties a route's clickable row to its checkbox, so onClick and changePayType
     * can go from one to the other.
     */
    class PayTypeHolder {
        RelativeLayout relativeLayout;
        CheckBox cb;

        public PayTypeHolder(RelativeLayout relativeLayout, CheckBox cb) {
            this.relativeLayout = relativeLayout;
            this.cb = cb;

        }

        public CheckBox getCb() {
            return cb;
        }

        public RelativeLayout getRelativeLayout() {
            return relativeLayout;
        }
    }


}
