/*
 * Lists the outpatient charges awaiting settlement for the default card and starts payment of the
 * total. getSettleDetail fetches the rows and takes the amount from them. dataChanage then
 * reshapes the rows for display, and setData decides whether the pay button is usable.
 * allNeedPayMoney ties these steps together: -1 means no amount has arrived yet. The list is
 * fetched again on every resume.
 */
package com.fenbetor.palmhospital.view.activies.page.settlement;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.SettlementDetail;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.prescent.adapter.SettlementInnerAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.operator.SettlementPageOperator;
import com.fenbetor.palmhospital.view.activies.page.prepay.RegistrationPayActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SettlementPayActivity extends BaseActivity {

    @AFWInjectView(id = R.id.cardno_tv)
    private TextView cardNoTextview;
    @AFWInjectView(id = R.id.name_tv)
    private TextView nameTextview;
    @AFWInjectView(id = R.id.scroll_view)
    private ScrollView scrollView;
    @AFWInjectView(id = R.id.settle_listview)
    private ListView settleListview;
    @AFWInjectView(id = R.id.real_pay_tv)
    private TextView realPayTv;
    @AFWInjectView(id = R.id.need_money_label)
    private TextView moneyTv;
    @AFWInjectView(id = R.id.pay_btn)
    private Button payBtn;
    /**
     * The adapter holds this same list object, so it is cleared and refilled in place and redrawn
     * with notifyDataSetChanged.
     */
    private List<SettlementDetail> detailList = new ArrayList<SettlementDetail>();
    private SettlementInnerAdapter detailAdapter;
    private double allNeedPayMoney = -1;// 需支付的总金额，-1 表示尚未获取

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));
        detailAdapter = new SettlementInnerAdapter(context, detailList);
        settleListview.setAdapter(detailAdapter);
        scrollView.setHorizontalFadingEdgeEnabled(false);// 去掉阴影
        // setData runs here while allNeedPayMoney is still -1, so the pay button starts disabled;
        // the fetch callback runs it again.
        setData();
        getSettleDetail();
        listener();
    }
    /**
     * Rewrites detailList in place and adds a " n." prefix to each real row's name, so it must run
     * once for each freshly loaded list. If the first row has an office other than "暂无", rows are
     * grouped by office, and each group gets a header row carrying the first row's payTotalMoney
     * and outpatientTotalMoney. Otherwise rows are numbered and a "总金额" row holding
     * allNeedPayMoney goes at index 0. In both cases index 0 is a summary row.
     */
    public void dataChanage(){
        if (detailList.isEmpty()) {
            return;
        }
        // 列表内容归类排序
        if (detailList.get(0).getOutpatientOffice() != null && !"暂无".equals(detailList.get(0).getOutpatientOffice())) {
            Map<String, List<SettlementDetail>> tempMap = new HashMap<String, List<SettlementDetail>>();
            for (SettlementDetail sd : detailList) {
                if (!tempMap.containsKey(sd.getOutpatientOffice())) {
                    tempMap.put(sd.getOutpatientOffice(), new ArrayList<SettlementDetail>());
                }
                tempMap.get(sd.getOutpatientOffice()).add(sd);
            }
            List<SettlementDetail> tempList = new ArrayList<SettlementDetail>();
            // Groups follow HashMap key order, while rows within a group keep their order; rows
            // A:x, B:y, A:z give header A, " 1.x", " 2.z" and header B, " 1.y", with A and B in
            // either order.
            for (String key:tempMap.keySet()) {
                List<SettlementDetail> c_list = tempMap.get(key);
                if (c_list != null && !c_list.isEmpty()) {
                    SettlementDetail addOutPatient = new SettlementDetail();
                    addOutPatient.setPrescriptionName(key);
                    addOutPatient.setPayTotalMoney(c_list.get(0).getPayTotalMoney());
                    addOutPatient.setPrescriptionPrice(c_list.get(0).getOutpatientTotalMoney());
                    tempList.add(addOutPatient);
                    for (int i = 0; i < c_list.size(); i++) {
                        c_list.get(i).setPrescriptionName(" "+(i + 1) + "." + c_list.get(i).getPrescriptionName());
                        tempList.add(c_list.get(i));
                    }
                }
            }
            detailList.clear();
            detailList.addAll(tempList);
        }else{
            // 将列表名字排序
            for (int i = 0; i < detailList.size(); i++) {
                detailList.get(i).setPrescriptionName(" "+(i + 1) + "." + detailList.get(i).getPrescriptionName());
            }
            SettlementDetail addSum = new SettlementDetail();
            addSum.setPrescriptionName("总金额");
            // Uses Java's default double text, so 12.5 becomes "12.5", not "12.50".
            addSum.setPayTotalMoney(allNeedPayMoney + "");
            addSum.setPrescriptionPrice(allNeedPayMoney + "");
            detailList.add(0, addSum);
        }
    }

    private void listener() {
        ButtonUtil.btnEffect(payBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                MobclickAgent.onEvent(context,"OutpatientPaymentButton");
                // With -1 or 0 the tap does nothing.
                if (allNeedPayMoney > 0) {
                    JSONObject dataJson = new JSONObject();
                    try {
                        dataJson.put("payTotalMoney", String.format("%.02f", allNeedPayMoney));
                        dataJson.put("type", "payOffbySelf");
                        // Index 1 is the first real detail row, because index 0 holds a summary
                        // row; a positive amount implies at least one row was loaded, so index 1
                        // exists.
                        dataJson.put("cfxhRealAll", ""
                                + detailList.get(1).getCfxhRealAll());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Map<String, String> map = new HashMap<>();
                    map.put("jsonStr", dataJson.toString());
                    // KFJE repeats the two-decimal amount found in jsonStr, so 12.5 gives "12.50".
                    map.put("KFJE",String.format("%.02f", allNeedPayMoney));
                    IntentUtil.startActivity(SettlementPayActivity.this,
                            RegistrationPayActivity.class, map);
                }
            }
        });
    }

    /**
     * The button is enabled only when an amount has been fetched and the card type is not "1";
     * type "1" cards always get a disabled button with the unsupported-card text.
     */
    public void setData() {
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        nameTextview.setText(defaultCard.getName());
        cardNoTextview.setText(defaultCard.getCardNo());
        if (allNeedPayMoney != -1) {
            if ("1".equals(CardManager.getInstance().getDefaultCard()
                    .getCardtype())) {
                ButtonUtil.setEnable(payBtn, false);
                payBtn.setText("不支持社保卡结算");
            } else {
                ButtonUtil.setEnable(payBtn, true);
            }
        } else {
            if ("1".equals(CardManager.getInstance().getDefaultCard()
                    .getCardtype())) {
                ButtonUtil.setEnable(payBtn, false);
                payBtn.setText("不支持社保卡结算");
            } else {
                ButtonUtil.setEnable(payBtn, false);
            }
        }

    }

    private void getSettleDetail() {
        // Resetting to -1 keeps an old amount from being paid while new data loads, since the pay
        // handler needs a positive value.
        allNeedPayMoney = -1;
        showBodyView(BodyView.EMPTY_VIEW);
        SettlementPageOperator.getSettlementList(context,
                CardManager.getInstance().getDefaultCard(),
                new CallBackInterface<List<SettlementDetail>>() {
                    @Override
                    public void callBack(List<SettlementDetail> data) {
                        detailList.clear();
                        detailList.addAll(data);
                        // Stops at the first row whose payTotalMoney parses above 0, skipping rows
                        // that fail to parse; if none is positive, temp keeps the last parsed
                        // value or 0. For example, "abc", "0", "12.5", "3" gives 12.5.
                        float temp = 0f;
                        // 取第一个大于 0 的应付金额
                        for (SettlementDetail sd : detailList) {
                            try {
                                temp = Float.parseFloat(sd.getPayTotalMoney());
                            } catch (Exception e) {
                            }
                            if (temp > 0) {
                                break;
                            }
                        }
                        allNeedPayMoney = temp;
                        realPayTv.setText("￥"+String.format("%.02f",temp));
                        moneyTv.setText("￥"+String.format("%.02f",temp));
                        dataChanage();
                        detailAdapter.notifyDataSetChanged();
                        // Without a positive amount, the no-settlement placeholder replaces the
                        // list.
                        if (temp > 0) {
                            showBodyView(BodyView.CONTENT_VIEW);
                        } else {
                            showNOData(R.drawable.no_settlement, "暂无需结算项");
                        }
                        setData();
                    }
                });
    }

    /**
     * 统计页面打开事件并刷新结算明细
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context,"OutpatientPayment");
        // Fetching again on resume reloads the list after returning from the payment screen.
        getSettleDetail();
    }
}
