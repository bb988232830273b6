/*
 * Lets the user send a consultation message to the professor passed in through the intent, or jump
 * to the feedback page. The submit button is disabled while the request runs. On success a toast
 * shows and the page closes after a delay. On failure the button is re-enabled so the user can
 * retry.
 */
package com.fenbetor.palmhospital.view.activies.page.doctor;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.umeng.fb.util.Res;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Professor;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.activies.page.person.FeedBackActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 功能：在线咨询--留言页
 */

public class OnlineLeaveMessageActivity extends BaseActivity {
    @AFWInjectView(id = R.id.fk_to_we_txt)
    private TextView fkToWeTxt;  //反馈给我们
    @AFWInjectView(id = R.id.leave_msg_et)
    private EditText leaveMsgET; //留言内容
    @AFWInjectView(id = R.id.submit_btn)
    private Button submitBtn;     //留言提交按钮

    /**
     * Read from the "professor" intent extra in initView; its doctor id is where the message is
     * sent when the user submits.
     */
    private Professor professor;  //专家简介

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "在线咨询", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        onBackPressed();
                    }
                }, null));

        professor = (Professor)getIntent().getSerializableExtra("professor");

        //打开意见反馈页
        fkToWeTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands this app's R package name to Res before the feedback page is started.
                Res.setPackageName(R.class.getPackage().getName());
                IntentUtil.startActivity(context, FeedBackActivity.class, null);
            }
        });

        //提交留言内容
        ButtonUtil.btnEffect(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                // Trimmed, so a message made only of spaces counts as empty and is rejected below.
                final String msg = leaveMsgET.getText().toString().trim();

                if(msg.length() < 1){
                    showToast("请先填写咨询内容");

                    return;
                }

                //提交留言
                ButtonUtil.setEnable(submitBtn, false);
                // The button was disabled just before this call, so repeated taps cannot send the
                // same message twice while the request is pending.
                OtherPageOperator.onlineLeaveMessage(context, professor.getDoctorId(),
                        msg, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean flag) {
                                if(flag){
                                    showToast("留言成功");
                                    // On success the button stays disabled, and the page goes back
                                    // 1500 ms later, after the toast has had time to show.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onBackPressed();
                                        }
                                    }, 1500);
                                }else{
                                    // Only the failure path turns the button back on, so the user
                                    // can edit the message and resend it.
                                    ButtonUtil.setEnable(submitBtn, true);
                                    showToast("留言失败");
                                }
                            }
                        });
            }
        });
    }
}
