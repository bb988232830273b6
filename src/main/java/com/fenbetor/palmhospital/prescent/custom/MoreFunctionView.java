/*
 * Shows a full-screen dialog that lists hospital functions across ViewPager pages and opens the
 * matching screen when one is tapped. The constructor stores the activity and the function list,
 * then calls initView. initView splits the list into pages, builds an adapter whose item taps
 * check login and card state before calling go2, and shows the dialog straight away, so no
 * separate show call is needed. go2 picks a web page or an activity from the function's URL or
 * activity name, and some targets are first gated by hospital config flags. close dismisses the
 * dialog and clears the field, which makes repeated calls harmless.
 */
package com.fenbetor.palmhospital.prescent.custom;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.AFWInjector;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.JsonObjectUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalFunction.Children;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.MoreFunctionPagerAdapter;
import com.fenbetor.palmhospital.prescent.api.CardApi;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.init.LoginActivity;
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
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AnnouncementsActivity;
import com.fenbetor.palmhospital.view.activies.page.hospital.AttendanceGuideActivity;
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
import com.fenbetor.palmhospital.view.activies.page.other.OrderMealActivity;
import com.fenbetor.palmhospital.view.activies.page.other.ParkingQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.other.PriceQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.base.BaseHomeActivityInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 更多功能
 */
public class MoreFunctionView {
    /**
     * Hosting activity, used for inflating, for starting screens, and for its toast and
     * loading-dialog helpers.
     */
    private BaseActivity mContext;
    /**
     * Flat list of functions to show, in display order; initView splits it into pages.
     */
    private List<Children> childrenList;
    /**
     * Filled by AFWInjector from the inflated layout in initView, so it is null before injection
     * runs.
     */
    @AFWInjectView(id = R.id.viewPager)
    private ViewPager viewPager;
    @AFWInjectView(id = R.id.tv_hosname)
    private TextView hospitalNameTxt;
    private MoreFunctionPagerAdapter mAdapter;
    /**
     * Null unless the hosting activity implements the home interface; every use checks for null
     * first.
     */
    private BaseHomeActivityInterface homeActivityInterface;
    /**
     * The dialog this view runs in. It is set in initView and nulled by close.
     */
    private Dialog dialog = null;
    // 一页的数目
    private int pageSize = 9;
    /**
     * Pages of functions built from childrenList; page n holds items n*pageSize through
     * n*pageSize+pageSize-1.
     */
    private List<List<Children>> lists = new ArrayList<List<Children>>();

    public MoreFunctionView(BaseActivity mContext,
                            List<Children> childrenList) {
        super();

        this.mContext = mContext;
        this.childrenList = childrenList;
        // Only a home activity can start card setup or refresh card details, so other hosts just
        // skip those callbacks.
        if (mContext instanceof BaseHomeActivityInterface) {
            this.homeActivityInterface = (BaseHomeActivityInterface) mContext;
        }
        // Building the view also shows the dialog, so constructing this object is enough to open
        // it.
        initView();
    }

    /**
     * Inflates and injects the layout, pages the functions, wires item and background clicks, then
     * shows a full-screen dialog.
     */
    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.more_function_view, null);
        AFWInjector injectView = AFWInjector.getInstance();
        // Fills the @AFWInjectView fields from the inflated view; the text and adapter calls below
        // depend on this.
        injectView.injectView(this, view);

        // Prefixing with an empty string means a null hospital name shows as the text "null"
        // rather than throwing; the current hospital itself must not be null here.
        hospitalNameTxt.setText(""
                + HospitalManager.getInstance().getCurrentHospital().getHospitalName());
        // 判断节点size 进行分页
        for (int i = 0; i < childrenList.size(); i++) {
            // Integer division picks the page. With 20 items and pageSize 9, items 0-8 go to page
            // 0, 9-17 to page 1, and 18-19 to page 2.
            int index = i / pageSize;
            // Index grows by at most one per item, so adding one page whenever the list is too
            // short always makes lists.get(index) valid. An empty childrenList produces no pages.
            if (lists.isEmpty()) {
                lists.add(new ArrayList<Children>());
            } else if (lists.size() <= index) {
                lists.add(new ArrayList<Children>());
            }
            lists.get(index).add(childrenList.get(i));
        }
        mAdapter = new MoreFunctionPagerAdapter(mContext, lists) {
            @SuppressWarnings({"rawtypes", "unchecked"})
            @Override
            public void itemClick(final Children children) {
                // The dialog closes on every tap except for the hospital with this ID; there it
                // stays open behind the next screen.
                if (!"530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    close();
                }
                // A function flagged "1" for login sends a logged-out user to login and stops,
                // without any card check or navigation.
                if ("1".equals(children.getIsNeedLogin())) {
                    if (UserManager.getInstance().getUser() == null) {//未登录
                        login();
                        return;
                    }
                }


                // For functions flagged "1" for cards, navigation goes ahead only when a default
                // card exists and is valid, or becomes valid after a server check.
                if ("1".equals(children.getIsNeedCard())) {
                    if (CardManager.getInstance().getDefaultCard() == null) {
                        //判断社保卡和就诊卡是否为空
                        int sscard = 0, mzscard = 0;
                        // String concatenation turns a missing config entry into "null" instead of
                        // throwing. A card type is counted unless its support flag equals NO.
                        if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                            sscard = sscard + CardManager.getInstance().getSsCardList().size();
                        }
                        if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
                            mzscard = mzscard + CardManager.getInstance().getCurrentHospitalHealthCardList().size();
                        }

                        // If no usable card of any supported type exists, the home activity is
                        // asked to start card setup; otherwise the user picks one of the existing
                        // cards.
                        if (sscard + mzscard < 1) {
                            if (homeActivityInterface != null) {
                                homeActivityInterface.initCard();
                            }
                        } else {
                            // ChoiceCardView is created only for its side effect; the tapped
                            // function is not opened after a card is chosen, only the home card
                            // details are refreshed.
                            new ChoiceCardView(mContext) {
                                @Override
                                public void success() {
                                    if (homeActivityInterface != null) {
                                        homeActivityInterface.flushCardMessage();
                                    }

                                }
                            };
                        }
                    } else if (CardManager.getInstance().getDefaultCard().isState()) {
                        go2(children);
                    } else {
                        // A card that has already been checked and is still invalid is rejected
                        // without another network round trip.
                        if (CardManager.getInstance().getDefaultCard().isHasCheck()) {
                            ToastUtil.showLongToast(mContext, "当前卡无效，请切换其他卡片");
                            return;
                        }
                        ToastUtil.showToast(mContext, "正在校验卡片信息...");
                        mContext.showLoadDialog();
                        // The callback ignores its Boolean argument and reads the default card's
                        // state again, so navigation follows the state that CardApi leaves behind.
                        CardApi.buildCheck(mContext, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean obj) {
                                mContext.hideLoadDialog();
                                // If the card is still invalid after the check, the loading dialog
                                // closes and nothing else happens.
                                if (CardManager.getInstance().getDefaultCard().isState()) {
                                    go2(children);
                                }
                            }
                        }, true);
                    }
                } else {
                    // Functions that need no card go straight to navigation.
                    go2(children);
                }


            }
        };
        viewPager.setAdapter(mAdapter);
        // A tap on the background closes the dialog; taps on items are handled by the adapter.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                close();
            }
        });
        dialog = new Dialog(mContext, R.style.TransparentMyDialog);
        dialog.setContentView(view);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // MATCH_PARENT in both directions makes the dialog cover the whole screen, so the
        // translucent background below dims everything behind it.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().setWindowAnimations(R.style.qr_animation);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#8b000000")));
        dialog.show();
    }

    /**
     * Opens one function. A non-empty funUrl always opens a web page; otherwise the first
     * activity-name suffix that matches below wins, so the order of the branches matters.
     */
    public void go2(Children children) {
        LoggorUtil.v("功能", children.toString());
        Map<String, Object> params = new HashMap<String, Object>();
        // The function's own fields are copied into params and passed as extras to most activity
        // branches, together with its name under receiveTitle.
        JsonObjectUtil.putObj2Map(children, params);
        params.put("receiveTitle", children.getFunName());
        // 打开url 跳转webview
        if (!CharacterUtil.isNullOrEmpty(children.getFunUrl())) {
            Map map = new HashMap();
            map.put("title", children.getFunName());
            String url = children.getFunUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                url = "file:///android_asset/palmhospitalWebPage" + children.getFunUrl();
            }
            map.put("url", url);
            map.put("needShowDialog", "true");
            map.put("rMainPage", "true");
            IntentUtil.startActivity(mContext, WebContentActivity.class, map);
        }
        // 打开Activity跳转窗口
        else if (children.getActivity().endsWith("MakeAppointmentActivity")) {
            // Each config-gated branch shows NoOpenDialog and returns when its flag is NO; a
            // missing flag becomes "null" and lets the screen open.
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_APPOINTMENT_FUNCTION))) {
                new NoOpenDialog(mContext).show();
                return;
            }
            Intent intentgh = new Intent();
            // The ghyylx extra tells the appointment flow which mode to use: "Y" when the function
            // name contains 预约, "G" otherwise.
            if (children.getFunName().contains("预约")) {
                intentgh.putExtra("ghyylx", "Y");
            } else {
                intentgh.putExtra("ghyylx", "G");

            }
            AppointController.goToNexStep(mContext, intentgh);

        } else if (children.getActivity().endsWith("AppointmentRegisterActivity")) {
            IntentUtil.startActivity(mContext, AppointLiteActivity.class, params);

        } else if (children.getActivity().endsWith("PrePaymentActivity")) {
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YJJCZ))) {
                new NoOpenDialog(mContext).show();
                return;
            }
            IntentUtil.startActivity(mContext, PrePaymentActivity.class, params);

        } else if (children.getActivity().endsWith("HospitalNavigationActivity")) {
            IntentUtil.startActivity(mContext, HospitalNavigationActivity.class, params);
        } else if (children.getActivity().endsWith("HospitalIntroActivity")) {
            IntentUtil.startActivity(mContext, HospitalIntroActivity.class, params);

        } else if (children.getActivity().endsWith("MedicalImageActivity")) {
            IntentUtil.startActivity(mContext, MedicalImageActivity.class, params);

        } else if (children.getActivity().endsWith("TestreportActivity")) {
            IntentUtil.startActivity(mContext, TestreportActivity.class, params);
        } else if (children.getActivity().endsWith("HealthKnowledgeActivity")) {
            IntentUtil.startActivity(mContext, HealthKnowledgeActivity.class, params);

        } else if (children.getActivity().endsWith("ParkingQueryActivity")) {
            IntentUtil.startActivity(mContext, ParkingQueryActivity.class, params);
        } else if (children.getActivity().endsWith("SettlementActivity")) {
            // When the default card's type is "1" and the hospital ID passes this check, an alert
            // is shown and settlement is not opened, before the config flag is even read.
            if (CardManager.getInstance().getDefaultCard() != null && "1".equals(CardManager.getInstance().getDefaultCard().getCardtype()) && "350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                // This local dialog hides the field of the same name, so the dismiss in the
                // callback closes only the alert and leaves the function dialog alone.
                final AppAlertDialog dialog = new AppAlertDialog(mContext, "暂不支持社保卡脱卡结算");
                dialog.oneButton("确  定",
                        new CallBackInterface<View>() {
                            @Override
                            public void callBack(View result) {
                                dialog.dismiss();
                            }
                        });
                return;
            }
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_MZJS))) {
                new NoOpenDialog(mContext).show();
                return;
            }
            IntentUtil.startActivity(mContext, SettlementActivity.class, params);
        } else if (children.getActivity().endsWith("DectorScheduleActivity")) {
            IntentUtil.startActivity(mContext, DoctorScheduleActivity.class, params);

        } else if (children.getActivity().endsWith("DoctorListActivity")) {
            // Functions configured as DoctorListActivity open ProfessorIntroActivity.
            IntentUtil.startActivity(mContext, ProfessorIntroActivity.class, params);

        } else if (children.getActivity().endsWith("DirectorBoxActivity")) {
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_EAMIL))) {
                new NoOpenDialog(mContext).show();
                return;
            }
            IntentUtil.startActivity(mContext, DirectorBoxActivity.class, params);
        } else if (children.getActivity().endsWith("XingYeBankActivity")) {
            IntentUtil.startActivity(mContext, XingYeBankActivity.class, params);
        } else if (children.getActivity().endsWith("ZhongXinBankActivity")) {
            IntentUtil.startActivity(mContext, ZhongXinBankActivity.class, params);
        } else if (children.getActivity().endsWith("MedicalAlarmActivity")) {
            IntentUtil.startActivity(mContext, MedicalAlarmActivity.class, params);
        } else if (children.getActivity().endsWith("EvaluationDoctorActivity")) {
            IntentUtil.startActivity(mContext, EvaluationDoctorActivity.class, params);
        } else if (children.getActivity().endsWith("DepartmentIntroActivity")) {
            IntentUtil.startActivity(mContext, DepartmentIntroActivity.class, params);
        } else if (children.getActivity().endsWith("DailyListingActivity")) {
            // For the hospital with this exact ID the daily listing uses its own screen; all other
            // hospitals get the general one.
            if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
                IntentUtil.startActivity(mContext, DailyListingSMActivity.class, params);


            } else {
                IntentUtil.startActivity(mContext, DailyListingActivity.class, params);
            }
        } else if (children.getActivity().endsWith("MedicalReportActivity")) {
            IntentUtil.startActivity(mContext, HealthExaminationReportActivity.class, params);
        } else if (children.getActivity().endsWith("PriceQueryActivity")) {
            IntentUtil.startActivity(mContext, PriceQueryActivity.class, params);
        } else if (children.getActivity().endsWith("JiuZhenEvaluationActivity")) {
            IntentUtil.startActivity(mContext, JiuZhenEvaluationActivity.class, params);
        } else if (children.getActivity().endsWith("AttendanceGuideActivity")) {// 门诊指引
            IntentUtil.startActivity(mContext, AttendanceGuideActivity.class, params);
        } else if (children.getActivity().endsWith("AnnouncementsActivity")) {
            IntentUtil.startActivity(mContext, AnnouncementsActivity.class, params);
        } else if (children.getActivity().endsWith("FloorGuideActivity")) {
            IntentUtil.startActivity(mContext, FloorGuideActivity.class, params);
        } else if (children.getActivity().endsWith("NewsNoticeActivity")) {
            if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HOSPITALNEW))) {
                new NoOpenDialog(mContext).show();
                return;
            }
            IntentUtil.startActivity(mContext, NewsNoticeActivity.class, params);
        } else if (children.getActivity().endsWith("QueueUpTicketCallActivity")) {
            IntentUtil.startActivity(mContext, QueueUpTicketCallActivity.class, params);

        } else if (children.getActivity().endsWith("FreeWifiActivity")) {
            IntentUtil.startActivity(mContext, FreeWifiActivity.class, params);
        } else if (children.getActivity().endsWith("OrderMealActivity")) {
            IntentUtil.startActivity(mContext, OrderMealActivity.class, params);
        } else if (children.getActivity().endsWith("CheckAppointActivity")) {
            IntentUtil.startActivity(mContext, CheckAppointActivity.class, params);
        } else if (children.getActivity().endsWith("BedQueryActivity")) {
            IntentUtil.startActivity(mContext, BedQueryActivity.class, params);
        } else if (children.getActivity().endsWith("MstpayActivity")) {
            IntentUtil.startActivity(mContext, MstpayActivity.class, params);
        } else if (children.getActivity().endsWith("AppointRecordActivity")) {
            Intent intent = new Intent(mContext, AppointRecordActivity.class);
            // Only the default card is passed, not the function params, so the record screen gets
            // a null extra when no default card is set.
            intent.putExtra("card", CardManager.getInstance().getDefaultCard());
            IntentUtil.startActivity(mContext, intent, null);
        } else if (children.getActivity().endsWith("AppointNeedKnowActivity")) {
            Map map = new HashMap();
            map.put("title", "预约须知");
            // The web page is given the appointment notice text from config instead of a URL; a
            // missing entry shows as "null". The dialog and main-page flags are both "false" here,
            // unlike the URL branch above.
            map.put("data", "" + HospitalManager.getInstance().getConfigMap().get("APPOINTMENT_NOTICE"));
            map.put("needShowDialog", "false");
            map.put("rMainPage", "false");
            IntentUtil.startActivity(mContext, WebContentActivity.class, map);
        } else if (children.getActivity().startsWith("com.fenbetor.palmhospital.view.activies.page")) {
            try {
                IntentUtil.startActivity(mContext, Class.forName(children.getActivity()), params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                mContext.showToast("该功能暂未实现");
            }

        }

    }

    /**
     * Opens login with needBack set, but only once a hospital has been chosen; otherwise it just
     * shows a prompt.
     */
    public void login() {
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("needBack", "true");
            IntentUtil.startActivity(mContext, LoginActivity.class, params);
        } else {
            mContext.showToast("请先选择一家医院");
        }
    }

    /**
     * Nulling the field after dismiss makes a second call, such as a background tap after an item
     * tap, do nothing.
     */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
