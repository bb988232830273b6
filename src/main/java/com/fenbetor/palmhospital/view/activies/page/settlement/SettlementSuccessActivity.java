/*
 * Shows the outcome of a completed outpatient payment. The data is read once from the "JSXX"
 * shared-preferences entry and split across three summary lists of ItemModel rows. A fourth list
 * is filled later by an asynchronous lookup of the default card's patient info, including the
 * prepaid balance. Several behaviours depend on the current hospital id: which evaluation screen
 * opens, whether the evaluation button shows, whether a barcode of the card number is drawn,
 * whether the card number is shown in full, and whether the prepaid row appears. Both the header
 * back button and the system back button go to the home screen through HomeUtils.
 */
package com.fenbetor.palmhospital.view.activies.page.settlement;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.common.QRCodeUtils;
import com.fenbetor.palmhospital.prescent.adapter.SettlementSuccessAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the stored settlement result on creation, then keeps only view state.
 */
public class SettlementSuccessActivity extends BaseActivity {

    /************************************************************************/
    /*                            Injected Views.                           */
    /************************************************************************/
    /**
     * <br>Description: ivCardQr
     */
    @AFWInjectView(id = R.id.iv_card_qr)
    private ImageView ivCardQr;
    /**
     * <br>Description: 满意度调查
     */
    @AFWInjectView(id = R.id.evaluation_btn)
    private Button evaluationBtn;
    @AFWInjectView(id = R.id.listview1)
    private ListView listview1;
    @AFWInjectView(id = R.id.listview2)
    private ListView listview2;
    @AFWInjectView(id = R.id.listview3)
    private ListView listview3;
    @AFWInjectView(id = R.id.listview4)
    private ListView listview4;

    @AFWInjectView(id = R.id.top_icon)
    private ImageView topIcon;
    /************************************************************************/
    /*                             Implementation.                          */
    /************************************************************************/
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        // The header's back action calls onBackPressed, which this class overrides, so it also
        // goes home.
        addHeader(new HeaderViewBar(context, "门诊结算", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));

        NetImageUtils.loadImage(context,topIcon,"drawable://"+R.drawable.settlement_success_icon,R.drawable.settlement_success_icon,R.drawable.settlement_success_icon);

        ButtonUtil.btnEffect(evaluationBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                Map<String, Object> parmas = new HashMap<>();
                // Hospitals "450101" and "450401" open the doctor evaluation screen titled "评价医生".
                // All others open the satisfaction survey titled "满意度调查". Both use
                // IntentUtil.startActivityWithFinish.
                if(Arrays.asList("450101","450401").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    parmas.put("receiveTitle", "评价医生");
                    IntentUtil.startActivityWithFinish(context,
                            EvaluationDoctorActivity.class, parmas);
                }else{
                    parmas.put("receiveTitle", "满意度调查");
                    IntentUtil.startActivityWithFinish(context,
                            JiuZhenEvaluationActivity.class, parmas);
                }
            }
        });
        // Hospital "130000" hides the evaluation button. Its click handler stays registered.
        if(Arrays.asList("130000").contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            evaluationBtn.setVisibility(View.GONE);
        }

        setData();

        // Only hospital "450401" gets a barcode; for every other hospital the image view is
        // hidden.
        if ("450401".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            // 启动线程生成卡号条码
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The barcode spans the full display width and is 40dp tall. It is built off
                    // the UI thread, and only a non-null bitmap is posted back to the ImageView on
                    // the UI thread.
                    final Bitmap bitmap = QRCodeUtils.creatBarcode(context.getContext(), CardManager.getInstance().getDefaultCard().getCardNo(),
                            DensityUtil.getDisplayPoint(context).x, DensityUtil.dip2px(context, 40),
                            false);
                    if (bitmap != null) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ivCardQr.setImageBitmap(bitmap);
                            }
                        });
                    }
                }
            }).start();
        }else{
            ivCardQr.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends an analytics event on every resume, so returning to this screen counts again.
        MobclickAgent.onEvent(context, "OutpatientPaymentSuccess");
    }

    private void setData(){
        // The entry is deleted right after reading, so the result can be shown only once. If it is
        // missing or not valid JSON, the JSONException catch at the end leaves all four lists
        // empty.
        String s = SharedPreferencesUtil.get("JSXX");
        SharedPreferencesUtil.delete("JSXX");
        try {
            JSONObject json = new JSONObject(s);

            // getString throws JSONException when payTotalMoney is absent, and the catch then
            // skips every list. A value that is present but not numeric makes parseDouble throw
            // NumberFormatException, which this catch does not handle.
            String payTotalMoney = json.getString("payTotalMoney");

            List<ItemModel> data = new ArrayList();
            String[] label = {"结算金额","医保"};
            // Amounts are formatted with two decimals, so "12.5" becomes "12.50". A missing "ybzf"
            // field shows as "0.00".
            String[] value = {String.format("%.02f", Double.parseDouble(payTotalMoney)),json.has("ybzf") ? String.format("%.02f", Double.parseDouble(json.getString("ybzf"))) : "0.00"};

            for(int i = 0; i < label.length;i++){
                ItemModel model = new ItemModel(label[i],value[i]);
                data.add(model);
            }

            SettlementSuccessAdapter settlementSuccessAdapter = new SettlementSuccessAdapter(context, data);

            listview1.setFocusable(false);
            listview1.setAdapter(settlementSuccessAdapter);
            listview1.setFocusable(true);
            //---------------------------

            data = new ArrayList();
            label = new String[]{"账户余额支付", "其他支付"};
            // The whole payTotalMoney is shown as paid from the account balance, and "other
            // payment" is always "0.00".
            value = new String[]{"" + String.format("%.02f", Double.parseDouble(payTotalMoney)),"0.00"};
            for(int i = 0; i < label.length;i++){
                ItemModel model = new ItemModel(label[i],value[i]);
                data.add(model);
            }

            settlementSuccessAdapter = new SettlementSuccessAdapter(context, data);

            listview2.setFocusable(false);
            listview2.setAdapter(settlementSuccessAdapter);
            listview2.setFocusable(true);
            //---------------------------

            data = new ArrayList();
            label = new String[]{"总收费"};
            value = new String[]{"" + String.format("%.02f", Double.parseDouble(payTotalMoney))};
            for(int i = 0; i < label.length;i++){
                ItemModel model = new ItemModel(label[i],value[i]);
                data.add(model);
            }

            settlementSuccessAdapter = new SettlementSuccessAdapter(context, data);

            listview3.setFocusable(false);
            listview3.setAdapter(settlementSuccessAdapter);
            listview3.setFocusable(true);
            //---------------------------

            data = new ArrayList<>();

            // This list depends on the network callback, so it may fill in after the other three.
            // If info is null it stays empty.
            final DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();

            CardPageOperator.getCardBaseInfo(context,defaultCard.getCardNo(),defaultCard.getCardtype(),defaultCard.getName(), new CallBackInterface<PatientBaseInfo>() {
                @Override
                public void callBack(PatientBaseInfo info) {
                    if(info!=null){
                        float money = 0;
                        try {
                            // A prepay value that cannot be parsed leaves money at 0. The finally
                            // block still builds the list, so the balance then reads "￥0.00".
                            money = Float.parseFloat(info.getPrepay());
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
                            List<ItemModel> data = new ArrayList();
                            String[] label = {""+defaultCard.getName(), "" + currentHospital.getHospitalName(),"预交金"};
                            String cradNo = "";
                            // For hospital "530000" the labels shrink to two, so the loop below
                            // skips the third value and the prepaid row is not shown.
                            if("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                                label = new String[]{""+defaultCard.getName(), "" + currentHospital.getHospitalName()};
                            }
                            if("450401".equals(currentHospital.getHospitalId())){
                                cradNo = defaultCard.getCardNo();
                            }else{
                                // Hospital "450401" shows the full card number. Other hospitals
                                // pass it through CharacterUtil.characterReplace with 3, length
                                // minus 5 and "*". A card number shorter than 5 characters gives a
                                // negative end argument.
                                cradNo = CharacterUtil.characterReplace(defaultCard.getCardNo(), 3, defaultCard.getCardNo().length() - 5, "*");
                            }
                            // A card type of "0" adds "(院内)" and any other type adds "(医保)". The
                            // hospital-name row has an empty right value.
                            String[] value = {cradNo + (defaultCard.getCardtype().equals("0")?"(院内)":"(医保)"),"","￥"+String.format("%.02f", money)};
                            for(int i = 0; i < label.length;i++){
                                ItemModel model = new ItemModel(label[i],value[i]);
                                // Only the first row, holding the patient name and card number, is
                                // marked special. Every row in this list is marked leftBlack,
                                // unlike the rows of the three summary lists.
                                if(i == 0){
                                    model.special = true;
                                }
                                model.leftBlack = true;
                                data.add(model);
                            }

                            SettlementSuccessAdapter settlementSuccessAdapter = new SettlementSuccessAdapter(context, data);

                            listview4.setFocusable(false);
                            listview4.setAdapter(settlementSuccessAdapter);
                            listview4.setFocusable(true);
                        }
                    }
                }
            });

            //---------------------------
        } catch (JSONException e) {
        }
    }

    /**
     * A label/value row for SettlementSuccessAdapter. The special and leftBlack flags default to
     * false and are set directly only for the patient-info list, then read through the getters.
     */
    public class ItemModel{
        boolean special = false,leftBlack = false;
        String leftLabel;
        String rightLabel;
        public ItemModel(String leftLabel,String rightLabel){
            this.leftLabel = leftLabel;
            this.rightLabel = rightLabel;
        }

        public boolean isSpecial() {
            return special;
        }

        public boolean isLeftBlack() {
            return leftBlack;
        }

        public String getLeftLabel() {
            return leftLabel;
        }

        public String getRightLabel() {
            return rightLabel;
        }
    }

    @Override
    public void onBackPressed() {
        // Back goes to the home screen through HomeUtils instead of returning to the previous
        // payment screen.
        HomeUtils.goHome(context);
    }
}
