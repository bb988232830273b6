/*
 * Shows the details of one chosen appointment or registration slot, checks the patient's consent
 * and phone number, and submits the booking through a flow picked by the current hospital id. The
 * previous screen passes lastPageParam, a map whose values are mostly JSON strings (office,
 * officeChild, doctor, date, time); initData turns it into on-screen text, and
 * putRequestParamToMap flattens it into the request map. initView must run first: it sets
 * agreeIcon's Boolean tag, then calls initData and then listener, and the confirm handler relies
 * on that tag. Submission goes to one of these: a no-card booking, jdRegister, hbcdyyRegister,
 * lyRegister, or the default-card check that leads to doAppointment, RegistrationPayActivity or
 * doPayOperate. doPayOperate saves orderFormNo and the selected entry in mData, and onEvent later
 * uses both to query the payment result.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.CommonUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointDate;
import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.bean.AppointTime;
import com.fenbetor.palmhospital.bean.BaseResponse;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.NoCardAppoint;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.bean.PayType;
import com.fenbetor.palmhospital.common.ButtonUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.PayTypeAdapter;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.controller.PayController;
import com.fenbetor.palmhospital.prescent.custom.AlertDialogMsg;
import com.fenbetor.palmhospital.prescent.custom.AppointProtectedView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.custom.NoCardAppointLYView;
import com.fenbetor.palmhospital.prescent.custom.NoCardAppointView;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.activies.page.PrivacyAgreementLayout;
import com.fenbetor.palmhospital.view.activies.page.prepay.RegistrationPayActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约登记页面
 */
public class AppointRegisterActivity extends BaseActivity {

    /**
     * Parsed from the "doctor" entry in initData and reset to null there first; it stays null when
     * no doctor was passed, and showConfirmDialog reads its fee from it.
     */
    private AppointDoctor doctor;


    @AFWInjectView(id = R.id.day_image)
    private ImageView dayImage;// 上下午图片

    @AFWInjectView(id = R.id.protect_agree_layout)
    private LinearLayout protectAgreeLayout;// 预约协议布局

    @AFWInjectView(id = R.id.pal_privacy_view)
    private PrivacyAgreementLayout palView;// 隐私协议及服务协议

    @AFWInjectView(id = R.id.hospital_name)
    private TextView hospitalName;

    @AFWInjectView(id = R.id.office_name)
    private TextView officeName = null;

    @AFWInjectView(id = R.id.kfje_layout)
    private LinearLayout kfjeLayout;

    @AFWInjectView(id = R.id.mark_layout)
    private LinearLayout markLayout;

    @AFWInjectView(id = R.id.kfje_txt)
    private TextView kfjeTxt = null;

    @AFWInjectView(id = R.id.mark_txt)
    private TextView markTxt = null;

    @AFWInjectView(id = R.id.doctor_name)
    private TextView doctorName = null;

    @AFWInjectView(id = R.id.doctor_level)
    private TextView doctorLevel = null;

    @AFWInjectView(id = R.id.appoint_time)
    private TextView appointTime = null;

    @AFWInjectView(id = R.id.appoint_number)
    private TextView appointNumber = null;

    @AFWInjectView(id = R.id.card_no)
    private TextView cardNO = null;

    @AFWInjectView(id = R.id.appoint_phone)
    private EditText appointPhone = null;

    @AFWInjectView(id = R.id.card_name)
    private TextView cardName = null;

    @AFWInjectView(id = R.id.confirm_btn)
    private Button confirmBtn = null;
    private String sexCode = "男";
    private String birthday = "";
    /**
     * Created again on each no-card tap; kept here so that onDestroy can close the last one shown.
     */
    private NoCardAppointView noCardAppointView;

    @AFWInjectView(id = R.id.agree_icon)
    private ImageView agreeIcon;

    @AFWInjectView(id = R.id.aggreeornot_tv)
    private TextView aggreeornotTv;

    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    @AFWInjectView(id = R.id.vertical_view)
    private View verticalView;//医生级别分割线

    @AFWInjectView(id = R.id.wait_num_layout)
    private LinearLayout waitNumNayout;

    @AFWInjectView(id = R.id.no_card_reservation_tv)
    private TextView noCardReservationTv;//无卡预约按钮

    /**
     * Only created for hospital 530000 when the type is not "Y". Otherwise it stays null, so the
     * pay-platform callback in initData must check it before notifying.
     */
    private PayTypeAdapter mAdapter = null;
    /**
     * Pay platforms loaded in initData. The click handler and the loader keep at most one entry
     * selected, and comfirmAppoint and onEvent look for that selected entry.
     */
    private List<PayType> mData = new ArrayList<PayType>();

    /**
     * Null until a no-card dialog calls updateMsg. Once it is set, comfirmAppoint takes the
     * no-card path ahead of every other flow.
     */
    private NoCardAppoint noCardAppoint = null;

    private boolean isDebut = true;

    /**
     * Keys flowType and ghyylx hold plain strings; every other key holds a JSON object string. The
     * map is empty when the intent carries no extra, so every containsKey check in initData fails
     * and only the static fields are shown.
     */
    private Map<String, String> lastPageParam = new HashMap<String, String>();//上一页传递过来的参数

    /**
     * Filled in later by the card lookup in initData. It stays empty when there is no default card
     * or the lookup returns null, and doPayOperate sends it as is.
     */
    private String patientId = "";

    /**
     * Set from the addPayOrder response. onEvent does nothing while this is still empty, so a
     * payment event that arrives before an order exists is ignored.
     */
    private String orderFormNo = "";//订单号

    @Override
    protected void initView() {
        // Builds the header, reads the passed parameters, sets the starting state of the agreement
        // and no-card controls and the pay list, and then fills data and listeners in that order.
        showBodyView(BodyView.CONTENT_VIEW);
        // 初始化标题栏
        HeaderViewBar headerViewBar;

        // The title depends on the booking type: "Y" gives the appointment title and any other
        // value gives the registration title. Back calls onBackPressed and the second button
        // returns home.
        headerViewBar = new HeaderViewBar(context, (AppointController.getGhyylx().equals("Y") ? "预约登记" : "挂号登记"), R.drawable.back, R.drawable.home_f, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                HomeUtils.goHome(context);

            }
        });
        addHeader(headerViewBar);
        // The cast is unchecked. The extra is expected to be the same Map<String,String> that
        // onSaveInstanceState and the previous page store.
        Serializable serializable = getIntent().getSerializableExtra("lastPageParam");
        if (serializable != null) {
            lastPageParam = (Map) serializable;
        }

        // Only type "G" relabels the button as a registration confirm; any other type keeps the
        // text from the layout.
        if (AppointController.getGhyylx().equals("G")) {
            confirmBtn.setText("确认挂号");
        }


        // agreeIcon's tag must always hold a Boolean, because both agreement click handlers and
        // the confirm handler unbox it. For hospital 510101 it starts unticked with the confirm
        // button disabled until the box is ticked. Other hospitals restore the choice kept by
        // AppointProtectedView.
        if (!"510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            if (AppointProtectedView.isAgreeProtected()) {
                agreeIcon.setTag(true);
                agreeIcon.setImageResource(R.drawable.agree);

            } else {
                agreeIcon.setTag(false);
                agreeIcon.setImageResource(R.drawable.no_agree);
            }
        } else {
            agreeIcon.setTag(false);
            agreeIcon.setImageResource(R.drawable.no_agree);
            aggreeornotTv.setText("预约协议");
            ButtonUtil.setEnable(confirmBtn, false);
        }

        // The no-card link is shown, underlined, only when the config value equals YesOrNo.YES; a
        // missing or different value hides it.
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_SUPPORT_NOCARD))) {
            noCardReservationTv.setVisibility(View.VISIBLE);
            noCardReservationTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
            noCardReservationTv.getPaint().setAntiAlias(true);//抗锯齿
        } else {
            noCardReservationTv.setVisibility(View.GONE);
        }

        // For hospital 130000 an AppointProtectedView is created on entry. Its dialogClose is
        // empty, so closing it has no effect on this screen.
        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            new AppointProtectedView(context, "quit") {
                @Override
                public void dialogClose() {

                }
            };

        }
        // 初始化listview
        if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            // The pay-type list appears only for hospital 530000 with a booking type other than
            // "Y". That is the only case that later uses doPayOperate, which reads the selection
            // from mData.
            if (AppointController.getGhyylx().equals("Y")) {
                listview.setVisibility(View.GONE);
            } else {
                listview.setVisibility(View.VISIBLE);
                mAdapter = new PayTypeAdapter(context, mData);
                listview.setAdapter(mAdapter);
                listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Every other row is cleared before the tapped row is marked, so exactly
                        // one pay type stays selected after any tap.
                        for (int i = 0; i < mData.size(); i++) {
                            if (position != i) {
                                mData.get(i).setSelected(false);
                            }
                        }
                        mData.get(position).setSelected(true);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

        } else {
            listview.setVisibility(View.GONE);
        }

        // initData runs before listener. The listener's no-config case may then overwrite the
        // agreement tag set above with true.
        initData();
        listener();

    }

    public void newDialog() {
        loadDialogUtil = new IProgressDialog(context);
    }

    public void initData() {
        // Fills every view from the current hospital, the default card, the user and
        // lastPageParam. The card lookup and the pay-platform load are asynchronous and only
        // update patientId and mData when they return.
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        // With no default card only a toast is shown. patientId stays empty, and a later booking
        // attempt is handled by comfirmAppoint's checks.
        if (defaultCard == null) {
            ToastUtil.showToast(this, "没有默认卡");
        } else {
            CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), new CallBackInterface<PatientBaseInfo>() {
                @Override
                public void callBack(PatientBaseInfo object) {
                    if (object != null) {
                        patientId = object.getPatientId();
                    }
                }
            });
        }

        // The returned list replaces mData completely, and its first entry is preselected. This
        // way a 530000 user who never taps the list still pays with index 0.
        PrePayPageOperator.loadPayPlatform(context, HospitalManager.getInstance().getCurrentHospital().getHospitalId(), new CallBackInterface<List<PayType>>() {
            @Override
            public void callBack(List<PayType> payTypes) {
                mData.clear();
                mData.addAll(payTypes);
                if (!mData.isEmpty()) mData.get(0).setSelected(true);
                if (mAdapter != null) mAdapter.notifyDataSetChanged();
            }
        });

        hospitalName.setText(HospitalManager.getInstance().getCurrentHospital().getHospitalName() + "");

        // A child office is appended after the parent with a dash, so a parent "A" and a child "B"
        // show as "A-B". A child alone shows as "-B", because officeName starts from the layout's
        // text.
        if (lastPageParam.containsKey("office")) {
            AppointOffice office = new Gson().fromJson(lastPageParam.get("office").toString(), AppointOffice.class);
            officeName.setText(office.getOutpatientOfficeName() + "");
        }
        if (lastPageParam.containsKey("officeChild")) {
            AppointOffice office = new Gson().fromJson(lastPageParam.get("officeChild").toString(), AppointOffice.class);
            officeName.setText(officeName.getText() + "" + "-" + office.getOutpatientOfficeName());
        }

        // Reset so that showConfirmDialog sees null whenever no doctor entry was passed.
        doctor = null;
        if (lastPageParam.containsKey("doctor")) {
            doctor = new Gson().fromJson(lastPageParam.get("doctor").toString(), AppointDoctor.class);
            if (!CharacterUtil.isNullOrEmpty(doctor.getDoctorName())) {
                doctorName.setText(doctor.getDoctorName() + "");
            } else {
                doctorName.setText("");
            }

            // The divider starts hidden and becomes visible only when both the level and the name
            // are non-empty.
            verticalView.setVisibility(View.GONE);//设置医生级别分割线隐藏
            if (!CharacterUtil.isNullOrEmpty(doctor.getLevelname())) {
                doctorLevel.setText(doctor.getLevelname() + "");

                if (!CharacterUtil.isNullOrEmpty(doctor.getDoctorName())) { //只有在医生姓名不为空的情况下才显示分割线
                    verticalView.setVisibility(View.VISIBLE);
                }

            } else {
                doctorLevel.setText("");
            }
            if (!CharacterUtil.isNullOrEmpty(doctor.getMoneyRemark() + "")) {
                markTxt.setText(doctor.getMoneyRemark() + "");
                markLayout.setVisibility(View.VISIBLE);
            } else {
                markLayout.setVisibility(View.GONE);
            }

        }

        // appointmentDate is converted from the yyyyMMdd pattern to yyyy.MM.dd. If parsing fails,
        // the raw value is shown unchanged.
        if (lastPageParam.containsKey("date")) {
            System.out.println(lastPageParam.get("date").toString());
            AppointDate date = new Gson().fromJson(lastPageParam.get("date").toString(), AppointDate.class);
            try {
                appointTime.setText(DateUtil.dateFormat2Format(DateUtil.dateNoFormat(date.getAppointmentDate()), "yyyyMMdd", "yyyy.MM.dd"));
            } catch (ParseException e) {
                appointTime.setText(date.getAppointmentDate() + "");
            }
        }

        // The time block appends to appointTime's current text, so it must run after the date
        // block. Without a date entry, the time is appended to the layout's default text.
        if (lastPageParam.containsKey("time")) {
            AppointTime time = new Gson().fromJson(lastPageParam.get("time").toString(), AppointTime.class);
            if (!CharacterUtil.isNullOrEmpty(time.getKFJE() + "")) {
                kfjeTxt.setText("￥" + time.getKFJE());
                kfjeLayout.setVisibility(View.VISIBLE);
            } else {
                kfjeLayout.setVisibility(View.GONE);
            }
            //判断是否存在分时段开始时间
            if (!CharacterUtil.isNullOrEmpty(time.getTimeFrameStart())) {
                // A start and an end give "date start-end", for example " 08:00-08:30" appended. A
                // start alone gives only the start. With no start, waitTime is appended instead,
                // even when it is null.
                if (!CharacterUtil.isNullOrEmpty(time.getTimeFrameEnd())) {
                    appointTime.setText(appointTime.getText().toString() + " " + time.getTimeFrameStart() + "-" + time.getTimeFrameEnd());
                } else {
                    appointTime.setText(appointTime.getText().toString() + " " + time.getTimeFrameStart());
                }
            } else {
                appointTime.setText(appointTime.getText().toString() + " " + time.getWaitTime());
            }


            // Hospital 510101 strips both labels and joins the numbers, so "当前号:5" and "限制号:30"
            // show as "5~30". Hospital 130000 hides the whole number row, and every other hospital
            // shows waitNumber.
            if ("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                appointNumber.setText(time.getCurrentNumber().replace("当前号:", "") + "~" + time.getLimitNumber().replace("限制号:", ""));
            } else if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                waitNumNayout.setVisibility(View.GONE);
            } else {
                appointNumber.setText(time.getWaitNumber());
            }


            // The morning or afternoon icon comes from the server's "P" flag for 530000. Other
            // hospitals read the hour from the first two characters, so "14:30" gives 14, which is
            // 12 or more, and the icon is afternoon.
            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                if (time.getPbsjlx().equals("P")) {
                    dayImage.setImageResource(R.drawable.day_pm);
                } else {
                    dayImage.setImageResource(R.drawable.day_am);
                }
            } else {
                if (!TextUtils.isEmpty(time.getWaitTime())) {
                    try {
                        String s = time.getWaitTime();
                        int hour = Integer.parseInt(s.substring(0, 2));
                        if (hour < 12) {
                            dayImage.setImageResource(R.drawable.day_am);
                        } else {
                            dayImage.setImageResource(R.drawable.day_pm);
                        }
                    } catch (Exception ex) {
                        if ("下午".equals(time.getWaitTime())) {
                            dayImage.setImageResource(R.drawable.day_pm);
                        } else {
                            dayImage.setImageResource(R.drawable.day_am);
                        }
                    }
                } else {
                    try {
                        // With no waitTime the end of the time frame decides, so "11:30" gives
                        // morning. A missing end defaults to afternoon, and a parse failure
                        // defaults to morning.
                        if (!TextUtils.isEmpty(time.getTimeFrameEnd())) {
                            String s = time.getTimeFrameEnd();
                            int hour = Integer.parseInt(s.substring(0, 2));
                            if (hour < 12) {
                                dayImage.setImageResource(R.drawable.day_am);
                            } else {
                                dayImage.setImageResource(R.drawable.day_pm);
                            }
                        } else {
                            dayImage.setImageResource(R.drawable.day_pm);
                        }
                    } catch (Exception ex) {
                        dayImage.setImageResource(R.drawable.day_am);
                    }
                }
            }
        }

        // The phone field is prefilled from the logged-in user and can be edited before
        // confirming.
        appointPhone.setText("" + UserManager.getInstance().getUser().getTelMobile());

    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so a default card chosen on another page shows here
        // without recreating the activity. The number passes through RPCharactor.replace before it
        // is shown.
        super.onResume();
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if (defaultCard != null) {
            cardName.setText("" + defaultCard.getName());
            cardNO.setText(RPCharactor.replace(defaultCard.getCardNo() + ""));
        } else {
            cardName.setText("暂无");
            cardNO.setText("暂无");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the parameter map under the same key that initView reads from the intent.
        super.onSaveInstanceState(outState);
        outState.putSerializable("lastPageParam", (Serializable) lastPageParam); //保存
    }

    /**
     * 设置监听器
     */
    public void listener() {

        // Two agreement UIs exist. Hospital 510101 uses a checkbox that directly enables the
        // confirm button. Every other hospital uses a tappable layout whose choice is persisted
        // through AppointProtectedView.
        if (!"510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            // 判断是否需要预约协议
            if (HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_AGREEMENT) == null
                    || "".equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_AGREEMENT))
                    || "null".equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_AGREEMENT))) {
                // A missing, empty or "null" agreement config means no consent is needed. The row
                // is hidden and the tag is forced to true so that the confirm check passes.
                protectAgreeLayout.setVisibility(View.GONE);
                agreeIcon.setTag(true);
            }
            protectAgreeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Flips the stored choice, then persists it. Only a change to agreed opens the
                    // agreement page, with the register agreement text for type "G" and the
                    // appointment agreement text otherwise.
                    agreeIcon.setTag(!(boolean) agreeIcon.getTag());
                    AppointProtectedView.setAgreeProtected((boolean) agreeIcon.getTag());

                    if (AppointProtectedView.isAgreeProtected()) {
                        agreeIcon.setTag(true);
                        agreeIcon.setImageResource(R.drawable.agree);
                        Map<String, Object> map = new HashMap<>();
                        map.put("title", "预约须知");
                        map.put("data", HospitalManager.getInstance().getConfigMap().get("G".equals(AppointController.getGhyylx()) ? BusinessConfigCode.APPOINTMENT_REGISTER_AGREEMENT : BusinessConfigCode.APPOINTMENT_AGREEMENT) + "");
                        map.put("needShowDialog", "false");
                        map.put("rMainPage", "false");
                        IntentUtil.startActivity(context, WebContentActivity.class, map);
                    } else {
                        agreeIcon.setTag(false);
                        agreeIcon.setImageResource(R.drawable.no_agree);
                    }
                }
            });
        } else {
            // 预约协议勾选
            agreeIcon.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // For 510101 the tick is not persisted, so every new screen starts unticked.
                    // Toggling also switches the button's enabled state and the label text.
                    agreeIcon.setTag(!(boolean) agreeIcon.getTag());
                    ButtonUtil.setEnable(confirmBtn, (boolean) agreeIcon.getTag());
                    if ((boolean) agreeIcon.getTag()) {
                        aggreeornotTv.setText("已阅读并同意预约协议");
                        agreeIcon.setImageResource(R.drawable.agree);
                    } else {
                        aggreeornotTv.setText("预约协议");
                        agreeIcon.setImageResource(R.drawable.no_agree);
                    }
                }
            });
            aggreeornotTv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the label opens the notice text stored under the APPOINTMENT_NOTICE
                    // config key, independently of the tick state.
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", "预约须知");
                    map.put("data", HospitalManager.getInstance().getConfigMap().get("APPOINTMENT_NOTICE") + "");
                    map.put("needShowDialog", "false");
                    map.put("rMainPage", "false");
                    IntentUtil.startActivity(context, WebContentActivity.class, map);
                }
            });
        }

        noCardReservationTv.setOnTouchListener(new OnTouchListenerImp(noCardReservationTv, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // TouchFastUtil drops rapid repeat taps, so one burst of taps opens only one
                // dialog.
                if (!TouchFastUtil.isFastDoubleClick()) {//是否是重复点击

                    // Each new view starts from the current noCardAppoint, so details entered
                    // before are prefilled. Hospital 350802's layout shows the birthday where the
                    // card number normally appears.
                    if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350802")) {//该医院使用定制的无卡预约布局
                        noCardAppointView = new NoCardAppointLYView(AppointRegisterActivity.this, noCardAppoint) {
                            @Override
                            public void updateMsg(NoCardAppoint newNoCardAppoint) {
                                // Stores the submitted details in the field, which switches
                                // comfirmAppoint to the no-card path on the next confirm.
                                noCardAppoint = AppointRegisterActivity.this.noCardAppoint = newNoCardAppoint;
                                // 更新姓名
                                cardName.setText(noCardAppoint.getName());
                                cardNO.setText(noCardAppoint.getBirthDay());
                                appointPhone.setText(noCardAppoint.getPhone());//手机号码

                            }
                        };
                    } else {
                        noCardAppointView = new NoCardAppointView(AppointRegisterActivity.this, noCardAppoint) {
                            @Override
                            public void updateMsg(NoCardAppoint newNoCardAppoint) {
                                noCardAppoint = AppointRegisterActivity.this.noCardAppoint = newNoCardAppoint;
                                // 更新姓名
                                cardName.setText(noCardAppoint.getName());
                                // The standard no-card view has no number to show, so the card
                                // number field shows the placeholder text instead.
                                cardNO.setText("暂无");
                                appointPhone.setText(noCardAppoint.getPhone());//手机号码
                            }
                        };
                    }

                    if (noCardAppointView != null) {
                        noCardAppointView.show();
                    }
                }
            }
        }));

        ButtonUtil.btnEffect(confirmBtn, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // Checks run in this order, and each failure stops with a message: privacy
                // consent, appointment agreement tag, empty phone, then phone format. Only then is
                // the booking submitted, through the fee dialog for 130000 and directly for every
                // other hospital.
                if (!palView.isAgreed()) {
                    ToastUtil.showToast(context,"如您需要使用此功能，请阅读并同意《隐私保护协议》、《应用服务协议》内容！");
                    return;
                }
                if (!(boolean) agreeIcon.getTag()) {
                    showToast("请仔细阅读预约协议，同意并勾选\n");
                    return;
                }

                String phone = appointPhone.getText().toString().trim();
                if (CharacterUtil.isNullOrEmpty(phone)) {
                    showToast("请输入手机号");
                    return;
                }
                if (!CommonUtil.isPhone(phone)) {
                    showToast("手机号格式有误");
                    return;
                }
                if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {//该医院需先确认费用
                    showConfirmDialog(phone);
                } else {
                    comfirmAppoint(phone);
                }
            }
        });
    }


    private void showConfirmDialog(String phone) {
        // The fee text comes from the doctor entry. With no doctor it is literally "null". Cancel
        // only closes the dialog, and confirm continues with the same phone.
        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器

        String message = "null";
        if (doctor != null) {
            message = doctor.getKFJE();
        }

        builder.setTitle("挂号/预约确认").setMessage("挂号/预约费用为￥" + message + "元，是否确认？")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                comfirmAppoint(phone);
            }
        });
        builder.create().show();
    }

    private void comfirmAppoint(String phone) {
        // 获取参数
        Map<String, Object> map = new HashMap<>();
        putRequestParamToMap(map);

        if (noCardAppoint != null) {
            // The result screen always opens and is told it came from a no-card booking; isSuccess
            // decides whether it shows success or failure.
            AppointPageOperator.noCardAppoint(context, noCardAppoint, map, new CallBackInterface<Boolean>() {
                @Override
                public void callBack(Boolean isSuccess) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("success", isSuccess);
                    map.put("isNoCardAppoint", true);
                    IntentUtil.startActivity(context, AppointResultActivity.class, map);
                }
            });
            return;
        }

        // Shown when the user has no default card and the hospital allows no-card booking. It
        // points the user to the no-card link instead of submitting.
        if (CardManager.getInstance().getDefaultCard() == null && noCardAppoint == null && YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_SUPPORT_NOCARD))) {
            ToastUtil.showLongToast(context, "当前无默认卡，可以进行无卡预约，请点击无卡预约.");
            return;
        }

        if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            jdRegister();
            return;
        }
        if ("130821".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {//挂号后跳转返回的支付URL
            hbcdyyRegister();
            return;
        }

        if ("350601".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            lyRegister();
            return;
        }

        // A false result from the card check does nothing here; only a true result continues.
        AppointController.checkDefaultCard(this, new CallBackInterface<Boolean>() {
            @Override
            public void callBack(Boolean result) {
                if (result) {
                    // && binds tighter than ||, so the condition reads as 510101, or 530000
                    // together with type "G". Every other case goes to appointRegister.
                    if ("510101".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                            || "530000".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")) {
                        // When prepayment is configured, a blank or missing KFJE is shown as "0"
                        // in the dialog text. 530000 registrations go straight to the pay screen
                        // after confirming; other cases first reserve the slot through
                        // doAppointment.
                        if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDPRECHAGREBACK))) {
                            Object KFJE = map.get("KFJE");
                            if (KFJE == null || ("" + KFJE).length() <= 0) {
                                KFJE = "0";
                            }
                            if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                doAppointment(phone, map);
                            } else if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId()) && AppointController.getGhyylx().equals("G")) {
                                new AlertDialogMsg(context, "温馨提示", "本次挂号需支付" + KFJE + "元(以实际支付为准)，是否继续？") {
                                    public void confirmListener(View v) {
                                        Intent intent = new Intent(context, RegistrationPayActivity.class);
                                        intent.putExtra("lastPageParam", (Serializable) map);
                                        IntentUtil.startActivityWithFinish(context, intent, null);
                                    }

                                    public void cancleListener(View v) {
                                    }
                                }.show();
                            } else {
                                new AlertDialogMsg(context, "温馨提示", "本次预约需支付" + KFJE + "元(以实际支付为准)，是否继续？") {
                                    public void confirmListener(View v) {
                                        doAppointment(phone, map);
                                    }

                                    public void cancleListener(View v) {
                                    }
                                }.show();
                            }

                        } else {
                            if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                                // Without prepayment, only 530000 pays from this screen. For
                                // example, if the second entry in mData is selected, index becomes
                                // 1 and that entry's payPlatform is used, with payMode fixed at
                                // "1".
                                int index = -1;
                                for (int i = 0; i < mData.size(); i++) {
                                    if (mData.get(i).isSelected()) {
                                        index = i;
                                        break;
                                    }
                                }
                                if (index < 0) {
                                    showToast("请选择支付方式");
                                    return;
                                }
                                String realMoney = map.get("KFJE").toString();
                                String payMode = "1";
                                String payPlatform = mData.get(index).getPayPlatform();
                                doPayOperate(realMoney, payMode, payPlatform);
                            }
                        }
                    } else {
                        AppointController.appointRegister(context, phone, map);
                    }

                }
            }
        });
    }

    private void doAppointment(final String phone, final Map<String, Object> map) {
        // Reserves the slot. Success requires a "success" field whose string form is "true". The
        // entity JSON is then forwarded as jsonStr to the pay screen, which replaces this one.
        // Otherwise the entity's message is shown.
        AppointController.appointZhanyong(context, phone, map, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject result) {
                if (result.has("success") && "true".equals(result.optString("success"))) {
                    try {
                        result.put("userName", phone);
                        result.put("type", "appointment");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    map.put("jsonStr", result.optJSONObject("entity").toString());
                    Intent intent = new Intent(context, RegistrationPayActivity.class);
                    intent.putExtra("lastPageParam", (Serializable) map);
                    IntentUtil.startActivityWithFinish(context, intent, null);
                } else {
                    ToastUtil.showToast(context, "" + result.optJSONObject("entity").optString("message"));
                }
            }
        });
    }

    private void jdRegister() {
        // 获取参数
        Map<String, Object> map = new HashMap<>();
        putRequestParamToMap(map);
        map.put("phone", appointPhone.getText().toString().trim());
        lastPageParam.put("phone", appointPhone.getText().toString().trim());
        Object kfje = map.get("KFJE");
        if (kfje == null || ("" + kfje).length() <= 0) {
            kfje = "0";
        }

        if ("G".equals(AppointController.getGhyylx())) {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            // The lock deadline is stored as "yyyy-MM-dd HH:mm", so seconds are lost. A booking at
            // 10:05:40 stores 10:08, and the lock ends at 10:08:00. A value that cannot be parsed
            // is logged and ignored.
            String time = SharedPreferencesUtil.get("last_take_number");
            if (!TextUtils.isEmpty(time)) {
                try {
                    Date d = sdf.parse(time);
                    Date now = new Date();
                    if (now.before(d)) {
                        final AppAlertDialog dialog = new AppAlertDialog(context, "您3分钟内挂过号了，请稍后再试!");
                        dialog.oneButton("确定", new CallBackInterface<View>() {
                            @Override
                            public void callBack(View data) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // For 130000 the pay screen opens at once, replacing this one. For other hospitals a
            // fee prompt appears first, and cancelling it closes this screen.
            if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                Intent intent = new Intent(context, RegistrationPayActivity.class);
                intent.putExtra("lastPageParam", (Serializable) map);
                IntentUtil.startActivityWithFinish(context, intent, null);
            } else {
                new AlertDialogMsg(context, "温馨提示", "是否进行挂号交费(" + kfje + "元)？") {
                    public void confirmListener(View v) {
                        Intent intent = new Intent(context, RegistrationPayActivity.class);
                        intent.putExtra("lastPageParam", (Serializable) map);
                        IntentUtil.startActivityWithFinish(context, intent, null);
                    }

                    public void cancleListener(View v) {
                        finish();
                    }
                }.show();
            }

        } else {
            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = SharedPreferencesUtil.get("last_take_number");
            // The fee is copied into a final local so that the dialog's inner class can use it
            // inside the callback.
            final Object money = kfje;
            AppointPageOperator.appoint(context, map, new CallBackInterface<JSONObject>() {
                @Override
                public void callBack(JSONObject result) {
                    // A null result means the booking failed and was handled elsewhere, so nothing
                    // is recorded or shown.
                    if (result == null) return;
                    try {
                        result.put("userName", appointPhone.getText().toString().trim());
                        result.put("type", "appointment");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // 记录3分钟内不可重复挂号的截止时间
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    Calendar calendar = Calendar.getInstance();
                    // Writes the deadline as now plus three minutes. It is written only after a
                    // non-null booking result, and the registration branch above reads it.
                    calendar.add(Calendar.MINUTE, 3);
                    SharedPreferencesUtil.add("last_take_number", sdf.format(calendar.getTime()));

                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        map.put("jsonStr", result.optJSONObject("entity").toString());
                        Intent intent = new Intent(context, RegistrationPayActivity.class);
                        intent.putExtra("lastPageParam", (Serializable) map);
                        IntentUtil.startActivityWithFinish(context, intent, null);
                    } else {
                        // The success dialog cannot be dismissed by tapping outside, so the user
                        // must choose. Pay opens the pay screen with the entity, and cancel opens
                        // the appointment records for the default card.
                        AlertDialogMsg msg = new AlertDialogMsg(context, "温馨提示", "预约成功\n是否进行预约交费(" + money + "元)？") {
                            public void confirmListener(View v) {
                                map.put("jsonStr", result.optJSONObject("entity").toString());
                                Intent intent = new Intent(context, RegistrationPayActivity.class);
                                intent.putExtra("lastPageParam", (Serializable) map);
                                IntentUtil.startActivityWithFinish(context, intent, null);
                            }

                            public void cancleListener(View v) {
                                ToastUtil.showLongToast(context, "预约成功，尚未取号，\n请进入预约记录或到柜台缴费。");
                                Intent intent = new Intent();
                                intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                                intent.setClass(context, AppointRecordActivity.class);
                                IntentUtil.startActivityWithFinish(context, intent, null);
                            }
                        };
                        msg.setCanceledOnTouchOutside(false);
                        msg.show();
                    }

                }
            });
        }
    }

    private void hbcdyyRegister() {
        // 获取参数
        Map<String, Object> map = new HashMap<>();
        putRequestParamToMap(map);
        map.put("phone", appointPhone.getText().toString().trim());
        lastPageParam.put("phone", appointPhone.getText().toString().trim());
        AppointPageOperator.appoint(context, map, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject result) {
                if (result == null) return;
                Intent intent = new Intent(getContext(), WebContentActivity.class);
                intent.putExtra("onlyBack", "true");
                try {
                    intent.putExtra("url", result.getJSONObject("entity").getString("payUrl"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            }
        });
    }

    private void lyRegister() {
        // 获取参数
        Map<String, Object> map = new HashMap<>();
        putRequestParamToMap(map);
        map.put("phone", appointPhone.getText().toString().trim());
        lastPageParam.put("phone", appointPhone.getText().toString().trim());
        AppointPageOperator.appoint(context, map, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(final JSONObject result) {
                try {
                    if (result != null) {
                        if (!result.getJSONObject("entity").has("autoTakeNumber")) {
                            return;
                        }
                        final String msg = result.getJSONObject("entity").getString("message");
                        if (Boolean.valueOf(result.getJSONObject("entity").getString("autoTakeNumber"))) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("success", true);
                            IntentUtil.startActivity(context, AppointResultActivity.class, map);
                        } else {
                            AlertDialogMsg msg1 = new AlertDialogMsg(context, "温馨提示", "预约成功\n是否进行取号？") {
                                // Confirm goes to the appointment records for the default card and
                                // closes this screen. Cancel only shows the server's message and
                                // leaves the user here.
                                public void confirmListener(View v) {
                                    Intent intent = new Intent();
                                    intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                                    intent.setClass(context, AppointRecordActivity.class);
                                    IntentUtil.startActivityWithFinish(context, intent, null);
                                }

                                public void cancleListener(View v) {
                                    ToastUtil.showLongToast(context, msg);
                                }
                            };
                            msg1.setCanceledOnTouchOutside(false);
                            msg1.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the last no-card view before the activity is torn down.
        if (noCardAppointView != null) {
            noCardAppointView.close();
        }
        super.onDestroy();
    }

    private void putRequestParamToMap(Map<String, Object> map) {
        // Every request carries the hospital id and platform "app". flowType and ghyylx are copied
        // as plain strings, and every other entry is parsed as JSON and flattened into the map. An
        // entry that fails to parse is logged and skipped.
        map.put("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId());
        map.put("platform", "app");
        Set<String> keys = lastPageParam.keySet();
        for (String key : keys) {
            try {
                if ("flowType".equals(key))
                    map.put(key, lastPageParam.get(key));
                else if ("ghyylx".equals(key)) {
                    map.put(key, lastPageParam.get(key));
                } else {
                    JSONObject json = new JSONObject(lastPageParam.get(key));
                    JsonObjectUtil.putJson2Map(json, map);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // date and time are flattened a second time after the loop, so they are applied last. The
        // loop's HashMap order is unspecified, and this makes their fields come after those of
        // office or doctor.
        if (lastPageParam.containsKey("date")) {
            try {
                JSONObject json = new JSONObject(lastPageParam.get("date"));
                JsonObjectUtil.putJson2Map(json, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (lastPageParam.containsKey("time")) {
            try {
                JSONObject json = new JSONObject(lastPageParam.get("time"));
                JsonObjectUtil.putJson2Map(json, map);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void doPayOperate(final String realMoney, final String payMode, final String payPlatform) { //开始支付操作
        // For 530000 the order details are built from the default card, the user, the hospital and
        // patientId. Then every JSON entry in lastPageParam is merged in, and a field with the
        // same name replaces the earlier value. For any other hospital, itemInfo is passed as
        // null.
        JSONObject itemInfo = null;
        if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            try {
                itemInfo = new JSONObject();
                itemInfo.put("idCard", CardManager.getInstance().getDefaultCard().getIdCard());
                itemInfo.put("reChargeType", "GH");
                itemInfo.put("userId", UserManager.getInstance().getUser().getWebUserId());
                DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                itemInfo.put("cardtype", defaultCard.getCardtype());
                itemInfo.put("name", defaultCard.getName());
                itemInfo.put("cardNo", defaultCard.getCardNo());
                itemInfo.put("phone", appointPhone.getText().toString());
                itemInfo.put("idCard", defaultCard.getIdCard());
                Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
                itemInfo.put("hospitalId", currentHospital.getHospitalId());
                itemInfo.put("hospitalCode", currentHospital.getHospitalCode());
                itemInfo.put("areaCode", currentHospital.getAreaCode());
                itemInfo.put("patientId", patientId);
                itemInfo.put("userName", UserManager.getInstance().getUser().getUsername());

                if ("350102".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    itemInfo.put("reMark", "paltform");
                    itemInfo.remove("index");
                }

                Set<String> keys = lastPageParam.keySet();
                for (String key : keys) {
                    try {
                        // Plain-string entries such as flowType are not JSON. They throw here and
                        // are skipped, so only object entries are merged into itemInfo.
                        JSONObject json = new JSONObject(lastPageParam.get(key));
                        Iterator<String> it = json.keys();
                        while (it.hasNext()) {
                            String key1 = it.next();
                            itemInfo.put(key1, json.get(key1));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        PrePayPageOperator.addPayOrder(context, realMoney, payMode, payPlatform, false, "", "", itemInfo, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject result) {
                // On success the entity gets the chosen platform, and its orderFormNo is kept for
                // onEvent. The order is saved under LAST_ORDER, and the pay controller starts
                // after a 150 ms post on the button.
                hideLoadDialog();
                if (result != null) {
                    try {
                        final JSONObject entity = result.getJSONObject("entity");
                        entity.put("payPlatform", payPlatform);

                        orderFormNo = entity.getString("orderFormNo");

                        SharedPreferencesUtil.add("LAST_ORDER", entity.toString());
                        SharedPreferencesUtil.add("isBooking", "false");
                        confirmBtn.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                PayController payController = new PayController(context, entity);
                            }
                        }, 150);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // A null result means no order was created. The user sees a one-button failure
                    // dialog and stays on this screen.
                    final AppAlertDialog dialog = new AppAlertDialog(context, "生成充值订单失败");
                    dialog.oneButton("确定", new CallBackInterface<View>() {
                        @Override
                        public void callBack(final View data) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    //支付回调结果
    @Override
    protected void onEvent(BaseResponse response) {
        // Only events flagged "sdk_pay" are handled, and the saved LAST_ORDER is cleared for both
        // success and failure. A failed SDK payment goes straight to a failed result screen.
        super.onEvent(response);
        hideLoadDialog();
        if (response.getResFlag().equals("sdk_pay")) {
            SharedPreferencesUtil.delete("LAST_ORDER");
            if (response.isSuccess()) {
                // An empty orderFormNo means no order was made on this screen, so no result screen
                // is shown.
                if (orderFormNo.isEmpty()) {
                    return;
                }

                String queryType = "";
                // Takes the payPlatform of the selected entry, the last one found if several are
                // selected. It stays empty when none is selected.
                for (PayType payType : mData) {//当前选中的支付方式
                    if (payType.isSelected()) {
                        queryType = payType.getPayPlatform();
                    }
                }

                // Queries the payment state with the hospital id fixed to 530000, the only
                // hospital that creates orders here. A server error opens the result screen as
                // failed.
                RequestBody body = new RequestBodyBuilder().addParams("orderFormNo", orderFormNo).addParams("hospitalId", "530000").addParams("queryType", queryType).build();
                ServiceFactory.getOrderService().queryPayStateLD(body)
                        .compose(RxSchedulers.compose())
                        .subscribe(new BaseObserver<Boolean>() {
                            @Override
                            protected void onHandleSuccess(Boolean entity) {
                                hideLoadDialog();
                                Map<String, Object> map = new HashMap<>();
                                map.put("success", entity);
                                IntentUtil.startActivity(context, AppointResultActivity.class, map);
                            }

                            @Override
                            protected void onHandleError(String msg) {
                                super.onHandleError(msg);
                                Map<String, Object> map = new HashMap<>();
                                map.put("success", false);
                                IntentUtil.startActivity(context, AppointResultActivity.class, map);
                            }
                        });
            } else {
                Map<String, Object> map = new HashMap<>();
                map.put("success", false);
                IntentUtil.startActivity(context, AppointResultActivity.class, map);
            }
        }
    }

}
