/*
 * Routes the multi-screen appointment booking flow and sends the final booking requests.
 * goToNexStep picks the next screen from the current Activity's class and a flow type; the flow
 * type comes from hospital config (default "2"), but a stored ghyylx of "G" forces "3". The same
 * Intent is reused, so its extras carry from screen to screen. appointRegister can first check the
 * prepaid balance against the fee, adds birthday and sex from the default card's base info, then
 * books. flowType and ghyylx are static and shared by all callers.
 */
package com.fenbetor.palmhospital.prescent.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.PatientBaseInfo;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.custom.AlertDialogMsg;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointDateActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointRegisterActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointResultActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointTimeActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointmentActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorScheduleActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.web.AppointFluWebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The raw Map used for result-screen parameters is what produces the unchecked warnings suppressed
 * here.
 */
@SuppressWarnings("unchecked")
public class AppointController {
    /**
     * Cached flow type; null means getFlowType rereads it from config, and goToNexStep rewrites it
     * on every call.
     */
    private static String flowType;
    /**
     * Cached ghyylx value, mirrored in SharedPreferences under the same key so it survives a
     * restart.
     */
    private static String ghyylx;

    /**
     * Returns the cache when set; otherwise reads APPOINTMENT_FLOWTYPE and stringifies it, e.g. an
     * Integer 1 becomes "1", while a missing key gives "2".
     */
    public static String getFlowType() {
        if(flowType != null){
            return flowType;
        }
        Object ft = HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_FLOWTYPE);
        flowType = ft == null ? "2" : "" + ft;//默认流程为2
        return flowType;
    }

    public static void goToNexStep(Activity activity,Intent intent){
        // Only an Intent carrying ghyylx changes the stored value; later steps without the extra
        // reuse the stored or default one.
        if(intent.hasExtra("ghyylx")){
            ghyylx = intent.getStringExtra("ghyylx");
            SharedPreferencesUtil.add("ghyylx",ghyylx);
        }

        // For "G" the flow is forced to "3"; any other value clears the cache so getFlowType
        // reloads the configured type, undoing an earlier forced "3".
        if("G".equals(getGhyylx())){
            flowType = "3";
        }else {
            flowType = null;
        }

        // In each flow the current screen's class picks the next one and stepIndex is written as
        // position/total; a screen not listed restarts at step 1 with showProtected set.
        if("3".equals(getFlowType())){
            if(activity instanceof AppointmentActivity){
                // Hospital id 530000 gets the order Appointment, Doctor, Time, Register in flow 3;
                // other hospitals get Appointment, Time, Doctor, Register.
                if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("530000")){
                    intent.putExtra("stepIndex", "2/4");
                    intent.setClass(activity, AppointDoctorActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }else {
                    intent.putExtra("stepIndex", "2/4");
                    intent.setClass(activity, AppointTimeActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }
            }else if(activity instanceof AppointTimeActivity){
                if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("530000")){
                    intent.setClass(activity, AppointRegisterActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }else {
                    intent.putExtra("stepIndex", "3/4");
                    intent.setClass(activity, AppointDoctorActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }
            }else if(activity instanceof AppointDoctorActivity){
                if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("530000")) {
                    intent.putExtra("stepIndex", "3/4");
                    intent.setClass(activity, AppointTimeActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }else {
                    intent.setClass(activity, AppointRegisterActivity.class);
                    IntentUtil.startActivity(activity, intent, null);
                }
            }else {
                intent.putExtra("stepIndex", "1/4");
                intent.putExtra("showProtected", "true");
                intent.setClass(activity, AppointmentActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }
        }else if("1".equals(getFlowType())){
            if(activity instanceof AppointDateActivity){
                intent.putExtra("stepIndex", "2/5");
                intent.setClass(activity, AppointmentActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointmentActivity){
                intent.putExtra("stepIndex", "3/5");
                intent.setClass(activity, AppointDoctorActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointDoctorActivity){
                intent.putExtra("stepIndex", "4/5");
                intent.setClass(activity, AppointTimeActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointTimeActivity){
                // No stepIndex is written before the register screen, so the Intent keeps the
                // previous step's value.
                intent.setClass(activity, AppointRegisterActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else {
                intent.putExtra("stepIndex", "1/5");
                intent.putExtra("showProtected", "true");
                intent.setClass(activity, AppointDateActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }
        }else if("4".equals(getFlowType())){
            if(activity instanceof AppointmentActivity){
                intent.putExtra("stepIndex", "3/5");
                intent.setClass(activity, AppointDoctorActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointDoctorActivity){
                intent.putExtra("stepIndex", "4/5");
                intent.setClass(activity, AppointTimeActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointTimeActivity){
                intent.setClass(activity, AppointRegisterActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof DoctorScheduleActivity){
                intent.setClass(activity, AppointTimeActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            } else {
                intent.putExtra("stepIndex", "1/5");
                intent.putExtra("showProtected", "true");
                intent.setClass(activity, AppointmentActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }
        }else {
            if(activity instanceof AppointmentActivity){
                intent.putExtra("stepIndex", "2/4");
                intent.setClass(activity, AppointDoctorActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointDoctorActivity){
                intent.putExtra("stepIndex", "3/4");
                intent.setClass(activity, AppointTimeActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else if(activity instanceof AppointTimeActivity || activity instanceof AppointFluWebContentActivity){
                intent.setClass(activity, AppointRegisterActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            } else if(activity instanceof DoctorScheduleActivity){
                intent.putExtra("stepIndex", "3/4");
                intent.setClass(activity, AppointTimeActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }else {
                intent.putExtra("stepIndex", "1/4");
                intent.putExtra("showProtected", "true");
                intent.setClass(activity, AppointmentActivity.class);
                IntentUtil.startActivity(activity, intent, null);
            }
        }
    }

    //预约登记
    public static void appointRegister(final BaseActivity context,final String phone,final Map<String,Object> requestParamMap){
        // Books with the default card. When APPOINTMENT_NEEDPRECHAGREBACK is YES, the user first
        // confirms the fee and the prepaid balance must cover it. Otherwise booking goes ahead
        // right after the base info lookup.
        String flag = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDPRECHAGREBACK);
        if(YesOrNo.YES.equals(flag)){
            Object price = requestParamMap.get("KFJE");
            // KFJE holds the fee, and null or empty becomes "0". The text must later parse as a
            // float, e.g. "15" or "15.50", or Float.parseFloat throws inside the callback.
            final Object money = price == null || ("" + price).length() <= 0 ? "0" : price;
            new AlertDialogMsg(context, "温馨提示", "该院预约将扣除预交金账户" + money + "元(以实际扣费为准)，是否继续？") {
                @Override
                public void confirmListener(View view) {
                    // Expects CardManager to hold a default card; checkDefaultCard is the routine
                    // here that sends users without one to the card screens.
                    DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                    CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), new CallBackInterface<PatientBaseInfo>() {
                        @Override
                        public void callBack(PatientBaseInfo data) {
                            if(data != null){
                                // Starts at 0, so a prepay value that fails to parse counts as an
                                // empty balance in the check below.
                                float localMoney = 0f;
                                try {
                                    localMoney = Float.parseFloat(data.getPrepay());
                                    if(YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDINPUTBIRTHDAY))){//输入生日
                                        requestParamMap.put("birthday", "" + data.getBirthday());
                                    }

                                    if(YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDINPUTSEX))){// 输入性别
                                        requestParamMap.put("sexCode", "" + data.getSexCode());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs even when parsing or the config reads above threw.
                                    // Example: prepay "10.5" against fee "15" gives 10.5 < 15, so
                                    // booking is blocked; prepay "20" books.
                                    if(localMoney < Float.parseFloat("" + money)){//预交金余额不足
                                        // Only an explicit NO for SUPPORT_YJJCZ blocks top-up with
                                        // a toast; any other value offers a dialog that opens the
                                        // prepayment screen.
                                        if(YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YJJCZ))){//不能充值
                                            ToastUtil.showLongToast(context, "余额不足，请前往医院相关地点充值");
                                        }else {//能充值
                                            new AlertDialogMsg(context, "温馨提示", "您的预交金余额不足,是否充值?") {
                                                @Override
                                                public void confirmListener(View view) {
                                                    IntentUtil.startActivity(context, PrePaymentActivity.class, null);
                                                }

                                                @Override
                                                public void cancleListener(View view) {
                                                }
                                            }.show();
                                        }
                                    }else {
                                        // Any birthday or sex added above travel in
                                        // requestParamMap with this request.
                                        appoint(context,phone,requestParamMap);
                                    }
                                }
                            }
                        }
                    });
                }

                @Override
                public void cancleListener(View view) {
                }
            }.show();
        }else {//无需检查预交金
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            CardPageOperator.getCardBaseInfo(context, defaultCard.getCardNo(), defaultCard.getCardtype(), defaultCard.getName(), new CallBackInterface<PatientBaseInfo>() {
                @Override
                public void callBack(PatientBaseInfo data) {
                    // Here null base info still books, just without birthday and sex, whereas in
                    // the prepay branch null stops the flow.
                    if(data != null){
                        if(YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDINPUTBIRTHDAY))){//输入生日
                            requestParamMap.put("birthday", "" + data.getBirthday());
                        }

                        if(YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.APPOINTMENT_NEEDINPUTSEX))){// 输入性别
                            requestParamMap.put("sexCode", "" + data.getSexCode());
                        }
                    }
                    appoint(context,phone,requestParamMap);
                }
            });
        }
    }

    /**
     * When the operator calls back, opens AppointResultActivity with success true only if a
     * non-null JSON object came back.
     */
    private static void appoint(final BaseActivity context,final String phone,final Map<String,Object> requestParamMap){
        AppointPageOperator.appoint(context, requestParamMap,phone, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject json) {
                Map re = new HashMap<String,Object>();
                re.put("success", json != null);
                IntentUtil.startActivity(context, AppointResultActivity.class, re);
            }
        });

    }

    //预约占用
    public static void appointZhanyong(final BaseActivity context,final String phone,final Map<String,Object> requestParamMap,final CallBackInterface<JSONObject> callBack){
        // Passes the operator's result, null included, unchanged to the caller's callback; unlike
        // appoint it opens no screen.
        AppointPageOperator.appointZhanyong(context, requestParamMap,phone, new CallBackInterface<JSONObject>() {
            @Override
            public void callBack(JSONObject json) {
                callBack.callBack(json);
            }
        });
    }

    /**
     * Calls cbi with true only when a default card exists and its state is true; in every other
     * case it navigates away and cbi is not called.
     */
    public static void checkDefaultCard(Activity activity,final CallBackInterface<Boolean> cbi){
        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
        if(defaultCard == null){
            int cardSize = CardManager.getInstance().getHealthCardList().size()
                    + CardManager.getInstance().getSsCardList().size();
            // With cards on file the user is asked to choose one; with none they are sent to link
            // a card.
            if(cardSize > 0){
                ToastUtil.showLongToast(activity,"请先选择一张卡片");
                IntentUtil.startActivity(activity,CardPackageActivity.class,null);
            }else {
                ToastUtil.showLongToast(activity,"请先关联一张卡片");
                IntentUtil.startActivity(activity, RelativeCardActivity.class, null);
            }
        }else if(!defaultCard.isState()){
            // A default card whose state is false goes straight to the result screen with success
            // false.
            Map map = new HashMap<String,Object>();
            map.put("success", false);
            IntentUtil.startActivity(activity, AppointResultActivity.class, map);
        }else {
            cbi.callBack(true);
        }
    }

    /**
     * Resolves ghyylx from memory, then SharedPreferences, then "Y", and caches the result, so it
     * never returns null.
     */
    public static String getGhyylx() {
        if(ghyylx == null)
            ghyylx = SharedPreferencesUtil.get("ghyylx");
        if(ghyylx == null)
            ghyylx = "Y";
        return ghyylx ;
    }

}
