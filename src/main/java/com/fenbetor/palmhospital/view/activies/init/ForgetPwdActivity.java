/*
 * Lets a user who forgot their password prove their identity and then moves them on to
 * ResetPasswordActivity. An image captcha is loaded when the page opens and again on each tap of
 * the image. Its id and the typed answer are required to ask for an SMS code. Once the SMS code is
 * sent, the card-tail lookup decides whether an ID card number is needed, and a 99-tick countdown
 * locks the phone field and the code button. Confirming sends the phone number, SMS code, card
 * type, card tail and ID card for checking. A non-null returned code opens the reset page with the
 * phone number and that code.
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

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.UserPageOperator;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.VerifyImageCodeEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @des 忘记密码页面
 */
public class ForgetPwdActivity extends BaseActivity {

    @AFWInjectView(id = R.id.saft_detail_layout)
    private LinearLayout saftDetailLayout = null;// 安全验证层
    @AFWInjectView(id = R.id.reset_phone_et)
    private EditText resetPhoneET = null;// 重置手机号码
    @AFWInjectView(id = R.id.validate_num_et)
    private EditText validateNumET = null;// 验证码
    @AFWInjectView(id = R.id.getValidate_btn)
    private Button getValidateBtn = null;// 获取验证码Button
    @AFWInjectView(id = R.id.fill_msg)
    private TextView fillMsg = null;// 好输入信息
    @AFWInjectView(id = R.id.idcard_num_et)
    private EditText idcardNumET = null;// 输入身份证号码
    /**
     * This is false when the server gave no card tail. In that case the confirm step does not
     * validate the ID card field.
     */
    private boolean needInputIdCard = true;
    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn = null;// 完成验证

    @AFWInjectView(id = R.id.saft_part_detail_layout)
    private LinearLayout saftPartDetailLayout;

    @AFWInjectView(id = R.id.img_forget_code)
    private ImageView imgRegisterCode;

    @AFWInjectView(id = R.id.et_forget_code)
    private EditText etRegisterCode;

    @AFWInjectView(id = R.id.yjy_tv)
    private TextView yjyTV;


    /**
     * This holds the latest captcha from initImageDate. It stays null until the first image loads,
     * and an SMS code cannot be requested before then.
     */
    private VerifyImageCodeEntity codeEntity;
    /**
     * The card-number tail returned by the lookup. It stays null if the lookup never supplied one,
     * and is passed as-is to check.
     */
    private String shortCardNo;
    private String result = "";
    /**
     * The countdown value shown on the code button. It counts down to 0 and is then reset to 99
     * for the next request.
     */
    private int validationNumCount = 99;
    /**
     * This is overwritten by the lookup response. The value "0" picks the 健康卡 wording, and any
     * other value picks 社保卡.
     */
    private String cardtype = "1";//证件类型

    private ResourceHelper resHelper = ResourceHelper.getInstance();

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "忘记密码", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View backImage) {
                onBackPressed();
            }
        }, null));
        yjyTV.setText(this.getResources().getString(R.string.app_name));
        // The stored user_name entry is removed every time this page's view is set up.
        SharedPreferencesUtil.delete("user_name");

        //进行获取验证码时间的监听
        ButtonUtil.btnEffect(getValidateBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                final String phone = resetPhoneET.getText().toString().trim();//手机号
                // The length must be exactly 11 before the broader CommonUtil.isPhone check runs.
                // Each check has its own toast.
                if (phone.length() != 11) {
                    showToast("手机号格式不正确");
                    return;
                }

                if (!CommonUtil.isPhone(phone)) {
                    showToast("手机号码格式不正确！");
                    return;
                }

                // The captcha must have loaded with a non-empty id, and the user must have typed
                // an answer. Both are sent with the SMS request.
                if (codeEntity == null || codeEntity.getPicId().isEmpty()) {
                    showToast("获取图形验证码失败！");
                    return;
                }


                if (etRegisterCode.getText().toString().isEmpty()) {
                    showToast("请输入图形验证码！");
                    return;
                }
                String picId = codeEntity.getPicId();
                String code = etRegisterCode.getText().toString();

                // The button is disabled before the request. It comes back on the failure paths
                // below or when the countdown ends.
                ButtonUtil.setEnable(getValidateBtn, false);
                UserPageOperator.getForgetPWDValidateCode(context, phone, picId, code, new
                        CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean success) {
                                if (success) {
                                    // This second request runs only after the SMS code was sent
                                    // successfully. Its answer decides how much identity proof the
                                    // confirm step asks for.
                                    UserPageOperator.getValidateIdCardLastNumber(context, phone, new
                                            CallBackInterface<JSONObject>() {
                                                @Override
                                                public void callBack(JSONObject jsonObject) {
                                                    if (null != jsonObject) {
                                                        // The response needs an entity object with both
                                                        // cardNoSort and cardtype. Anything else falls back
                                                        // to the plain ID-card prompt and sets
                                                        // needInputIdCard to false.
                                                        if (jsonObject.has("entity") && jsonObject.optJSONObject
                                                                ("entity").has("cardNoSort") && jsonObject
                                                                .optJSONObject("entity").has("cardtype")) {
                                                            JSONObject object = jsonObject.optJSONObject
                                                                    ("entity");
                                                            shortCardNo = object.optString("cardNoSort");
                                                            cardtype = object.optString("cardtype");
                                                            // For example, cardtype "0" with tail "1234" builds
                                                            // "为了您的信息安全，请填写健康卡尾号为1234,其中之一持有人的身份证号码。". The
                                                            // partial detail layout is also shown, and ID
                                                            // validation stays required.
                                                            if (!CharacterUtil.isNullOrEmpty(shortCardNo)) {
                                                                StringBuffer sb = new StringBuffer();
                                                                sb = sb.append("为了您的信息安全，请填写");
                                                                if ("0".equals(cardtype)) {
                                                                    sb.append("健康卡");
                                                                } else {
                                                                    sb.append("社保卡");
                                                                }
                                                                sb
                                                                        .append("尾号为" + shortCardNo).append(",")
                                                                        .append
                                                                                ("其中之一持有人的身份证号码。");
                                                                saftDetailLayout.setVisibility(View.VISIBLE);
                                                                saftPartDetailLayout.setVisibility(View.VISIBLE);
                                                                fillMsg.setText(sb.toString());
                                                                idcardNumET.setEnabled(true);
                                                                needInputIdCard = true;
                                                                setValidationTimeOutTitle();
                                                            } else {
                                                                saftDetailLayout.setVisibility(View.VISIBLE);
                                                                saftPartDetailLayout.setVisibility(View.GONE);
                                                                fillMsg.setText("请填写持有人的身份证号码");
                                                                idcardNumET.setEnabled(true);
                                                                needInputIdCard = false;
                                                                setValidationTimeOutTitle();
                                                            }
                                                        } else {
                                                            saftDetailLayout.setVisibility(View
                                                                    .VISIBLE);
                                                            saftPartDetailLayout.setVisibility(View.GONE);
                                                            fillMsg.setText("请填写持有人的身份证号码");
                                                            idcardNumET.setEnabled(true);
                                                            needInputIdCard = false;
                                                            setValidationTimeOutTitle();
                                                        }
                                                    } else {
                                                        // A null response counts as failure. The security
                                                        // section is hidden, and the phone field and button
                                                        // are unlocked so the user can ask again.
                                                        showToast("请重新获取验证码");
                                                        saftDetailLayout.setVisibility(View.GONE);
                                                        needInputIdCard = true;
                                                        resetPhoneET.setEnabled(true);
                                                        ButtonUtil.setEnable(getValidateBtn, true);
                                                    }
                                                }
                                            });
                                } else {
                                    resetPhoneET.setEnabled(true);
                                    ButtonUtil.setEnable(getValidateBtn, true);
                                }
                            }
                        });
            }
        });

        //进行确定点击监听
        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View v) {
                String idcard = idcardNumET.getText().toString().trim();
                String phoneNum = resetPhoneET.getText().toString().trim().toUpperCase();
                String validationNum = validateNumET.getText().toString().trim();
                // The checks go in this order: empty phone, empty SMS code, phone format (on the
                // untrimmed text), then the ID card. Only the first failure produces a toast.
                if (phoneNum == null || "".equals(phoneNum)) {
                    showToast("手机号码不能为空！");
                } else if ("".equals(validationNum)) {
                    showToast("验证码不能为空！");
                } else if (!CommonUtil.isPhone(resetPhoneET.getText().toString())) {
                    showToast("手机号码输入有误！");
                } else if (needInputIdCard) {
                    if (idcard == null || "".equals(idcard)) {
                        showToast("身份证不为空！");
                    } else if (!"".equals(IDentityUtil.IDCardValidate(idcard))) {//调用身份证验证工具类
                        showToast(IDentityUtil.IDCardValidate(idcard));
                    } else {
                        check(phoneNum, validationNum, idcard);
                    }
                } else {
                    // When no card tail was given, the ID card text is passed on unchecked and may
                    // be empty.
                    check(phoneNum, validationNum, idcard);
                }

            }
        });

        imgRegisterCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initImageDate();
            }
        });

        // The first captcha is requested at once so that codeEntity is ready before the user taps
        // the SMS button.
        initImageDate();

    }

    /**
     * Http获取验证码
     */
    private void initImageDate() {

        RequestBody body = new RequestBodyBuilder().build();
        ServiceFactory.getAppInfoService()
                .getImageCode(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<VerifyImageCodeEntity>() {
                    @Override
                    protected void onHandleSuccess(VerifyImageCodeEntity entity) {

                        codeEntity = entity;
                        // Only the text after the first comma of the returned URL is
                        // Base64-decoded into the bitmap. A failed request leaves codeEntity and
                        // the image unchanged.
                        byte[] bytes = Base64.decode(codeEntity.getUrl().split(",")[1], Base64.DEFAULT);
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        imgRegisterCode.setImageBitmap(bitmap);

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });


    }


    @Override
    protected void onResume() {
        super.onResume();
        // The analytics event is logged each time the page resumes, not only the first time it is
        // shown.
        MobclickAgent.onEvent(ForgetPwdActivity.this.context, "ForgetPassword");
    }

    /**
     * The confirm button is disabled for the request. A null code means the check failed, and the
     * button is turned back on. Any other value is sent as vCode, with the phone number, to
     * ResetPasswordActivity through IntentUtil.startActivityWithFinish.
     */
    public void check(final String phoneNum, String validateNum, final String idcard) {
        ButtonUtil.setEnable(confirmBtn, false);
        UserPageOperator.CheckValidateCodeAndIdcard(context, phoneNum, cardtype, validateNum,
                shortCardNo, idcard,
                new CallBackInterface<String>() {
                    @Override
                    public void callBack(String vcode) {
                        if (vcode == null) {
                            ButtonUtil.setEnable(confirmBtn, true);
                        } else {
                            Map<String, Object> params = new HashMap<String, Object>();
                            params.put("phone", phoneNum);
                            params.put("vCode", vcode);
                            IntentUtil.startActivityWithFinish(context, ResetPasswordActivity.class, params);
                        }
                    }
                });

    }

    //获取验证码后开始倒计时
    private void setValidationTimeOutTitle() {

        // The phone field is locked so the number cannot change while its SMS code is still
        // counting down.
        getValidateBtn.setEnabled(false);
        resetPhoneET.setEnabled(false);

        final Timer mTimer = new Timer();
        // The no-argument Handler is bound to the looper of the calling thread. The timer's
        // background ticks reach the views only through messages to this handler.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 1) {
                    // The post-decrement shows the current value and then lowers it. The first
                    // tick shows "99秒". After "1秒" is shown the count reaches 0, and the timer is
                    // cancelled, the count reset to 99, and the button and phone field unlocked.
                    getValidateBtn.setText(validationNumCount-- + "秒");
                    if (validationNumCount == 0) {
                        mTimer.cancel();
                        validationNumCount = 99;
                        ButtonUtil.setEnable(getValidateBtn, true);
                        resetPhoneET.setEnabled(true);
                        getValidateBtn.setText("获取验证码");
                    }
                }
            }
        };

        // With a delay of 0 and a period of 1000 ms, the first tick fires at once. Unlocking then
        // comes on the 99th tick, about 98 seconds later.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.sendMessage(message);
            }
        }, 0, 1000);
    }
}
