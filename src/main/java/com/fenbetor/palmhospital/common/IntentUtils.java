/*
 * Routes a tapped home-screen HospitalFunction to the screen it should open, and starts the login
 * screen once a hospital is chosen. homeFunctionIntent picks one of three paths in order: a
 * non-empty function URL opens WebContentActivity, a non-empty child list hands control back
 * through ShowMoreFunctionClickListener, and otherwise the function's activity string is matched
 * by suffix against a chain of known screens. Several branches first read a switch from
 * HospitalManager's config map and show NoOpenDialog when it is set to no. Some branches also
 * depend on the current hospital ID or on the default card from CardManager. Extras travel as a
 * map passed to IntentUtil.startActivity, except in the two branches that build an Intent
 * directly.
 */
package com.fenbetor.palmhospital.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.NoOpenDialog;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.init.ArticalListActivity;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
import com.fenbetor.palmhospital.view.activies.init.SatisfactionSurveyActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.JktPayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.MstpayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.XingYeBankActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.ZhongXinBankActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketCallActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointLiteActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.CheckAppointActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorScheduleActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.ProfessorIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AnnouncementsActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AttendanceGuideActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AttendanceGuideInpatientActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AttendanceGuideOutpatientActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.BedQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.DepartmentIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.FloorGuideActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.HospitalIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.HospitalNavigationActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.NewsNoticeActivity;
import com.fenbetor.palmhospital.view.activies.page.listing.DailyListingActivity;
import com.fenbetor.palmhospital.view.activies.page.listing.DailyListingSMActivity;
import com.fenbetor.palmhospital.view.activies.page.other.DirectorBoxActivity;
import com.fenbetor.palmhospital.view.activies.page.other.FreeWifiActivity;
import com.fenbetor.palmhospital.view.activies.page.other.HealthKnowledgeActivity;
import com.fenbetor.palmhospital.view.activies.page.other.ParkingQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.other.PriceQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.QueryReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementPayActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;

import java.util.HashMap;
import java.util.Map;

public class IntentUtils {
    /**
     * Callback for a function that has child functions; homeFunctionIntent calls it instead of
     * opening a screen, leaving the caller to show the children.
     */
    public interface ShowMoreFunctionClickListener {
        void onClick();
    }

    /**
     * Opens the screen for one function. categoryTag is forwarded as the "categoryTag" extra
     * except where the daily-listing branch overwrites it. A null listener makes taps on a
     * function with children do nothing. When the URL is empty and there are no children,
     * function.getActivity() must be non-null, since every suffix test calls endsWith on it.
     */
    public static void homeFunctionIntent(Activity mActivity, final HospitalFunction function, String categoryTag, ShowMoreFunctionClickListener listener) {
        //网页
        if (!CharacterUtil.isNullOrEmpty(function.getFunUrl())) {
            Map<String, Object> po = new HashMap<String, Object>();
            String url = function.getFunUrl();
            // Anything not starting with an http, https or file scheme is treated as a page
            // bundled in the assets and gets WEB_PAGE prepended as-is. Only absolute URLs carry
            // the function name as TITLE, so bundled pages open without that extra.
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                url = PHConstant.AssetsPath.WEB_PAGE + url;
            } else {
                po.put(PHConstant.IntentExtract.TITLE, function.getFunName());
            }
            po.put(PHConstant.IntentExtract.URL, url);
            // Both flags are passed as the string "true", not as a boolean.
            po.put(PHConstant.IntentExtract.NEED_SHOW_DIALOG, "true");
            po.put(PHConstant.IntentExtract.ARE_MAIN_PAGE, "true");

            IntentUtil.startActivity(mActivity, WebContentActivity.class, po);
            //更多功能
        } else if (function.getChildren() != null && !function.getChildren().isEmpty()) {
            if (listener != null) {
                listener.onClick();
            }
        }
        //功能页面
        else {
            // Shared extras for the suffix branches: the function name as receiveTitle and the
            // caller's category tag. Branches that build their own Intent do not use this map.
            Map<String, Object> po = new HashMap<>();
            po.put("receiveTitle", function.getFunName());
            po.put("categoryTag", categoryTag);
            //门诊预约挂号功能
            if (function.getActivity().endsWith("MakeAppointmentActivity")) {
                // Concatenating with "" turns a missing config key into the string "null", which
                // is not equal to YesOrNo.NO, so the feature stays open unless the config
                // explicitly says no. The same pattern guards the other config checks below.
                String supportConfig = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode
                        .SUPPORT_APPOINTMENT_FUNCTION);
                if (YesOrNo.NO.equals(supportConfig)) {
                    new NoOpenDialog(mActivity).show();
                } else {
                    Intent intent = new Intent();
                    // ghyylx is "Y" when the function name contains 预约 and "G" otherwise. The
                    // Intent is handed to AppointController.goToNexStep rather than started here.
                    if (function.getFunName().contains("预约")) {
                        intent.putExtra("ghyylx", "Y");
                    } else {
                        intent.putExtra("ghyylx", "G");
                    }
                    AppointController.goToNexStep(mActivity, intent);
                }
            }
            //预约挂号
            else if (function.getActivity().endsWith("AppointmentRegisterActivity")) {
                IntentUtil.startActivity(mActivity, AppointLiteActivity.class, po);
            }
            //预交金充值
            else if (function.getActivity().endsWith("PrePaymentActivity")) {
                String supportConfig = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode
                        .SUPPORT_YJJCZ);
                if (YesOrNo.NO.equals(supportConfig)) {
                    new NoOpenDialog(mActivity).show();
                } else {
                    IntentUtil.startActivity(mActivity, PrePaymentActivity.class, po);
                }
            }
            //医院导航
            else if (function.getActivity().endsWith("HospitalNavigationActivity")) {
                IntentUtil.startActivity(mActivity, HospitalNavigationActivity.class, po);
            }
            //医院简介
            else if (function.getActivity().endsWith("HospitalIntroActivity")) {
                IntentUtil.startActivity(mActivity, HospitalIntroActivity.class, po);
            }
            //影像报告
            else if (function.getActivity().endsWith("MedicalImageActivity")) {
                IntentUtil.startActivity(mActivity, MedicalImageActivity.class, po);
            }
            //检验报告
            else if (function.getActivity().endsWith("TestreportActivity")) {
                IntentUtil.startActivity(mActivity, TestreportActivity.class, po);
            }
            //健康科普
            else if (function.getActivity().endsWith("HealthKnowledgeActivity")) {
                IntentUtil.startActivity(mActivity, HealthKnowledgeActivity.class, po);
            }
            //停车查询
            else if (function.getActivity().endsWith("ParkingQueryActivity")) {
                IntentUtil.startActivity(mActivity, ParkingQueryActivity.class, po);
            }
            //费用结算
            else if (function.getActivity().endsWith("SettlementActivity")) {
                // With a default card of type "1" at a matching hospital, the alert replaces the
                // settlement screen and the method returns before the SUPPORT_MZJS check. The
                // hospital test uses contains, so it matches when the current hospital ID is
                // "350402" or any substring of it. Without a default card this check is skipped.
                if (null!=CardManager.getInstance().getDefaultCard()){
                    if ("1".equals(CardManager.getInstance().getDefaultCard().getCardtype())
                            && "350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                        final AppAlertDialog dialog = new AppAlertDialog(mActivity,"暂不支持社保卡脱卡结算");
                        dialog.oneButton("确  定", new CallBackInterface<View>() {
                            @Override
                            public void callBack(View view) {
                                dialog.dismiss();
                            }
                        });
                        return;
                    }
                }

                String supportConfig = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_MZJS);
                if (YesOrNo.NO.equals(supportConfig)) {
                    new NoOpenDialog(mActivity).show();
                } else {
                    // Hospital 510101 gets SettlementPayActivity; every other hospital gets
                    // SettlementActivity. This line reads getCurrentHospital().getHospitalId()
                    // directly, so a hospital must already be selected.
                    if(HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("510101")){
                        IntentUtil.startActivity(mActivity, SettlementPayActivity.class, po);
                    }else {
                        IntentUtil.startActivity(mActivity, SettlementActivity.class, po);
                    }
                }
            }
            //专家排班
            else if (function.getActivity().endsWith("DectorScheduleActivity")) {
                // The suffix is matched with its own spelling, DectorScheduleActivity, and opens
                // DoctorScheduleActivity.
                IntentUtil.startActivity(mActivity, DoctorScheduleActivity.class, po);
            }
            //报告查询 QueryReportActivity
            else if (function.getActivity().endsWith("QueryReportActivity")) {
                IntentUtil.startActivity(mActivity, QueryReportActivity.class, po);
            }
            //专家介绍
            else if (function.getActivity().endsWith("DoctorListActivity")) {
                IntentUtil.startActivity(mActivity, ProfessorIntroActivity.class, po);
            }
            //院长信箱
            else if (function.getActivity().endsWith("DirectorBoxActivity")) {
                String supportConfig = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode
                        .SUPPORT_EAMIL);
                if (YesOrNo.NO.equals(supportConfig)) {
                    new NoOpenDialog(mActivity).show();
                } else {
                    IntentUtil.startActivity(mActivity, DirectorBoxActivity.class, po);
                }
            }
            //银行缴费
            else if (function.getActivity().endsWith("XingYeBankActivity")) {
                IntentUtil.startActivity(mActivity, XingYeBankActivity.class, po);
            }

            //中信缴费
            else if (function.getActivity().endsWith("ZhongXinBankActivity")) {
                IntentUtil.startActivity(mActivity, ZhongXinBankActivity.class, po);
            }
            //诊前提醒
            else if (function.getActivity().endsWith("MedicalAlarmActivity")) {
                IntentUtil.startActivity(mActivity, MedicalAlarmActivity.class, po);
            }
            //专家评价 EvaluationDoctorActivity
            else if (function.getActivity().endsWith("EvaluationDoctorActivity")) {
                IntentUtil.startActivity(mActivity, EvaluationDoctorActivity.class, po);
            }
            // 科室介绍 DepartmentIntroActivity
            else if (function.getActivity().endsWith("DepartmentIntroActivity")) {
                IntentUtil.startActivity(mActivity, DepartmentIntroActivity.class, po);
            }
            //日结单
            else if (function.getActivity().endsWith("DailyListingActivity")) {
                // Hospital 350402 uses DailyListingSMActivity with the extras unchanged. For any
                // other hospital, a function image name ending in "_zy" overwrites categoryTag
                // with "hospital" and anything else with "outpatient", replacing the caller's
                // value; for example, an image named "list_zy" gives "hospital".
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
                    IntentUtil.startActivity(mActivity, DailyListingSMActivity.class, po);
                } else {
                    if (function.getFunImage().endsWith("_zy")) {
                        po.put("categoryTag", "hospital");
                    } else {
                        po.put("categoryTag", "outpatient");
                    }
                    IntentUtil.startActivity(mActivity, DailyListingActivity.class, po);
                }

            }
            //体检报告
            else if (function.getActivity().endsWith("MedicalReportActivity")) {
                // MedicalReportActivity entries open HealthExaminationReportActivity; likewise,
                // JiuZhenEvaluationActivity below opens SatisfactionSurveyActivity.
                IntentUtil.startActivity(mActivity, HealthExaminationReportActivity.class, po);
            }
            //价格查询  PriceQueryActivity
            else if (function.getActivity().endsWith("PriceQueryActivity")) {
                IntentUtil.startActivity(mActivity, PriceQueryActivity.class, po);
            }
            //就诊评价  JiuZhenEvaluationActivity
            else if (function.getActivity().endsWith("JiuZhenEvaluationActivity")) {
                IntentUtil.startActivity(mActivity, SatisfactionSurveyActivity.class, po);
            }
            //陪护证申请 AttendanceGuideActivity
            else if (function.getActivity().endsWith("AttendanceGuideActivity")) {
                IntentUtil.startActivity(mActivity, AttendanceGuideActivity.class, po);
            }
            //门诊陪护证申请
            else if (function.getActivity().endsWith("AttendanceGuideOutpatientActivity")) {
                IntentUtil.startActivity(mActivity, AttendanceGuideOutpatientActivity.class, po);
            }
            //住院陪护证申请
            else if (function.getActivity().endsWith("AttendanceGuideInpatientActivity")) {
                IntentUtil.startActivity(mActivity, AttendanceGuideInpatientActivity.class, po);
            }
            //公告管理  AnnouncementsActivity
            else if (function.getActivity().endsWith("AnnouncementsActivity")) {
                IntentUtil.startActivity(mActivity, AnnouncementsActivity.class, po);
            }
            //楼层导诊 FloorGuideActivity
            else if (function.getActivity().endsWith("FloorGuideActivity")) {
                IntentUtil.startActivity(mActivity, FloorGuideActivity.class, po);
            }
            //最新资讯
            else if (function.getActivity().endsWith("NewsNoticeActivity")) {
                String supportConfigNoticeActivity = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode
                        .SUPPORT_HOSPITALNEW);
                if (YesOrNo.NO.equals(supportConfigNoticeActivity)) {
                    new NoOpenDialog(mActivity).show();
                } else {
                    IntentUtil.startActivity(mActivity, NewsNoticeActivity.class, po);
                }
            }
            //排队报道
            else if (function.getActivity().endsWith("QueueUpTicketCallActivity")) {
                IntentUtil.startActivity(mActivity, QueueUpTicketCallActivity.class, po);
            }
            //免费wifi
            else if (function.getActivity().endsWith("FreeWifiActivity")) {
                IntentUtil.startActivity(mActivity, FreeWifiActivity.class, po);
            }
            //订餐
            else if (function.getActivity().endsWith("OrderMealActivity")) {
                // The meal-ordering suffix opens JktPayActivity, the same screen as the
                // JktPayActivity suffix further down.
                IntentUtil.startActivity(mActivity, JktPayActivity.class, po);
            }
            //检查预约
            else if (function.getActivity().endsWith("CheckAppointActivity")) {
                IntentUtil.startActivity(mActivity, CheckAppointActivity.class, po);
            }
            //床位查询
            else if (function.getActivity().endsWith("BedQueryActivity")) {
                IntentUtil.startActivity(mActivity, BedQueryActivity.class, po);
            }
            //马上泰缴费
            else if (function.getActivity().endsWith("MstpayActivity")) {
                IntentUtil.startActivity(mActivity, MstpayActivity.class, po);
            }

            //金凯特订餐
            else if (function.getActivity().endsWith("JktPayActivity")) {
                IntentUtil.startActivity(mActivity, JktPayActivity.class, po);
            }
            //预约记录
            else if (function.getActivity().endsWith("AppointRecordActivity")) {
                // Built as an Intent so the default card object can travel as the "card" extra;
                // receiveTitle and categoryTag are not passed here. The card may be null when none
                // is set.
                Intent intent = new Intent(mActivity, AppointRecordActivity.class);
                intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                IntentUtil.startActivity(mActivity, intent, null);
            }
            //文字资料
            else if (function.getActivity().endsWith("ArticalListActivity")) {
                Intent i = new Intent(mActivity, ArticalListActivity.class);
                // The function's params string becomes the article list type, meant to be one of
                // the codes in PHConstant.ArticalListType.
                i.putExtra(PHConstant.IntentExtract.EXTRACT_ARTICAL_LIST_TYPE, function.getParams());
                IntentUtil.startActivity(mActivity, i, null);
            }
            //其他
            else {
                // Only class names under the page or init activity packages are loaded by
                // reflection; any other unmatched name does nothing. The if has no braces and
                // governs the whole try. A name in those packages that does not resolve to a class
                // shows a not-implemented toast.
                if (function.getActivity().startsWith("com.fenbetor.palmhospital.view.activies.page") || function
                        .getActivity().startsWith("com.fenbetor.palmhospital.view.activies.init"))
                    try {
                        IntentUtil.startActivity(mActivity, Class.forName(function.getActivity()), po);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                        ToastUtil.showToast(mActivity, "该功能暂未实现");
                    }
            }
        }
    }

    /**
     * Opens LoginActivity with HOSPITAL_CHOICE_NEEDBACK set to "true" when a hospital is selected;
     * otherwise it only shows a toast asking the user to choose one first.
     */
    public static void login(Activity mActivity) {
        //已选择医院则进入登录，否则提示先选择医院
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> po = new HashMap<>();
            po.put(PHConstant.IntentExtract.HOSPITAL_CHOICE_NEEDBACK, "true");
            IntentUtil.startActivity(mActivity, LoginActivity.class, po);
        } else {
            ToastUtil.showToast(mActivity, "请先选择一家医院");
        }
    }

}
