/*
 * Shows the result of a registration or appointment attempt and offers three next steps. The
 * outcome comes from the "success" string extra. AppointController.getGhyylx() chooses the
 * wording: "G" gives the 挂号 texts, anything else gives the 预约 texts. The result decides the icon,
 * message, header title and whether the records link shows. The buttons continue through
 * AppointController.goToNexStep, open AppointRecordActivity for the default card, or return home.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class AppointResultActivity extends BaseActivity {
    @AFWInjectView(id=R.id.iv_result)
    private ImageView iv_result = null;
    @AFWInjectView(id=R.id.tv_result)
    private TextView tv_result = null;
    @AFWInjectView(id=R.id.tv_reserve)
    private TextView tv_reserve = null;

    @AFWInjectView(id=R.id.llyt_continue)
    private LinearLayout llyt_continue = null;
    @AFWInjectView(id=R.id.llyt_record)
    private LinearLayout llyt_record = null;
    @AFWInjectView(id=R.id.llyt_home)
    private LinearLayout llyt_home = null;
    /**
     * Becomes true whenever the extra is present, whatever its value.
     */
    private boolean isNoCardAppoint = false;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        //1,获取页面信息
        boolean result = Boolean.parseBoolean(getIntent().getStringExtra("success"));
        isNoCardAppoint = getIntent().hasExtra("isNoCardAppoint");
        // msg starts as the action word (挂号 or 预约) and is later expanded into the full result
        // sentence.
        String msg = "挂号";
        if(AppointController.getGhyylx().equals("G")){
            msg = "挂号";
        }else{
            msg = "预约";
        }
        // Only registrations ("G") change the continue button text; appointments keep the layout's
        // text.
        if(AppointController.getGhyylx().equals("G")){
            tv_reserve.setText("继续挂号");
        }
        String headerText = "";
        if(result){
            if(AppointController.getGhyylx().equals("G")){
                headerText = "挂号成功";
            }else{
                headerText = "预约成功";
            }
            iv_result.setImageResource(R.drawable.reserve_success);
            // The records link shows only after a successful appointment; INVISIBLE keeps its
            // space so the layout doesn't shift.
            if(!AppointController.getGhyylx().equals("G")){
                llyt_record.setVisibility(View.VISIBLE);
            }else {
                llyt_record.setVisibility(View.INVISIBLE);
            }
            msg ="恭喜您，"+msg+"成功！";
            // A queue number is added on a new line, e.g. "恭喜您，挂号成功！\n您的排号是:12".
            if(getIntent().hasExtra("pdxh")){
                msg = msg+ "\n您的排号是:"+getIntent().getStringExtra("pdxh");
            }
            tv_result.setText(msg);
        }else{
            if(AppointController.getGhyylx().equals("G")){
                headerText = "挂号失败";
            }else{
                headerText = "预约失败";
            }
            // A default card whose isState() is false also gets a long toast asking the user to
            // switch cards; the result text is the same in both branches.
            if(CardManager.getInstance().getDefaultCard()!=null&&!CardManager.getInstance().getDefaultCard().isState()){
                ToastUtil.showLongToast(context," 当前默认卡无效，切换其它有效卡\n再进行" + msg);
                tv_result.setText("对不起，"+ headerText +"！");
            }else{
                tv_result.setText("对不起，"+ headerText +"！");
            }
            iv_result.setImageResource(R.drawable.reserve_fail);
            llyt_record.setVisibility(View.INVISIBLE);
        }
        // The header is added only after the outcome is known, because its title depends on it.
        addHeader(new HeaderViewBar(context,headerText,R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        llyt_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppointController.goToNexStep(context,new Intent());
            }
        });
        llyt_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The default card may be null; AppointRecordActivity then gets no card extra and
                // falls back to the default card itself.
                DefaultCard card = CardManager.getInstance().getDefaultCard();
                Intent intent = new Intent();
                intent.putExtra("card",card);
                intent.setClass(context,AppointRecordActivity.class);
                IntentUtil.startActivity(context,intent,null);
            }
        });
        llyt_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               HomeUtils.goHome(context);
            }
        });
        }
}
