/*
 * Activity for linking an inpatient number or a social-security card to the user's account at the
 * current hospital. initView decides which card types the page offers, from intent extras or
 * hospital config. When two types apply it builds tabs whose clicks go through tabSelectCallBack,
 * which recolors the tabs and calls initHealthCard or initSscard to reset the form and set
 * cardtype. The confirm button checks the form, then uses cardtype, a global setting and the
 * hospital id to pick a CardPageOperator binding call, opening CardAddSuccessActivity on success.
 * Back navigation, including the header icon, goes to the home screen.
 */
package com.fenbetor.palmhospital.view.activies.page.card;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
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
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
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

import org.json.JSONObject;

/**
 * 关联住院号页面
 */
public class RelativeCardInpatientActivity extends BaseActivity {

    public static final int RESPONSE_CODE = 1000;


    @AFWInjectView(id = R.id.top_layout)
    private LinearLayout topLayout;
    @AFWInjectView(id = R.id.hospital_txt)
    private TextView hospitalTxt;

    @AFWInjectView(id = R.id.name_et)
    private EditText nameEt;

    @AFWInjectView(id = R.id.idcard_et)
    private EditText idcardEt;

    @AFWInjectView(id = R.id.card_no_et)
    private EditText cardNoEt;

    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn;

    @AFWInjectView(id = R.id.relative_card_inpatient_help_btn)
    private RelativeLayout helpBtn;

    @AFWInjectView(id = R.id.preview_img)
    private ImageView previewImg;

    /**
     * Tab labels, filled in initView before createTab reads them; with fewer than two entries no
     * tabs are built.
     */
    private String[] titles = null;
    /**
     * Form mode: "0" after initHealthCard (inpatient number) and "1" after initSscard
     * (social-security card). The confirm handler chooses its empty-field message and binding path
     * from this value.
     */
    private String cardtype = "0";

    @AFWInjectView(id = R.id.view_phone_info)
    private LinearLayout llPhoneInfo;

    @AFWInjectView(id = R.id.phone_code_btn)
    private Button phoneCCodeBtn;

    @AFWInjectView(id = R.id.card_phone_et)
    private EditText phoneNumber;

    @AFWInjectView(id = R.id.phone_code_validation)
    private EditText phoneValidationCode;

    /**
     * Created in listener(); createTab calls it without a null check, so listener() has to run
     * first.
     */
    private CallBackInterface<Integer> tabSelectCallBack;

    @AFWInjectView(id = R.id.v_card_no)
    private View vCardNo;

    @Override
    protected void initView() {

        // Appending "" turns the config value into a string, so a missing entry becomes "null" and
        // simply fails the YES comparison. When the split setting is on and the stored category
        // tag is not "outpatient", the page is replaced by RelativeBLHCardActivity and setup stops
        // before any view is touched.
        if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE)+"")) {
            categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
            if(!"outpatient".equals(categoryTag)) {
                IntentUtil.startActivityWithFinish(this, RelativeBLHCardActivity.class, null);
                return;
            }
        }

        // All four extras may be absent; null supportCardType and showCardType get defaults below,
        // and null idCard and cardNo are never copied into the form.
        supportCardType = getIntent().getStringExtra("supportCardType");                //页面支持显示的号码类型
        showCardType = getIntent().getStringExtra("showCardType");                      //当前显示的号码类型
        idCard = getIntent().getStringExtra("idCard");                                  //默认idcard
        cardNo = getIntent().getStringExtra("cardNo");                                  //默认 社保卡

        //如果此页面不传个参数不显示 进入时默认的显示
        if(supportCardType == null){

            // With no extra, both health-card and social-security support give "all", health-card
            // support alone gives "healthCard", and no health-card support gives "sscard" whatever
            // the social-security setting is.
            if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))){
                if(YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))){
                    supportCardType = "all";
                }else{
                    supportCardType = "healthCard";
                }
            }else{
                supportCardType = "sscard";
            }
        }

        // Any value other than the two names, such as "all", gives two tabs and starts on the
        // inpatient form; createTab may then switch to the second tab.
        if("healthCard".equals(supportCardType)){
            titles = new String[] {"就诊卡"};
            initHealthCard();
        }else if("sscard".equals(supportCardType)){
            titles = new String[]{"社保卡"};
            initSscard();
        }else{
            titles = new String[]{"就诊卡","社保卡"};
            initHealthCard();
        }

        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "关联住院号",R.drawable.back, 0, new CallBackInterface<View>() {
			@Override
			public void callBack(View obj) {
				onBackPressed();
			}
		},null));

        // listener() sets tabSelectCallBack, which createTab invokes at its end, so this order
        // cannot be swapped.
        listener();
        createTab();


        // The countdown starts only when the send-code API calls back; an invalid phone number
        // stops at the toast and no request is made.
        phoneCCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneNumber.getText().toString();
                if (!CommonUtil.isPhone(phone)) {
                    ToastUtil.showToast(RelativeCardInpatientActivity.this, "手机号不正确");
                    return;
                }
                CardApi.sendPhoneCode(RelativeCardInpatientActivity.this, phone, new CallBackInterface<JSONObject>() {
                    @Override
                    public void callBack(JSONObject object) {
                        startCountDownTimer();
                    }
                });
            }
        });
        // For this hospital id the card-number field and its divider are hidden, and the confirm
        // handler uses the ID number as the card number.
        if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            cardNoEt.setVisibility(View.GONE);
            vCardNo.setVisibility(View.GONE);
        }
        // The confirm handler also skips the phone and code checks for this hospital id, to match
        // the hidden phone section.
        if("350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            //隐藏住院号选项
            helpBtn.setVisibility(View.GONE);
            //隐藏手机验证码选项
            llPhoneInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down 60 seconds in one-second ticks, keeping the button disabled and gray. The label
     * shows whole seconds from integer division, so 59,400 ms left shows 59. onFinish restores the
     * theme color and enables a resend.
     */
    private void startCountDownTimer(){
        new CountDownTimer(60*1000, 1*1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                phoneCCodeBtn.setEnabled(false);
                phoneCCodeBtn.setText("已发送("+millisUntilFinished/1000+")");
                phoneCCodeBtn.setBackgroundColor(getResources().getColor(R.color.gray));
                phoneCCodeBtn.setTextColor(getResources().getColor(R.color.black));
            }

            @Override
            public void onFinish() {
                phoneCCodeBtn.setEnabled(true);
                phoneCCodeBtn.setText("重新获取验证码");
                phoneCCodeBtn.setBackgroundColor(getResources().getColor(R.color.theme_color));
                phoneCCodeBtn.setTextColor(getResources().getColor(R.color.white));
            }
        }.start();
    }

    /**
     * Builds one tab view per title and tags each with its index as an Integer. The last tab has
     * its right divider hidden, and a click passes the tag to tabSelectCallBack. It ends by
     * selecting the initial tab, which also resets the form.
     */
    private void createTab(){
        if(titles.length<2){
            return;
        }
        // Clears whatever the layout held, so only the inflated tabs remain and child index k
        // matches title index k, which tabSelectCallBack relies on.
        topLayout.removeAllViews();
        for(int k=0;k<titles.length;k++){
            String temp = titles[k];
            View view = LayoutInflater.from(context).inflate(R.layout.tab_top, topLayout, false);
            view.setTag(k);
            TextView tv = (TextView)view.findViewById(R.id.titleTV);
            tv.setText(temp);
            if(k == titles.length-1){
                view.findViewById(R.id.rightLine).setVisibility(View.GONE);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag was stored as an autoboxed Integer at setTag, so this cast unboxes
                    // it back to the tab index.
                    int index = (int)v.getTag();
                    if(tabSelectCallBack!=null){
                        tabSelectCallBack.callBack(index);
                    }
                }
            });
            topLayout.addView(view);
        }

		// Starts at tab 1 for any showCardType except "healthCard", then forces tab 0 when
		// showCardType is null. For example "sscard" gives 1 and initSscard, while a missing extra
		// gives 0 and initHealthCard.
		int showSelectedIndex = 0;
        if(!"healthCard".equals(showCardType)){
            showSelectedIndex = 1;
        }

        showSelectedIndex =  (showCardType == null)?0:showSelectedIndex;
        tabSelectCallBack.callBack(showSelectedIndex);
    }

    private void listener(){


        // Highlights the tapped tab in the theme color and grays the rest. Index 0 loads the
        // inpatient form and any other index the social-security form, which clears anything typed
        // so far.
        tabSelectCallBack = new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer index) {
                for(int k=0;k<topLayout.getChildCount();k++){
                    View view = topLayout.getChildAt(k);
                    TextView tv = (TextView)view.findViewById(R.id.titleTV);
                    View viewLine = view.findViewById(R.id.viewLine);
                    if(k == index){
                        tv.setTextColor(getResources().getColor(R.color.theme_color));
                        viewLine.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    }else{
                        tv.setTextColor(getResources().getColor(R.color.gray_bc));
                        viewLine.setBackgroundColor(getResources().getColor(R.color.gray_bc));
                    }
                }

                if(index == 0){//住院号
                    initHealthCard();
                }else{//社保卡
                    initSscard();
                }
            }
        };




        helpBtn.setOnClickListener(new View.OnClickListener() {  //弹出生成关联住院号的二维码dialog
            @Override
            public void onClick(View v) {
                showHelpDialog();
            }
        });

        // Checks run in order: privacy consent, name, ID number, card number. The first failure
        // shows a toast and stops, so no request is sent.
        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {

            @Override
            public void callBack(View obj) {

                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context, "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                    return;
                }

                String name = nameEt.getText().toString().trim();
                String cardNo = cardNoEt.getText().toString().trim();
                // The ID number is uppercased so a trailing letter check digit is sent in one case
                // whatever was typed.
                String idcard = idcardEt.getText().toString().trim().toUpperCase();
                String hospitalId = HospitalManager.getInstance().getCurrentHospital().getHospitalId();
                if (CharacterUtil.isNullOrEmpty(name)) {
                    showToast("姓名不能为空");
                    return;
                }

                if (CharacterUtil.isNullOrEmpty(idcard)) {
                    showToast("身份证号不能为空");
                    return;
                }

                // Uses the ID number as the card number, since the card field is hidden for this
                // hospital; the empty-card check below then passes once an ID is entered.
                if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    cardNo = idcard;
                }

                if (CharacterUtil.isNullOrEmpty(cardNo)) {
                    if ("1".equals(cardtype)) {
                        showToast("社保卡号不能为空");
                    } else {
                        showToast("住院号不能为空");
                    }
                    return;
                }

                // Social-security binding: the ID number is sent both as the ID and as siid, and
                // the card number is uppercased. The load dialog is hidden in the callback on
                // success or failure, and only success opens the success page.
                if ("1".equals(cardtype)) {//社保

                    MobclickAgent.onEvent(context,"AddHealth-insuranceCard");

                    Sscard sscard = new Sscard();
                    sscard.setIdCard(idcard);
                    sscard.setName(name);
                    sscard.setSscardNo(cardNo.toUpperCase());
                    sscard.setSiid(idcard);
                    showLoadDialog();
                    CardPageOperator.bindSscard(context, sscard, hospitalId, new CallBackInterface<Boolean>() {
                        @Override
                        public void callBack(Boolean obj) {
                            hideLoadDialog();
                            if(obj){
                                showToast("卡片绑定成功");
                                Map<String, Object> extras = new HashMap<String, Object>();
                                // Only this hospital id gets an extra note passed to the success
                                // page; other hospitals get an empty extras map.
                                if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                    extras.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                }
                                IntentUtil.startActivity(context, CardAddSuccessActivity.class, extras);
                            }
                        }
                    });
                } else {
                    // The global SELECTED_ID_IN_OR_UOT setting picks the path: 1 binds with a
                    // phone verification code, anything else binds the card directly, after a
                    // patient lookup for one hospital id.
                    if(!"2".equals(cardtype)){//住院号码绑定
                        MobclickAgent.onEvent(context,"AddPatientCard");
                        if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
                            final HealthCard card = new HealthCard();
                            card.setIdCard(idcard);
                            card.setCardNo(cardNo);
                            card.setName(name);
                            card.setHospitalId(hospitalId);

                            String validationCode = phoneValidationCode.getText().toString().trim();  //手机验证码
                            String phone = phoneNumber.getText().toString();

                            // Phone and code checks are skipped for the hospital whose phone
                            // section initView hides; elsewhere a valid phone and a code of at
                            // least four characters are required.
                            if(!"350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                if (!CommonUtil.isPhone(phone)) {
                                    ToastUtil.showToast(RelativeCardInpatientActivity.this, "手机号不正确");
                                    return;
                                }
                                if (validationCode.length() < 4) {
                                    ToastUtil.showToast(RelativeCardInpatientActivity.this, "验证码有误");
                                    return;
                                }
                            }
                            showLoadDialog();

                            // The entered code and phone are sent along with the card. Success
                            // shows a toast and opens CardAddSuccessActivity; failure just hides
                            // the dialog.
                            CardPageOperator.bindHealthIPCard(context, card, hospitalId, validationCode, phone, "2", new CallBackInterface<Boolean>() {
                                @Override
                                public void callBack(Boolean obj) {
                                    hideLoadDialog();
                                    if(obj){
                                        showToast("卡片绑定成功");
                                        Map<String, Object> extras = new HashMap<String, Object>();
                                        if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                            extras.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                        }
                                        IntentUtil.startActivity(context, CardAddSuccessActivity.class, extras);
                                    }
                                }
                            });

                        } else {
                            // The load dialog is shown before the lookup and binding, so every
                            // exit in the callbacks below has to hide it.
                            final HealthCard card = new HealthCard();
                            card.setIdCard(idcard);
                            card.setCardNo(cardNo);
                            card.setName(name);
                            card.setHospitalId(hospitalId);
                            showLoadDialog();

                            // For this hospital the ID number replaces the card number, and the
                            // patient record is fetched before binding. A null result hides the
                            // dialog and stops.
                            if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                //获取患者信息
                                card.setCardNo(idcard);
                                CardPageOperator.getCardBaseInfo(context,idcard, cardtype, name, "", false, new CallBackInterface<PatientBaseInfo>() {
                                    @Override
                                    public void callBack(PatientBaseInfo patient) {
                                        if(patient==null){
                                            if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                showToast("请先到医院办理就诊卡");
                                            }
                                            hideLoadDialog();
                                            return;
                                        }
                                        if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                                            CardPageOperator.bindHealthCard(context, card, card.getHospitalId(), new CallBackInterface<Boolean>() {
                                                @Override
                                                public void callBack(Boolean result) {
                                                    hideLoadDialog();//绑定成功或者绑定失败都需要执行的动作。
                                                    if (result) {
                                                        Map<String, Object> extras = new HashMap<String, Object>();
                                                        if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                            extras.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                                        }
                                                        IntentUtil.startActivity(context, CardAddSuccessActivity.class, extras);
                                                    }
                                                }
                                            });
                                        }else {//判断是否已经建档
                                            // When getSfjd() returns "0" the card is handed to
                                            // BuildActivity and this page finishes; otherwise the
                                            // card is bound and success opens the success page.
                                            if ("0".equals(patient.getSfjd())) {  //去建档
                                                hideLoadDialog();
                                                Intent intent = new Intent(context, BuildActivity.class);
                                                intent.putExtra("result", card);
                                                IntentUtil.startActivityWithFinish(context, intent, null);
                                            } else {
                                                CardPageOperator.bindHealthCard(context, card, card.getHospitalId(), new CallBackInterface<Boolean>() {
                                                    @Override
                                                    public void callBack(Boolean result) {
                                                        hideLoadDialog();//绑定成功或者绑定失败都需要执行的动作。
                                                        if (result) {
                                                            Map<String, Object> extras = new HashMap<String, Object>();
                                                            if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                                extras.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                                            }
                                                            IntentUtil.startActivity(context, CardAddSuccessActivity.class, extras);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    }
                                });
                            } else {
                                // Other hospitals bind straight away with no lookup, showing a
                                // toast and the success page when the result is true.
                                CardPageOperator.bindHealthCard(context, card, hospitalId, new CallBackInterface<Boolean>() {
                                    @Override
                                    public void callBack(Boolean obj) {
                                        hideLoadDialog();
                                        if(obj){
                                            showToast("卡片绑定成功");
                                            Map<String, Object> extras = new HashMap<String, Object>();
                                            if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                                extras.put("extra", "无实名制卡持身份证到任何自助机和挂号窗口取卡，有实名制卡直接到就诊间就诊");
                                            }
                                            IntentUtil.startActivity(context, CardAddSuccessActivity.class, extras);
                                        }
                                    }
                                });
                            }

                        }
                    }
                }
            }

        });
    }


    /**
     * Puts the form in inpatient-number mode: sets the card hint and hospital label, clears all
     * three fields, and sets cardtype to "0". Every tab switch runs it, so typed values are lost.
     */
    private void initHealthCard(){
        cardNoEt.setHint("住院号");
        hospitalTxt.setText("发卡医院:"+HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        nameEt.setText("");
        idcardEt.setText("");
        cardNoEt.setText("");
        cardtype = "0";

    }
    /**
     * Privacy agreement view; the confirm handler refuses to bind until isAgreed() returns true.
     */
    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;

    /**
     * Puts the form in social-security mode with cardtype "1", clears the fields, and then refills
     * the ID and card number from the extras when showCardType was passed.
     */
    private void initSscard(){
        cardNoEt.setHint("社保卡号");
        hospitalTxt.setText("当前医院:"+HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        nameEt.setText("");
        idcardEt.setText("");
        cardNoEt.setText("");
        cardtype = "1";

        //初始化默认值
        if(showCardType != null && "1".equals("1")){
            // Each prefilled value is applied only when its extra was present, so a missing one
            // leaves that field empty.
            if(idCard!=null){
                idcardEt.setText(idCard);
            }

            if(cardNo!=null){
                cardNoEt.setText(cardNo);
            }
        }
    }

    /**
     * Copied from the launching intent in initView; initSscard uses idCard and cardNo to prefill
     * the form.
     */
    private String idCard;
    private String cardNo;
    private String supportCardType;
    private String showCardType;

    /**
     * Inflates a dialog holding a single ImageView, shows it, and then loads the help image from
     * the network into that view, so the picture can appear after the dialog opens.
     */
    private void showHelpDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RelativeCardInpatientActivity.this);

        View qrCodeDialog = LayoutInflater.from(this).inflate(R.layout.card_center_qrcode_dialog_view, null);
        ImageView qrCodeImg = (ImageView) qrCodeDialog.findViewById(R.id.img_card_center_dialog_qrcode);

        builder.setView(qrCodeDialog);
        builder.create().show();
        NetImageUtils.loadImage(this, qrCodeImg, "http://app.hospital.example/palmhospital/tips/InpatientNo.png", 0, 0);
    }
    /**
     * Goes to the home screen instead of popping back to the previous activity; the header back
     * icon goes the same way because it calls this method.
     */
    @Override
    public void onBackPressed() {
        HomeUtils.goHome(context);
    }
}
