/*
 * Lets a user change their password and checks the input locally before any request is sent. Each
 * of the three password fields has a layout with an eye icon. Tapping the layout switches the
 * field's input type, and the layout's tag remembers the current state. The confirm button runs a
 * fixed series of checks on the trimmed fields. When they pass, it sends the lowercase MD5 of the
 * new and old passwords through UserPageOperator.changePWD. On success the new hash is stored in
 * the in-memory user, its backup and shared preferences, so the stored hash and the server stay in
 * step.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyhmobile.util.YHMd5;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.UserPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.regex.Pattern;

/**
 * @des 修改密码页面
 */
public class ChangePwdActivity extends BaseActivity {

    @AFWInjectView(id = R.id.oldpassword_et)
    private EditText oldPasswordET = null;// 旧密码
    @AFWInjectView(id = R.id.password_et)
    private EditText passwordET = null;// 新密码
    @AFWInjectView(id = R.id.password_et_)
    private EditText passwordET_ = null;// 再次输入
    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn = null;

    @AFWInjectView(id = R.id.image1)
    private ImageView oldPasswordImageView = null;// 旧密码小眼睛
    /**
     * Each layout wraps one eye icon and is the click target for its field. Its view tag holds the
     * current toggle state for that field.
     */
    @AFWInjectView(id = R.id.layout1)
    private LinearLayout oldPassLayout = null;
    @AFWInjectView(id = R.id.image2)
    private ImageView passwordImageView = null;// 新密码小眼睛
    @AFWInjectView(id = R.id.layout2)
    private LinearLayout passLayout = null;

    @AFWInjectView(id = R.id.image3)
    private ImageView passwordImageView_ = null;// 再次输入小眼睛
    @AFWInjectView(id = R.id.layout3)
    private LinearLayout passLayout_ = null;

    @AFWInjectView(id = R.id.yjy_tv)
    private TextView yjyTV;

    private ResourceHelper resHelper = ResourceHelper.getInstance();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "修改密码", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View backImage) {
                onBackPressed();
            }
        }, null));
        //init
        passLayout_.setTag("false");
        passLayout.setTag("false");
        oldPassLayout.setTag("false");
        yjyTV.setText(this.getResources().getString(R.string.app_name));
        //进行oldPasswordLayout事件监听
        oldPassLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The first tap finds "false" and stores true, setting input type 0x81 and the
                // nosee icon. The next tap finds "true" and switches back to 0x90 and the see
                // icon.
                if (Boolean.parseBoolean("" + v.getTag()) == false) {
                    v.setTag(true);
                    oldPasswordET.setInputType(0x81);
                    oldPasswordImageView.setBackgroundResource(R.drawable.nosee);

                } else {
                    v.setTag(false);
                    oldPasswordET.setInputType(0x90);
                    oldPasswordImageView.setBackgroundResource(R.drawable.see);
                }
            }

        });

        //进行passwordLayout事件监听
        passLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same two-state toggle as the old-password layout, applied to the
                // new-password field and its icon.
                if (!Boolean.parseBoolean("" + v.getTag())) {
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

        //进行passwordLayout_事件监听
        passLayout_.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The same toggle again, for the repeat field.
                if (!Boolean.parseBoolean("" + v.getTag())) {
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

        // The checks run in a fixed order. The first one that fails shows a toast, usually moves
        // focus to the field at fault, and returns, so later checks and the request only run when
        // every earlier check has passed.
        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View v) {
                final String oldPassword = oldPasswordET.getText().toString().trim();
                final String password = passwordET.getText().toString().trim();
                String password_ = passwordET_.getText().toString().trim();
                // Length is counted after trimming. For example, " abc12 " becomes "abc12", which
                // has 5 characters and is rejected.
                if (oldPassword.equals("")||oldPassword.length()<6) {
                    ToastUtil.showToast(context, "旧密码长度至少6位");
                    oldPasswordET.setFocusable(true);
                    oldPasswordET.requestFocus();
                    return;
                } else {
                    // The value stored under pass_word is a lowercase MD5 hex string, the same
                    // form written after a successful change below. If nothing is stored, this
                    // local comparison is skipped and the server request decides instead.
                    String pwdLocal = SharedPreferencesUtil.get("pass_word");
                    if (!TextUtils.isEmpty(pwdLocal) && !pwdLocal.equals(YHMd5.MD5(oldPassword).toLowerCase())) {
                        ToastUtil.showToast(context, "旧密码不正确");
                        return;
                    }
                }
                if (password.equals("")||password.length()<6) {
                    ToastUtil.showToast(context, "新密码长度至少6位");
                    passwordET.setFocusable(true);
                    passwordET.requestFocus();
                    return;
                }
                else if(password.equals(oldPassword)){
                    ToastUtil.showToast(context, "新密码和旧密码不能一样");
                    passwordET.setFocusable(true);
                    passwordET.requestFocus();
                    return;
                }
                if (password_.equals("") || password_.length() < 6) {
                    ToastUtil.showToast(context, "重复密码长度至少6位");
                    passwordET_.setFocusable(true);
                    passwordET_.requestFocus();
                    return;
                }
                // The repeat must equal the new password exactly. Because of that, the character
                // check below on the new password also covers the repeat.
                if (!password.equals(password_)) {
                    ToastUtil.showToast(context, "新密码前后不一致");
                    passwordET_.setFocusable(true);
                    passwordET_.requestFocus();
                    return;
                }
                // The pattern is matched against the whole string with matches(), so every
                // character must be an ASCII letter or digit. For example, "abc12!" fails and
                // "abc123" passes.
                Pattern p = Pattern.compile("[0-9a-zA-Z]*");
                if (!p.matcher(oldPassword).matches()) {
                    ToastUtil.showToast(context, "旧密码中不能包含字符或汉字");
                    oldPasswordET.setFocusable(true);
                    oldPasswordET.requestFocus();
                    return;
                }
                if (!p.matcher(password).matches()) {
                    ToastUtil.showToast(context, "新密码中不能包含字符或汉字");
                    passwordET.setFocusable(true);
                    passwordET.requestFocus();
                    return;
                }
                // The button stays disabled while the request is in flight, which blocks a second
                // submit. It is turned back on only when the callback reports failure.
                ButtonUtil.setEnable(confirmBtn, false);


                // The new password's hash is passed before the old one. Both are lowercase MD5 hex
                // of the trimmed text.
                UserPageOperator.changePWD(context, YHMd5.MD5(password).toLowerCase(), YHMd5
                        .MD5(oldPassword).toLowerCase(), new CallBackInterface<Boolean>() {


                    @Override
                    public void callBack(Boolean success) {
                        if (success) {
                            //统计事件
                            MobclickAgent.onEvent(context, "EditPassword");
                            ToastUtil.showToast(context, "成功修改密码");
                            // The in-memory user, its backup and the pass_word preference all
                            // receive the same new hash. A later visit to this page then checks
                            // the old password against this new value.
                            UserManager.getInstance().getUser().setPassword(YHMd5.MD5(password).toLowerCase());
                            UserManager.getInstance().backUp();
                            SharedPreferencesUtil.add("pass_word", YHMd5.MD5(password).toLowerCase());
                            onBackPressed();
                        } else {
                            ButtonUtil.setEnable(confirmBtn, true);
                        }
                    }
                });
            }
        });

    }

}
