/*
 * Shows the details of one reservation order. initView adds a header whose back button calls
 * onBackPressed and switches to the content view. It then reads a ReservationOrderInfo from the
 * launching Intent under the key "reservationOrderInfo" and copies its fields into the injected
 * text views. No request is made; everything shown comes from the Intent.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ReservationOrderInfo;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 预约单详细信息
 */
public class ReservationOrderInfoDetailActivity extends BaseActivity {

    /**
     * 备注
     */
    @AFWInjectView(id = R.id.mark_txt)
    private TextView markTxt;
    /**
     * 描述
     */
    @AFWInjectView(id = R.id.item_desc_txt)
    private TextView itemDescTxt;
    /**
     * 检查时间
     */
    @AFWInjectView(id = R.id.reservation_time_txt)
    private TextView reservationTimeTxt;
    /**
     * 检查地点
     */
    @AFWInjectView(id = R.id.check_address)
    private TextView checkAddress;
    /**
     * 名称
     */
    @AFWInjectView(id = R.id.item_name_txt)
    private TextView itemNameTxt;
    /**
     * 预约编号
     */
    @AFWInjectView(id = R.id.waite_number_txt)
    private TextView waiteNumberTxt;
    /**
     * 注意事项
     */
    @AFWInjectView(id = R.id.notice_txt)
    private TextView noticeTxt;
    /**
     * 服务电话
     */
    @AFWInjectView(id = R.id.phone_txt)
    private TextView phoneTxt;
    private ReservationOrderInfo reservationOrderInfo;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "预约单详细信息", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));
        showBodyView(BodyView.CONTENT_VIEW);
        // The launching Intent must carry this extra, because every line below dereferences it
        // without a null check.
        reservationOrderInfo = (ReservationOrderInfo) getIntent().getSerializableExtra("reservationOrderInfo");

        // Concatenating with "" turns the value into a String, so a null field is shown as the
        // word null.
        itemNameTxt.setText(reservationOrderInfo.getItemName() + "");
        itemDescTxt.setText(reservationOrderInfo.getItemDesc() + "");
        // Date and time are joined by one space, so a time of 09:30 shows as the date, a space,
        // then 09:30.
        reservationTimeTxt.setText(reservationOrderInfo.getDate() + " " + reservationOrderInfo.getTime());
        checkAddress.setText(reservationOrderInfo.getCheckAddress() + "");

        // The number gets the 号 suffix, so 12 is shown as 12号.
        waiteNumberTxt.setText(reservationOrderInfo.getWaiteNumber() + "号");

        noticeTxt.setText(reservationOrderInfo.getNotice() + "");

        markTxt.setText(reservationOrderInfo.getMark() + "");


        phoneTxt.setText(reservationOrderInfo.getPhone()+"");
    }
}
