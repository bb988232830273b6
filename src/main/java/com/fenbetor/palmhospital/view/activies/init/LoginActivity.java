/*
 * Shows the phone-and-password login form for the current hospital. initView wires the header back
 * button, sponsor text and login button; listener() wires the clear icons and the register and
 * forgot-password links. onResume refills the phone field from the stored user_name each time the
 * screen returns. A valid form is sent to LoginPageOperator.login with the password's lowercase
 * MD5 digest. Success, the header back button and the device back key all lead through
 * onBackPressed to HomeUtils.goHome.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lyhmobile.util.YHMd5;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.LoginPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

/**
 * 登录Activity
 */
public class LoginActivity extends BaseActivity {

    @AFWInjectView(id = R.id.yjy_tv)
    private TextView yjyTV;

    @AFWInjectView(id = R.id.zanzhu_txt)
    private TextView zanzhuTxt;

    @AFWInjectView(id = R.id.login_btn)
    private Button loginBtn = null;
    @AFWInjectView(id = R.id.register_tv)
    private TextView registerTV = null;

    @AFWInjectView(id = R.id.phonenumber)
    private EditText phoneNumEdt = null;
    @AFWInjectView(id = R.id.password)
    private EditText passwordEdt = null;

    @AFWInjectView(id = R.id.forgetpwd)
    private TextView forgetpwdTV = null;

    @AFWInjectView(id = R.id.phonenumber_delete)
    private ImageView phonenumberDelete = null;

    @AFWInjectView(id = R.id.password_delete)
    private ImageView passwordDelete = null;

    private ResourceHelper resHelper = ResourceHelper.getInstance();

    @Override
    protected void initView() {
        // Stores NEDD_RELOAD_HOSPITAL_LIST as "true" every time this screen is built, whether or
        // not a login follows.
        SharedPreferencesUtil.add("NEDD_RELOAD_HOSPITAL_LIST", "true");

        showBodyView(BodyView.CONTENT_VIEW);

        final HeaderViewBar headerViewBar = new HeaderViewBar(context);
        addHeader(headerViewBar);

        headerViewBar.addLeftView(HeaderViewBar.ViewType.txt, 0, "返回", new CallBackInterface<View>(){
            @Override
            public void callBack(View t) {
                onBackPressed();
            }
        });

        zanzhuTxt.setText(GloableConfig.SUPPORT_AD);

        ButtonUtil.btnEffect(loginBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Taps that TouchFastUtil reports as a fast double click do nothing, before any
                // validation runs.
                if(!TouchFastUtil.isFastDoubleClick()){
                    String phoneNum = phoneNumEdt.getText().toString();
                    String password = passwordEdt.getText().toString().trim();

                    // Checks run in order and stop at the first toast: empty phone, phone under 11
                    // characters, phone rejected by CommonUtil.isPhone, empty trimmed password,
                    // password under 6 characters. For example, "1380013800" (10 digits) gets the
                    // format toast and never reaches isPhone.
                    if(phoneNum != null && !("".equals(phoneNum))){
                        if(phoneNum.length() < 11){
                            ToastUtil.showToast(context, "手机号码格式不正确！");
                            return;
                        }else if(!CommonUtil.isPhone(phoneNum)){
                            ToastUtil.showToast(context, "手机号码输入有误！");
                            return;
                        }

                        if("".equals(password) || password == null){
                            ToastUtil.showToast(context, "密码不能为空！");
                            return;
                        }else if(password.length() < 6){
                            ToastUtil.showToast(context, "密码长度至少要6位！");
                            return;
                        }

                        // The button stays disabled during the request and is re-enabled only on
                        // failure. On success the screen leaves through onBackPressed instead.
                        loginBtn.setEnabled(false);
                        showLoadDialog();
                        // The hospital ID is read from HospitalManager's current hospital, so one
                        // must already be set before this screen is used. The phone is re-read
                        // from the field, and the MD5 digest is lowercased before sending.
                        LoginPageOperator.login(context, phoneNumEdt.getText().toString(), YHMd5.MD5(passwordEdt.getText().toString()).toLowerCase(), HospitalManager.getInstance().getCurrentHospital().getHospitalId(), false, new CallBackInterface<Boolean>(){
                            @Override
                            public void callBack(Boolean isSuccess) {
                                hideLoadDialog();
                                if(!isSuccess)
                                    loginBtn.setEnabled(true);
                                else
                                    onBackPressed();
                            }
                        });
                    }
                    else
                        ToastUtil.showToast(context, "手机号码不能为空！");
                }
            }
        });

        yjyTV.setText(getResources().getString(R.string.app_name));
        listener();

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, for example from register or forgot password. It
        // replaces whatever is in the phone field with the stored user_name, or an empty string
        // when none is saved.
        super.onResume();

        //获取登录名
        String username = SharedPreferencesUtil.get("user_name");
        phoneNumEdt.setText((CharacterUtil.isNullOrEmpty(username))?"":username);
    }

    private void listener() {

        // The phone clear icon follows the field's content while typing. Clearing the field
        // through the icon triggers afterTextChanged, which hides the icon again.
        phoneNumEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString()))
                    phonenumberDelete.setVisibility(View.VISIBLE);
                else
                    phonenumberDelete.setVisibility(View.GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }
        });

        // On gaining focus the icon shows only if the field has text; losing focus always hides
        // it, even when text remains, so only the focused field shows its clear icon.
        phoneNumEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!"".equals(phoneNumEdt.getText().toString())) {
                        phonenumberDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    phonenumberDelete.setVisibility(View.GONE);
                }
            }
        });

        phonenumberDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                phoneNumEdt.setText("");
            }
        });


        // Applies the same focus rule as the phone field to the password clear icon.
        passwordEdt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (!"".equals(passwordEdt.getText().toString())) {
                        passwordDelete.setVisibility(View.VISIBLE);
                    }
                } else {
                    passwordDelete.setVisibility(View.GONE);
                }
            }
        });

        passwordEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String telNum = s.toString();
                if (!"".equals(telNum)) {
                    int x = telNum.charAt(telNum.length() - 1);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!"".equals(s.toString()))
                    passwordDelete.setVisibility(View.VISIBLE);
                else
                    passwordDelete.setVisibility(View.GONE);
            }
        });
        // Clearing the password fires afterTextChanged above, which hides this icon.
        passwordDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                passwordEdt.setText("");
            }
        });

        //注册响应
        registerTV.setOnTouchListener(new OnTouchListenerImp(registerTV, new CallBackInterface<View>() {
            @Override
            public void callBack(View t) {
                // Opens RegisterActivity unless the tap counts as a fast double click; on return,
                // onResume reloads the stored user name into the phone field.
                if(!TouchFastUtil.isFastDoubleClick()){
                    //跳转到注册页面
                    IntentUtil.startActivity(context, RegisterActivity.class, null);
                }
            }
        }));

        forgetpwdTV.setOnTouchListener(new OnTouchListenerImp(forgetpwdTV, new CallBackInterface<View>() {
            @Override
            public void callBack(View t) {
                // Opens ForgetPwdActivity under the same fast-double-click guard as the register
                // link.
                if(!TouchFastUtil.isFastDoubleClick()){
                    //跳转到忘记密码页面
                    IntentUtil.startActivity(context, ForgetPwdActivity.class, null);
                }
            }
        }));
    }

    /**
     * Overrides the back key so it always opens home instead of only closing this screen. The
     * header's back text and a successful login both route here too.
     */
    @Override
    public void onBackPressed() {
        HomeUtils.goHome(context);
    }
}
