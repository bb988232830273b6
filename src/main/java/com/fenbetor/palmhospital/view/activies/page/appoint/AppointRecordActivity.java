/*
 * Lists one patient card's appointment records and lets the user cancel or pay for each one. The
 * list reloads on every resume. Two lists are kept side by side: mData holds AppointRecord beans
 * for the adapter, and lists holds JSONObjects read at the same position. lists is handed to
 * getAppointRecord, and a cancel removes the same index from both so they stay aligned. Payment
 * branches on the current hospital id: some ids forward the JSON row to RegistrationPayActivity,
 * one registers first and opens a web pay URL, and the rest rebuild payment data from the bean
 * under a 30-minute limit. noAppointRecordView switches between the empty, no-data and content
 * states.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointRecord;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.prescent.adapter.AppointRecordAdapter;
import com.fenbetor.palmhospital.prescent.custom.AlertDialogMsg;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.activies.page.prepay.RegistrationPayActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppointRecordActivity extends BaseActivity {
    @AFWInjectView(id = R.id.tv_name)
    private TextView tvName;
    @AFWInjectView(id = R.id.duration_date_txt)
    private TextView durationDateTxt;
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    @AFWInjectView(id = R.id.no_appoint_record)
    private LinearLayout noAppointRecord;
    /**
     * Wraps the no-record layout; its retry callback calls dequeAllRequest.
     */
    private ExceptionView noAppointRecordView;
    private AppointRecordAdapter mAdapter;
    private Card card;
    private List<AppointRecord> mData = new ArrayList<>();
    /**
     * JSON rows that pair by position with mData; cancel and most pay paths read from here rather
     * than from the bean.
     */
    private List<JSONObject> lists=new ArrayList<>();
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context,"预约记录",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));

        // An explicit "card" extra takes priority over the default card; one of them must be
        // non-null because card is read right after.
        Serializable extraCard = getIntent().getSerializableExtra("card");
        if(extraCard != null){
            card = (Card) extraCard;
        }else{
            card = CardManager.getInstance().getDefaultCard();
        }
        tvName.setText("患者："+card.getName());
        // Only hospital id "350402" shows the 60-day range note; other hospitals keep the layout's
        // text.
        if("350402".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            durationDateTxt.setText("以下为60天内信息");
        }
        noAppointRecordView = new ExceptionView(noAppointRecord, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                dequeAllRequest();
            }
        });
         // The adapter subclass supplies what happens when a row's cancel or pay control is used.
         mAdapter = new AppointRecordAdapter(context,mData){
            @Override
            public void cancleItemRecord(AppointRecord appointRecord, int position) {
                new AlertDialogMsg(context,"温馨提示","确定取消预约吗?"){
                    @Override
                    public void confirmListener(View view) {
                        cancleAllCancle();
                        // The cancel request sends the JSON row at the tapped position, not the
                        // bean.
                        AppointPageOperator.cancleAppoint(AppointRecordActivity.this,card, lists.get(position), new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean data) {
                                if(data){
                                    showToast("取消成功");
                                    // Removing the same index from both lists keeps them in step;
                                    // removing from only one would make later taps read the wrong
                                    // row.
                                    mData.remove(position);
                                    lists.remove(position);
                                    notifyDataSetChanged();
                                    // Cancelling the last record switches the screen to the
                                    // no-records view.
                                    if(mData.isEmpty()){
                                        noAppointRecordView.showNoData(R.drawable.no_appoint,"暂无预约记录");
                                    } else{
                                        noAppointRecordView.showContent();
                                    }
                                }
                            }
                        });
                    }

                    @Override
                    public void cancleListener(View view) {

                    }
                }.show();

            }

            @Override
            public void payItemRecord(AppointRecord appointRecord, final int i) {
                // For hospital id "130000" (and, identically, "350601") the JSON row goes to
                // RegistrationPayActivity as a Map. Gson converts the row, then the user's phone,
                // ghyylx "Y" and the hospital code are added to it.
                if("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    Map jsonStr=new Gson().fromJson(lists.get(i).toString(),Map.class);
                    jsonStr.put("phone", UserManager.getInstance().getUser().getUsername());
                    jsonStr.put("ghyylx","Y");  //预约
                    jsonStr.put("hospitalCode", HospitalManager.getInstance().getCurrentHospital().getHospitalCode());
                    Intent intent = new Intent(context,RegistrationPayActivity.class);
                    intent.putExtra("lastPageParam", (Serializable) jsonStr);
                    IntentUtil.startActivity(AppointRecordActivity.this,intent,null);
                }else if("130821".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    // Hospital id "130821" registers the row first and pays through a web page.
                    hbcdyyRegister(lists.get(i).toString());
                }else if ("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    Map jsonStr=new Gson().fromJson(lists.get(i).toString(),Map.class);
                    jsonStr.put("phone", UserManager.getInstance().getUser().getUsername());
                    jsonStr.put("ghyylx","Y");  //预约
                    jsonStr.put("hospitalCode", HospitalManager.getInstance().getCurrentHospital().getHospitalCode());
                    Intent intent = new Intent(context,RegistrationPayActivity.class);
                    intent.putExtra("lastPageParam", (Serializable) jsonStr);
                    IntentUtil.startActivity(AppointRecordActivity.this,intent,null);
                }else{
                     //预约有占缴费流程，所以针对缴费时间过了半小时的不能缴费
                    int minute = 0;
                    // getSubMinute compares now with the occupation time, which must parse as
                    // "yyyy/MM/dd HH:mm:ss". On a parse error minute stays 0 and payment goes
                    // ahead.
                    try {
                        minute = DateUtil.getSubMinute(new Date(),DateUtil.dateFormat(mData.get(i).getOccupationTime(),"yyyy/MM/dd HH:mm:ss"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // The limit is strictly greater than 30: a result of 31 shows the toast, while
                    // 30 or less continues to payment.
                    if(minute>30){
                        ToastUtil.showToast(context,"占用号源已超过半小时，不能缴费");
                    }else {
                        Log.e("mData.toString()",mData.get(i).toString());
                        // The payment JSON is built from the bean's fields. doctID is always empty
                        // and type is fixed to "appointment". Prefixing "" turns null fields into
                        // the text "null".
                        JSONObject jsonObject=new JSONObject();
                        try {
                            jsonObject.put("queueNo",mData.get(i).getWaitNumber()+"");
                            jsonObject.put("rowId",""+mData.get(i).getDoctorName());
                            jsonObject.put("shiftName",""+mData.get(i).getCommendTime());
                            jsonObject.put("amount",""+mData.get(i).getAmount());
                            jsonObject.put("doctID","");
                            jsonObject.put("userName",""+mData.get(i).getName());

                            jsonObject.put("type", "appointment");
                            jsonObject.put("occupationTime", mData.get(i).getOccupationTime() + "");
                            jsonObject.put("visitDate", mData.get(i).getAppointmentDate() + "");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if(!CharacterUtil.isNullOrEmpty(jsonObject.toString())){
                            // RegistrationPayActivity receives the JSON text under "jsonStr" and
                            // the amount under "KFJE".
                            Map jsonStr=new HashMap();
                            jsonStr.put("jsonStr",jsonObject.toString());
                            jsonStr.put("KFJE",mData.get(i).getAmount()+"");
                            Intent intent = new Intent(context,RegistrationPayActivity.class);
                            intent.putExtra("lastPageParam", (Serializable) jsonStr);
                            IntentUtil.startActivity(AppointRecordActivity.this,intent,null);
                        }
                    }
                }
            }
        };

        listview.setAdapter(mAdapter);


    }

    /**
     * Reloading on every resume refreshes the list after returning from payment or another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadData();
    }

    private void loadData(){
        //清空数据
        mData.clear();
        mAdapter.notifyDataSetChanged();
        noAppointRecordView.showEmpty();
        AppointPageOperator.getAppointRecord(context, card.getCardNo(), card.getCardtype(), card.getIdCard(),lists,new CallBackInterface<List<AppointRecord>>() {
            @Override
            public void callBack(List<AppointRecord> data) {
                // The response replaces mData completely; an empty result shows the no-records
                // image and text.
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
                if(mData.isEmpty()){
                    noAppointRecordView.showNoData(R.drawable.no_appoint,"暂无预约记录");
                } else{
                    noAppointRecordView.showContent();
                }
            }
        });
    }


    /**
     * Used only for hospital id "130821". The JSON row becomes a Map with a "takeNumber" marker
     * and is sent through AppointPageOperator.appoint. A non-null response opens
     * WebContentActivity at entity.payUrl with "onlyBack" set. If payUrl is missing, the
     * JSONException is printed and the page still starts, without a url extra.
     */
    private void hbcdyyRegister(String json ){
        Map jsonStr=new Gson().fromJson(json,Map.class);
        jsonStr.put("takeNumber","takeNumber");
        AppointPageOperator.appoint(context,jsonStr,new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject data) {
                if(data != null){
                    Intent intent = new Intent(getContext(), WebContentActivity.class);
                    intent.putExtra("onlyBack","true");
                    try {
                    intent.putExtra("url",data.getJSONObject("entity").getString("payUrl"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                }
            }
        });
    }

}
