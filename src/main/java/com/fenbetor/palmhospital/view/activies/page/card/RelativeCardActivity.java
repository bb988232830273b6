/*
 * Lets the user link a hospital health card or a social security card to their account, after
 * checking the inputs on screen. initView picks the card types to offer from intent extras or
 * hospital config, and builds an optional two-tab header whose selection callback switches the
 * form between the two card modes. The confirm button checks the privacy agreement and the inputs,
 * then calls the binding method that fits the card mode and the current hospital ID; each async
 * result hides the loading dialog and opens the success screen. Some hospital IDs add a phone
 * verification step, a help image, a tip text, or use the ID number as the card number.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.api.CardApi;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.init.BuildActivity;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Form state lives in the injected views plus the cardtype field, which the tab callback, the
 * confirm handler and the help dialog all read.
 */
public class RelativeCardActivity extends BaseActivity {
    private static final String TAG = RelativeCardActivity.class.getSimpleName();

    @AFWInjectView(id = R.id.hospital_txt)
    private TextView hospitalTxt;
    @AFWInjectView(id = R.id.scanf_layout)
    private LinearLayout scanfLayout;
    @AFWInjectView(id = R.id.name_et)
    private EditText nameEt;
    @AFWInjectView(id = R.id.card_no_et)
    private EditText cardNoEt;
    @AFWInjectView(id = R.id.v_card_no)
    private View vCardNo;
    @AFWInjectView(id = R.id.idcard_et)
    private EditText idcardEt;
    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn;
    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;

    @AFWInjectView(id = R.id.tv_relative_card_tip)
    private TextView tipText;
    @AFWInjectView(id = R.id.relative_card_verificate_view)
    private LinearLayout relativeVerificateView;
    @AFWInjectView(id = R.id.relative_phone_code_btn)
    private Button phoneCodeBtn;
    @AFWInjectView(id = R.id.relative_card_phone_et)
    private EditText phoneNumber;
    @AFWInjectView(id = R.id.relative_phone_code_validation)
    private EditText phoneValidationCode;

    @AFWInjectView(id = R.id.top_layout)
    private LinearLayout topLayout;

    @AFWInjectView(id = R.id.relative_card_help_btn)
    private RelativeLayout helpBtn;

    @AFWInjectView(id = R.id.preview_img)
    private ImageView previewImg;

    /**
     * Tab labels; initView sets them, and a length of two is what makes createTab build tabs and
     * the header read "关联卡片".
     */
    private String[] titles = null;
    /**
     * Set in listener() and invoked by tab clicks and by createTab, so listener() must run before
     * createTab().
     */
    private CallBackInterface<Integer> tabSelectCallBack;

    /**
     * "healthCard", "sscard" or anything else (such as "all") for both; read from the intent, or
     * derived from config when absent.
     */
    private String supportCardType;
    private String showCardType;//传过来的选中的标签 healthCard sscard
    private String idCard;//外部传过来的身份证
    private String cardNo;//外部传过来的卡号

    /**
     * Current form mode: "1" means social security card, any other value is treated as health card
     * by the confirm handler and help dialog.
     */
    private String cardtype = "0";//0：“就诊卡”; 1：“社保卡”
    public static final int RESPONSE_CODE = 1000;


    /**
     * Sets up the page in a fixed order: an early redirect check, hospital-specific phone
     * verification, the card type decision, the header, listeners, then tabs.
     */
    @Override
    protected void initView() {
        // When the divide-type config is YES and the saved category tag is not "outpatient", this
        // screen hands off to RelativeBLHCardActivity, finishes, and skips the rest of setup.
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
            if (!"outpatient".equals(categoryTag)) {
                IntentUtil.startActivityWithFinish(this, RelativeBLHCardActivity.class, null);
                return;
            }

        }
        String hosID = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
        // Only hospital 350802 shows the phone and verification-code row; the confirm handler
        // repeats this ID check before requiring those fields.
        if (hosID.equals("350802")) {
            relativeVerificateView.setVisibility(View.VISIBLE);

            phoneCodeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String phone = phoneNumber.getText().toString();
                    // A phone number that fails CommonUtil.isPhone stops here, so no code request
                    // is sent.
                    if (!CommonUtil.isPhone(phone)) {
                        ToastUtil.showToast(RelativeCardActivity.this, "手机号不正确");
                        return;
                    }
                    // The countdown starts only inside the success callback, so the button stays
                    // clickable if the request fails.
                    CardApi.sendPhoneCode(com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity.this, phone, new CallBackInterface<JSONObject>() {
                        @Override
                        public void callBack(JSONObject result) {
                            startCountDownTimer();
                        }
                    });
                }
            });


        }


        supportCardType = getIntent().getStringExtra("supportCardType");
        showCardType = getIntent().getStringExtra("showCardType");

        idCard = getIntent().getStringExtra("idCard");
        cardNo = getIntent().getStringExtra("cardNo");

        // Fallback from config when no extra was passed: health card YES plus social card YES
        // gives "all", health card YES alone gives "healthCard", and health card not YES gives
        // "sscard", whatever the social card setting.
        if (supportCardType == null) {
            if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
                if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                    supportCardType = "all";
                } else {
                    supportCardType = "healthCard";
                }
            } else {
                supportCardType = "sscard";
            }


        }


        // One title means a single-mode form with no tabs; the both-cards case starts in health
        // card mode, whose setup then sets the scan button to GONE.
        if ("healthCard".equals(supportCardType)) {
            titles = new String[]{"就诊卡"};
            initHealthCard();
        } else if ("sscard".equals(supportCardType)) {
            titles = new String[]{"社保卡"};
            initSscard();
        } else {
            titles = new String[]{"就诊卡", "社保卡"};
            scanfLayout.setVisibility(View.INVISIBLE);
            initHealthCard();
        }


        showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
        //头部
        HeaderViewBar bar = new HeaderViewBar(context, "关联" + (titles.length == 2 ? "卡片" : titles[0]), R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, null);


        // The header's back action routes through onBackPressed, so it also goes home instead of
        // just closing.
        addHeader(bar);

        // Must precede createTab, which calls tabSelectCallBack without a null check.
        listener();


        createTab();


        //医院130000：身份证号码就是 就诊卡号码
        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            cardNoEt.setVisibility(View.GONE);
            vCardNo.setVisibility(View.GONE);

        }

        //手术中心显示示例图
        if ("350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            helpBtn.setVisibility(View.VISIBLE);

        }


        // Restricts the name field to Chinese characters or letters through switchFilter.
        nameEt.setFilters(new InputFilter[]{switchFilter});

    }


    /**
     * Builds one tab view per title and then selects a default tab, which fires the same callback
     * as a user click.
     */
    private void createTab() {
        // With a single card type there is no tab bar, and the form keeps whatever initView
        // already set.
        if (titles.length < 2) return;
        topLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];
            View v = LayoutInflater.from(context).inflate(R.layout.tab_top, topLayout, false);
            // The index is stored as the view tag so the shared click listener can recover the
            // position.
            v.setTag(i);

            TextView titleTV = (TextView) v.findViewById(R.id.titleTV);
            titleTV.setText(title);

            // The last tab hides its right divider, so no separator shows after the final tab.
            if (i == titles.length - 1) {
                v.findViewById(R.id.rightLine).setVisibility(View.GONE);
            }

            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int) v.getTag();
                    if (tabSelectCallBack != null) {
                        tabSelectCallBack.callBack(pos);
                    }

                }
            });

            topLayout.addView(v);

        }


        // Default tab: showCardType "healthCard" gives 0, any other non-null value gives 1, and
        // null gives 0.
        int i = 0;
        //默认选中的tab
        if (!"healthCard".equals(showCardType)) {
            i = 1;
        }


        tabSelectCallBack.callBack(showCardType != null ? i : 0);

    }


    /**
     * Returns null to accept the typed or pasted text as is, and "" to drop it.
     */
    InputFilter switchFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // Deletions arrive with an empty source, so returning null lets them through.
            if (source.length() <= start) {
                return null;
            }
            // The text is accepted if all of it is in the Unicode range 4E00–9FA5, or if its first
            // inserted character is a letter; e.g. "张" and "a" pass, while "1" is dropped.
            if ((Pattern.matches("^[\u4E00-\u9FA5]+$", source.toString()) || Character.isLetter(source
                    .charAt(start)))) {
                return null;
            } else {
                return "";
            }
        }
    };

    //事件监听处理
    private void listener() {
        //就诊卡或者社保卡 切换
        tabSelectCallBack = new CallBackInterface<Integer>() {
            // Highlights the chosen tab and its underline in the theme color and greys the others,
            // then switches the form mode; position 0 means health card, anything else social
            // security card.
            @Override
            public void callBack(Integer pos) {

                for (int i = 0; i < topLayout.getChildCount(); i++) {
                    View view = topLayout.getChildAt(i);
                    TextView titleTV = (TextView) view.findViewById(R.id.titleTV);
                    View v = view.findViewById(R.id.viewLine);

                    if (i == pos) {
                        titleTV.setTextColor(getResources().getColor(R.color.theme_color));
                        v.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    } else {
                        titleTV.setTextColor(getResources().getColor(R.color.gray_bc));
                        v.setBackgroundColor(getResources().getColor(R.color.gray_bc));
                    }

                }

                // Switching mode also clears the name, ID and card number fields, so input typed
                // before the switch is lost.
                if (pos == 0) {
                    initHealthCard();
                } else {
                    initSscard();
                }


            }
        };

        //扫描按钮
        scanfLayout.setOnTouchListener(new OnTouchListenerImp(scanfLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Ignores rapid repeat taps so the scan screen is not opened twice.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    IntentUtil.startActivity(context, CardScanfActivity.class, null);
                }
            }
        }));


        helpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        //关联按钮
        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Nothing is checked or sent until the privacy agreement box is ticked.
                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context, "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                    return;
                }

                String name = nameEt.getText().toString().trim();
                String cardNo = cardNoEt.getText().toString().trim();
                // ID numbers are upper-cased so a trailing lowercase x matches the uppercase form
                // the validator and the server get.
                String idCard = idcardEt.getText().toString().trim().toUpperCase();

                String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();

                if (CharacterUtil.isNullOrEmpty(name)) {
                    showToast("姓名不能为空");
                    return;
                }
                if (CharacterUtil.isNullOrEmpty(idCard)) {
                    showToast("身份证号不能为空");
                    return;
                }

                // Hospital 130000 uses the ID number as the card number, which is why its card
                // field is hidden and this check can never fail there.
                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {//医院130000：就诊卡号和身份证号 都是 身份证号码
                    cardNo = idCard;
                }
                // The empty-card message names the card type from cardtype: "1" for social
                // security card, anything else for health card.
                if (CharacterUtil.isNullOrEmpty(cardNo)) {
                    if ("1".equals(cardtype)) {
                        showToast("社保卡号不能为空");
                    } else {
                        showToast("就诊卡号不能为空");
                    }
                    return;
                }


                // IDCardValidate returns "" for a valid ID; any other string is the error text
                // shown to the user.
                String msg = IDentityUtil.IDCardValidate(idCard);
                if (!"".equals(msg)) {
                    showToast(msg);
                    return;
                }


                // Social security card path: the ID number fills both idCard and siid, and the
                // card number is upper-cased.
                if ("1".equals(cardtype)) {
                    MobclickAgent.onEvent(context, "AddHealth-insuranceCard");
                    Sscard result = new Sscard();
                    result.setIdCard(idCard);
                    result.setName(name);
                    result.setSscardNo(cardNo.toUpperCase());
                    result.setSiid(idCard);
                    // The loading dialog shows before the phone checks, so each early return below
                    // must hide it first.
                    showLoadDialog();
                    if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350802")) {
                        String validationCode = phoneValidationCode.getText().toString().trim();

                        String phone = phoneNumber.getText().toString();

                        if (!CommonUtil.isPhone(phone)) {
                            hideLoadDialog();
                            ToastUtil.showToast(RelativeCardActivity.this, "手机号不正确");
                            return;
                        }

                        if (validationCode.length() == 0) {
                            hideLoadDialog();
                            ToastUtil.showToast(RelativeCardActivity.this, "验证码不能为空");
                            return;
                        }


                        // The "1" argument marks the social security card type, matching cardtype;
                        // the health card variant passes "0".
                        CardPageOperator.bindSscardWithCode(context, result, hospitalId, validationCode, phone, "1", new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean isSuccess) {
                                hideLoadDialog();
                                if (isSuccess) {
                                    showToast("卡片绑定成功");
                                    // The success screen gets an extra note only for hospital
                                    // 130000; otherwise the params map is empty.
                                    Map<String, Object> params = new HashMap<>();
                                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                        params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                    }
                                    IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                }

                            }
                        });


                    } else {
                        CardPageOperator.bindSscard(context, result, hospitalId, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean isSuccess) {
                                hideLoadDialog();
                                if (isSuccess) {
                                    showToast("卡片绑定成功");
                                    Map<String, Object> params = new HashMap<>();
                                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                        params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                    }
                                    IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                }

                            }
                        });
                    }


                } else {
                    // Health card path: the card record carries the hospital ID, and hospital
                    // 130000 first looks up the patient's base info.
                    MobclickAgent.onEvent(context, "AddPatientCard");

                    final HealthCard result = new HealthCard();
                    result.setIdCard(idCard);
                    result.setCardNo(cardNo);
                    result.setName(name);
                    result.setHospitalId(hospitalId);
                    showLoadDialog();

                    // Here the card number is replaced with the ID number before the lookup, as
                    // the form's own comment describes for hospital 130000.
                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        result.setCardNo(idCard);
                        CardPageOperator.getCardBaseInfo(context, idCard, cardtype, name, "", false, new CallBackInterface<PatientBaseInfo>() {
                            @Override
                            public void callBack(PatientBaseInfo info) {
                                // No base info ends the flow and hides the loading dialog; a
                                // prompt to get a card at the hospital is shown only for hospital
                                // 530000.
                                if (info == null) {
                                    if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                        showToast("请先到医院办理就诊卡");
                                    }
                                    hideLoadDialog();
                                    return;
                                }
                                if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                    CardPageOperator.bindHealthCard(context, result, result.getHospitalId(), new CallBackInterface<Boolean>() {
                                        @Override
                                        public void callBack(Boolean isSuccess) {
                                            hideLoadDialog();
                                            if (isSuccess) {
                                                Map<String, Object> params = new HashMap<>();
                                                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                    params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                                }
                                                IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                            }
                                        }
                                    });
                                } else if ("0".equals(info.getSfjd())) {
                                    // When info.getSfjd() is "0", this screen skips binding, opens
                                    // BuildActivity with the prepared card, and finishes.
                                    hideLoadDialog();
                                    Intent intent = new Intent(context, BuildActivity.class);
                                    intent.putExtra("result", result);
                                    IntentUtil.startActivityWithFinish(context, intent, null);
                                } else {
                                    CardPageOperator.bindHealthCard(context, result, result.getHospitalId(), new CallBackInterface<Boolean>() {
                                        @Override
                                        public void callBack(Boolean isSuccess) {
                                            hideLoadDialog();
                                            if (isSuccess) {
                                                Map<String, Object> params = new HashMap<>();
                                                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                    params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                                }
                                                IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                            }
                                        }
                                    });
                                }
                            }
                        });

                    } else if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350802")) {
                        // Hospital 350802 needs a valid phone and a non-empty code before
                        // bindHealthIPCard is called, mirroring the social security branch.
                        String validationCode = phoneValidationCode.getText().toString().trim();

                        String phone = phoneNumber.getText().toString();

                        if (!CommonUtil.isPhone(phone)) {
                            hideLoadDialog();
                            ToastUtil.showToast(RelativeCardActivity.this, "手机号不正确");
                            return;
                        }

                        if (validationCode.length() == 0) {
                            hideLoadDialog();
                            ToastUtil.showToast(RelativeCardActivity.this, "验证码不能为空");
                            return;
                        }

                        CardPageOperator.bindHealthIPCard(context, result, hospitalId, validationCode, phone, "0", new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean isSuccess) {
                                hideLoadDialog();
                                if (isSuccess) {
                                    showToast("卡片绑定成功");
                                    Map<String, Object> params = new HashMap<>();
                                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                        params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                    }
                                    IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                }
                            }
                        });
                    } else {

                        // Default health card binding for hospitals with no special rule; the
                        // success toast and screen appear only when the result is true.
                        CardPageOperator.bindHealthCard(context, result, hospitalId, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean isSuccess) {
                                hideLoadDialog();
                                if (isSuccess) {
                                    showToast("卡片绑定成功");
                                    Map<String, Object> params = new HashMap<>();
                                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                        params.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                    }
                                    IntentUtil.startActivity(context, CardAddSuccessActivity.class, params);
                                }

                            }
                        });

                    }


                }

            }
        });


        //医院350322 显示提示
        if ("350322".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            // Hospital 350322 also shows the tip text under the form.
            tipText.setVisibility(View.VISIBLE);

        }


    }


    //获取验证码
    private void startCountDownTimer() {
        // Counts down 60 seconds in 1-second ticks, keeping the code button disabled and grey
        // until onFinish turns it back on.
        CountDownTimer timer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long l) {
                phoneCodeBtn.setEnabled(false);
                // Integer division gives whole seconds, e.g. 30500 ms left shows "已发送(30)".
                phoneCodeBtn.setText("已发送(" + l / 1000 + ")");
                phoneCodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                phoneCodeBtn.setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onFinish() {
                phoneCodeBtn.setEnabled(true);
                phoneCodeBtn.setText("重新获取验证码");
                phoneCodeBtn.setBackgroundColor(getResources().getColor(R.color.theme_color));
                phoneCodeBtn.setTextColor(getResources().getColor(R.color.white));
            }
        };
        timer.start();
    }

    //显示 就诊卡配置
    private void initHealthCard() {
        // Health card mode labels the hospital as the card issuer, clears all inputs, hides the
        // scan button and sets cardtype to "0".
        cardNoEt.setHint("就诊卡号");
        hospitalTxt.setText("发卡医院:" + HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        nameEt.setText("");
        idcardEt.setText("");
        cardNoEt.setText("");
        scanfLayout.setVisibility(View.GONE);
        cardtype = "0";

    }

    //显示 社保卡配置
    private void initSscard() {
        // Social security card mode labels the current hospital and clears the inputs before any
        // prefill below.
        cardNoEt.setHint("社保卡号");
        hospitalTxt.setText("当前医院:" + HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        nameEt.setText("");
        idcardEt.setText("");
        cardNoEt.setText("");
        //医院350322 不显示 扫描按钮
        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350322") || HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350322")) {
            // Hospital 350322 hides the scan button; all other hospitals show it in this mode.
            scanfLayout.setVisibility(View.GONE);
        } else {
            scanfLayout.setVisibility(View.VISIBLE);
        }
        // Set before the prefill so the confirm handler and help dialog see social security card
        // mode.
        cardtype = "1";
        // When a card type was passed in, the ID and card number extras refill the fields just
        // cleared above, each only when present.
        if (showCardType != null && "1".equals("1")) {
            if (idCard != null) {
                idcardEt.setText(idCard);
            }
            if (cardNo != null) {
                cardNoEt.setText(cardNo);
            }
        }
    }


    /**
     * Back always goes to the home screen through HomeUtils, not to the previous screen.
     */
    @Override
    public void onBackPressed() {
        //不直接退出
        HomeUtils.goHome(context);
    }

    //显示示例图
    private void showHelpDialog() {
        // Shows a sample-card image dialog; the image loads after the dialog is shown, into the
        // view inflated for it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater factory = LayoutInflater.from(this);
        //引入自定义布局
        View view = factory.inflate(R.layout.card_center_qrcode_dialog_view, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.img_card_center_dialog_qrcode);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.show();


        // The image follows the current mode: cardtype "1" loads the social security card sample,
        // anything else the health card sample.
        if ("1".equals(cardtype)) {
            NetImageUtils.loadImage(this, imageView, "http://app.hospital.example/palmhospital/tips/Sscard.png", 0, 0);
        } else {
            NetImageUtils.loadImage(this, imageView, "http://app.hospital.example/palmhospital/tips/HealthCard.png", 0, 0);
        }

    }

}
