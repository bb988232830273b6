/*
 * Outpatient payment page for the default card's unpaid bills. initView binds the bill and
 * pay-type adapters and loads the pay platforms. onResume reloads the prepaid balance and the
 * bills, then resumes any pending medical-insurance payment stored under "LAST_ORDER". Each load
 * or selection change runs calcMoney, which keeps totalMoney, the amount still owed and the pay
 * button's enabled state in sync. submitSettlement writes the settlement request to "JSXX" and
 * then settles directly, orders the shortfall, or sends the whole total to insurance. Payment
 * results come back through onEvent ("sdk_pay") or through the contract callbacks
 * onSettlementResultSuccess and onHealthyCarePaySuccess.
 */
package com.fenbetor.palmhospital.view.activies.page.settlement;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.bean.SettlementDetail;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.contract.SettlementActivityContract;
import com.fenbetor.palmhospital.prescent.adapter.PayTypeAdapter;
import com.fenbetor.palmhospital.prescent.adapter.SettlementGroupChildAdapter;
import com.fenbetor.palmhospital.prescent.api.SettlementApi;
import com.fenbetor.palmhospital.prescent.controller.PayController;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.prescent.operator.SettlementPageOperator;
import com.fenbetor.palmhospital.presenter.SettlementActivityPresenter;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门诊缴费结算：默认卡的待缴费账单 → 选择支付方式 → 下单 → 支付 → 结算
 * 结算信息存于 SharedPreferences "JSXX"，由 SettlementPageOperator / PayController / 结算结果页读取
 */
public class SettlementActivity extends BaseActivity implements SettlementActivityContract.View {

    /** 医保移动支付（梧州医保） */
    private static final String PAY_PLATFORM_YB = "GXYBJS";

    @AFWInjectView(id = R.id.name_tv)
    private TextView nameTextview;              //就诊人
    @AFWInjectView(id = R.id.cardno_tv)
    private TextView cardNoTextview;            //卡号
    @AFWInjectView(id = R.id.prepay_tv)
    private TextView prepayTv;                  //预交金余额
    @AFWInjectView(id = R.id.settle_listview)
    private ExpandableListView settleListview;  //待缴费账单（按科室/单据分组）
    @AFWInjectView(id = R.id.real_pay_tv)
    private TextView realPayTv;                 //已选结算金额
    @AFWInjectView(id = R.id.need_money_label)
    private TextView needMoneyTv;               //还需支付金额
    @AFWInjectView(id = R.id.tv_pay_type)
    private TextView tvPayType;                 //支付方式标题
    @AFWInjectView(id = R.id.listview)
    private ListView payTypeListview;           //支付方式
    @AFWInjectView(id = R.id.pay_btn)
    private Button payBtn;

    /**
     * groupList holds the rows the adapter draws. It is either the raw bills, or one synthetic
     * bill per outpatient office.
     */
    private List<SettlementDetail> groupList = new ArrayList<>();
    /**
     * childMap is keyed by office name and holds that office's original bills. It stays empty for
     * hospitals whose bills carry their own detail.
     */
    private Map<String, List<SettlementDetail>> childMap = new HashMap<>();
    private SettlementGroupChildAdapter settleAdapter;

    private List<PayType> payTypes = new ArrayList<>();
    private PayTypeAdapter payTypeAdapter;

    private SettlementActivityPresenter presenter;

    /**
     * prepay is 0 until loadPrepay succeeds, so the whole selected total counts as owed until
     * then.
     */
    private double prepay = 0;      //预交金余额
    private double totalMoney = 0;  //已选账单金额
    /**
     * orderForm is non-null only while an order started on this page awaits its "sdk_pay" result.
     * onEvent uses it as the "ours" marker.
     */
    private JSONObject orderForm;   //本页发起的支付订单

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, receiveTitle == null ? "门诊结算" : receiveTitle, R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));
        // If there is no default card, the page closes before presenter is created. onResume
        // relies on presenter being null to skip loading in that case.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard == null) {
            showToast("请选择一张默认卡");
            onBackPressed();
            return;
        }
        presenter = new SettlementActivityPresenter(this);
        nameTextview.setText(defaultCard.getName());
        cardNoTextview.setText(RPCharactor.replace(defaultCard.getCardNo()));

        settleAdapter = new SettlementGroupChildAdapter(groupList, childMap);
        settleAdapter.setShowChoice(true);
        // Hospital 450401 allows only one bill at a time, because its insurance settlement uses a
        // single AcsBizId.
        settleAdapter.setSingleChoice(isSingleBill());
        settleAdapter.setChoiceCallBack(new CallBackInterface<Object>() {
            @Override
            public void callBack(Object data) {
                calcMoney();
            }
        });
        settleListview.setAdapter(settleAdapter);
        // Returning true tells ExpandableListView the click is handled, so it does not toggle
        // expansion. The adapter's setClick handles the tap instead.
        settleListview.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                settleAdapter.setClick(groupPosition);
                return true;
            }
        });

        payTypeAdapter = new PayTypeAdapter(context, payTypes);
        payTypeListview.setAdapter(payTypeAdapter);
        payTypeListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The loop sets every row's flag, so exactly one pay type is selected after a tap.
                for (int i = 0; i < payTypes.size(); i++) {
                    payTypes.get(i).setSelected(position == i);
                }
                payTypeAdapter.notifyDataSetChanged();
            }
        });

        ButtonUtil.btnEffect(payBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // TouchFastUtil drops rapid repeat taps so one bill set can't be submitted twice.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    submitSettlement();
                }
            }
        });
        // The button starts disabled. Only calcMoney enables it, once the selected total is above
        // 0.
        ButtonUtil.setEnable(payBtn, false);

        PrePayPageOperator.loadPayPlatform(context, currentHospitalId(), new CallBackInterface<List<PayType>>() {
            @Override
            public void callBack(List<PayType> list) {
                payTypes.clear();
                payTypes.addAll(list);
                // The first platform is preselected so selectedPayPlatform has a choice even if
                // the user never taps the list.
                if (!payTypes.isEmpty()) {
                    payTypes.get(0).setSelected(true);
                }
                // The title and the list are hidden together when the hospital offers no platform.
                int visibility = payTypes.isEmpty() ? View.GONE : View.VISIBLE;
                tvPayType.setVisibility(visibility);
                payTypeListview.setVisibility(visibility);
                payTypeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 统计页面打开事件，刷新预交金与待缴费账单，并接续未完成的医保移动支付
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "OutpatientPayment");
        // presenter is null only when initView bailed out for a missing default card. Without this
        // return, loadPrepay would read that missing card.
        if (presenter == null) {
            return;
        }
        // The three requests run asynchronously, and each one ends in calcMoney, so the totals
        // settle once the last answer arrives.
        loadPrepay();
        getSettleDetail();
        checkYbSettlement();
    }

    private String currentHospitalId() {
        return HospitalManager.getInstance().getCurrentHospital().getHospitalId();
    }

    /** 450401、530000 的每条账单自带明细（itemDetail / detail），其余医院按科室分组 */
    private boolean billHasOwnDetail() {
        return "450401".equals(currentHospitalId()) || "530000".equals(currentHospitalId());
    }

    /** 医保结算按单据进行（PayController 只取一个 AcsBizId），只能单选 */
    private boolean isSingleBill() {
        return "450401".equals(currentHospitalId());
    }

    private void loadPrepay() {
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(),
                new CallBackInterface<PatientBaseInfo>() {
                    @Override
                    public void callBack(PatientBaseInfo info) {
                        // prepay is reset before parsing, so a null info or an unparsable value
                        // leaves 0 rather than a stale balance. calcMoney then treats the whole
                        // total as owed.
                        prepay = 0;
                        try {
                            prepay = Double.parseDouble(info.getPrepay());
                            prepayTv.setText(String.format("￥%.02f", prepay));
                        } catch (Exception e) {
                            prepayTv.setText("获取失败");
                        }
                        calcMoney();
                    }
                });
    }

    private void getSettleDetail() {
        // The empty view covers the list while bills load, and the callback replaces it.
        showBodyView(BodyView.EMPTY_VIEW);
        SettlementPageOperator.getSettlementList(context, CardManager.getInstance().getDefaultCard(),
                new CallBackInterface<List<SettlementDetail>>() {
                    @Override
                    public void callBack(List<SettlementDetail> data) {
                        groupBills(data);
                        double allMoney = 0;
                        // Choices are keyed by group index, so old entries are cleared before
                        // indexes from the new groupList are stored.
                        settleAdapter.getChoiceMap().clear();
                        for (int i = 0; i < groupList.size(); i++) {
                            allMoney += groupMoney(groupList.get(i));
                            // By default all groups are selected, or only group 0 in single-bill
                            // mode. With three groups, multi mode checks 0, 1 and 2, while 450401
                            // checks just 0.
                            if (!isSingleBill() || i == 0) {
                                settleAdapter.getChoiceMap().put(i, true); //默认全选（单选时选第一张）
                            }
                        }
                        settleAdapter.notifyDataSetChanged();
                        // Every group is expanded so the child bills show without a tap. This
                        // matters because group clicks are consumed above.
                        for (int i = 0; i < groupList.size(); i++) {
                            settleListview.expandGroup(i);
                        }
                        calcMoney();
                        // allMoney sums every group, not only the checked ones. If the groups
                        // total 0, the no-data view shows even when rows exist.
                        if (allMoney > 0) {
                            showBodyView(BodyView.CONTENT_VIEW);
                        } else {
                            showNOData(R.drawable.no_settlement, "暂无需结算项");
                        }
                    }
                });
    }

    /**
     * 账单分组：自带明细的账单直接作为分组；其余按门诊科室归类，分组金额取科室总金额
     */
    private void groupBills(List<SettlementDetail> data) {
        groupList.clear();
        childMap.clear();
        // Hospitals whose bills carry their own detail use the bills directly as groups and leave
        // childMap empty.
        if (billHasOwnDetail()) {
            groupList.addAll(data);
            return;
        }
        // LinkedHashMap keeps offices in the order they first appear in the server list, which
        // fixes the group order.
        Map<String, List<SettlementDetail>> officeMap = new LinkedHashMap<>();
        for (SettlementDetail sd : data) {
            // Bills without an office share the "暂无" group. The name is written back onto the bill
            // so the group key and the bill's own office match.
            String office = CharacterUtil.isNullOrEmpty(sd.getOutpatientOffice()) ? "暂无" : sd.getOutpatientOffice();
            sd.setOutpatientOffice(office);
            if (!officeMap.containsKey(office)) {
                officeMap.put(office, new ArrayList<SettlementDetail>());
            }
            officeMap.get(office).add(sd);
        }
        for (Map.Entry<String, List<SettlementDetail>> entry : officeMap.entrySet()) {
            List<SettlementDetail> items = entry.getValue();
            SettlementDetail first = items.get(0);
            double officeMoney = 0;
            double detailMoney = 0;
            for (SettlementDetail item : items) {
                // Each bill's price is prescriptionPrice if present, otherwise payTotalMoney.
                // Unparsable values count as 0. For example, "12.50" plus a bill with no
                // prescriptionPrice and payTotalMoney "7.5" gives officeMoney 20.0.
                officeMoney += parseMoney(item.getPrescriptionPrice() != null ? item.getPrescriptionPrice() : item.getPayTotalMoney());
                detailMoney += parseMoney(item.getMxfyze());
            }
            // The synthetic group bill takes its date and origin JSON from the office's first bill
            // only.
            SettlementDetail group = new SettlementDetail();
            group.setOutpatientOffice(entry.getKey());
            group.setChargeDate(first.getChargeDate());
            group.setOriginJson(first.getOriginJson());
            // The office total reported by the server, if present, beats the computed sum. The sum
            // is used only when the first bill lacks it, formatted like "20.00".
            group.setPayTotalMoney(CharacterUtil.isNullOrEmpty(first.getOutpatientTotalMoney())
                    ? String.format("%.02f", officeMoney) : first.getOutpatientTotalMoney());
            group.setMxfyze(String.format("%.02f", detailMoney));
            groupList.add(group);
            childMap.put(entry.getKey(), items);
        }
    }

    /** 分组金额，与 SettlementGroupChildAdapter 的显示一致 */
    private double groupMoney(SettlementDetail group) {
        if ("130000".equals(currentHospitalId())) {
            return parseMoney(group.getMxfyze());
        }
        if ("530000".equals(currentHospitalId())) {
            try {
                return new JSONObject(group.getOriginJson()).getDouble("prescriptionPrice");
            } catch (Exception e) {
                return 0;
            }
        }
        return parseMoney(group.getPayTotalMoney());
    }

    private double parseMoney(String money) {
        try {
            // A null string makes parseDouble throw, and a malformed one does too. Both are
            // caught, so a missing amount quietly counts as 0.
            return Double.parseDouble(money);
        } catch (Exception e) {
            return 0;
        }
    }

    /** 选中分组对应的原始账单 */
    private List<SettlementDetail> selectedBills() {
        List<SettlementDetail> bills = new ArrayList<>();
        for (int i = 0; i < groupList.size(); i++) {
            // The adapter's checked state decides which groups contribute bills.
            if (!settleAdapter.hasChecked(i)) {
                continue;
            }
            SettlementDetail group = groupList.get(i);
            if (billHasOwnDetail()) {
                bills.add(group);
            } else {
                // For office groups, the group's key fetches every original bill of that office.
                // Selecting one group can therefore submit several bills.
                bills.addAll(childMap.get(group.getOutpatientOffice()));
            }
        }
        return bills;
    }

    /** 计算已选金额与还需支付金额（预交金不足的部分） */
    private void calcMoney() {
        // Choice callbacks and loads can call this before the adapter exists, so it returns
        // without effect until then.
        if (settleAdapter == null) {
            return;
        }
        totalMoney = 0;
        for (int i = 0; i < groupList.size(); i++) {
            if (settleAdapter.hasChecked(i)) {
                totalMoney += groupMoney(groupList.get(i));
            }
        }
        realPayTv.setText(String.format("￥%.02f", totalMoney));
        // The amount still owed is the total minus prepay, floored at 0. A total of 120 with
        // prepay 50 gives "￥70.00", and with prepay 200 it gives "￥0.00".
        needMoneyTv.setText(String.format("￥%.02f", needPayMoney()));
        ButtonUtil.setEnable(payBtn, totalMoney > 0);
    }

    private double needPayMoney() {
        return Math.max(totalMoney - prepay, 0);
    }

    private String selectedPayPlatform() {
        for (PayType payType : payTypes) {
            if (payType.isSelected()) {
                return payType.getPayPlatform();
            }
        }
        // If no flag is set, the first platform is used. The result is null only when the hospital
        // returned no platforms.
        return payTypes.isEmpty() ? null : payTypes.get(0).getPayPlatform();
    }

    /**
     * 结算信息（CHARGE_PAYOFF_CHECK 的请求体），与查询待缴费账单的参数一致，flowType 为结算
     */
    private JSONObject buildSettlementInfo(List<SettlementDetail> bills) throws JSONException {
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        DefaultCard card = CardManager.getInstance().getDefaultCard();
        JSONObject json = new JSONObject();
        json.put("hospitalId", hospital.getHospitalId());
        json.put("hospitalCode", hospital.getHospitalCode());
        json.put("insuredOrgNo", hospital.getAreaCode());
        json.put("userId", UserManager.getInstance().getUser().getWebUserId());
        json.put("cardNo", card.getCardNo());
        json.put("cardtype", card.getCardtype());
        json.put("flowType", SettlementApi.JIESUAN);
        // payTotalMoney is the full selected total before any prepay deduction, formatted to two
        // decimals.
        json.put("payTotalMoney", String.format("%.02f", totalMoney));

        // ybzf is added to the JSON only when at least one bill carries a value. Otherwise the key
        // is omitted rather than sent as "0.00".
        double ybzf = 0;
        boolean hasYbzf = false;
        List<String> cfxhList = new ArrayList<>();
        String acsBizId = null;
        for (SettlementDetail bill : bills) {
            if (!CharacterUtil.isNullOrEmpty(bill.getYbzf())) {
                hasYbzf = true;
                ybzf += parseMoney(bill.getYbzf());
            }
            String cfxh = bill.getCfxhRealAll();
            // Distinct prescription numbers are kept in first-seen order. Bills with "A", "B", "A"
            // join to "A,B".
            if (!CharacterUtil.isNullOrEmpty(cfxh) && !cfxhList.contains(cfxh)) {
                cfxhList.add(cfxh);
            }
            // Only the first non-empty AcsBizId is sent, which is why 450401 restricts selection
            // to one bill.
            if (acsBizId == null && !CharacterUtil.isNullOrEmpty(bill.getAcsBizId())) {
                acsBizId = bill.getAcsBizId();
            }
        }
        if (hasYbzf) {
            json.put("ybzf", String.format("%.02f", ybzf));
        }
        // With no prescription numbers, this sends an empty string rather than omitting the key.
        json.put("cfxhRealAll", TextUtils.join(",", cfxhList));
        if (acsBizId != null) {
            json.put("AcsBizId", acsBizId);
        }
        return json;
    }

    /**
     * 缴费：医保移动支付整单交医保 app（结果由 WzYbPayResultActivity 结算）；
     * 预交金足够时直接结算；否则先支付差额再结算
     */
    private void submitSettlement() {
        MobclickAgent.onEvent(context, "OutpatientPaymentButton");
        List<SettlementDetail> bills = selectedBills();
        // Both checks are needed, because a checked group whose amount parses to 0 leaves
        // totalMoney at 0.
        if (bills.isEmpty() || totalMoney <= 0) {
            showToast("请选择需要结算的账单");
            return;
        }
        try {
            // "JSXX" is written before any branch so that the settlement step and PayController
            // can read it. If building fails, no payment is started.
            SharedPreferencesUtil.add("JSXX", buildSettlementInfo(bills).toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        String payPlatform = selectedPayPlatform();
        // Insurance mobile payment is sent the whole total and ignores prepay, since the insurance
        // side settles the full bill.
        if (PAY_PLATFORM_YB.equals(payPlatform)) {
            createPayOrder(payPlatform, totalMoney, "", "");
        } else if (needPayMoney() <= 0) {
            SettlementPageOperator.excuteSettlement(context, true);
        } else if (payPlatform == null) {
            showToast("未获取到该医院支持的支付方式，\n请退出重进!");
        } else {
            // Only the shortfall is ordered. With a total of 120 and prepay 50, the order is for
            // 70.00.
            createPayOrder(payPlatform, needPayMoney(), "", "");
        }
    }

    /**
     * 生成支付订单并调起支付，结果经 EventBus "sdk_pay" 返回
     */
    private void createPayOrder(final String payPlatform, double money, String medicareInfo, String medicareOrderNo) {
        // The two WeChat platforms are refused with a dialog unless GloableConfig.isSingleHospital
        // is set.
        if (("WeChatPay".equals(payPlatform) || "CIBWeChatPay".equals(payPlatform)) && !GloableConfig.isSingleHospital) {
            final AppAlertDialog dialog = new AppAlertDialog(context, "该支付方式只能在单医院版本才可使用");
            dialog.oneButton("确定", new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    dialog.dismiss();
                }
            });
            return;
        }
        // The amount is sent as text with two decimals. The other arguments are passed as given,
        // and the empty medicare fields are for a plain order.
        PrePayPageOperator.addPayOrder(context, String.format("%.2f", money), "1", payPlatform, false,
                medicareInfo, medicareOrderNo, new CallBackInterface<JSONObject>() {
                    @Override
                    public void callBack(JSONObject result) {
                        hideLoadDialog();
                        // A null result or one without "entity" means no order exists. An alert
                        // shows, and orderForm stays null so a later "sdk_pay" is ignored.
                        if (result == null || !result.has("entity")) {
                            final AppAlertDialog dialog = new AppAlertDialog(context, "生成支付订单失败");
                            dialog.oneButton("确定", new CallBackInterface<View>() {
                                @Override
                                public void callBack(View view) {
                                    dialog.dismiss();
                                }
                            });
                            return;
                        }
                        try {
                            orderForm = result.getJSONObject("entity");
                            // The platform is saved into the order so checkYbSettlement can later
                            // tell an insurance order apart.
                            orderForm.put("payPlatform", payPlatform);
                            // "LAST_ORDER" persists the order so it can be recovered in onResume
                            // after the user returns from an external payment app.
                            SharedPreferencesUtil.add("LAST_ORDER", orderForm.toString());
                            // PayController is started 150 ms later on the button's message queue,
                            // after orderForm is set.
                            payBtn.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    new PayController(context, orderForm);
                                }
                            }, 150);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onEvent(BaseResponse event) {
        super.onEvent(event);
        // Only events that arrive while this page has an open order are handled. Clearing
        // orderForm first makes a second "sdk_pay" event a no-op.
        if ("sdk_pay".equals(event.getResFlag()) && orderForm != null) {
            orderForm = null;
            SharedPreferencesUtil.delete("LAST_ORDER");
            if (event.isSuccess()) {
                SettlementPageOperator.excuteSettlement(context, true); //支付成功，执行结算
            } else {
                showToast("支付失败");
                // The prepaid balance is reloaded after a failed payment so that the owed amount
                // is recalculated from fresh data.
                loadPrepay();
            }
        }
    }

    /**
     * 从医保 app 返回时，若医保移动支付订单尚未完成，查询其医保结算结果
     */
    private void checkYbSettlement() {
        // An empty "LAST_ORDER" means no order is pending, so nothing is queried.
        String lastOrder = SharedPreferencesUtil.get("LAST_ORDER");
        if (CharacterUtil.isNullOrEmpty(lastOrder)) {
            return;
        }
        try {
            JSONObject order = new JSONObject(lastOrder);
            if (PAY_PLATFORM_YB.equals(order.optString("payPlatform"))) {
                // payParam is itself a JSON string. A missing payParam throws JSONException and is
                // logged, while a missing out_trade_no yields "" and skips the query.
                String tradeNumber = new JSONObject(order.getString("payParam")).optString("out_trade_no");
                if (!CharacterUtil.isNullOrEmpty(tradeNumber)) {
                    // The settlement result of this insurance trade number is requested from the
                    // presenter.
                    presenter.getSettlementResult(tradeNumber);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 医保已结算，个人自付部分需另选支付方式补缴
     *
     * @param settlementPrice 个人自付金额
     * @param medicareInfo    医保结算结果
     * @param tradeNumber     医保交易号
     */
    @Override
    public void onSettlementResultSuccess(final float settlementPrice, final String medicareInfo, final String tradeNumber) {
        // Insurance can't pay the personal share, so if it is selected, the first other platform
        // is used instead.
        String payPlatform = selectedPayPlatform();
        if (PAY_PLATFORM_YB.equals(payPlatform)) {
            payPlatform = null;
            for (PayType payType : payTypes) {
                if (!PAY_PLATFORM_YB.equals(payType.getPayPlatform())) {
                    payPlatform = payType.getPayPlatform();
                    break;
                }
            }
        }
        if (payPlatform == null) {
            showToast("未获取到该医院支持的支付方式，\n请退出重进!");
            return;
        }
        final String platform = payPlatform;
        // The user confirms before the second order. Cancelling only closes the dialog, and
        // "LAST_ORDER" is left in place.
        final AppAlertDialog dialog = new AppAlertDialog(context,
                String.format("医保已支付，个人还需支付￥%.02f", settlementPrice));
        dialog.addNoOrYes("取消", "去支付", new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dialog.dismiss();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dialog.dismiss();
                // The personal share is ordered with the insurance result and trade number
                // attached, and is paid through the same onEvent flow.
                createPayOrder(platform, settlementPrice, medicareInfo, tradeNumber);
            }
        });
    }

    /**
     * 医保已全额支付，结算完成
     */
    @Override
    public void onHealthyCarePaySuccess() {
        // "LAST_ORDER" is cleared so the next onResume does not query the finished insurance order
        // again. This page then finishes.
        SharedPreferencesUtil.delete("LAST_ORDER");
        IntentUtil.startActivityWithFinish(context, SettlementSuccessActivity.class, null);
    }
}
