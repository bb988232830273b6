/*
 * Parking entry screen: it requests a parking map image address, then shows the image or an empty
 * state. It also enables the detail button according to the hospital's SUPPORT_PARK_QUERY config
 * flag. The button fetches the ParkDetail list and opens ParkingDetailActivity, passing the list
 * as the "parkDetails" extra that the detail screen reads.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.ParkDetail;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.List;

/**
 * @desc 停车查询
 */
public class ParkingQueryActivity extends BaseActivity {

    @AFWInjectView(id=R.id.iv_parking)
    private ImageView ivParking;
    //查询更多功能，可以查询到停车区域的车位余量详情
    @AFWInjectView(id=R.id.btn_query)
    private Button btnQuery;

    @AFWInjectView(id = R.id.llyt_no)
    private LinearLayout noParkLayout;
    private ExceptionView noParkView;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context,receiveTitle,R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        // Wraps noParkLayout to switch between content and empty states; its retry callback calls
        // dequeAllRequest.
        noParkView = new ExceptionView(noParkLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dequeAllRequest();
            }
        });
        // A null result shows the no-parking view; otherwise the image loads with the blank
        // drawable as both placeholder and error image.
        OtherPageOperator.queryParkImage(context, new CallBackInterface<String>() {
            @Override
            public void callBack(String data) {
                // 如果获取不到停车位一张图
                if(data != null){
                    noParkView.showContent();
                    NetImageUtils.loadImage(context,ivParking,data, R.drawable.blank, R.drawable.blank);
                }else {
                    noParkView.showNoData(R.drawable.no_park,"暂无停车区域查询");
                }
                // The config value is turned into a string before comparison, so a missing key
                // becomes "null" and does not match YES. The else branch only disables the button
                // and leaves its visibility as the layout set it.
                if(YesOrNo.YES.equals(""+HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_PARK_QUERY))){
                    btnQuery.setVisibility(View.VISIBLE);
                    ButtonUtil.setEnable(btnQuery,true);
                }else {
                    ButtonUtil.setEnable(btnQuery,false);
                }
                showBodyView(BodyView.CONTENT_VIEW);
            }
        });

        //停车位详情查询
        ButtonUtil.btnEffect(btnQuery, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // The button is disabled while the request runs, so repeated taps cannot start
                // several detail screens; it is re-enabled in the callback before launching.
                ButtonUtil.setEnable(btnQuery,false);
                OtherPageOperator.queryParkingDetail(context, new CallBackInterface<List<ParkDetail>>() {
                    @Override
                    public void callBack(List<ParkDetail> data) {
                        Intent intent=new Intent();
                        ButtonUtil.setEnable(btnQuery,true);
                        // The cast requires the returned List to implement Serializable at
                        // runtime.
                        intent.putExtra("parkDetails", (Serializable) data);
                        intent.setClass(context,ParkingDetailActivity.class);
                        IntentUtil.startActivity(context,intent,null);
                    }
                });
            }
        });
    }
}
