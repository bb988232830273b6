/*
 * Shows the appointment confirmation screen and submits the booking. A factory stores a type flag
 * and the previous page's parameter map in the fragment arguments; initView reads them back,
 * switches between the no-card and card layouts, and calls setData. setData fills the labels from
 * JSON strings stored under fixed keys and wires the confirm button. On a click the phone number
 * is checked, then comfirmAppoint flattens the same map into request fields and submits only after
 * AppointController confirms the default card. lastPageParam is the one piece of state that
 * setData, the click handler and putRequestParamToMap all read.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDate;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.AppointTime;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.fragment.base.BaseFragment;

import java.io.Serializable;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约挂号
 */
public class AppointRegisterFragment extends BaseFragment  {

    /**
     * Argument key for the previous page's parameter map, which maps key names to JSON text.
     */
    private static final String INTENT_KEY_APPOINT_REGISTER_FRAGMENT  = "intent_key_appoint_register_fragment";
    /**
     * Argument key for the type flag; "0" selects the no-card layout in initView.
     */
    private static final String INTENT_KEY_APPOINT_REGISTER_TYPE = "intent_key_appoint_register_type";

    @BindView(R.id.tv_appoint_register_hospital)
    TextView tvAppointRegisterHospital;
    @BindView(R.id.tv_appoint_register_department)
    TextView tvAppointRegisterDepartment;
    @BindView(R.id.tv_appoint_register_doctor)
    TextView tvAppointRegisterDoctor;
    @BindView(R.id.tv_appoint_register_order_number)
    TextView tvAppointRegisterOrderNumber;
    @BindView(R.id.tv_appoint_register_waiting_time)
    TextView tvAppointRegisterWaitingTime;
    @BindView(R.id.tv_appoint_register_name)
    TextView tvAppointRegisterName;
    @BindView(R.id.tv_appoint_register_card_number)
    TextView tvAppointRegisterCardNumber;
    @BindView(R.id.et_appoint_register_phone)
    EditText etAppointRegisterPhone;
    @BindView(R.id.btn_appoint_register_confirm)
    Button confirmButton;
    @BindView(R.id.ll_appoint_register_patient_info)
    LinearLayout llAppointRegisterPatientInfo;
    @BindView(R.id.et_appoint_register_name_no_card)
    EditText etAppointRegisterNameNoCard;
    @BindView(R.id.et_appoint_register_phone_no_card)
    EditText etAppointRegisterPhoneNoCard;
    @BindView(R.id.et_appoint_register_idcard_no_card)
    EditText etAppointRegisterIdcardNoCard;
    @BindView(R.id.ll_appoint_register_info)
    LinearLayout llAppointRegisterInfo;

    /**
     * Starts empty and is replaced in initView when the argument is present, so code that reads it
     * never sees null.
     */
    private Map<String, String> lastPageParam = new HashMap<String, String>();

    /**
     * @param type 0:无卡就诊 其他:一卡通就诊
     */
    public static AppointRegisterFragment getInstance(String type, Serializable mLastPageParam) {
        AppointRegisterFragment appointRegisterFragment = new AppointRegisterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(INTENT_KEY_APPOINT_REGISTER_TYPE, type);
        bundle.putSerializable(INTENT_KEY_APPOINT_REGISTER_FRAGMENT, mLastPageParam);
        appointRegisterFragment.setArguments(bundle);
        return appointRegisterFragment;
    }

    @Override
    protected void initView() {

        // Any value other than "0", including a missing type (defaulted to ""), shows the
        // card-based patient section.
        if(getArguments().getString(INTENT_KEY_APPOINT_REGISTER_TYPE,"").equals("0")){
            llAppointRegisterPatientInfo.setVisibility(View.VISIBLE);
            llAppointRegisterInfo.setVisibility(View.GONE);
        }else{
            llAppointRegisterPatientInfo.setVisibility(View.GONE);
            llAppointRegisterInfo.setVisibility(View.VISIBLE);
        }

        Serializable serializable = getArguments().getSerializable(INTENT_KEY_APPOINT_REGISTER_FRAGMENT);
        // setData, and with it the confirm button's click handler, only runs when the parameter
        // map was passed, so without it the button does nothing.
        if(serializable != null){
            // Unchecked cast: the values must be strings holding JSON, because setData and
            // putRequestParamToMap parse them.
            lastPageParam = (Map<String, String>) serializable;
            setData();
        }
    }

    private void setData() {
        tvAppointRegisterHospital.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        // Each value is JSON for one bean; only the keys present are shown, and missing keys leave
        // that label as laid out.
        if(lastPageParam.containsKey("office")){
            AppointOffice appointOffice = new Gson().fromJson(lastPageParam.get("office").toString(),AppointOffice.class);
            tvAppointRegisterDepartment.setText(""+appointOffice.getOutpatientOfficeName());
        }
        if(lastPageParam.containsKey("officeChild")){
            AppointOffice appointOffice = new Gson().fromJson(lastPageParam.get("officeChild").toString(),AppointOffice.class);
            // Appends the sub-office name, for example "Surgery" becomes "Surgery-Orthopedics"; if
            // only officeChild exists the text starts with "-".
            tvAppointRegisterDepartment.setText(tvAppointRegisterDepartment.getText()+"-"+appointOffice.getOutpatientOfficeName());
        }
        if(lastPageParam.containsKey("doctor")){
            AppointDoctor appointDoctor = new Gson().fromJson(lastPageParam.get("doctor").toString(), AppointDoctor.class);
            if(!CharacterUtil.isNullOrEmpty(appointDoctor.getDoctorName())){
                tvAppointRegisterDoctor.setText(""+appointDoctor.getDoctorName());
            }else {
                tvAppointRegisterDoctor.setText("");
            }
            if(!CharacterUtil.isNullOrEmpty(appointDoctor.getLevelname())){
                // The level is appended after " | ", so a doctor with a name and a level shows as
                // "name | level".
                tvAppointRegisterDoctor.setText(tvAppointRegisterDoctor.getText()+" | "+appointDoctor.getLevelname());
            }
        }

        //排班
        if(lastPageParam.containsKey("date")){
            System.out.println(lastPageParam.get("date").toString());
            AppointDate appointDate = new Gson().fromJson(lastPageParam.get("date").toString(),AppointDate.class);
            try {
                // Converts the appointment date from the "yyyyMMdd" pattern to "yyyy.MM.dd" for
                // display.
                tvAppointRegisterWaitingTime.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(appointDate.getAppointmentDate()),"yyyyMMdd","yyyy.MM.dd"));
            } catch (ParseException e) {
                // If parsing fails, the raw value is shown unchanged so the label is never left
                // empty.
                tvAppointRegisterWaitingTime.setText(""+appointDate.getAppointmentDate());
            }
        }
        if(lastPageParam.containsKey("time")){
            AppointTime appointTime = new Gson().fromJson(lastPageParam.get("time").toString(),AppointTime.class);
            //时间段
            if(!CharacterUtil.isNullOrEmpty(appointTime.getTimeFrameStart())){
                if(!CharacterUtil.isNullOrEmpty(appointTime.getTimeFrameEnd())){
                    tvAppointRegisterWaitingTime.setText(tvAppointRegisterWaitingTime.getText().toString()+" "+appointTime.getTimeFrameStart()+"-"+appointTime.getTimeFrameEnd());
                }else {
                    tvAppointRegisterWaitingTime.setText(tvAppointRegisterWaitingTime.getText().toString()+" "+appointTime.getTimeFrameStart());
                }
            }else {
                tvAppointRegisterWaitingTime.setText(tvAppointRegisterWaitingTime.getText().toString()+" "+appointTime.getWaitTime());
            }
            //排队号
            tvAppointRegisterOrderNumber.setText(appointTime.getWaitNumber());
        }

        //获取默认卡
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        // With no default card, the name and card labels keep their layout defaults.
        if(defaultCard !=null){
            tvAppointRegisterName.setText(""+defaultCard.getName());
            // The card number is passed through RPCharactor.replace before display instead of
            // being shown raw.
            tvAppointRegisterCardNumber.setText(RPCharactor.replace(""+defaultCard.getCardNo()));
        }

        //获取个人电话
        etAppointRegisterPhone.setText(""+UserManager.getInstance().getUser().getTelMobile());

        ButtonUtil.btnEffect(confirmButton, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                //点击确认挂号
                String phone = etAppointRegisterPhone.getText().toString().trim();
                // Two checks run in order, empty input first and then format, and each stops the
                // submission after showing its own toast.
                if(CharacterUtil.isNullOrEmpty(phone)){
                    ToastUtil.showToast(getActivity(),"\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if(!CommonUtil.isPhone(phone)){
                    ToastUtil.showToast(getActivity(),"\u624b\u673a\u53f7\u683c\u5f0f\u6709\u8bef");
                    return;
                }
                comfirmAppoint(phone);
            }
        });

    }



    @Override
    protected int setContentLayoutId() {
        return R.layout.fragment_appoint_register;
    }



    /**
     * Builds the request map before the asynchronous card check, so the map reflects lastPageParam
     * at click time; registration runs only when the callback reports true.
     */
    private void comfirmAppoint(final String phone) {
        final Map lastParamMap = new HashMap();
        putRequestParamToMap(lastParamMap);
        AppointController.checkDefaultCard(getActivity(), new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean data) {
                if(data){
                    AppointController.appointRegister((BaseActivity) getActivity(),phone, lastParamMap);
                }
            }
        });

    }


    /**
     * Writes hospitalId and platform first, then flattens each JSON value into top-level fields
     * with JsonObjectUtil.putJson2Map. flowType and ghyylx are copied as plain strings.
     */
    private void putRequestParamToMap(Map<String, Object> map){
        map.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
        map.put("platform", "app");
        for (String key : lastPageParam.keySet()) {
            try {
                if ("flowType".equals(key)) {
                    map.put(key, lastPageParam.get(key));
                } else if ("ghyylx".equals(key)) {
                    map.put(key, lastPageParam.get(key));
                } else {
                    JSONObject jsonObject = new JSONObject(lastPageParam.get(key));
                    JsonObjectUtil.putJson2Map(jsonObject, map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // date and time are flattened again after the loop, so their fields are written last
        // whatever order the HashMap iterates in, and they take precedence over same-named fields
        // written earlier.
        if (lastPageParam.containsKey("date")) {
            try {
                JSONObject jsonObject = new JSONObject(lastPageParam.get("date"));
                JsonObjectUtil.putJson2Map(jsonObject, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (lastPageParam.containsKey("time")) {
            try {
                JSONObject jsonObject = new JSONObject(lastPageParam.get("time"));
                JsonObjectUtil.putJson2Map(jsonObject, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }



}
