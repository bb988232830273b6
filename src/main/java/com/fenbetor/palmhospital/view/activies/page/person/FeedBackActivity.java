/*
 * Feedback form that sends the entered text through OtherPageOperator.sendEmail. On submit, the
 * text is trimmed and checked for being empty. The button is then disabled while the request runs.
 * On success a thank-you toast shows and the page closes 1.5 s later. On failure the button is
 * enabled again so the user can retry.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;

/**
 * 意见反馈（原由友盟反馈承载，后台无单独接口，经院长信箱接口提交）
 */
public class FeedBackActivity extends BaseActivity {

    @AFWInjectView(id = R.id.input_et)
    private EditText contentEt;     //反馈内容
    @AFWInjectView(id = R.id.submit_btn)
    private Button submitBtn;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "意见反馈", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));

        ButtonUtil.btnEffect(submitBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // Trimming first means input made only of spaces or newlines counts as empty and
                // is rejected below.
                String content = contentEt.getText().toString().trim();
                if (content.length() < 1) {
                    showToast("请填写反馈内容");
                    return;
                }
                // The button is disabled before the async call so repeated taps can't send the
                // same feedback twice. Only the failure branch enables it again.
                ButtonUtil.setEnable(submitBtn, false);
                // The false flag and the empty list are passed unchanged to sendEmail, so the
                // feedback is sent with no extra items.
                OtherPageOperator.sendEmail(context, false, content, new ArrayList<String>(),
                        new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean success) {
                                if (success) {
                                    showToast("感谢您的反馈");
                                    // The close is delayed by 1500 ms so the thank-you toast is
                                    // visible before the page goes. The button stays disabled
                                    // meanwhile, so no second submit can happen.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            onBackPressed();
                                        }
                                    }, 1500);
                                } else {
                                    // The button is enabled again only on failure, which lets the
                                    // user resubmit the same text.
                                    ButtonUtil.setEnable(submitBtn, true);
                                    showToast("反馈失败");
                                }
                            }
                        });
            }
        });
    }
}
