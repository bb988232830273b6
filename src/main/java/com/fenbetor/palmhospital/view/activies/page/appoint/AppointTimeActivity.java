/*
 * Shows the bookable dates and time slots for a doctor or office as one step of the appointment
 * flow, then passes the chosen slot to the next step. initView builds the header and both lists,
 * reads the previous page's parameters from the intent, and calls initData either at once or after
 * the protection dialog closes. initData fills the doctor header and loads dates: a single date
 * from the passed appointmentDate when the flow type is "1", otherwise from
 * AppointPageOperator.getDate. Picking a date runs filter, which may show a halt notice or a
 * remark dialog before loadSelectDayData fetches the slots into times. Tapping a slot merges
 * lastPageParam with the selected date JSON and the slot JSON and hands them to
 * AppointController.goToNexStep.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDate;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.AppointTime;
import com.fenbetor.palmhospital.bean.DoctorIntroInfo;
import com.fenbetor.palmhospital.common.NetImageUtils;
import com.fenbetor.palmhospital.prescent.adapter.AppointTimeAdapter;
import com.fenbetor.palmhospital.prescent.adapter.AppointTimeRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.AppointProtectedView;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorIntroActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Views are bound through AFWInjectView ids, and they are used only from initView onward.
 */
public class AppointTimeActivity extends BaseActivity{

    @AFWInjectView(id = R.id.doctor_icon_img)
    ImageView doctorIconImg;
    @AFWInjectView(id = R.id.doctor_name_txt)
    TextView doctorNameTxt;
    @AFWInjectView(id = R.id.doctor_level_txt)
    TextView doctorLevelTxt;
    @AFWInjectView(id = R.id.doctor_special_txt)
    TextView doctorSpecialTxt;
    /**
     * Fee line; setAppointDoctorInfo chooses its label (physician fee or register fee) by hospital
     * id and registration type.
     */
    @AFWInjectView(id = R.id.doctor_kfje)
    TextView doctorKfje;

    /**
     * Horizontal strip of dates, backed by dates; it is hidden when the flow type is "1" because
     * there is only one fixed date.
     */
    @AFWInjectView(id = R.id.recyclerview)
    private RecyclerView recyclerview;
    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    /**
     * Host layout for noHyExceptionView, the empty or no-data state of the slot list.
     */
    @AFWInjectView(id = R.id.no_hy_layout)
    private LinearLayout noHyLayout;

    /**
     * Host layout for noDateExceptionView, the empty or no-data state of the date strip.
     */
    @AFWInjectView(id = R.id.no_appoint_date_layout)
    private LinearLayout noAppointDateLayout;

    /**
     * Doctor header; it is hidden when lastPageParam has no "doctor" key, and tapping it opens
     * DoctorIntroActivity.
     */
    @AFWInjectView(id = R.id.doctor_msg_layout)
    private RelativeLayout doctorMsgLayout;

    private AppointTimeRecyclerAdapter dateAdapter;
    private AppointTimeAdapter timeAdapter;

    /**
     * Created only when the intent carries "showProtected"; its dialogClose runs initData, so
     * nothing loads until that dialog is closed.
     */
    private AppointProtectedView appointProtectedView;

    /**
     * Parameters from earlier steps. Values for flowType, ghyylx and appointmentDate are plain
     * strings, and the other values are JSON object strings (see getRequestParam). The whole map
     * is copied into each outgoing intent.
     */
    private Map<String,String> lastPageParam = new HashMap<>();

    /**
     * Date beans shown by dateAdapter; the adapter holds this same list, so it is only cleared and
     * refilled, never replaced.
     */
    private List<AppointDate> dates = new ArrayList<>();
    /**
     * Raw JSON text per date, read at the same position as dates; it is passed to
     * AppointPageOperator.getDate and merged into the slot request.
     */
    private List<String> dateData = new ArrayList<>();

    /**
     * Slot beans shown by timeAdapter; it is refilled in place for the same reason as dates.
     */
    private List<AppointTime> times = new ArrayList<>();

    /**
     * True from the start of filter until the slot response is handled or the date is found
     * halted; date taps are ignored while it is set.
     */
    private Boolean isLoadingSelectDayData = false;
    private ExceptionView noDateExceptionView;
    private ExceptionView noHyExceptionView;

    @Override
    protected void initView() {
        HeaderViewBar headerViewBar = new HeaderViewBar(context);
        headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        });
        // The step label from the caller ("stepIndex") is shown as plain text on the right of the
        // header.
        String stepIndex = getIntent().getStringExtra("stepIndex");
        headerViewBar.addRightView(HeaderViewBar.ViewType.txt,0,stepIndex,null);
        // Registration type "Y" gives the appointment-time title; any other value gives the
        // registration-time title.
        String yyStr = AppointController.getGhyylx().equals("Y") ? "预约时间" : "挂号时间";
        headerViewBar.setTitleTxt(yyStr);
        addHeader(headerViewBar);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerview.setLayoutManager(layoutManager);
        // Date taps only start a new load when no slot load is running, so two responses cannot
        // race into times.
        dateAdapter = new AppointTimeRecyclerAdapter(context,dates, new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer position) {
                if (!isLoadingSelectDayData){
                    filter(position);
                }
            }
        });
        recyclerview.setAdapter(dateAdapter);

        // Slot tap: a copy of lastPageParam is sent, so the next step cannot change this page's
        // map, and "date" comes from dateData at mPosition, the date last passed to filter.
        timeAdapter = new AppointTimeAdapter(context,times, new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer index) {
                Intent intent = new Intent();
                Map<String,String> middleParam = new HashMap<>();
                middleParam.putAll(lastPageParam);
                middleParam.put("date",dateData.get(mPosition));
                try{
                    AppointTime appointTime = times.get(index);
                    // "HH" gives the current hour as 00–23.
                    SimpleDateFormat df = new SimpleDateFormat("HH");//设置日期格式
                    // In same-day registration mode ("G"), morning slots are refused once the hour
                    // exceeds 11. For example, at 12:05 the format gives "12", 12 > 11, so a toast
                    // is shown and nothing is sent.
                    if ("上午".equals(appointTime.getWaitTime()) && AppointController.getGhyylx().equals("G") && Integer.parseInt(df.format(new Date()))>11){
                        ToastUtil.showToast(context, "上午的号已经不能挂了!");
                        return;
                    }
                    // The slot's original JSON is sent onward, not the bean itself.
                    JSONObject object = new JSONObject(appointTime.getOriginJson());
                    // For hospital 510101 the current and limit number labels built in
                    // loadSelectDayData are added to the slot JSON, but only when they are
                    // non-empty.
                    if ("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                        if (!CharacterUtil.isNullOrEmpty(appointTime.getCurrentNumber())){
                            object.put("currentNumber",appointTime.getCurrentNumber());
                        }
                        if (!CharacterUtil.isNullOrEmpty(appointTime.getLimitNumber())){
                            object.put("limitNumber",appointTime.getLimitNumber());
                        }
                    }
                    // If the slot JSON cannot be parsed, "time" is left out but the intent is
                    // still sent below.
                    middleParam.put("time",object.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // HashMap is Serializable, so the map travels as a single extra.
                intent.putExtra("lastPageParam", (Serializable) middleParam);
                AppointController.goToNexStep(context, intent);
            }
        });
        listView.setAdapter(timeAdapter);

        showBodyView(BodyView.CONTENT_VIEW);
        // Both exception views call dequeAllRequest when their retry action fires.
        noDateExceptionView = new ExceptionView(noAppointDateLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dequeAllRequest();
            }
        });
        noHyExceptionView = new ExceptionView(noHyLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dequeAllRequest();
            }
        });
        // Both areas start in the empty state until data arrives.
        noDateExceptionView.showEmpty();
        noHyExceptionView.showEmpty();
        // The map from the previous step replaces the default empty map only when the extra is
        // present.
        Serializable serializable = getIntent().getSerializableExtra("lastPageParam");
        if (serializable!=null){
            lastPageParam = (Map<String,String>)serializable;
        }
        // The mere presence of "showProtected" decides this; its value is not read.
        if (getIntent().getStringExtra("showProtected")!=null){
            appointProtectedView = new AppointProtectedView(context) {
                @Override
                public void dialogClose() {
                    initData();
                }
            };
        }else {
            initData();
        }
        listener();
    }

    private void initData(){
        // Office names are parsed from JSON. For example, office "A" and child office "B" give
        // "A-B", and setAppointDoctorInfo may then append " | L" for doctor level L.
        if (lastPageParam.containsKey("office")){
            Gson gson = new Gson();
            AppointOffice appointOffice = gson.fromJson(lastPageParam.get("office").toString(),AppointOffice.class);
            doctorLevelTxt.setText(""+appointOffice.getOutpatientOfficeName());
        }
        if (lastPageParam.containsKey("officeChild")){
            Gson gson = new Gson();
            AppointOffice appointOffice = gson.fromJson(lastPageParam.get("officeChild").toString(),AppointOffice.class);
            doctorLevelTxt.setText(doctorLevelTxt.getText()+"-"+appointOffice.getOutpatientOfficeName());
        }
        if (lastPageParam.containsKey("doctor")){
            Gson gson = new Gson();
            AppointDoctor appointDoctor = gson.fromJson(lastPageParam.get("doctor").toString(),AppointDoctor.class);
            setAppointDoctorInfo(appointDoctor);
        }else {
            doctorMsgLayout.setVisibility(View.GONE);
        }

        // Flow type "1": the date was chosen earlier, so a one-item date list is built from
        // appointmentDate and selected directly.
        if ("1".equals(AppointController.getFlowType())){
            recyclerview.setVisibility(View.GONE);
            JSONObject object = new JSONObject();
            try {
                object.put("appointmentDate",""+lastPageParam.get("appointmentDate"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The same JSON is kept in dateData, so loadSelectDayData merges appointmentDate into
            // the slot request.
            dates.add(new Gson().fromJson(object.toString(),AppointDate.class));
            dateData.add(object.toString());
            noDateExceptionView.showContent();
            dates.get(0).setSelect(true);
            filter(0);
        }else {
            // The load dialog is hidden here only when no dates come back. Otherwise filter(0)
            // leads to loadSelectDayData, whose callback hides it.
            showLoadDialog();
            AppointPageOperator.getDate(context, getRequestParam(), dateData, new CallBackInterface<List<AppointDate>>() {
                @Override
                public void callBack(List<AppointDate> appointDates) {
                    dates.clear();
                    dates.addAll(appointDates);
                    if (dates.isEmpty()){
                        noDateExceptionView.showNoData(R.drawable.no_appoint,"暂无可预约号源");
                        hideLoadDialog();
                    }else {
                        noDateExceptionView.showContent();
                        // The first date is preselected so the strip and the slot list agree
                        // before any tap.
                        dates.get(0).setSelect(true);
                        // For hospital 350102 the office shown and stored comes from the date's
                        // officeAddr, and it is written back into lastPageParam as office JSON so
                        // later requests and steps use it.
                        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350102")) {
                            doctorLevelTxt.setText(dates.get(0).getOfficeAddr());
                            AppointOffice office = new AppointOffice();
                            office.setOutpatientOfficeName(dates.get(0).getOfficeAddr());
                            lastPageParam.put("office", new Gson().toJson(office));
                        }
                    }
                    dateAdapter.notifyDataSetChanged();
                    if (!dates.isEmpty()){
                        filter(0);
                    }
                }
            });
        }
    }

    /**
     * Appends the level to the office text initData has already set, so the office lines must run
     * first. The photo falls back to the default doctor image.
     */
    private void setAppointDoctorInfo(AppointDoctor appointDoctor){
        NetImageUtils.loadImage(context,doctorIconImg,appointDoctor.getPhotourl(), R.drawable.doctor, R.drawable.doctor);
        doctorNameTxt.setText(""+appointDoctor.getDoctorName());
        if (!CharacterUtil.isNullOrEmpty(appointDoctor.getLevelname())){
            doctorLevelTxt.setText(doctorLevelTxt.getText().toString()+" | "+appointDoctor.getLevelname());
        }

        if (!CharacterUtil.isNullOrEmpty(appointDoctor.getSpeciality())){
            doctorSpecialTxt.setText("擅长:"+appointDoctor.getSpeciality());
            doctorSpecialTxt.setVisibility(View.VISIBLE);
        }else {
            doctorSpecialTxt.setVisibility(View.GONE);
        }
        if (!CharacterUtil.isNullOrEmpty(appointDoctor.getKFJE())){
            doctorKfje.setVisibility(View.VISIBLE);
            // Hospital 530000 in "G" mode labels the amount with the physician-fee string; every
            // other case uses the register-fee string.
            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")){
                doctorKfje.setText(context.getResources().getText(R.string.physician_fee)+appointDoctor.getKFJE());
            }else {
                doctorKfje.setText(context.getResources().getText(R.string.register_fee) + appointDoctor.getKFJE());
            }
        }else {
            doctorKfje.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as setAppointDoctorInfo but reads a DoctorIntroInfo, and registrationType takes
     * the level's place after " | ".
     */
    private void setScheduleDoctorInfo(DoctorIntroInfo doctorIntroInfo){
        NetImageUtils.loadImage(context,doctorIconImg,doctorIntroInfo.getPhotourl(), R.drawable.doctor, R.drawable.doctor);
        doctorNameTxt.setText(""+doctorIntroInfo.getDoctorName());
        if (!CharacterUtil.isNullOrEmpty(doctorIntroInfo.getRegistrationType())){
            doctorLevelTxt.setText(doctorLevelTxt.getText().toString() +" | "+doctorIntroInfo.getRegistrationType());
        }
        if (!CharacterUtil.isNullOrEmpty(doctorIntroInfo.getSpeciality())){
            doctorSpecialTxt.setText("擅长:"+doctorIntroInfo.getSpeciality());
            doctorSpecialTxt.setVisibility(View.VISIBLE);
        }else {
            doctorSpecialTxt.setVisibility(View.GONE);
        }

        if (!CharacterUtil.isNullOrEmpty(doctorIntroInfo.getKFJE())){
            doctorKfje.setVisibility(View.VISIBLE);
            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")){
                doctorKfje.setText(context.getResources().getText(R.string.physician_fee)+doctorIntroInfo.getKFJE());
            }else {
                doctorKfje.setText(context.getResources().getText(R.string.register_fee) + doctorIntroInfo.getKFJE());
            }
        }else {
            doctorKfje.setVisibility(View.GONE);
        }

    }

    /**
     * Stores lastPageParam in the saved state under the same key the intent uses.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("lastPageParam", (Serializable) lastPageParam);
    }

    /**
     * Builds the request body: fixed fields for hospital, user, platform and flow type first, then
     * every lastPageParam entry merged on top, so an entry with the same name overwrites a fixed
     * field.
     */
    private JSONObject getRequestParam(){
        JSONObject param = new JSONObject();
        try {
            param.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
            param.put("userId", UserManager.getInstance().getUser().getWebUserId());
            param.put("platform","app");
            param.put("flowType", AppointController.getFlowType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only hospital 530000 in "G" mode sends ghyylx here; a ghyylx entry in lastPageParam is
        // still copied below.
        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("530000") && AppointController.getGhyylx().equals("G")){
            try {
                param.put("ghyylx","G");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // flowType, ghyylx and appointmentDate are copied as strings. Every other value is parsed
        // as a JSON object and its fields are flattened into param through a map, so fields with
        // the same name from different entries overwrite each other in HashMap key order.
        Set<String> keys = lastPageParam.keySet();
        for (String key : keys){
            try {
                if ("flowType".equals(key)){
                    param.put(key,lastPageParam.get(key));
                    continue;
                }else if ("ghyylx".equals(key)){
                    param.put(key,lastPageParam.get(key));
                    continue;
                }else if ("appointmentDate".equals(key)){
                    param.put(key,lastPageParam.get(key));
                    continue;
                }
                // A value that is not a JSON object throws JSONException here; the catch below
                // skips only that key.
                JSONObject object = new JSONObject(lastPageParam.get(key));
                Map<String,Object> map = new HashMap<>();
                JsonObjectUtil.putJson2Map(object,map);
                JsonObjectUtil.putMap2Json(map,param);
                // A source outCallOfficeName is also sent as outpatientOfficeName.
                if (object.has("outCallOfficeName")){
                    param.put("outpatientOfficeName",object.getString("outCallOfficeName"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return param;
    }

    private void listener() {
        // The fast-double-click guard stops two doctor-intro pages from opening on one quick
        // double tap.
        doctorMsgLayout.setOnTouchListener(new OnTouchListenerImp(doctorMsgLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    Map<String, String> middleParam = new HashMap<>();
                    middleParam.putAll(lastPageParam);
                    Intent intent = new Intent();
                    intent.setClass(context, DoctorIntroActivity.class);
                    intent.putExtra("lastPageParam", (Serializable) middleParam);
                    IntentUtil.startActivity(context, intent, null);
                }
            }
        }));
    }

    /**
     * Index of the date last passed to filter, read by the slot tap handler to choose the "date"
     * sent on.
     */
    private int mPosition = 0;
    private void filter(final int position) {
        mPosition = position;
        // cancleAllCancle runs before the loading flag is raised and a new load begins.
        cancleAllCancle();
        isLoadingSelectDayData = true;
        // isHalt "2" marks a halted date: the slot list is cleared and shows no data, a long toast
        // names the date plus its time frame when there is one, and no request is made.
        if ("2".equals(dates.get(position).getIsHalt())){
            hideLoadDialog();
            times.clear();
            timeAdapter.notifyDataSetChanged();
            noHyExceptionView.showNoData(R.drawable.no_appoint,"暂无可预约号源");
            ToastUtil.showLongToast(context,"该医生 "+ dates.get(position).getAppointmentDate()+(CharacterUtil.isNullOrEmpty(dates.get(position).getTimeFrame()) ? "" : dates.get(position).getTimeFrame())+" 停诊");
            isLoadingSelectDayData = false;
            return ;
        }
        noHyExceptionView.showContent();
        // A non-empty remark is shown in a one-button dialog that cannot be closed by touching
        // outside, and the slots load only after the user presses its button. Until then the list
        // stays cleared and the loading flag stays set.
        if (!CharacterUtil.isNullOrEmpty(dates.get(position).getRemark())){
            times.clear();
            timeAdapter.notifyDataSetChanged();
            hideLoadDialog();
            final AppAlertDialog dialog = new AppAlertDialog(context,""+dates.get(position).getRemark());
            dialog.oneButton("确  定", new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    loadSelectDayData(position);
                    dialog.dismiss();
                }
            });
            dialog.setCanceledOnTouchOutside(false);
        }else {
            loadSelectDayData(position);
        }
        // For hospital 350102 the office follows the chosen date, in the same way as the first
        // date in initData.
        if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350102")) {
            doctorLevelTxt.setText(dates.get(position).getOfficeAddr());
            AppointOffice office = new AppointOffice();
            office.setOutpatientOfficeName(dates.get(position).getOfficeAddr());
            lastPageParam.put("office", new Gson().toJson(office));
        }
    }

    private void loadSelectDayData(int position) {
        showLoadDialog();
        // The request is built from lastPageParam, and then the selected date's JSON fields are
        // merged over it.
        JSONObject param = getRequestParam();
        noHyExceptionView.showEmpty();
        try {
            JSONObject object = new JSONObject(""+dateData.get(position));
            JsonObjectUtil.putJson2Json(object,param);
            AppointPageOperator.getTimeData(context, param, new CallBackInterface<List<AppointTime>>() {
                @Override
                public void callBack(final List<AppointTime> appointTimes) {
                    times.clear();
                    boolean pmBegin = false;
                    if ("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                        // For hospital 510101 slots are sorted by waitNumber as a two-digit
                        // zero-padded string, and non-numeric numbers become "9999" so they sort
                        // last. For example, 3 becomes "03" and 12 stays "12", so 3 comes first.
                        Collections.sort(appointTimes, new Comparator<AppointTime>(){
                            @Override
                            public int compare(AppointTime o1, AppointTime o2) {
                                String number1 = "9999";
                                String number2 = "9999";
                                try {
                                    number1 = String.format("%02d", Integer.parseInt(o1.getWaitNumber()));
                                } catch (Exception e) {
                                }
                                try {
                                    number2 = String.format("%02d", Integer.parseInt(o2.getWaitNumber()));
                                } catch (Exception e) {
                                }
                                return number1.compareTo(number2);
                            }
                        });
                        // one entry per wait time: first number is the current one, last is the limit
                        Map<String,AppointTime> datas = new HashMap<>();
                        // Example: morning numbers 3, 7 and 12 with nowNumber empty give "当前号:03"
                        // (current number) and, after 7 and then 12 overwrite it, "限制号:12" (limit
                        // number).
                        for (AppointTime appointTime : appointTimes){
                            String number;
                            try {
                                number = String.format("%02d", Integer.parseInt(appointTime.getWaitNumber()));
                            } catch (Exception e) {
                                number = appointTime.getWaitNumber();
                            }
                            if (datas.containsKey(appointTime.getWaitTime())){
                                AppointTime time = datas.get(appointTime.getWaitTime());
                                time.setLimitNumber("限制号:"+number);
                            }else {
                                appointTime.setCurrentNumber("当前号:"+(CharacterUtil.isNullOrEmpty(appointTime.getNowNumber()) ? number : appointTime.getNowNumber()));
                                appointTime.setLimitNumber("限制号:"+number);
                                datas.put(appointTime.getWaitTime(),appointTime);
                            }
                        }
                        // The merged entries are added in morning, noon, afternoon order; any
                        // other waitTime value is dropped.
                        if (datas.containsKey("上午")){
                            times.add(datas.get("上午"));
                        }
                        if (datas.containsKey("中午")){
                            times.add(datas.get("中午"));
                        }
                        if (datas.containsKey("下午")){
                            times.add(datas.get("下午"));
                        }
                    }else {
                        // Other hospitals show the response unchanged and in its received order.
                        times.addAll(appointTimes);
                    }
                    // mark the first afternoon entry
                    for (AppointTime bean : times){
                        if (!CharacterUtil.isNullOrEmpty(bean.getWaitTime())){
                            String s = bean.getWaitTime();
                            if (s != null && s.length() == 0){
                                bean.setFlag("pm");
                                pmBegin = true;
                            }else if ((s != null && s.length() > 2 && Integer.valueOf(s.substring(0,2)) >= 13) || s.equals("下午")){
                                bean.setFlag("pm");
                                pmBegin = true;
                            }
                        }else {
                            String s = bean.getTimeFrameStart();
                            if (s != null && s.length() == 0){
                                bean.setFlag("pm");
                                pmBegin = true;
                            }else if (s != null && s.length() > 2 && Integer.valueOf(s.substring(0,2)) >= 13){
                                bean.setFlag("pm");
                                pmBegin = true;
                            }
                        }
                        if (pmBegin){

                            break;
                        }
                    }
                    // The empty or content state is decided after the merging, so for 510101 a
                    // response that has only unrecognized waitTime values still shows no data.
                    if (times.isEmpty()){
                        noHyExceptionView.showNoData(R.drawable.no_appoint,"暂无可预约号源");
                    }else {
                        noHyExceptionView.showContent();
                    }
                    timeAdapter.notifyDataSetChanged();
                    // The flag is cleared only here and on the halt path, which re-enables date
                    // taps once the slots are shown.
                    isLoadingSelectDayData = false;
                    hideLoadDialog();
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
