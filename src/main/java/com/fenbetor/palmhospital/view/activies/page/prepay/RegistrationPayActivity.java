/*
 * Shows the registration or appointment fee payment screen for the default card and decides, by
 * hospital id, whether to take a number straight away (using the prepaid balance) or to create a
 * payment order first. initView starts an asynchronous card lookup whose callback fills fpwd,
 * prepay and canPay, which submitPrePay and initPay read later. submitPrePay routes to
 * inputPwdAndTakeNumber, takeNumber or addPayOrder. addPayOrder stores the created order under
 * LAST_ORDER and hands it to PayController, and the later "sdk_pay" event in onEvent either takes
 * a number or reloads the balance. takeNumber merges the previous page's parameters with jsonStr,
 * sends appointment step 2 and opens the result page.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.SoftInputUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.prescent.adapter.PayTypeAdapter;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.controller.PayController;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.MoneyKeyBoard;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointResultActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 挂号缴费
 */

public class RegistrationPayActivity extends BaseActivity {
    /**
     * Lists the pay platforms held in mData; the chosen one is marked by each PayType's selected
     * flag, not by the ListView's own choice mode.
     */
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    @AFWInjectView(id = R.id.confirm_pay_btn)
    private Button confirmPayBtn = null;


    /**
     * Filled by the loadPayPlatform callback with the first entry preselected; addPayOrder takes
     * the first selected entry, or index 0 if none is selected.
     */
    private List<PayType> mData = new ArrayList<>();
    private PayTypeAdapter mAdapter = null;
    @AFWInjectView(id = R.id.name_tv)
    private TextView nameTextview;
    @AFWInjectView(id = R.id.cardno_tv)
    private TextView cardNoTextview;
    @AFWInjectView(id = R.id.pre_pay_mone_txt)
    private TextView prePayMoneTxt;
    @AFWInjectView(id = R.id.repay_textview)
    private TextView repayTextview;
    @AFWInjectView(id = R.id.prepay_tv)
    private TextView prepayTv;
    /**
     * Set from the card base info and compared against registerMoney to decide whether the balance
     * covers the fee.
     */
    private double prepay = 0;// 个人账户余额
    /**
     * Stays false until the card lookup returns non-null info; submitPrePay refuses to continue
     * while it is false.
     */
    private boolean canPay = false;
    @AFWInjectView(id = R.id.registermoney)
    private TextView tvRegistermoney;
    @AFWInjectView(id = R.id.ll_pay)
    private LinearLayout llPay;
    @AFWInjectView(id = R.id.tv_pay_type)
    TextView tvPayType;

    /**
     * Fee text from the previous page's "KFJE" entry, defaulting to "0"; several methods parse it
     * with Double.parseDouble, so it must stay numeric.
     */
    private String registerMoney;
    /**
     * Extra appointment parameters as JSON text; sent along with the pay order and merged into the
     * takeNumber request.
     */
    private String jsonStr = null;
    private MoneyKeyBoard keyBoard;
    /**
     * Text typed on the password keyboard; inputPwdAndTakeNumber compares it with fpwd, the card
     * password from the base info.
     */
    private String pwd = "";
    private String fpwd = "";
    /**
     * Built 150 ms after an order is created, from the stored orderForm.
     */
    private PayController payController;

    //后台返回订单对象
    private JSONObject orderForm;

    //上个页面返回的数据
    private Map<String, String> lastPageParam = new HashMap<>();


    @Override
    protected void initView() {
        // The default card is checked first because initData and the card lookup below dereference
        // it without a null check.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard == null) {
            showToast("请选择一张默认卡");
            onBackPressed();
            return;
        }
        showBodyView(BodyView.CONTENT_VIEW);
        // 初始化HeadView
        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350601")) {
            addHeader(new HeaderViewBar(context, "预约取号", R.drawable.back, 0, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    onBackPressed();
                }
            }, null));
            confirmPayBtn.setText("立即取号");
            ButtonUtil.btnEffect(confirmPayBtn, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!TouchFastUtil.isFastDoubleClick())
                        submitPrePay();
                }
            });
            llPay.setVisibility(View.GONE);
            tvRegistermoney.setVisibility(View.GONE);
        } else {
            // Every other hospital gets the title and fee label chosen by getGhyylx: "G" reads as
            // registration, any other value as appointment.
            addHeader(new HeaderViewBar(context, AppointController.getGhyylx().equals("G") ? "挂号支付" : "预约支付", R.drawable.back, 0, new
                    CallBackInterface<View>() {
                        @Override
                        public void callBack(View view) {
                            onBackPressed();
                        }
                    }, null));
            tvRegistermoney.setText(AppointController.getGhyylx().equals("G") ? "挂号诊疗费" : "预约挂号费");
            mAdapter = new PayTypeAdapter(context, mData);
            listview.setAdapter(mAdapter);
            listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: only the tapped position keeps selected set to true.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(position == i);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });

            ButtonUtil.btnEffect(confirmPayBtn, new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!TouchFastUtil.isFastDoubleClick())
                        submitPrePay();
                }
            });
            PrePayPageOperator.loadPayPlatform(context, HospitalManager.getInstance().getCurrentHospital().getHospitalId(), new CallBackInterface<List<PayType>>() {
                @Override
                public void callBack(List<PayType> list) {
                    // Replaces the list and preselects the first entry, so addPayOrder has a
                    // platform without the user tapping one.
                    mData.clear();
                    mData.addAll(list);
                    if (!mData.isEmpty()) {
                        mData.get(0).setSelected(true);
                    }
                    mAdapter.notifyDataSetChanged();
                }
            });
        }
        initData();
        // The extra is cast unchecked, so the previous page must put a Map of String to String.
        Serializable param = getIntent().getSerializableExtra("lastPageParam");
        if (param != null)
            lastPageParam = (Map<String, String>) param;
        registerMoney = lastPageParam.get("KFJE");
        // Example: if "KFJE" is missing, the fee becomes "0", so initPay tests 0 > prepay, which
        // is false for any balance of 0 or more, and the pay list is hidden.
        if (registerMoney == null || registerMoney.length() <= 0) {
            registerMoney = "0";
        }
        // After the defaulting above the fee is never empty, so both labels are always filled.
        if (!CharacterUtil.isNullOrEmpty(registerMoney)) {
            prePayMoneTxt.setText(registerMoney);
            repayTextview.setText("￥" + registerMoney);
        }
        if (lastPageParam.containsKey("jsonStr")) {
            jsonStr = "" + lastPageParam.get("jsonStr");
        }
        // Reset before the lookup, so a tap before the callback arrives gets the "get info failed"
        // toast.
        canPay = false;
        CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), new
                CallBackInterface<PatientBaseInfo>() {
                    @Override
                    public void callBack(PatientBaseInfo basePatientInfo) {
                        // On null info, canPay stays false and prepay keeps its current value (0
                        // on first entry), but initPay still runs to set the list visibility.
                        if (basePatientInfo != null) {
                            fpwd = basePatientInfo.getPin000();
                            canPay = true;
                            // 获取个人账户成功
                            try {
                                // The balance is parsed as a float and widened to double; if
                                // parsing fails the label shows the failure text while canPay is
                                // already true and prepay keeps its old value.
                                prepay = Float.parseFloat(basePatientInfo.getPrepay());
                                prepayTv.setText(String.format("￥%.02f", prepay));
                            } catch (Exception e) {
                                prepayTv.setText("获取失败");
                            }
                        }
                        initPay();

                    }
                });
        // Hides the list for 350601 once more; initPay, which runs when the card lookup returns,
        // sets the list visibility again from the fee-versus-balance test.
        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350601")) {
            listview.setVisibility(View.GONE);
            prePayMoneTxt.setVisibility(View.GONE);
            repayTextview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports the page entry to the analytics SDK each time the screen resumes.
        MobclickAgent.onEvent(context, "EnterRecharge");
    }


    private void initData() {
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        // Masks the card number through RPCharactor.replace before showing it; relies on a default
        // card existing, which initView has already checked.
        nameTextview.setText(defaultCard.getName());
        cardNoTextview.setText(RPCharactor.replace(defaultCard.getCardNo()));
    }

    /**
     * Example: with a fee of "12.00" and a balance of 10.0, 12 > 10, so the pay-type list and its
     * label show; with a fee of "5" they are hidden. A non-numeric fee throws here.
     */
    private void initPay() {
        //挂号费超过预交金时才显示充值方式选择
        if (Double.parseDouble(registerMoney) > prepay) {
            listview.setVisibility(View.VISIBLE);
            tvPayType.setVisibility(View.VISIBLE);
        } else {
            listview.setVisibility(View.GONE);
            tvPayType.setVisibility(View.GONE);
        }
    }

    private void loadConfig() {
        //仅130000医院重新读取个人账户信息
        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), new
                    CallBackInterface<PatientBaseInfo>() {
                        @Override
                        public void callBack(PatientBaseInfo basePatientInfo) {
                            if (basePatientInfo != null) {
                                fpwd = basePatientInfo.getPin000();
                                // 获取个人账户成功
                                try {
                                    prepay = Float.parseFloat(basePatientInfo.getPrepay());
                                    prepayTv.setText(String.format("￥%.02f", prepay));
                                } catch (Exception e) {
                                    prepayTv.setText("获取失败");
                                }
                            }
                            initPay();
                        }
                    });
        }
    }


    private void inputPwdAndTakeNumber() {
        // 输入就诊卡密码
        SoftInputUtil.hideSoftKeyboard(context);
        if (keyBoard != null)
            keyBoard.closeKeyBoard();
        keyBoard = new MoneyKeyBoard(context, "请输入就诊卡密码", new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean ok) {
                // Only a confirmed entry that matches fpwd goes on to takeNumber; a cancel (ok
                // false) does nothing.
                if (ok) {
                    pwd = keyBoard.getInputContent();
                    if (fpwd.equals(pwd))
                        takeNumber(); // 密码正确,支付挂号费
                    else
                        ToastUtil.showToast(context, "密码错误,请输入就诊卡密码!");
                }
            }
        });
    }


    private void submitPrePay() {
        // Every tap is logged to analytics before the canPay check, including taps that are
        // refused.
        MobclickAgent.onEvent(context, "RechargeButton");
        if (!canPay) {
            showToast("获取个人信息失败，请退出重进！");
            return;
        }
        //130000：预交金足够时输入密码后直接取号，否则先生成支付订单
        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            if (!CharacterUtil.isNullOrEmpty(registerMoney)) {
                // Example for 130000: with a fee of 20 and a balance of 25, the password is asked
                // and a number is taken; with a balance of 15, an order is created instead.
                if (Double.parseDouble(registerMoney) <= prepay) {
                    inputPwdAndTakeNumber();
                } else {
                    addPayOrder();
                }
            } else {
                inputPwdAndTakeNumber();
            }
        } else if ("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            // 350601 takes a number with no password and no payment.
            takeNumber();
        } else if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            /***
             * 预交金足够时直接抵扣挂号费
             * 若预交金不够,则走正常的缴费流程
             */
            if (Double.parseDouble(registerMoney) > prepay) {
                // For 530000 no card password is asked on the direct take-number branch, unlike
                // 130000.
                addPayOrder();
            } else {
                takeNumber();
            }
        } else {
            // Every other hospital always creates an order, whatever the balance.
            addPayOrder();
        }
    }

    /***
     * 预付支付
     */
    private void addPayOrder() {
        // Needs mData to hold at least one entry, or get(position) throws; 350601 never fills
        // mData but also never reaches this method.
        int position = 0;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).isSelected()) {
                position = i;
                break;
            }
        }
        final String payPlatform = mData.get(position).getPayPlatform();

        // WeChat platforms are allowed only when GloableConfig.isSingleHospital is set; otherwise
        // a dialog is shown and no order is sent.
        if (("WeChatPay".equals(payPlatform) || "CIBWeChatPay".equals(payPlatform)) && !GloableConfig.isSingleHospital) {
            AppAlertDialog dialog = new AppAlertDialog(context, "该充值方式只能在单医院版本才可使用");
            dialog.oneButton("确定", new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    dialog.dismiss();
                }
            });
        } else {
            double payjf = 0;
            //530000不抵扣预交金，130000按全额挂号费下单
            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                // This overwrites the field itself, so later balance comparisons in this activity
                // see 0 until the field is set again.
                prepay = 0.0;
            }
            // Example with a fee of 30 and a balance of 12: most hospitals order 18.00; 530000
            // orders 30.00 because the balance was zeroed; 130000 orders 30.00 through the
            // override below.
            payjf = Double.parseDouble(registerMoney) - prepay;
            if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                payjf = Double.parseDouble(registerMoney);
            }

            // The amount is formatted to two decimals; the "1" and true arguments are passed
            // through to the operator as they stand.
            PrePayPageOperator.addPayOrderAddJsonStr(context, String.format("%.2f", payjf), "1", payPlatform, jsonStr, true, new CallBackInterface<JSONObject>() {
                @Override
                public void callBack(final JSONObject res) {
                    //需要对返回参数进行一个判断，是不是具有isError这个参数，如果有的话说明就是有错误，直接相应就可以
                    //如果没有的话，说明又是一种参数，直接获得就行了，之后开始正常的支付处理流程
                    if (res.has("isError")) {
                        // For 130000 the server's "msg" is shown, falling back to the generic text
                        // if the key is missing.
                        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                            String msg = "生成支付订单失败";
                            try {
                                msg = res.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            final AppAlertDialog alertDialog = new AppAlertDialog(context, msg);
                            alertDialog.oneButton("确定", new CallBackInterface<View>() {
                                @Override
                                public void callBack(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        } else {
                            final AppAlertDialog alertDialog = new AppAlertDialog(context, "生成支付订单失败");
                            alertDialog.oneButton("确定", new CallBackInterface<View>() {
                                @Override
                                public void callBack(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }

                    } else {
                        // Only the non-error branch hides the load dialog here.
                        hideLoadDialog();
                        //成功的处理流程
                        if (res.has("entity")) {
                            try {
                                orderForm = res.getJSONObject("entity");
                                // The platform is added to the order before it is saved, because
                                // WzYbPayResultActivity later rebuilds its state from LAST_ORDER.
                                orderForm.put("payPlatform", payPlatform);
                                SharedPreferencesUtil.add("LAST_ORDER", orderForm.toString());
                                // The button is locked and relabelled for 150 ms, then restored as
                                // the PayController is built; if anything throws, the button is
                                // restored at once.
                                confirmPayBtn.setEnabled(false);
                                confirmPayBtn.setText("正在支付...");
                                confirmPayBtn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        confirmPayBtn.setText("确认支付");
                                        confirmPayBtn.setEnabled(true);
                                        payController = new PayController(context, orderForm);
                                    }
                                }, 150);
                            } catch (Exception e) {
                                e.printStackTrace();
                                confirmPayBtn.setText("确认支付");
                                confirmPayBtn.setEnabled(true);
                            }
                        } else {
                            final AppAlertDialog alertDialog = new AppAlertDialog(context, "生成支付订单失败");
                            alertDialog.oneButton("确定", new CallBackInterface<View>() {
                                @Override
                                public void callBack(View view) {
                                    alertDialog.dismiss();
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    @Override
    protected void onEvent(BaseResponse event) {
        super.onEvent(event);
        // Only "sdk_pay" events are handled, and LAST_ORDER is cleared on both success and
        // failure.
        if (event.getResFlag().equals("sdk_pay")) {
            SharedPreferencesUtil.delete("LAST_ORDER");
            if (event.isSuccess()) {
                // On success, 510101 opens the result page with success set to true and skips the
                // appoint call; this activity is not finished on that path.
                if ("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    ButtonUtil.setEnable(confirmPayBtn, false);
                    Map<String, Object> paramMap = new HashMap<>();
                    paramMap.put("success", true);
                    IntentUtil.startActivity(context, AppointResultActivity.class, paramMap);
                } else {
                    takeNumber();
                }
            } else {
                //重新读取个人账户信息
                loadConfig();
                // loadConfig only refreshes the balance for hospital 130000; every hospital gets
                // the failure toast.
                String tip = AppointController.getGhyylx().equals("G") ? "挂号缴费失败" : "预约缴费失败";
                showToast(tip);
            }
        }
    }

    private void takeNumber() {
        //挂号取/预约取号
        //放入跳转之前传入的参数
        Map<String, Object> prarm = new HashMap<>();
        // Parameters from the previous page go in first, so keys from jsonStr put in later
        // override any with the same name.
        prarm.putAll(lastPageParam);
        // The takeNumber flag is added for appointment type "Y" and for hospital 350601.
        if ("Y".equals(AppointController.getGhyylx()))
            prarm.put("takeNumber", "takeNumber");
        if ("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            prarm.put("takeNumber", "takeNumber");
        }
        //放入跳转之前传入的参数
        Gson gson = new Gson();
        if (!TextUtils.isEmpty(jsonStr))
            prarm.putAll(gson.fromJson(jsonStr, Map.class));
        // These keys are dropped even when both sources supply them; the request is then sent as
        // step 2.
        prarm.remove("jsonStr");
        prarm.remove("xxfgf0");
        prarm.remove("btldy0");
        prarm.remove("xxkzid");
        prarm.remove("qqxxid");
        prarm.remove("photourl");
        prarm.remove("xxlx00");
        prarm.remove("commendTime");
        prarm.remove("xxcxmc");
        prarm.put("step", "2");
        // The phone is read from the merged map; if it is absent, string concatenation passes the
        // text "null".
        AppointPageOperator.appoint(context, prarm, prarm.get("phone") + "", new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject jsonObject) {
                Map<String, Object> paramMap = new HashMap<>();
                // Success means only a non-null response; if "pdxh00" is missing, pdxh is left out
                // but success stays true.
                paramMap.put("success", jsonObject != null);
                if (jsonObject != null) {
                    try {
                        String pdxh00 = "";
                        pdxh00 = jsonObject.getString("pdxh00");
                        paramMap.put("pdxh", pdxh00 + "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (jsonObject != null) {
                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        //挂号取号成功,更新缴费时间
                        //只处理挂号取号，预约缴费不处理
                        if (!"Y".equals(AppointController.getGhyylx())) {
                            // For a 130000 registration the time now plus 3 minutes is saved; for
                            // example, a take at 10:58 stores a time ending "11:01" in "yyyy-MM-dd
                            // HH:mm" format.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                            Calendar calendar = Calendar.getInstance();
                            calendar.add(Calendar.MINUTE, 3);
                            SharedPreferencesUtil.add("last_take_number", sdf.format(calendar.getTime()));
                        }
                    }
                }
                // The result page opens and this activity finishes whether the call succeeded or
                // not.
                IntentUtil.startActivityWithFinish(context, AppointResultActivity.class, paramMap);
            }
        });
    }


}
