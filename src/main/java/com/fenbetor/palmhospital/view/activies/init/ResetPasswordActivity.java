/*
 * Shows the password reset form: the user enters a new password twice and the pair is checked
 * locally. Its lowercased MD5 hex is then sent with the phone number and verification code passed
 * in through the launching Intent. initView reads those extras and wires the listeners, and each
 * resume also reports an analytics event. Each password field has its own visibility toggle, whose
 * state is kept in the tag of its layout.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyhmobile.util.YHMd5;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.UserPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

public class ResetPasswordActivity extends BaseActivity {

    @AFWInjectView(id = R.id.yjy_tv)
    private TextView yjyTV;


    @AFWInjectView(id = R.id.password_et)
    private EditText passwordET = null;              //用户密码

    @AFWInjectView(id = R.id.password_et_)
    private EditText passwordET_ = null;              //确认密码

    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn = null;        //确认按钮


    @AFWInjectView(id = R.id.image1)
    private ImageView passwordImageView = null;               //眼睛图标

    @AFWInjectView(id = R.id.layout1)
    private LinearLayout passLayout = null;

    @AFWInjectView(id = R.id.image2)
    private ImageView passwordImageView_ = null;               //眼睛图标

    @AFWInjectView(id = R.id.layout2)
    private LinearLayout passLayout_ = null;

    /**
     * Read from the "phone" and "vCode" Intent extras in initView and sent unchanged with the
     * reset; they are null if the launching Intent lacks them.
     */
    private String phone, vCode;

    /*******************************
     * Activity级的生命周期
     *******************************/

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context,"密码重置",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        },null));


        phone = getIntent().getStringExtra("phone");
        vCode = getIntent().getStringExtra("vCode");

        // Both toggles read their tag through Boolean.parseBoolean(tag + ""), so this String
        // "false" and the Boolean values set on later taps both work.
        passLayout.setTag("false");
        passLayout_.setTag("false");

        yjyTV.setText(getResources().getString(R.string.app_name));
        listener();
    }

    @Override
    protected void onResume() {
        // After the base resume, records an "EditPassword" event, so every return to this screen
        // counts again.
        super.onResume();
        //友盟统计
        MobclickAgent.onEvent(context, "EditPassword");
    }

    /**
     * 监听设定
     */
    private void listener() {
        // Each toggle flips only its own field between two input types and swaps its own eye icon;
        // the two toggles are independent.
        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean isPass = Boolean.parseBoolean(v.getTag() + "");

                if (!isPass) {
                    v.setTag(true);
                    passwordET.setInputType(0x81);
                    passwordImageView.setBackgroundResource(R.drawable.nosee);
                } else {
                    v.setTag(false);
                    passwordET.setInputType(0x90);
                    passwordImageView.setBackgroundResource(R.drawable.see);
                }
            }
        });

        passLayout_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean isPass = Boolean.parseBoolean(v.getTag() + "");

                if (!isPass) {
                    v.setTag(true);
                    passwordET_.setInputType(0x81);
                    passwordImageView_.setBackgroundResource(R.drawable.nosee);
                } else {
                    v.setTag(false);
                    passwordET_.setInputType(0x90);
                    passwordImageView_.setBackgroundResource(R.drawable.see);
                }
            }
        });

        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Both inputs are trimmed, so surrounding spaces are neither counted toward the
                // 6-character minimum nor sent.
                String pwd = passwordET.getText().toString().trim();
                String pwd_ = passwordET_.getText().toString().trim();


                if (pwd == null || pwd.equals("")) {
                    showToast("新密码不为空");
                    return;
                }
                if (pwd.length() < 6) {
                    showToast("新密码长度至少要6位");
                    return;
                }
                // Rejects anything except ASCII letters and digits, for example "ab c123"; whether
                // both kinds are present is checked further down.
                if (pwd == null || pwd.matches("[0-9A-Za-z]+") == false) {
                    showToast("密码中必须包含字母和数字");
                    return;
                }

                if (pwd_ == null || pwd_.equals("")) {
                    showToast("确认密码不为空");
                    return;
                }

                if (pwd_.length() < 6) {
                    showToast("确认密码长度至少要6位");
                    return;
                }

                // A mismatch moves focus to the confirmation field so the user can retype it.
                if (!pwd.equals(pwd_)) {
                    showToast("密码前后不一致");
                    passwordET_.setFocusable(true);
                    passwordET_.requestFocus();
                    return;
                }

                // Runs after the match check: "123456" typed twice still fails here, while
                // "abc123" passes.
                if (pwd.matches("[0-9]+") || pwd.matches("[a-zA-Z]+")) {
                    showToast("密码中必须包含字母和数字");
                    return;
                }

                //disable 确认按钮
                ButtonUtil.setEnable(confirmBtn, false);

                // Sends the lowercased MD5 hex of the new password; the confirm button, disabled
                // just above, is re-enabled only on failure.
                UserPageOperator.resetPWD(context, phone, vCode, YHMd5.MD5(pwd).toLowerCase(), new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean flag) {
                        if (flag) {
                            ToastUtil.showToast(context, "密码重置成功");

                            // When UserManager holds no user, opens LoginActivity through
                            // IntentUtil.startActivityWithFinish; when a user is held, the screen
                            // stays open and the confirm button stays disabled.
                            if (UserManager.getInstance().getUser() == null) {
                                IntentUtil.startActivityWithFinish(context, LoginActivity.class, null);
                            }

                        } else {
                            ToastUtil.showToast(context, "密码重置失败");
                            ButtonUtil.setEnable(confirmBtn, true);
                        }
                    }
                });
            }
        });
    }
}
