/*
 * Runs the phone registration screen. It fetches a Base64 image captcha, requests an SMS code for
 * the entered phone number once that captcha is filled in, and then registers the user and logs
 * them straight in. initView builds the header, wires the listeners and loads the first captcha.
 * The register button stays disabled until an SMS code request succeeds. The captcha response is
 * kept in codeEntity and read by the SMS button, and a one-second countdown held in
 * validationNumCount locks the SMS button after each successful request.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lyhmobile.util.YHMd5;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.LoginPageOperator;
import com.fenbetor.palmhospital.prescent.operator.UserPageOperator;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.VerifyImageCodeEntity;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class RegisterActivity extends BaseActivity {

    /**
     * Consent area: registration stops with a toast unless isAgreed() returns true.
     */
    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;

    @AFWInjectView(id = R.id.yjy_tv)
    private TextView yjyTV;

    @AFWInjectView(id = R.id.img_register_code)
    private ImageView imgRegisterCode;

    @AFWInjectView(id = R.id.et_register_code)
    private EditText etRegisterCode;


    @AFWInjectView(id = R.id.getValidationNum)
    private Button validationNumBtn = null;           //获取验证码按钮

    @AFWInjectView(id = R.id.regester_confirm_btn)
    private Button registerBtn = null;        //注册按钮

    @AFWInjectView(id = R.id.phoneNumReg)
    private EditText phoneNumRegEdt = null;          //用户手机号

    @AFWInjectView(id = R.id.passwordReg)
    private EditText passwordRegEdt = null;         //密码

    @AFWInjectView(id = R.id.validationNumEdt)
    private EditText validationNumEdt = null;             //验证码

    @AFWInjectView(id = R.id.image1)
    private ImageView passwordImageView = null;               //眼睛图标

    @AFWInjectView(id = R.id.layout1)
    private LinearLayout passLayout = null;

    /**
     * Start value of the SMS countdown; because setValidationTimeOutTitle shows the count before
     * decrementing it, the button shows 179 down to 1 seconds before it re-enables.
     */
    private int timeInit = 179;

    /**
     * Live countdown value shared with the timer's Handler; it is decremented on each tick and
     * reset to timeInit when it reaches 0.
     */
    private int validationNumCount = timeInit;

    private ResourceHelper resHelper = ResourceHelper.getInstance();

    /**
     * Latest captcha response; it is null until the first request succeeds, and the SMS button
     * refuses to send without it.
     */
    private VerifyImageCodeEntity codeEntity;

    /*******************************
     * Activity级的生命周期
     *******************************/

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context,"注册",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        },null));

        // The eye toggle reads this tag with Boolean.parseBoolean(tag + ""), so both this starting
        // String "false" and the Boolean values set on later taps parse correctly; starting at
        // false means the first tap takes the first branch of the toggle.
        passLayout.setTag("false");

        yjyTV.setText(getResources().getString(R.string.app_name));
        listener();

        // Tapping the captcha image requests a fresh one, which replaces codeEntity.
        imgRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initImageDate();
            }
        });

        initImageDate();
    }

    /**
     * Requests a new image captcha with an empty request body and shows it. The second
     * comma-separated segment of the returned url is Base64-decoded into bitmap bytes. The entity
     * is stored before decoding so the SMS request can send its picId.
     */
    private void initImageDate() {
        RequestBody body = new RequestBodyBuilder().build();
        ServiceFactory.getAppInfoService().getImageCode(body).compose(RxSchedulers.compose()).subscribe(new BaseObserver<VerifyImageCodeEntity>() {
            @Override
            protected void onHandleSuccess(VerifyImageCodeEntity entity) {
                codeEntity = entity;
                byte[] decodedBytes = Base64.decode(codeEntity.getUrl().split(",")[1], Base64.DEFAULT);
                Bitmap decodedBitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
                imgRegisterCode.setImageBitmap(decodedBitmap);
            }

            // Only the base observer's error handling runs, so the previous image and codeEntity
            // stay as they were.
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });
    }

    /**
     * 监听设定
     */
    private void listener() {
        // Toggles the password field between two input types and swaps the eye icon; the tag
        // remembers which state is active, so each tap flips it.
        passLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                boolean isPass = Boolean.parseBoolean(v.getTag() + "");

                if (!isPass) {
                    v.setTag(true);
                    passwordRegEdt.setInputType(0x81);
                    passwordImageView.setBackgroundResource(R.drawable.nosee);
                } else {
                    v.setTag(false);
                    passwordRegEdt.setInputType(0x90);
                    passwordImageView.setBackgroundResource(R.drawable.see);
                }
            }
        });

        //获取验证码
        ButtonUtil.btnEffect(validationNumBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Ignores taps that TouchFastUtil reports as a fast repeat, so one quick double
                // press sends only one SMS request.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    final String userPhone = phoneNumRegEdt.getText().toString();
                    if (CharacterUtil.isNullOrEmpty(userPhone)) {
                        showToast("手机号码不能为空！");
                        return;
                    }
                    if (!CommonUtil.isPhone(userPhone)) {
                        showToast("手机号码格式不正确！");
                        return;
                    }

                    // The SMS request needs the captcha id and the user's answer; if no captcha
                    // has loaded or its picId is empty, only a toast is shown.
                    if (codeEntity != null && !codeEntity.getPicId().isEmpty()) {
                        if (etRegisterCode.getText().toString().isEmpty()) {
                            showToast("请输入图形验证码！");
                            return;
                        }

                        String codeId = codeEntity.getPicId();
                        String code = etRegisterCode.getText().toString();

                        // Disabled before the request so it can't be sent twice while waiting; the
                        // callback decides whether the button comes back now or only after the
                        // countdown.
                        ButtonUtil.setEnable(validationNumBtn, false);

                        //请求获取验证码
                        UserPageOperator.getRegisterValidateCode(context, userPhone, codeId, code, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean flag) {
                                // On success the countdown keeps the SMS button disabled and
                                // registration is unlocked; on failure the SMS button is usable
                                // again and registration stays locked.
                                if (flag) {
                                    setValidationTimeOutTitle();
                                    ButtonUtil.setEnable(registerBtn, true);
                                } else {
                                    ButtonUtil.setEnable(validationNumBtn, true);
                                    ButtonUtil.setEnable(registerBtn, false);
                                }
                            }
                        });
                    } else {
                        showToast("获取图形验证码失败！");
                    }
                }
            }
        });

        //注册
        ButtonUtil.btnEffect(registerBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {

                final String phone = phoneNumRegEdt.getText().toString();            //手机号码
                final String password = passwordRegEdt.getText().toString().trim();      //密码
                final String validationNum = validationNumEdt.getText().toString(); //验证码

                // Checks run in order and stop at the first failure with a toast: consent, phone
                // present and valid, SMS code present, password present, at least 6 characters,
                // ASCII letters and digits only, and not made of just one kind.
                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context, "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                    return;
                }
                if (CharacterUtil.isNullOrEmpty(phone)) {
                    showToast("手机号码不能为空！");
                    return;
                }

                if (!CommonUtil.isPhone(phone)) {
                    showToast("手机号码输入有误！");
                    return;
                }

                if (CharacterUtil.isNullOrEmpty(validationNum)) {
                    showToast("验证码不能为空！");
                    return;
                }
                if (CharacterUtil.isNullOrEmpty(password)) {
                    showToast("密码不能为空！");
                    return;
                }

                if (password.length() < 6) {
                    showToast("密码长度至少要6位！");
                    return;
                }

                // The * pattern would accept an empty string, but the length check above already
                // requires at least 6 characters; for example "abc12!" fails here.
                Pattern p = Pattern.compile("[0-9a-zA-Z]*");

                Matcher matcher = p.matcher(password);
                if (!matcher.matches()) {
                    showToast("密码中不能包含字符或汉字");
                    passwordRegEdt.setFocusable(true);
                    passwordRegEdt.requestFocus();
                    return;
                }

                // Requires a mix of letters and digits: "123456" and "abcdef" are rejected, while
                // "abc123" passes.
                if (password.matches("[0-9]+") || password.matches("[a-zA-Z]+")) {
                    showToast("密码中必须包含字母和数字");
                    return;
                }


                // Registers with the trimmed password as typed; the follow-up login sends its
                // lowercased MD5 hex instead, together with the current hospital's id.
                UserPageOperator.register(context, phone, password, validationNum, new CallBackInterface<Boolean>() {
                    @Override
                    public void callBack(Boolean flag) {
                        if (flag) {
                            //登录
                            showToast("注册成功");
                            LoginPageOperator.login(context, phone, YHMd5.MD5(password).toLowerCase(),
                                    HospitalManager.getInstance().getCurrentHospital().getHospitalId(), true, new CallBackInterface<Boolean>() {
                                        @Override
                                        public void callBack(Boolean flag) {
                                            // A failed login re-enables the register button and
                                            // leaves the screen; a successful one goes to the home
                                            // screen.
                                            hideLoadDialog();
                                            if (!flag) {
                                                ButtonUtil.setEnable(registerBtn, true);
                                                onBackPressed();
                                            } else {
                                                HomeUtils.goHome(context);
                                            }
                                        }
                                    });
                        } else {
                            // A failed registration keeps the user on this screen with the button
                            // usable for another try.
                            ButtonUtil.setEnable(registerBtn, true);
                        }
                    }
                });

            }
        });

        // Registration starts locked and is enabled only once an SMS code request succeeds.
        ButtonUtil.setEnable(registerBtn, false);
    }

    /**
     * Starts the SMS button countdown. A Timer thread fires every 1000 ms, starting at once, and
     * posts message 1 to a Handler. The button text therefore changes on the looper of the thread
     * that created the Handler, not on the timer thread. Each call creates its own Timer.
     */
    private void setValidationTimeOutTitle() {
        final Timer mTimer = new Timer();
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // Shows the value before decrementing it: the first tick shows 179秒. After the
                    // tick that shows 1秒 the count is 0, which stops the timer, resets the count
                    // to 179 and restores the button.
                    validationNumBtn.setText((validationNumCount--) + "秒");
                    if (validationNumCount == 0) {
                        mTimer.cancel();
                        validationNumCount = timeInit;
                        ButtonUtil.setEnable(validationNumBtn, true);
                        validationNumBtn.setText("获取验证码");
                    }
                }

            }
        };

        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        }, 0, 1000);
    }
}
