/*
 * Lets a patient top up the prepaid deposit balance on the default card at the current hospital.
 * initView picks the card, builds the charge-type choices from hospital config and wires the
 * pay-type list and confirm button. loadConfig fills the pay-platform list, and loadYjj (also run
 * on every onResume) fetches patient info to show the balance and enable or disable the button.
 * submitPrePay validates the amount, then either createOrder pays through the pay SDK or
 * PayController, or, for hospital "350802", getPrepayNumber opens a web payment dialog while a
 * background task polls the result. State shared across these steps includes mData's selection,
 * tradeTypeIndex, hasCashAccount and orderForm.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.GradientDrawableUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.SoftInputUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.PayTypeAdapter;
import com.fenbetor.palmhospital.prescent.adapter.PrePayChargeTypeAdapter;
import com.fenbetor.palmhospital.prescent.asynctask.PollingPayStatusAsyncTask;
import com.fenbetor.palmhospital.prescent.controller.PayController;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.NumberKeyBoard;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.ylzpay.bean.RespBean;
import com.fenbetor.ylzpay.utils.PayMan;
import com.fenbetor.ylzpay.utils.Url;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/*充值界面*/
public class PrePaymentActivity extends BaseActivity {

    @AFWInjectView(id=R.id.user_head_img)
    private ImageView userHeadImg;

    @AFWInjectView(id=R.id.name_textview)
    private TextView nameTextview;
    //卡号
    @AFWInjectView(id=R.id.cardNo_textview)
    private TextView cardNoTextview;
    //医院名称
    @AFWInjectView(id=R.id.hospitalName_textview)
    private TextView hospitalNameTextview;
    @AFWInjectView(id=R.id.rl_pre_payment)
    private RelativeLayout prepayView;
    @AFWInjectView(id=R.id.card_type)
    private TextView cardTypeTxt;
    //预缴金
    @AFWInjectView(id=R.id.repay_textview)
    private TextView repayTextview;
    /**
     * Amount field; a custom NumberKeyBoard is opened on click, and a TextWatcher limits it to one
     * point and two decimals.
     */
    @AFWInjectView(id=R.id.money_edittext)
    private EditText moneyEdittext;
    /**
     * Lists the pay platforms in mData, one selectable at a time.
     */
    @AFWInjectView(id=R.id.listview)
    private ListView listview;

    @AFWInjectView(id = R.id.confirm_pay_btn)
    private Button confirmPayBtn = null;

    // 充值类型下拉列表

    @AFWInjectView(id = R.id.tradeType_spinner)
    private TextView tradeTypeTV;
    /**
     * Display names of the charge types offered in the type popup, built in initView from hospital
     * config; it holds one or two entries.
     */
    private List<String> tradeTypeNameList = null;
    /**
     * Maps tradeTypeIndex to the code sent with the order: index 0 gives "1" (outpatient) and
     * index 1 gives "2" (inpatient).
     */
    private String[] tradeTypeValue = new String[]{"1","2"};
    /**
     * Index into tradeTypeValue; it can be 1 while tradeTypeNameList has a single entry, which is
     * why loadYjj clamps it before reading the list.
     */
    private int tradeTypeIndex = 0;
    private String tradeType = "1";

    /**
     * Created 150 ms after an order is returned for the app-payment path; constructing it starts
     * the payment.
     */
    private PayController payController;
    private String money;

    @AFWInjectView(id = R.id.type_layout)
    private LinearLayout typeLayout;

    @AFWInjectView(id = R.id.input_layout)
    private LinearLayout inputLayout;

    @AFWInjectView(id = R.id.pre_pay_mone_txt)
    private TextView prePayMoneTxt;

    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;

    /**
     * Charge-type popup; the previous one is dismissed before a new one is built so only one
     * exists at a time.
     */
    private Dialog typeDialog;

    /**
     * Current custom keypad; closed before a new one is created on each tap of the amount field.
     */
    private  NumberKeyBoard keyBoard;

    /**
     * Order entity from the last createOrder call, read again by onEvent to pass its fields to the
     * success page and then cleared.
     */
    private  JSONObject orderForm;

    /**
     * Pay platforms backing mAdapter; the entry whose selected flag is set is the one submitted,
     * falling back to index 0 if none is set.
     */
    private List<PayType> mData = new ArrayList<>();
    private PayTypeAdapter mAdapter = null;

    /**
     * Picks the card, shows the header, builds the charge-type choices, wires the list and button
     * listeners, fills card info, then loads pay platforms; it returns early without building
     * anything if no card exists.
     */
    @Override
    protected void initView() {
        //未选卡
        DefaultCard defCard = CardManager.getInstance().getDefaultCard();
        // In inpatient mode (SELECTED_ID_IN_OR_UOT equal to 1 with the inpatient function on), a
        // notice about documents needed at discharge is shown, and the inpatient default card
        // replaces the normal one.
        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            new AlertDialog.Builder(this)
                    .setTitle("提醒")
                    .setMessage("通过此方式缴款的患者在办理出院时需携带住院患者身份证和代办人身份证复印件各一份")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
            defCard = CardManager.getInstance().getDefaultIPCard();
        }

        // Without a default card the page cannot work, so it toasts and leaves before any view is
        // filled.
        if(defCard == null){
            showToast("请选择一张默认卡");
            onBackPressed();
            return;
        }

        showBodyView(BodyView.CONTENT_VIEW);
        // Header back arrow behaves like the system back button.
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, 0, new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        onBackPressed();
                    }
                }, null));
        String categoryTag = getIntent().getStringExtra("categoryTag");
        tradeTypeNameList = new ArrayList<>();
        // When the hospital divides by type, the list gets just the one entry named by the
        // categoryTag extra, and tradeTypeIndex is set to 0 for outpatient or 1 for inpatient;
        // hospital "450401" uses its own labels for the same two types.
        if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE))) {
            //功能 门诊/住院
            if(categoryTag.equals("outpatient")){
                if("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    tradeTypeNameList.add("门诊预存卡充值");
                }else{
                    tradeTypeNameList.add("门诊");
                }
                tradeTypeIndex=0;
            }else{
                if("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    tradeTypeNameList.add("院内押金缴纳");
                }else{
                    tradeTypeNameList.add("住院");
                }
                tradeTypeIndex=1;
            }
        } else {
            // Otherwise the list holds both outpatient and inpatient when multiple types are
            // enabled, or outpatient alone by default; tradeTypeIndex keeps its initial 0 here.
            String multipleType = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.TOPUP_MULTIPLETYPE);
            if (YesOrNo.YES.equals(multipleType)) {
                if("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    tradeTypeNameList.add("门诊预存卡充值");
                    tradeTypeNameList.add("院内押金缴纳");
                } else{
                    tradeTypeNameList.add("门诊");
                    tradeTypeNameList.add("住院");
                }
            }else {
                //默认值
                tradeTypeNameList = new ArrayList<>();
                if("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    tradeTypeNameList.add("门诊预存卡充值");
                }else {
                    tradeTypeNameList.add("门诊");
                }
            }
        }
        // The first entry is shown by default, but in inpatient mode the last one is shown, which
        // is the inpatient entry when two are offered.
        String text =  tradeTypeNameList.get(0);
        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            text =  tradeTypeNameList.get(tradeTypeNameList.size() - 1);
        }
        tradeTypeTV.setText(text);

		// For hospital "350802" the charge type cannot be changed, so no popup is wired.
		if (!"350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            typeLayout.setOnTouchListener(new OnTouchListenerImp(typeLayout, new CallBackInterface<View>() {
                @Override
                public void callBack(View o) {
					// Debounces the touch so a quick double tap does not stack two popups.
					if (!TouchFastUtil.isFastDoubleClick()) {
						View popView = LayoutInflater.from(context).inflate(
								R.layout.popwindow_listview, null);
						TextView tv = (TextView) popView.findViewById(R.id.pop_title);
						tv.setText("请选择充值类型:");
						ListView listview = (ListView) popView.findViewById(R.id.pull_refresh_list);
						listview.setAdapter(new PrePayChargeTypeAdapter(context, tradeTypeNameList));
						listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
							@Override
							public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
								// The index is only updated when there is a real choice; with a
								// single entry the index set in initView (possibly 1) is kept so
								// the right trade code is still sent.
								String selectIsed =  tradeTypeNameList.get(position);

								if(tradeTypeNameList.size()>1){
									tradeTypeIndex=position;
								}
								tradeTypeTV.setText(selectIsed);

								// Hide keeps the dialog object; it is dismissed and replaced the
								// next time the popup opens.
								typeDialog.hide();
								// For these hospitals loadYjj derives the outpatient or inpatient
								// category from the chosen type, so the balance is reloaded for
								// the new choice.
								if (Arrays.asList("350801", "530000", "350681", "350322", "350124").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
									loadYjj();
								}
							}
						});

						// Drops the previous popup before creating a new one.
						if (typeDialog != null) {
							typeDialog.dismiss();
							typeDialog = null;
						}

						// Dialog uses a transparent style and closes on outside touch or back.
						typeDialog =  new Dialog(context, R.style.TransparentMyDialog);

						typeDialog.setContentView(popView);
						typeDialog.setCanceledOnTouchOutside(true);
						typeDialog.setCancelable(true);
						typeDialog.show();
					}
                }
            }));
        }

        // mData starts empty; loadConfig fills it later and notifies this adapter.
        mAdapter = new PayTypeAdapter(context, mData);
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Single selection: the tapped row becomes selected and every other row is
                // cleared, e.g. tapping row 2 of 3 leaves flags false, false, true.
                for (int i =0;i<mData.size();i++){
                    if(position==i){
                        mData.get(i).setSelected(true);
                    }else {
                        mData.get(i).setSelected(false);
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        });

        // The privacy agreement must be accepted before submitting, and fast repeat taps are
        // ignored so one press sends one order.
        ButtonUtil.btnEffect(confirmPayBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context,
                            "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                    return;
                }
                if (!TouchFastUtil.isFastDoubleClick()) {
                    submitPrePay();
                }
            }
        });


        // Runs after the card was confirmed non-null above, since it dereferences the card.
        initData();

        listener();

        // An amount passed in by the caller pre-fills the field; setting it also runs the
        // TextWatcher, which validates it and copies it to prePayMoneTxt.
        String money = getIntent().getStringExtra("money");
        if(!CharacterUtil.isNullOrEmpty(money)){
            moneyEdittext.setText(money);
        }
        // Pay platforms load asynchronously; until they arrive mData is empty and submitPrePay
        // refuses most hospitals.
        loadConfig();

    }

    /**
     * Reloads the balance and button state each time the page returns to the foreground, e.g.
     * after coming back from a payment app.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "EnterRecharge");
        // Balance and cash-account status are refreshed here instead of in initView so they stay
        // current across resumes.
        loadYjj();
    }

    /**
     * Fills the card panel and sets the button's first state; loadYjj may later change the button
     * once patient info arrives.
     */
    private void initData(){


        DefaultCard defCard = CardManager.getInstance().getDefaultCard();
        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            defCard = CardManager.getInstance().getDefaultIPCard();
        }
        // Social-security cards (type "1") cannot be topped up except at the two listed hospitals;
        // for them the button is disabled with an explanatory label.
        String[] accounts = new String[]{"350402","350601"};
        if("1".equals(defCard.getCardtype()) && !Arrays.asList(accounts).contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            confirmPayBtn.setText("不支持社保卡充值");
            ButtonUtil.setEnable(confirmPayBtn,false);
        }else if(defCard.isState()){
            ButtonUtil.setEnable(confirmPayBtn,true);
            confirmPayBtn.setText("确认充值");
        }else{
            ButtonUtil.setEnable(confirmPayBtn,false);
            confirmPayBtn.setText("正在查询...");
        }

        // The avatar is chosen from the sex derived from the ID card number; anything other than
        // male, including an unparsable ID, shows the female image.
        if("男".equals(IDentityUtil.getSexFromIDcard(defCard.getIdCard()))){
            userHeadImg.setImageResource(R.drawable.man);
        }else {
            userHeadImg.setImageResource(R.drawable.women);
        }

        nameTextview.setText(defCard.getName());

        // The badge text and color follow the card type: "1" social-security card, "2" inpatient
        // number, anything else a visit card.
        if("1".equals(defCard.getCardtype())){
            cardTypeTxt.setText("社保卡");

            cardTypeTxt.setTextColor(Color.parseColor("#33B5E5"));
            cardTypeTxt.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#00000000", "#33B5E5", DensityUtil.dip2px(context, 1.0F), 0));
        }else if("2".equals(defCard.getCardtype())){
            cardTypeTxt.setText("住院号");
            cardTypeTxt.setTextColor(getResources().getColor(R.color.theme_color));
            cardTypeTxt.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getResources().getColor(R.color.translate), getResources().getColor(R.color.theme_color), DensityUtil.dip2px(context, 1.0F), 0));
        }else{
            cardTypeTxt.setText("就诊卡");
            cardTypeTxt.setTextColor(getResources().getColor(R.color.theme_color));
            cardTypeTxt.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable(getResources().getColor(R.color.translate), getResources().getColor(R.color.theme_color), DensityUtil.dip2px(context, 1.0F), 0));
        }

        // Card number is passed through RPCharactor.replace before display.
        cardNoTextview.setText(RPCharactor.replace(defCard.getCardNo()));

        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        hospitalNameTextview.setText(hospital.getHospitalName());

        // Gives the amount input a white fill with a grey border.
        inputLayout.setBackgroundDrawable(GradientDrawableUtil.getBorderGradientDrawable("#ffffff", "#cecece", 10));
    }
    /**
     * Fetches the hospital's pay platforms, drops the "GXYBJS" platform, selects the first
     * remaining one, and refreshes the list.
     */
    private void loadConfig(){
        PrePayPageOperator.loadPayPlatform(context, HospitalManager.getInstance().getCurrentHospital().getHospitalId(), new CallBackInterface<List<PayType>>() {
            @Override
            public void callBack(List<PayType> list) {
                // Clears first so a repeated load replaces rather than appends.
                mData.clear();

                for (PayType payType : list) {
                    if(!payType.getPayPlatform().equals("GXYBJS")){
                        mData.add(payType);
                    }
                }

                // Preselecting the first entry means a submit without a tap still has a platform.
                if (!mData.isEmpty())
                    mData.get(0).setSelected(true);
                LoggorUtil.v(getPageTag(), mData.toString());
                mAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Cash-account flag from the last patient-info load; starts as "1" so submitting is not
     * blocked before that load returns, and submitPrePay rejects any other value.
     */
    private String hasCashAccount="1";
    /*加载预缴金*/
    public void loadYjj(){
        // Uses the same card choice as initView, so inpatient mode queries the inpatient card.
        DefaultCard defCard = CardManager.getInstance().getDefaultCard();
        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            defCard = CardManager.getInstance().getDefaultIPCard();
        }

        // For these hospitals the query category follows the chosen charge type; the index is
        // clamped with Math.min because it may be 1 when the list has one entry, e.g. size 1 and
        // index 1 reads entry 0.
        if (Arrays.asList("350801","530000","350681","350322","350124").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            if("住院".equals(tradeTypeNameList.get(Math.min(tradeTypeIndex, tradeTypeNameList.size() - 1)))){
                categoryTag="hospital";
            }else{
                categoryTag="outpatient";
            }
        }

        // Computed before the async call so the callback does not re-enable a button that initData
        // disabled for social-security cards.
        final boolean socialCardBlocked = "1".equals(defCard.getCardtype()) && !Arrays.asList("350402","350601").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId());
        // Loads patient info for the card, category and name; the callback below sets the button
        // and balance from the result.
        CardPageOperator.getCardBaseInfo(context, defCard.getCardNo(), defCard.getCardtype(), defCard.getName(), categoryTag, false, new CallBackInterface<PatientBaseInfo>() {
            @Override
            public void callBack(PatientBaseInfo patientInfo) {
                // Rules run in order, so a later rule can override an earlier one; each later
                // disabling check wins over the enable step.
                if(patientInfo!=null){
                    // At hospital "350801", a patient marked discharged cannot pay.
                    if("350801".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && "出院".equals(patientInfo.getSfzy())){
                        ButtonUtil.setEnable(confirmPayBtn,false);
                        confirmPayBtn.setText("您已经出院");
                    }

                    // At hospital "530000", any non-empty admission status disables the button and
                    // becomes its label; otherwise the button is enabled unless blocked by
                    // social-card or discharge rules.
                    if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && !TextUtils.isEmpty(patientInfo.getSfzy())) {
                        ButtonUtil.setEnable(confirmPayBtn, false);
                        confirmPayBtn.setText(patientInfo.getSfzy());
                    } else if (!socialCardBlocked && !("350801".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && "出院".equals(patientInfo.getSfzy()))) {
                        ButtonUtil.setEnable(confirmPayBtn, true);
                        confirmPayBtn.setText("确认充值");
                    }


                    // For these hospitals a "outHospital" state also disables the button,
                    // overriding the enable above.
                    if (Arrays.asList("350802","350322","350124").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && "outHospital".equals( patientInfo.getZyState())) {
                        ButtonUtil.setEnable(confirmPayBtn, false);
                        confirmPayBtn.setText("您已经出院");
                    }

                    // Balance shown with two decimals, e.g. "12.5" becomes "12.50"; a missing or
                    // unparsable value shows "0.00" instead of failing.
                    try{
                        repayTextview.setText(String.format("%.02f", Float.parseFloat(patientInfo.getPrepay())));
                    }catch(Exception ex){
                        ex.printStackTrace();
                        repayTextview.setText(String.format("%.02f", 0f));
                    }

                    // Stored for submitPrePay's activation check.
                    hasCashAccount = patientInfo.getHasCashAccount();
                }else{
                    // On a failed lookup the balance shows a failure text, and these hospitals
                    // also disable payment because the patient was not found.
                    repayTextview.setText("获取失败");
                    if(Arrays.asList("350681","350322","350124").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                        ButtonUtil.setEnable(confirmPayBtn,false);
                        confirmPayBtn.setText("未找到您的信息");
                    }
                }

            }
        });
    }

    /*监听事件*/
    private void listener(){
        // Tapping the amount field replaces the system keyboard with the custom NumberKeyBoard.
        moneyEdittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Hides the system keyboard and closes any earlier keypad so only one input method
                // is open.
                SoftInputUtil.hideSoftKeyboard(context);
                if (keyBoard != null) {
                    keyBoard.closeKeyBoard();
                }
                // The keypad's callback receives true for its confirm key, which submits only if
                // the button is enabled and the privacy agreement is accepted.
                keyBoard = new NumberKeyBoard(context, moneyEdittext, new CallBackInterface<Boolean>() {
                    @Override public void callBack(Boolean flag) {
                        if (flag && confirmPayBtn.isEnabled()) {
                            if(!palView.isAgreed()){
                                ToastUtil.showToast(context,
                                        "如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                                return;
                            }

                            submitPrePay();
                        }
                    }
                });
            }
        });//OnClick end

        // Validates the amount as it is typed; each setText below fires this watcher again, so
        // corrected text is checked once more.
        moneyEdittext.addTextChangedListener(new TextWatcher() {

            @Override public void onTextChanged(CharSequence string, int start, int before, int count) {
            }

            @Override public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String string = editable.toString();
                // When findPointSize reports more than one, the last typed character is removed,
                // e.g. "1.2." becomes "1.2".
                int length = CharacterUtil.findPointSize(string);
                if (length > 1) {
                    String temp = string.substring(0, string.length() - 1);
                    moneyEdittext.setText(temp);
                    showToast("输入的格式错误!");
                } else {
                    // A leading point gets a zero prefix, e.g. ".5" becomes "0.5".
                    int indexOfPoint = string.indexOf('.');
                    if (indexOfPoint != -1) {
                        if (string.charAt(0) == '.') {
                            moneyEdittext.setText("0" + moneyEdittext.getText().toString());
                        } else if (string.length() - 1 > indexOfPoint + 2) {
                            String temp = string.substring(0, string.length() - 1);
                            moneyEdittext.setText(temp);
                            showToast("小数点后面只允许两位");
                        }
                    }
                }

                // Mirrors the field into the displayed amount.
                prePayMoneTxt.setText(editable.toString()+"");

            }
        });
    }

    /*提交充值订单*/
    private void submitPrePay(){
        // Records the tap for analytics before any checks, so rejected attempts are counted too.
        MobclickAgent.onEvent(context, "RechargeButton");


        // An inactive cash account stops the order; hasCashAccount comes from loadYjj.
        if(CharacterUtil.isNullOrEmpty(hasCashAccount) || !hasCashAccount.equals("1")){
            showToast("您的现金账户未激活，请您先去激活");
            return;
        }
        String money = moneyEdittext.getText().toString();

        if(CharacterUtil.isNullOrEmpty(money)){
            showToast("请输入充值金额");
            return;
        }
        // Accepts digits with an optional point and up to two decimals, e.g. "10", "10.5" and
        // "10.50" pass while "10.555" and "abc" fail.
        Pattern pattern  = Pattern.compile("^[0-9]+\\.?[0-9]{0,2}$");
        Pattern pattern2  = Pattern.compile("/^\\d+$/");//只是数字
        Matcher matcher = pattern.matcher(money);
        Matcher matcher2 = pattern2.matcher(money);

        if (!matcher.matches() && !matcher2.matches()) {
            showToast("输入的金额格式有误");
            return;
        }
        // Rounds to cents and rejects anything below 0.01, so "0", "0.0" and "0.00" are refused.
        BigDecimal bigDecimal = new BigDecimal(Float.parseFloat(money));
        float temp = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();

        if(temp<0.01F){
            showToast("输入的金额要大于0.01");
            return;
        }
        // Hospital "350601" skips platform selection and orders with an empty platform and trade
        // code "1", paying through the pay SDK in createOrder.
        if("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            createOrder("", money,"1");
        }else{
            // Platforms come from loadConfig; without them there is nothing to pay with.
            if(mData.isEmpty()){
                showToast("未获取到该医院支持的支付方式，\n请退出重进!");
                return;
            }
            // Finds the selected platform, falling back to the first if none is flagged.
            int selctedIndex= 0;
            for (int i=0;i<mData.size();i++){
                if(mData.get(i).isSelected()) {
                   selctedIndex =i;
                    break;
                }
            }
            String payPlatform = mData.get(selctedIndex).getPayPlatform();
            // The trade code follows the selected charge type through tradeTypeValue.
            String tradeType= tradeTypeValue[tradeTypeIndex];
            // WeChat platforms are refused in the multi-hospital build with a one-button notice.
            if((("WeChatPay").equals(payPlatform) || ("CIBWeChatPay").equals(payPlatform) ) && !GloableConfig.isSingleHospital){
                final AppAlertDialog dialog = new AppAlertDialog(context, "该充值方式只能在单医院版本才可使用");
                dialog.oneButton("确定", new CallBackInterface<View>() {
                    @Override public void callBack(View o) {
                        dialog.dismiss();
                    }
                });
                return;
            }
                // Hospital "350802" pays through a web page after fetching a serial number; others
                // create an order directly.
                if("350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    getPrepayNumber();
                }
                else{
                createOrder(payPlatform, money,tradeType);
                }
        }

    }//submitPrePay end


    /**
     * Handles the payment result event; only the "sdk_pay" flag is acted on here.
     */
    @Override
    protected void onEvent(BaseResponse e) {
        super.onEvent(e);

        if (e.getResFlag().equals("sdk_pay")) {
            // The saved pending order is removed whatever the outcome.
            SharedPreferencesUtil.delete("LAST_ORDER");
            if (e.isSuccess()) {
                //充值成功
                Map<String, Object> extraData = new Gson().fromJson(orderForm.toString(), Map.class);
                IntentUtil.startActivity(context, PrePaySuccessActivity.class, extraData);
                orderForm = null;

            } else {
                //充值失败
                showToast("充值失败");
                // Failure shows a toast and opens the failure page with no extras.
                IntentUtil.startActivity(context, PrePayFailedActivity.class, null);
            }
        }
    }

    /**
     * Asks the server for a top-up order and starts payment from the returned "entity"; a null
     * result or one without "entity" shows an order-failed dialog.
     */
    private void createOrder(final String payPlatform, final String money,final String tradeType){
        PrePayPageOperator.addPayOrder(context, money, tradeType, payPlatform, true, new CallBackInterface<JSONObject>() {
            @Override public void callBack(JSONObject data) {
                if (data != null) {
                    if (data.has("entity")) {
                        // Hospital "350601" pays in-process through PayMan with the order's
                        // payParam.
                        if ("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) { //使用支付sdk
                            try {
                                orderForm = data.getJSONObject("entity");
                                String payParam = orderForm.getString("payParam");

                                // The pay SDK's base address is a global that is set before every
                                // pay call.
                                Url.BASE_URL = "http://pay-sdk.example:8060/onepay-web";
                                PayMan.getInstance().pay(PrePaymentActivity.this, payParam, true, new PayMan.PayResuleListener() {
                                    @Override
                                    public void payResp(RespBean bean) {
                                        // Only error code 9000 leads to the success page, with the
                                        // amount as extra; any other code shows the SDK's message.
                                        if (bean.getErrCode() == 9000) {
                                            Map<String,Object> extraData = new HashMap<>();
                                            extraData.put("money",money);
                                            IntentUtil.startActivity(context, PrePaySuccessActivity.class, extraData);
                                        } else {
                                            ToastUtil.showToast(PrePaymentActivity.this, bean.getMessage());
                                        }
                                    }
                                });
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else { //其他医院，使用app方式支付
                            try {

                                // Other hospitals: the order is tagged with the platform, saved as
                                // LAST_ORDER with isBooking "false", and paid through
                                // PayController.
                                orderForm = data.getJSONObject("entity");
                                orderForm.put("payPlatform", payPlatform);

                                SharedPreferencesUtil.add("LAST_ORDER", orderForm.toString());
                                SharedPreferencesUtil.add("isBooking", "false");
                                // PayController is built 150 ms later on the button's UI queue; it
                                // reads the orderForm field at that moment.
                                confirmPayBtn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        payController = new PayController(context, orderForm); //启动支付
                                    }
                                },150);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Reply lacked an order entity.
                        AppAlertDialog dialog = new AppAlertDialog(context, "生成充值订单失败");
                        dialog.oneButton("确定", new CallBackInterface<View>() {
                            @Override public void callBack(View o) {
                                dialog.dismiss();
                            }
                        });
                    }
                } else {
                    // No reply data at all.
                    AppAlertDialog dialog = new AppAlertDialog(context, "生成充值订单失败");
                    dialog.oneButton("确定", new CallBackInterface<View>() {
                        @Override public void callBack(View o) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * 获取流水号
     */
    private void getPrepayNumber() {
        // Fetches a serial number for hospital "350802" and then opens the web payment dialog with
        // it.
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        DefaultCard card = CardManager.getInstance().getDefaultCard();
        // Trade code is "2" in inpatient mode, otherwise "1", independent of the charge-type
        // popup.
        String tradeType = "1";
        if("350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && GloableConfig.SELECTED_ID_IN_OR_UOT == 1){
            tradeType = "2";
        }
        int selectIsed = 0;
        for (int i=0;i<mData.size();i++){
            if(mData.get(i).isSelected()) {
                selectIsed =i;
                break;
            }
        }

        String payPlatform = mData.get(selectIsed).getPayPlatform();

        // Maps the platform to the name this order service expects: WeChatPay and AliPay pass
        // unchanged, CloudPay becomes "YunShanFu", and any other value becomes "zhifubaoshouji".
        switch (payPlatform) {
            case "WeChatPay":
                payPlatform ="WeChatPay";
                break;
            case "AliPay":
                payPlatform ="AliPay";
                break;
            case "CloudPay":
                payPlatform ="YunShanFu";
                break;
            default:
                payPlatform ="zhifubaoshouji";
        }
        // Request uses the normal default card even in inpatient mode, and the amount as typed in
        // the field.
        RequestBody body=new RequestBodyBuilder()
                .addParams("hospitalId",hospital.getHospitalId())
                .addParams("hospitalCode",hospital.getHospitalCode())
                .addParams("hospitalName",hospital.getHospitalName())
                .addParams("money",moneyEdittext.getText().toString())
                .addParams("userName", UserManager.getInstance().getUser().getUsername())
                .addParams("tradeType",tradeType)
                .addParams("payPlatform",payPlatform)
                .addParams("cardNo",card.getCardNo())
                .addParams("cardtype",card.getCardtype())
                .addParams("userId",card.getUserId())
                .build();
        // The call goes through the shared RxSchedulers transformer; on success the returned
        // serial number opens the payment dialog.
        ServiceFactory.getOrderService()
                .getOrderNumber(body)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    protected void onHandleSuccess(String bean) {

                        showPaymentDialog(bean);
                    }
                });
    }

    /**
     * 弹窗支付页面
     *
     * @param pathId 流水号
     */
    private void showPaymentDialog(String pathId) {
        // Shows a dialog with a JavaScript-enabled web page that completes payment for serial
        // number pathId, and starts polling for its result.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_pre_payment,null);
        WindowManager wm = getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Content is sized to the full display width and height.
        ViewGroup.LayoutParams params=new ViewGroup.LayoutParams(width,height);
        WebView webView = (WebView) view.findViewById(R.id.webview_payment);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setSupportMultipleWindows(true);

        // Links with a non-http scheme are handed to an external app in a new task and the dialog
        // is closed; http and https links load in the web view.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LoggorUtil.i("Prepaymentactivitylog","override urls:  " + url);
                if (!url.startsWith("http")) {
                    try{
                        dialog.dismiss();
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return true;
                }

                // Returning the default lets the web view load the page itself.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        String url = "";
        // Card type code sent to the page: "03" for card type "0", otherwise "01".
        String cardType="01";
        DefaultCard DefaultCard = CardManager.getInstance().getDefaultCard();
        if(HospitalConfig.isContantInPationFunction() && GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            DefaultCard = CardManager.getInstance().getDefaultIPCard();
        }
        if ("0".equals(DefaultCard.getCardtype())) {
            cardType = "03";
        }else{
            cardType = "01";
        }

        Date tradeDate = new Date();
        String tradeTime = String.format("%03d", new Random().nextInt(10000)).substring(0,3);

        String money = moneyEdittext.getText().toString();
        int selectIsed = 0;
        for (int i=0;i<mData.size();i++){
            if(mData.get(i).isSelected()) {
                selectIsed =i;
                break;
            }
        }
        // Account type is "02" in inpatient mode at hospital "350802", else "01", matching the
        // trade code in getPrepayNumber.
        String accountType = "01";
        if("350802".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && GloableConfig.SELECTED_ID_IN_OR_UOT == 1){
            accountType = "02";
        }

        String payPlatform = mData.get(selectIsed).getPayPlatform();
        String channelType;
        // Channel name for the page: WeChatPay, AliPay and CloudPay map to their own channels, and
        // anything else falls back to the AliPay channel.
        switch (payPlatform) {
            case "WeChatPay":
                channelType ="weixinshouji";
                break;
            case "AliPay":
                channelType ="zhifubaoshouji";
                break;
            case "CloudPay":
                channelType ="yinlianshouji";
                break;
            default:
                channelType ="zhifubaoshouji";
        }

        // Page query holds the card name and number, card and account types, serial number, typed
        // amount and channel.
        url="http://pay.hospital-pay.example/ylzUP/zhifu/pay?p_id=1&p_name="+DefaultCard.getName()+"&WIDsubject=预交金&id_card=&card_no="+DefaultCard.getCardNo()+"&card_type="+cardType+"&account_type="+accountType+"&system_id="+pathId+"&userid=2000&amount="+money+"&channel_type="+channelType;
        LoggorUtil.i("Prepaymentactivitylog",url);


        LoggorUtil.i("Prepaymentactivitylog",pathId);
        LoggorUtil.i("Prepaymentactivitylog",tradeTime);
        LoggorUtil.i("Prepaymentactivitylog","payPlatform:  "+payPlatform);
        LoggorUtil.i("Prepaymentactivitylog","tradeType:  "+DefaultCard.getName());
        // Polling starts before the page loads, so the result is caught even if the user leaves
        // the dialog.
        pollingPaymenStatus(pathId);
        webView.loadUrl(url);
        // Content is set after show, with the full-screen params computed above.
        dialog.setContentView(view,params);

    }

    /**
     * Shows the loading dialog and runs a task that polls the payment status for the serial
     * number; on success it hides the dialog, drops the task and reloads the balance.
     */
    private void pollingPaymenStatus(String payholderNo){
        showLoadDialog();
        LoggorUtil.i("pollingPaymenStatusLog","pid:  "+android.os.Process.myTid());
        asyncTask=new PollingPayStatusAsyncTask(payholderNo, new PollingPayStatusAsyncTask.PollingSuccessCallback() {
            @Override public void onSuccess() {
                hideLoadDialog();
                asyncTask=null;
                loadYjj();
            }
        });
        // Dismissing the loading dialog cancels this task through onLoadingDialogDismiss.
        asyncTask.execute();

    }

    /**
     * Running poll task, or null once it succeeded.
     */
    private PollingPayStatusAsyncTask asyncTask;
    /**
     * Stops polling so the task does not outlive the page.
     */
    @Override protected void onDestroy() {
        stopPayStatusAsyncTask();
        super.onDestroy();
    }

    /**
     * Closing the loading dialog also stops polling, so the user can abandon the wait.
     */
    @Override public void onLoadingDialogDismiss() {
        super.onLoadingDialogDismiss();
        stopPayStatusAsyncTask();
    }

    /**
     * Cancels with interruption only if a task exists and is not already cancelled.
     */
    private void stopPayStatusAsyncTask() {
        if (asyncTask != null && !asyncTask.isCancelled()) {
            LoggorUtil.i("pollingPaymenStatusLog", "do cancel:   ");
            asyncTask.cancel(true);
        }
    }

}
