/*
 * Runs the home screen: a three-part category bar switches between an outpatient function grid, an
 * inpatient function grid and a personal list, and each part installs its own header. The function
 * lists come from HospitalManager and are filtered by functionType, where null or "1" means
 * outpatient and "2" means inpatient. They are laid out three cells per row. Tapping a cell passes
 * a login and default-card gate before go2 maps the function's URL or activity string to a screen.
 * notifyDataSetChanged runs on resume and after a hospital is chosen; it rebuilds both banners and
 * the outpatient grid. The leftHasInit, centerHasInit and rightHasInit flags let each part build
 * its content lazily once per resume, while categoryTag and GloableConfig.SELECTED_ID_IN_OR_UOT
 * carry shared state between methods.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.SettingAdapter;
import com.fenbetor.palmhospital.prescent.adapter.StringArrayAdapter;
import com.fenbetor.palmhospital.prescent.api.CardApi;
import com.fenbetor.palmhospital.prescent.controller.AppointController;
import com.fenbetor.palmhospital.prescent.custom.ChoiceCardView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.HospitalChoiceView;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.custom.MoreFunctionView;
import com.fenbetor.palmhospital.prescent.custom.NoOpenDialog;
import com.fenbetor.palmhospital.prescent.custom.banner.LoopViewPagerAdapter;
import com.fenbetor.palmhospital.prescent.entity.TabEntity;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.ad.JktPayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.MstpayActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.XingYeBankActivity;
import com.fenbetor.palmhospital.view.activies.page.ad.ZhongXinBankActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MedicalAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.MessageAlarmActivity;
import com.fenbetor.palmhospital.view.activies.page.alarm.QueueUpTicketCallActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointLiteActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.AppointRecordActivity;
import com.fenbetor.palmhospital.view.activies.page.appoint.CheckAppointActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardInpatientActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorScheduleActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.ProfessorIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
import com.fenbetor.palmhospital.view.activies.page.health.ResidentsHealthRecordsActivity;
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
import com.fenbetor.palmhospital.view.activies.page.other.FAQActivity;
import com.fenbetor.palmhospital.view.activies.page.other.FreeWifiActivity;
import com.fenbetor.palmhospital.view.activies.page.other.HealthKnowledgeActivity;
import com.fenbetor.palmhospital.view.activies.page.other.ParkingQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.other.PriceQueryActivity;
import com.fenbetor.palmhospital.view.activies.page.person.AboutMeActivity;
import com.fenbetor.palmhospital.view.activies.page.person.JKTShowActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementPayActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Relies on inherited members such as headLayout, bodyLayout, context, addHeader, getHeader,
 * showBodyView, showToast and the load-dialog helpers, none of which are declared here.
 */
public class HomeActivity4 extends BaseHomeActivity {

    /**
     * Fields tagged with AFWInjectView carry the layout id of their view and are never assigned
     * here, so they must be bound before initView runs.
     */
    @AFWInjectView(id = R.id.banner_layout)
    private FrameLayout bannerLayout;
    @AFWInjectView(id = R.id.function_layout)
    private LinearLayout functionLayout;
    @AFWInjectView(id = R.id.category_layout)
    private LinearLayout categoryLayout;
    @AFWInjectView(id = R.id.in_patient_txt)
    private TextView ipTxt;
    @AFWInjectView(id = R.id.mz_txt)
    private TextView mzTxt;
    /**
     * Outpatient banner adapter; notifyDataSetChanged replaces it, onResume starts it and onPause
     * stops it.
     */
    private LoopViewPagerAdapter mAdapter;
    @AFWInjectView(id = R.id.in_patient_img)
    private ImageView ipImg;
    @AFWInjectView(id = R.id.mz_img)
    private ImageView mzImg;
    @AFWInjectView(id = R.id.scrollview)
    private ScrollView scrollview;
    @AFWInjectView(id = R.id.viewPager)
    private ViewPager viewPager;
    @AFWInjectView(id = R.id.indicators)
    private LinearLayout indicators;
    @AFWInjectView(id = R.id.zy_txt)
    private TextView zyTxt;
    @AFWInjectView(id = R.id.zy_img)
    private ImageView zyImg;
    @AFWInjectView(id = R.id.tab_my_view)
    private CommonTabLayout tabMyView;
    @AFWInjectView(id = R.id.ll_center)
    private LinearLayout llCenter;
    @AFWInjectView(id = R.id.ll_left)
    private LinearLayout llLeft;
    @AFWInjectView(id = R.id.ll_right)
    private LinearLayout llRight;
    @AFWInjectView(id = R.id.ll_mz)
    private LinearLayout llMz;
    @AFWInjectView(id = R.id.framelayout_in_patient)
    private FrameLayout frameLayoutInPatient;
    @AFWInjectView(id = R.id.scroll_view_in_patient)
    private ScrollView scrollViewInPatient;
    @AFWInjectView(id = R.id.function_layout_in_patient)
    private LinearLayout functionLayoutInPatient;
    @AFWInjectView(id = R.id.phone_txt)
    private TextView phoneTxt;
    /**
     * Looked up with the same R.id.viewPager id as the injected viewPager, but searched only
     * inside frameLayoutInPatient, so it refers to the inpatient banner's pager.
     */
    private ViewPager viewPagerInPatient;
    private LoopViewPagerAdapter mAdapterInPatient;

    /**
     * Backs the outpatient grid; each cell's tag is an index into this list, so the list must
     * match the grid that is on screen when the cell is tapped.
     */
    private List<HospitalFunction> mData = new ArrayList<>();
    /**
     * Backs the inpatient grid in the same way, indexed by the tags that flushInPatientFunction
     * sets.
     */
    private List<HospitalFunction> mInPatientData = new ArrayList<>();


    /**
     * The popup views are kept in fields so onDestroy can close whichever of them was last
     * created.
     */
    private ChoiceCardView choiceCardView;
    private HospitalChoiceView hospitalChoiceView;
    private MoreFunctionView moreFunctionView;

    /**
     * Holds one of the CATEGORY_* values; changeSelectColor stores it in shared preferences under
     * "CATEGORY_TAG", and initView and notifyDataSetChanged read it back. It selects the filter in
     * flushFunction and is passed to opened pages as "categoryTag".
     */
    private String categoryTag = CATEGORY_MZ;//门诊、住院，默认为门诊
    /**
     * The llLeft and llRight views carry this value as their tag and llCenter carries CATEGORY_IP;
     * CATEGORY_ZY is only set by go2 for prepayment and daily listings.
     */
    public final static String CATEGORY_MZ = "outpatient";
    public final static String CATEGORY_IP = "inpatient";
    public final static String CATEGORY_ZY = "hospital";

    /**
     * Main header with the hospital picker; the personal part temporarily replaces it with a
     * "个人资料" header that has a back button.
     */
    private HeaderViewBar headerViewBar;

    @AFWInjectView(id = R.id.ll_my)
    private LinearLayout llMy;
    @AFWInjectView(id = R.id.phone_no)
    private TextView phoneNo = null;
    private boolean firstEnter = true; //判断是否为第一次进入

    /**
     * Shared by llLeft, llCenter and llRight; the tapped view decides which scroll view is shown
     * and which header is installed.
     */
    private View.OnClickListener categoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Runs first so categoryTag is taken from the tapped view's tag and saved before any
            // grid is built; llRight carries "outpatient", so opening the personal part stores the
            // outpatient tag.
            changeSelectColor(v);
            if (v == llLeft) {
                // 0 marks outpatient; flushMsg reads it for the card labels and go2 reads it to
                // choose the prepayment category.
                GloableConfig.SELECTED_ID_IN_OR_UOT = 0;
                // The grid is built only once after each resume; onResume clears the flag, so the
                // first tap after returning rebuilds it.
                if (!leftHasInit) {
                    flushFunction();
                    leftHasInit = true;
                }
                // Drops whatever header is showing, such as the personal one, and reinstalls the
                // main header.
                headLayout.removeAllViews();
                addHeader(headerViewBar);
                llMy.setVisibility(View.GONE);
                scrollViewInPatient.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            } else if (v == llCenter) {
                // 1 marks inpatient, which switches the personal list's labels to the
                // inpatient-number wording.
                GloableConfig.SELECTED_ID_IN_OR_UOT = 1;
                if (!centerHasInit) {
                    flushInPatientFunction();
                    centerHasInit = true;
                }
                headLayout.removeAllViews();
                addHeader(headerViewBar);
                llMy.setVisibility(View.GONE);
                scrollview.setVisibility(View.GONE);
                scrollViewInPatient.setVisibility(View.VISIBLE);
            } else {//我的 这里登录时特殊处理的地方
                // Takes the index of the personal part's own sub-tab, 0 or 1, so the personal
                // labels follow that sub-tab and not the grid shown before.
                GloableConfig.SELECTED_ID_IN_OR_UOT = tabMyView.getCurrentTab();
                // Without a logged-in user only login() runs, which opens LoginActivity; the
                // visible part stays as it was.
                if (UserManager.getInstance().getUser() == null) {
                    login();
                } else {
                    if (UserManager.getInstance().getUser() != null) {
                        // Appending "" turns the phone value into a String before it is set on the
                        // text view.
                        phoneTxt.setText(UserManager.getInstance().getUser().getTelMobile() + "");
                    }
                    // flushMsg builds the personal header and list; later taps before the next
                    // resume reuse that list and only swap the header below.
                    if (!rightHasInit) {
                        flushMsg();
                        rightHasInit = true;
                    }
                    // Clears any header, including the one flushMsg may have just added, before
                    // this part installs its own back-button header.
                    headLayout.removeAllViews();
                    //个人资料
                    addHeader(new HeaderViewBar(context, "个人资料", R.drawable.back, 0, new CallBackInterface<View>() {
                        @Override
                        public void callBack(View obj) {
                            // Back action: builds any grid not yet built since the last resume,
                            // restores the main header and shows the outpatient grid.
                            if (!leftHasInit) {
                                flushFunction();
                                leftHasInit = true;
                            }
                            if (!centerHasInit) {
                                flushInPatientFunction();
                                centerHasInit = true;
                            }
                            headLayout.removeAllViews();
                            addHeader(headerViewBar);
                            llMy.setVisibility(View.GONE);
                            scrollview.setVisibility(View.VISIBLE);
                            // mzTxt is neither llRight nor llCenter, so changeSelectColor applies
                            // the outpatient colours; categoryTag changes only if mzTxt itself
                            // carries a tag.
                            changeSelectColor(mzTxt);
                        }
                    }, null));
                    // Shows the personal list and hides both grids.
                    llMy.setVisibility(View.VISIBLE);
                    scrollview.setVisibility(View.GONE);
                    scrollViewInPatient.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * banner的高度
     */
    private int bannerHeight = 0;
    /**
     * Lazy-build flags for the outpatient, inpatient and personal parts; onResume clears all
     * three.
     */
    private boolean leftHasInit = false;
    private boolean centerHasInit = false;
    private boolean rightHasInit = false;

    /**
     * Setup order: sub-tabs, header, banner size and adapters, category click listeners, restored
     * categoryTag and highlight, then the content view is shown.
     */
    @Override
    protected void initView() {
        // One TabEntity per title in mTitles, both created with icon ids of 0.
        for (String title : mTitles) {
            mTabEntities.add(new TabEntity(title, 0, 0));
        }
        tabMyView.setTabData(mTabEntities);
        tabMyView.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Set before flushMsg because flushMsg reads it to pick the "current card" and "my
                // cards" labels; position 0 is outpatient and 1 is inpatient.
                GloableConfig.SELECTED_ID_IN_OR_UOT = position;
                flushMsg();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });


        //住院
        viewPagerInPatient = (ViewPager) frameLayoutInPatient.findViewById(R.id.viewPager);

        headerViewBar = new HeaderViewBar(context);
        bodyLayout.setBackgroundColor(Color.WHITE);

        // Shared by the picker icon and the hospital-name text in the header, so tapping either
        // opens hospital selection.
        final CallBackInterface<View> hospitalCallBack = new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Single-hospital builds ignore the tap, because there is nothing to choose.
                if (GloableConfig.isSingleHospital) {
                    return;
                }
                // A logged-in user gets an inline HospitalChoiceView; its success hook refreshes
                // the whole screen through notifyDataSetChanged.
                if (UserManager.getInstance().getUser() != null) {
                    //选择医院
                    hospitalChoiceView = new HospitalChoiceView(context) {

                        @Override
                        public void success() {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void setMarginTop(boolean isMargin) {
                            // Pushes bodyLayout down by the value DensityUtil.getHeight returns
                            // for 300.0 while the chooser asks for a margin, and resets the
                            // padding to 0 otherwise.
                            if (isMargin) {
                                bodyLayout.setPadding(0, DensityUtil.getHeight(context, 300.0), 0, 0);
                            } else {
                                bodyLayout.setPadding(0, 0, 0, 0);
                            }
                        }

                        @Override
                        public void failed() {

                        }
                    };
                } else {//没有登录
                    // A user who is not logged in is sent to HospitalChoiceActivity with needBack
                    // set to "true" instead.
                    Map<String, Object> map1 = new HashMap<>();
                    map1.put("needBack", "true");
                    IntentUtil.startActivity(context, HospitalChoiceActivity.class, map1);
                }
            }
        };
        // The picker icon exists only in multi-hospital builds; it gets a -5dp left and 3dp top
        // margin and a pressed-state selector.
        if (!GloableConfig.isSingleHospital) {
            headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.choice, "", hospitalCallBack);
            View leftView = headerViewBar.getLeftView(0);
            // The cast assumes HeaderViewBar places left views in a LinearLayout; any other parent
            // would throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            layoutParams.setMargins(DensityUtil.dip2px(context, -5), DensityUtil.dip2px(context, 3), 0, 0);
            leftView.setLayoutParams(layoutParams);
            leftView.setBackgroundDrawable(ImageBitmapUtils.newSelector(context, R.drawable.choice, R.drawable.choice_));
        }
        // Placeholder text that is replaced by the hospital name below, when a hospital is already
        // set, and again in notifyDataSetChanged.
        headerViewBar.addLeftView(HeaderViewBar.ViewType.txt, 0, "正在获取医院", hospitalCallBack);

        // The message-alarm icon is added only for the demo package name and only if a user is
        // logged in when initView runs; a login after this point does not add it.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")) {
            if (UserManager.getInstance().getUser() != null) {
                headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.home_alarm, "", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View obj) {
                        //消息提醒
                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                    }
                });
            }
        }

        addHeader(headerViewBar);
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null) {
            ((HeaderViewBar) getHeader()).setLeftTxt(0, hospital.getHospitalName());
        }
        //设置广告的宽高
        Point point = DensityUtil.getDisplayPoint(this);
        // Scales the banner to a 720:217 aspect from the screen width; for a 1080 px wide screen,
        // 1080 / 720f * 217 = 325.5, which is truncated to 325.
        bannerHeight = (int) (point.x / 720f * 217);
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(layoutParams);
        // Both banners receive the same LayoutParams object, so they share the computed height and
        // any later change to it.
        frameLayoutInPatient.setLayoutParams(layoutParams);
        // These first adapters get no ad list here; notifyDataSetChanged replaces both of them and
        // supplies the list.
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);

        //住院
        mAdapterInPatient = new LoopViewPagerAdapter(viewPagerInPatient, indicators);
        viewPagerInPatient.setAdapter(mAdapterInPatient);
        viewPagerInPatient.addOnPageChangeListener(mAdapterInPatient);

        // Each category view gets a tag that changeSelectColor stores as categoryTag; the personal
        // view (llRight) reuses "outpatient".
        llLeft.setOnClickListener(categoryClick);
        llLeft.setTag("outpatient");
        llCenter.setOnClickListener(categoryClick);
        llCenter.setTag("inpatient");
        llRight.setOnClickListener(categoryClick);
        llRight.setTag("outpatient");

        // Config values are compared as strings; appending "" turns a missing key into "null",
        // which never equals YES, so the saved tag is used only when the hospital explicitly
        // enables divide mode.
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            categoryTag = (String) SharedPreferencesUtil.get("CATEGORY_TAG");
            // Falls back to outpatient when no tag has been saved yet.
            categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        } else {
            categoryTag = CATEGORY_MZ;
        }

        if (categoryTag.equals(CATEGORY_MZ)) {
            changeSelectColor(mzTxt);
        } else if (categoryTag.equals(CATEGORY_IP)) {
            changeSelectColor(ipTxt);
        } else {
            changeSelectColor(zyTxt);
        }


        // Shows the content view once the header, banners and listeners are in place.
        showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
    }

    /**
     * Rebuilds the personal header and list every time it runs; it is called when a sub-tab is
     * selected and the first time the personal part opens after a resume.
     */
    private void flushMsg() {
        headLayout.removeAllViews();
        //个人资料
        addHeader(new HeaderViewBar(context, "个人资料", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Back action: builds any grid not yet built since the last resume (the header
                // swap happens only in the first branch), then hides the personal list and shows
                // the outpatient grid.
                if (!leftHasInit) {
                    flushFunction();
                    headLayout.removeAllViews();
                    addHeader(headerViewBar);
                    leftHasInit = true;
                }
                if (!centerHasInit) {
                    flushInPatientFunction();
                    centerHasInit = true;
                }
                llMy.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            }
        }, null));
        // The list and its SettingAdapter are recreated from scratch each time, so entries always
        // reflect the current config and sub-tab.
        mData1.clear();

        // Shown unless the flag is explicitly NO, so a hospital with no value for the key still
        // gets this entry.
        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_JKT) + "")) {//支持健康通
            mData1.add(new CommonBean(R.drawable.person_jkt, "健康通"));
        }

        // With SELECTED_ID_IN_OR_UOT 0 the card labels are used; any other value uses the
        // inpatient-number labels.
        String sq = (GloableConfig.SELECTED_ID_IN_OR_UOT == 0) ? "当前卡片" : "当前住院号";
        mData1.add(new CommonBean(R.drawable.person_curr_card, sq));
        String wddtitle = (GloableConfig.SELECTED_ID_IN_OR_UOT == 0) ? "我的卡包" : "我的住院号";
        mData1.add(new CommonBean(R.drawable.person_my_card, wddtitle));

        // The health-record entry appears only for the demo package name or for one specific
        // hospital id.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo") || HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
            mData1.add(new CommonBean(R.drawable.person_health_record, "居民健康档案"));
        }
        mData1.add(new CommonBean(R.drawable.person_faq, "常见问题"));
        mData1.add(new CommonBean(R.drawable.person_set, "设置"));
        mAdapter1 = new SettingAdapter(context, mData1, new CallBackInterface<Integer>() {

            @Override
            public void callBack(Integer integer) {
                // Entries are identified by their icon resource and not by position, because the
                // optional entries shift positions; for example, when the first entry is absent,
                // the "current card" row moves to index 0.
                int icon = mData1.get(integer).getIcon();
                // When social-security cards are explicitly unsupported, these entries need a
                // card. A default card falls through to the switch below; if cards exist but none
                // is default, the card package opens; if there are no cards at all, the
                // card-relating screen opens, using the inpatient variant only when inpatient
                // functions exist and sub-tab 1 is selected.
                if ((icon == R.drawable.person_jkt || icon == R.drawable.person_msg
                        || icon == R.drawable.person_health_record || icon == R.drawable.person_curr_card)
                        && (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + ""))) {//不支持社保卡
                    //不支持
                    if ((CardManager.getInstance().getDefaultCard() != null)) {

                    } else if ((CardManager.getInstance().getHealthCardList().size() + CardManager.getInstance().getSsCardList().size()) > 0) {
                        //健康卡和社保卡中还有
                        IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        return;
                    } else {//健康卡和社保卡中都没有
                        //没有
                        if (HospitalConfig.isContantInPationFunction()) {
                            if (GloableConfig.SELECTED_ID_IN_OR_UOT == 1) {
                                IntentUtil.startActivity(context, RelativeCardInpatientActivity.class, null);
                            } else {
                                IntentUtil.startActivity(context, RelativeCardActivity.class, null);
                            }
                        } else {
                            IntentUtil.startActivity(context, RelativeCardActivity.class, null);
                        }
                        return;
                    }
                }
                // Dispatches on the icon id; entries with no matching case do nothing.
                switch (icon) {
                    case R.drawable.person_about:
                        IntentUtil.startActivity(context, AboutMeActivity.class, null);
                        break;
                    case R.drawable.person_jkt:
                        //健康通
                        IntentUtil.startActivity(context, JKTShowActivity.class, null);
                        break;
                    case R.drawable.person_msg:
                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                        break;
                    case R.drawable.person_curr_card: {
                        //当前卡片
                        DefaultCard card;
                        // Sub-tab 0 shows the default outpatient card and sub-tab 1 shows the
                        // default inpatient card.
                        if (tabMyView.getCurrentTab() == 0) {
                            card = CardManager.getInstance().getDefaultCard();
                        } else {
                            card = CardManager.getInstance().getDefaultIPCard();
                        }
                        // With a card, CardCenterActivity opens with the card as the "card" extra;
                        // without one, the user chooses a card, and success refreshes through
                        // flushCardMessage.
                        if (card != null) {
                            Intent intent = new Intent();
                            intent.putExtra("card", card);
                            intent.setClass(context, CardCenterActivity.class);
                            IntentUtil.startActivity(context, intent, null);
                        } else {
                            //选择卡片
                            choiceCardView = new ChoiceCardView(context) {
                                @Override
                                public void success() {
                                    flushCardMessage();
                                }
                            };
                            // Replaces the inherited loadDialogUtil with a fresh progress dialog.
                            loadDialogUtil = new IProgressDialog(context);
                        }
                    }
                    break;
                    case R.drawable.person_my_card:
                        //我的卡片
                        IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        break;
                    case R.drawable.person_faq:
                        //常见问题
                        IntentUtil.startActivity(context, FAQActivity.class, null);
                        break;
                    case R.drawable.person_health_record:
                        //"居民健康档案"
                        if (CardManager.getInstance().getDefaultCard() != null) {
                            IntentUtil.startActivity(context, ResidentsHealthRecordsActivity.class, null);
                        } else {
                            showToast("请选择一张默认卡");
                            IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        }
                        break;
                    case R.drawable.person_set:
                        //设置
                        IntentUtil.startActivity(context, SettingActivity.class, null);
                        break;
                    default:
                        break;
                }
            }
        });
        // The new adapter is installed before initData is called.
        listView.setAdapter(mAdapter1);
        initData();
    }

    /**
     * Highlights one of the three category items and stores categoryTag. llRight gets the "my"
     * style, llCenter gets the inpatient style, and any other view, including the text views
     * themselves, gets the outpatient style.
     */
    public void changeSelectColor(View tab) {
        // A view without a tag leaves categoryTag unchanged, but the value is written to shared
        // preferences on every call anyway.
        categoryTag = tab.getTag() != null ? tab.getTag() + "" : categoryTag;
        SharedPreferencesUtil.add("CATEGORY_TAG", categoryTag);
        if (tab == llRight) {
            // Drawables whose names end in an underscore are the ones set on the selected item;
            // the other two items get the plain variants and the gray colour.
            zyTxt.setTextColor(getResources().getColor(R.color.theme_color));
            ipTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            mzTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            zyImg.setImageResource(R.drawable.cat_my_);
            ipImg.setImageResource(R.drawable.cat_ip);
            mzImg.setImageResource(R.drawable.cat_mz);
        } else if (tab == llCenter) {
            mzTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            ipTxt.setTextColor(getResources().getColor(R.color.theme_color));
            zyTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            zyImg.setImageResource(R.drawable.cat_my);
            ipImg.setImageResource(R.drawable.cat_ip_);
            mzImg.setImageResource(R.drawable.cat_mz);
        } else {
            zyTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            ipTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            mzTxt.setTextColor(getResources().getColor(R.color.theme_color));
            zyImg.setImageResource(R.drawable.cat_my);
            ipImg.setImageResource(R.drawable.cat_ip);
            mzImg.setImageResource(R.drawable.cat_mz_);
        }
    }

    /**
     * 登录
     */
    public void login() {
        // Login requires a chosen hospital; LoginActivity opens with needBack set to "true", and
        // otherwise only a prompt is shown.
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("needBack", "true");
            IntentUtil.startActivity(context, LoginActivity.class, params);

        } else {
            showToast("请先选择一家医院");
        }
    }

    /**
     * At most one add-card dialog is kept; it is dismissed before being replaced, when an option
     * is picked, and in onDestroy.
     */
    private Dialog initCardDialog;

    /**
     * 添加卡片方式弹出框
     */
    @Override
    public void initCard() {
        //选择按钮
        View initCardView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
        TextView popTitle = (TextView) initCardView.findViewById(R.id.pop_title);
        popTitle.setText("添加卡片");
        ListView pullRefreshList = (ListView) initCardView.findViewById(R.id.pull_refresh_list);
        List<String> list = new ArrayList<>();
        //支持添加社保卡
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {
            list.add("添加已建档社保卡");
        }
        //支持添加该院就诊卡
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD) + "")) {
            list.add("添加该院就诊卡");
        }

        if (list.isEmpty()) {
            showToast("该医院还未开通卡片支持功能");
            return;
        }

        // Option positions depend on which options were added: with both enabled, 0 is the
        // social-security card and 1 is the hospital card; when social-security cards are set to
        // NO, the hospital card is at position 0.
        pullRefreshList.setAdapter(new StringArrayAdapter(context, list) {
            @Override
            public void itemClick(List<String> list, int position) {
                // Closes the dialog before starting the next screen, so it does not stay on top
                // when the user comes back.
                if (initCardDialog != null) {
                    initCardDialog.dismiss();
                    initCardDialog = null;
                }
                if (position == 0) {//第一项

                    // Handles the case where social-security cards are set to NO, where position 0
                    // is the hospital card, so it sends "healthCard" instead of "sscard".
                    if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {//不支持社保卡
                        Map<String,Object> mapps = new HashMap<>();
                        mapps.put("supportCardType","healthCard");
                        IntentUtil.startActivity(HomeActivity4.this, RelativeCardActivity.class,mapps);
                    } else {
                        Map<String,Object> mapps = new HashMap<>();
                        mapps.put("supportCardType","sscard");
                        IntentUtil.startActivity(HomeActivity4.this, RelativeCardActivity.class, mapps);
                    }
                } else {//添加该院就诊卡
                    Map<String,Object> mapps = new HashMap<>();
                    mapps.put("supportCardType","healthCard");
                    IntentUtil.startActivity(HomeActivity4.this, RelativeCardActivity.class,mapps);

                }
            }
        });
        // Dismisses an earlier dialog, so repeated calls do not stack several windows.
        if (initCardDialog != null) {
            initCardDialog.dismiss();
            initCardDialog = null;
        }
        // The dialog can be dismissed with back or by touching outside it.
        initCardDialog = new Dialog(context, R.style.TransparentMyDialog);
        initCardDialog.setContentView(initCardView);
        initCardDialog.setCanceledOnTouchOutside(true);
        initCardDialog.setCancelable(true);
        initCardDialog.show();
    }

    /**
     * Builds the tap handler for outpatient cells. The cell's tag is an index into mData; the
     * handler checks login first, then a default card, then that card's validity, and only then
     * calls go2.
     */
    public CallBackInterface<View> getCallBack() {
        CallBackInterface<View> callBack = new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                // Ignores rapid repeated taps so a screen is not opened twice.
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }
                // The tag was set as an Integer in flushFunction; the cast unboxes it, so a cell
                // without a tag would throw.
                int position = (int) obj.getTag();
                // Protects against a tag that no longer fits the list after mData has been
                // rebuilt.
                if (position >= mData.size()) {
                    return;
                }
                final HospitalFunction hospitalFunction = mData.get(position);
                //登录
                if ("1".equals(hospitalFunction.getIsNeedLogin()) && UserManager.getInstance().getUser() == null) {//需要登录
                    login();
                    return;
                }
                //判断卡
                if ("1".equals(hospitalFunction.getIsNeedCard())) {
                    //需要默认卡
                    DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                    // Without a default card, only usable cards are counted: social-security cards
                    // unless they are set to NO, plus this hospital's health cards unless they are
                    // set to NO. With none, the add-card dialog opens; otherwise the user picks
                    // one. Either way the function does not open on this tap.
                    if (defaultCard == null) {
                        int i = 0;
                        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {//支持
                            i += CardManager.getInstance().getSsCardList().size();
                        }
                        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD) + "")) {
                            i += CardManager.getInstance().getCurrentHospitalHealthCardList().size();
                        }
                        if (i < 1) {
                            initCard();
                        } else {
                            //选择卡片
                            choiceCardView = new ChoiceCardView(context) {
                                @Override
                                public void success() {
                                    flushCardMessage();
                                }
                            };
                        }
                        return;
                    }
                    //判断有效
                    if (defaultCard.isState()) {
                        go2(hospitalFunction);
                    } else if (defaultCard.isHasCheck()) {//校验过
                        if ("0".equals(CardManager.getInstance().getDefaultCard().getCardtype())) {
                            ToastUtil.showLongToast(context, "当前卡无效，请切换其他卡片");
                        } else {
                            ToastUtil.showLongToast(context, "该卡未建档，请切换其他卡片");
                        }
                    } else {//没有校验
                        // An unchecked card is validated remotely while the load dialog shows; the
                        // callback reads the default card again and continues only if it is now
                        // valid, otherwise nothing more happens.
                        showLoadDialog();
                        ToastUtil.showToast(context, "正在校验卡片信息...");
                        CardApi.buildCheck(context, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean obj) {
                                hideLoadDialog();
                                if (CardManager.getInstance().getDefaultCard().isState()) {
                                    go2(hospitalFunction);
                                }
                            }
                        }, true);
                    }
                } else {
                    //前去
                    go2(hospitalFunction);
                }
            }
        };
        return callBack;
    }

    /**
     * 住院回调
     *
     * @return
     */
    public CallBackInterface<View> getInPatientCallBack() {

        CallBackInterface<View> callBack = new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }
                int position = (int) obj.getTag();
                if (position >= mInPatientData.size()) {
                    return;
                }
                final HospitalFunction hospitalFunction = mInPatientData.get(position);
                //登录
                if ("1".equals(hospitalFunction.getIsNeedLogin()) && UserManager.getInstance().getUser() == null) {//需要登录
                    login();
                    return;
                }
                //判断卡
                if ("1".equals(hospitalFunction.getIsNeedCard())) {
                    //需要默认卡
                    DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                    if (defaultCard == null) {
                        int i = 0;
                        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {//支持
                            i += CardManager.getInstance().getSsCardList().size();
                        }
                        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD) + "")) {
                            i += CardManager.getInstance().getCurrentHospitalHealthCardList().size();
                        }
                        if (i < 1) {
                            initCard();
                        } else {
                            //选择卡片
                            choiceCardView = new ChoiceCardView(context) {
                                @Override
                                public void success() {
                                    flushCardMessage();
                                }
                            };
                        }
                        return;
                    }
                    //判断有效
                    if (defaultCard.isState()) {
                        go2(hospitalFunction);
                    } else if (defaultCard.isHasCheck()) {//校验过
                        if ("0".equals(CardManager.getInstance().getDefaultCard().getCardtype())) {
                            ToastUtil.showLongToast(context, "当前卡无效，请切换其他卡片");
                        } else {
                            ToastUtil.showLongToast(context, "该卡未建档，请切换其他卡片");
                        }
                    } else {//没有校验
                        showLoadDialog();
                        ToastUtil.showToast(context, "正在校验卡片信息...");
                        CardApi.buildCheck(context, new CallBackInterface<Boolean>() {
                            @Override
                            public void callBack(Boolean obj) {
                                hideLoadDialog();
                                if (CardManager.getInstance().getDefaultCard().isState()) {
                                    go2(hospitalFunction);
                                }
                            }
                        }, true);
                    }
                } else {
                    //前去
                    go2(hospitalFunction);
                }
            }
        };
        return callBack;
    }

    /**
     * Resolves a function to a screen in a fixed order: a non-empty funUrl opens a web page, a
     * non-empty child list opens MoreFunctionView, and otherwise the first activity-name suffix
     * that matches wins. Several branches first check a config flag and show NoOpenDialog when it
     * is explicitly NO.
     */
    public void go2(HospitalFunction hospitalFunction) {
        LoggorUtil.v("功能", hospitalFunction.toString());
        if (!CharacterUtil.isNullOrEmpty(hospitalFunction.getFunUrl())) {
            //跳转到网页
            Map<String, Object> params = new HashMap<>();
            params.put("title", hospitalFunction.getFunName());
            String funUrl = hospitalFunction.getFunUrl();
            if (!funUrl.startsWith("http://") && !funUrl.startsWith("https://") && !funUrl.startsWith("file:///")) {
                funUrl = "file:///android_asset/palmhospitalWebPage" + hospitalFunction.getFunUrl();
            }
            params.put("url", funUrl);
            // Extras are passed as the strings "true" and not as booleans.
            params.put("needShowDialog", "true");
            params.put("rMainPage", "true");
            IntentUtil.startActivity(context, WebContentActivity.class, params);
        } else if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
            // Functions with children open a submenu view, kept so onDestroy can close it.
            moreFunctionView = new MoreFunctionView(this, hospitalFunction.getChildren());
        } else {
            Map<String, Object> params = new HashMap<>();
            // receiveTitle and categoryTag go to most destinations below; some branches override
            // categoryTag.
            params.put("receiveTitle", hospitalFunction.getFunName());
            params.put("categoryTag", categoryTag);
            // From here on getActivity() is dereferenced in every branch, so a function with no
            // URL and no children must have a non-null activity string.
            if (hospitalFunction.getActivity().endsWith("MakeAppointmentActivity")) {
                //预约挂号
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_APPOINTMENT_FUNCTION) + "")) {
                    NoOpenDialog noOpenDialog = new NoOpenDialog(context);
                    noOpenDialog.show();
                    return;
                }
                Intent intent = new Intent();
                // "Y" is sent only when the name is exactly "预约挂号"; any other name reaching this
                // branch sends "G".
                if (!"预约挂号".equals(hospitalFunction.getFunName())) {
                    intent.putExtra("ghyylx", "G");
                } else {
                    intent.putExtra("ghyylx", "Y");
                }
                // The intent goes to AppointController, which chooses the next screen; params is
                // not passed on this path.
                AppointController.goToNexStep(context, intent);
            } else if (hospitalFunction.getActivity().endsWith("AppointmentRegisterActivity")) {
                IntentUtil.startActivity(context, AppointLiteActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("PrePaymentActivity")) {
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YJJCZ) + "")) {
                    NoOpenDialog noOpenDialog = new NoOpenDialog(context);
                    noOpenDialog.show();
                    return;
                }
                //预缴金充值
                if (GloableConfig.SELECTED_ID_IN_OR_UOT == 0) {//门诊
                    categoryTag = CATEGORY_MZ;
                } else {//住院
                    categoryTag = CATEGORY_ZY;
                }
                params.put("categoryTag", categoryTag);
                IntentUtil.startActivity(context, PrePaymentActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("HospitalNavigationActivity")) {
                //院内导航
                IntentUtil.startActivity(context, HospitalNavigationActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("HospitalIntroActivity")) {
                //医院简介
                IntentUtil.startActivity(context, HospitalIntroActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("MedicalImageActivity")) {
                IntentUtil.startActivity(context, MedicalImageActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("TestreportActivity")) {
                IntentUtil.startActivity(context, TestreportActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("HealthKnowledgeActivity")) {
                IntentUtil.startActivity(context, HealthKnowledgeActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("ParkingQueryActivity")) {
                IntentUtil.startActivity(context, ParkingQueryActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("SettlementActivity")) {
                //收费单结算
                if (CardManager.getInstance().getDefaultCard() != null && ("1".equals(CardManager.getInstance().getDefaultCard().getCardtype())) && "350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    final AppAlertDialog appAlertDialog = new AppAlertDialog(context, "暂不支持社保卡脱卡结算");
                    appAlertDialog.oneButton("确  定", new CallBackInterface<View>() {
                        @Override
                        public void callBack(View obj) {
                            appAlertDialog.dismiss();
                        }
                    });
                    return;
                }
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_MZJS) + "")) {
                    NoOpenDialog noOpenDialog = new NoOpenDialog(context);
                    noOpenDialog.show();
                    return;
                }
                // One hospital id uses the pay-style settlement screen; every other hospital uses
                // the standard one.
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("510101")) {
                    IntentUtil.startActivity(context, SettlementPayActivity.class, params);
                } else {
                    IntentUtil.startActivity(context, SettlementActivity.class, params);
                }
            } else if (hospitalFunction.getActivity().endsWith("DectorScheduleActivity")) {
                //医生出诊
                IntentUtil.startActivity(context, DoctorScheduleActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("DoctorListActivity")) {
                //名医荟萃
                IntentUtil.startActivity(context, ProfessorIntroActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("DirectorBoxActivity")) {
                //院长信箱
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_EAMIL) + "")) {
                    NoOpenDialog noOpenDialog = new NoOpenDialog(context);
                    noOpenDialog.show();
                    return;
                }
                IntentUtil.startActivity(context, DirectorBoxActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("XingYeBankActivity")) {
                //兴业银行
                IntentUtil.startActivity(context, XingYeBankActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("ZhongXinBankActivity")) {
                //中信银行
                IntentUtil.startActivity(context, ZhongXinBankActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("MedicalAlarmActivity")) {
                IntentUtil.startActivity(context, MedicalAlarmActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("EvaluationDoctorActivity")) {
                IntentUtil.startActivity(context, EvaluationDoctorActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("DepartmentIntroActivity")) {
                IntentUtil.startActivity(context, DepartmentIntroActivity.class, params);
            } else if (hospitalFunction.getActivity().endsWith("DailyListingActivity")) {
                // One hospital id gets its own listing screen; for the rest, a funImage ending in
                // "_zy" selects CATEGORY_ZY and anything else selects CATEGORY_MZ, so funImage
                // must be non-null here.
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
                    IntentUtil.startActivity(context, DailyListingSMActivity.class, params);
                } else {
                    //日结清单查询
                    if (hospitalFunction.getFunImage().endsWith("_zy")) {
                        params.put("categoryTag", CATEGORY_ZY);
                    } else {
                        params.put("categoryTag", CATEGORY_MZ);
                    }
                    IntentUtil.startActivity(context, DailyListingActivity.class, params);
                }
            } else if (hospitalFunction.getActivity().endsWith("MedicalReportActivity")) {
                IntentUtil.startActivity(context, HealthExaminationReportActivity.class, params);//体检报告
            } else if (hospitalFunction.getActivity().endsWith("PriceQueryActivity")) {
                //价格查询
                IntentUtil.startActivity(context, PriceQueryActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("JiuZhenEvaluationActivity")) {
                //就诊评价
                IntentUtil.startActivity(context, JiuZhenEvaluationActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("AttendanceGuideActivity")) {
                //就诊指南
                IntentUtil.startActivity(context, AttendanceGuideActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("AnnouncementsActivity")) {
                //医院公告
                IntentUtil.startActivity(context, AnnouncementsActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("FloorGuideActivity")){
                //楼层导视
                IntentUtil.startActivity(context,FloorGuideActivity.class,params);
            }else if (hospitalFunction.getActivity().endsWith("NewsNoticeActivity")){
                //医院要闻
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HOSPITALNEW) + "")) {
                    NoOpenDialog noOpenDialog = new NoOpenDialog(context);
                    noOpenDialog.show();
                    return;
                }
                IntentUtil.startActivity(context, NewsNoticeActivity.class,params);
            }else if (hospitalFunction.getActivity().endsWith("QueueUpTicketCallActivity")){
                IntentUtil.startActivity(context,QueueUpTicketCallActivity.class,params);
            }else if (hospitalFunction.getActivity().endsWith("FreeWifiActivity")){
                IntentUtil.startActivity(context, FreeWifiActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("OrderMealActivity")
                    ){
                //订餐
                IntentUtil.startActivity(context, JktPayActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("CheckAppointActivity")
                    ){
                //检查预约
                IntentUtil.startActivity(context, CheckAppointActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("BedQueryActivity")
                    ){
                //床位查询
                IntentUtil.startActivity(context, BedQueryActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("MstpayActivity")
                    ){
                //银行卡
                IntentUtil.startActivity(context, MstpayActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("JktPayActivity")
                    ){
                //健康通支付
                IntentUtil.startActivity(context, JktPayActivity.class, params);
            }else if (hospitalFunction.getActivity().endsWith("AppointRecordActivity")
                    ){
                //预约记录
                Intent intent = new Intent(context, AppointRecordActivity.class);
                // The current default card, which may be null, is sent as the "card" extra.
                intent.putExtra("card",CardManager.getInstance().getDefaultCard());
                IntentUtil.startActivity(context, intent, null);
            }else if (hospitalFunction.getActivity().startsWith("com.fenbetor.palmhospital.view.activies.page")) {
                try {
                     IntentUtil.startActivity(context, Class.forName(hospitalFunction.getActivity()), params);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    showToast("该功能暂未实现");
                }
            }
        }
    }


    /**
     * Rebuilds mData and the outpatient grid. Divide mode with an outpatient tag keeps types null
     * or "1"; any other tag keeps type "2" and appends a discharge-request entry. Without divide
     * mode, types null or "1" are kept, plus one extra entry for the three listed hospital ids.
     */
    public void flushFunction() {
        //拿到系统所有功能，以及部分按钮
        mData.clear();
        //判断是否区分门诊和住院
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            if (CATEGORY_MZ.equals(categoryTag)) {
                for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if (data.getFunctionType() == null || "1".equals(data.getFunctionType())) {
                        mData.add(data);
                    }
                }
            } else {//我要住院
                for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ("2".equals(data.getFunctionType())) {
                        mData.add(data);
                    }
                }
                //手动添加住院功能
                HospitalFunction function = new HospitalFunction();
                function.setIsNeedLogin("1");
                function.setIsNeedCard("1");
                function.setFunName("申请出院");
                function.setFunImage("home_menu_lite_guide");
                function.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity");
                mData.add(function);
            }
        } else {//不区分
            for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                if (data.getFunctionType() == null || "1".equals(data.getFunctionType())) {
                    mData.add(data);
                }
            }
            //这些医院额外显示贵州农信
            final List<String> hids = new ArrayList<>();
            hids.add("520321");
            hids.add("520322");
            hids.add("520323");
            // The hospital is null-checked before its id is compared against the list.
            if (HospitalManager.getInstance().getCurrentHospital() != null && hids.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                HospitalFunction function = new HospitalFunction();
                function.setIsNeedLogin("0");
                function.setIsNeedCard("0");
                function.setFunName("贵州农信");
                function.setFunImage("home_menu_gzrc");
                function.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity1");
                mData.add(function);
            }
        }
        // Rows are the ceiling of size / 3: 7 functions give 3 rows, 9 give 3, and 0 gives none,
        // which leaves the grid empty.
        functionLayout.removeAllViews();
        int size = mData.size();
        int len = 0;
        if (size % 3 == 0) {
            len = size / 3;
        } else {
            len = size / 3 + 1;
        }
        Point point = DensityUtil.getDisplayPoint(context);

        int width = point.x;
        // Row height uses integer division before the float factor: 1080 / 3 = 360, then 360 *
        // 1.1f = 396.
        int height = (int) (point.x / 3 * 1.1f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        functionLayout.setLayoutParams(layoutParams);
        // Icon size is a quarter of the width, scaled by 7/9 with integer steps: 1080 / 4 = 270,
        // 270 / 9 = 30, 30 * 7 = 210 px maximum.
        int sWidth = point.x / 4;
        // One handler serves every cell and tells cells apart by their tag.
        CallBackInterface<View> callBack = getCallBack();
        int count = 0;
        for (int i = 0; i < len; i++) {
            final LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            // Each row always gets three cells; positions past the end become plain white
            // placeholders with no tag or touch listener, so 7 functions leave one real and two
            // blank cells in the last row.
            for (int j = 0; j < 3; j++) {
                final View view = LayoutInflater.from(context).inflate(R.layout.function_item2, linearLayout, false);

                ImageView menu_iv = (ImageView) view.findViewById(R.id.menu_iv);
                TextView menu_title = (TextView) view.findViewById(R.id.menu_title);
                ImageView item_more = (ImageView) view.findViewById(R.id.item_more);
                RelativeLayout imageView_bg = (RelativeLayout) view.findViewById(R.id.item_llyt);
                if (count < size) {
                    imageView_bg.setBackgroundResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "home_function_item_bg"));
                    HospitalFunction hospitalFunction = mData.get(count);
                    // The tag is the cell's index in mData, which getCallBack reads back.
                    view.setTag(count);
                    menu_iv.setTag(count);
                    // The icon is looked up by name: funImage trimmed, plus "2", so
                    // "home_menu_gzrc" becomes "home_menu_gzrc2".
                    menu_iv.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, hospitalFunction.getFunImage().trim() + "2"));
                    view.setOnTouchListener(new OnTouchListenerImp(view, callBack));
                    menu_title.setText(hospitalFunction.getFunName() + "");
                    // Functions with children show the "more" marker, matching the submenu branch
                    // in go2.
                    if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
                        item_more.setVisibility(View.VISIBLE);
                        item_more.setBackgroundResource(R.drawable.item_more2);
                    }
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
                // The counter also advances for blank cells, so indexes stay in step with grid
                // positions.
                count++;
                int viewWidth = sWidth / 9 * 7;
                menu_iv.setMaxWidth(viewWidth);
                menu_iv.setMaxHeight(viewWidth);
                linearLayout.addView(view);
            }
            functionLayout.addView(linearLayout, params);
        }
    }


    /**
     * Rebuilds mInPatientData and the inpatient grid with the same layout math as flushFunction.
     * Every branch keeps only type "2"; divide mode without an outpatient tag appends the
     * discharge-request entry, and non-divide mode appends the extra entry for the three listed
     * hospital ids.
     */
    public void flushInPatientFunction() {
        //拿到系统所有功能，以及部分按钮
        mInPatientData.clear();
        //判断是否区分门诊和住院
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            if (CATEGORY_MZ.equals(categoryTag)) {
                for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ((data.getFunctionType() != null && "2".equals(data.getFunctionType()))) {
                        mInPatientData.add(data);
                    }
                }
            } else {//我要住院
                for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ("2".equals(data.getFunctionType())) {
                        mInPatientData.add(data);
                    }
                }
                //手动添加住院功能
                HospitalFunction function = new HospitalFunction();
                function.setIsNeedLogin("1");
                function.setIsNeedCard("1");
                function.setFunName("申请出院");
                function.setFunImage("home_menu_lite_guide");
                function.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity");
                mInPatientData.add(function);
            }
        } else {//不区分
            for (HospitalFunction data : HospitalManager.getInstance().getHospitalFunctionList()) {
                if (data.getFunctionType() != null && "2".equals(data.getFunctionType())) {
                    mInPatientData.add(data);
                }
            }
            //这些医院额外显示贵州农信
            final List<String> hids = new ArrayList<>();
            hids.add("520321");
            hids.add("520322");
            hids.add("520323");
            // getCurrentHospital() is dereferenced directly, so a hospital must be selected before
            // this runs in non-divide mode.
            if (hids.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                HospitalFunction function = new HospitalFunction();
                function.setIsNeedLogin("0");
                function.setIsNeedCard("0");
                function.setFunName("贵州农信");
                function.setFunImage("home_menu_gzrc");
                function.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity1");
                mInPatientData.add(function);
            }
        }
        functionLayoutInPatient.removeAllViews();
        int size = mInPatientData.size();
        int len = 0;
        if (size % 3 == 0) {
            len = size / 3;
        } else {
            len = size / 3 + 1;
        }
        Point point = DensityUtil.getDisplayPoint(context);
        int width = point.x;
        int height = (int) (point.x / 3 * 1.1f);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        functionLayoutInPatient.setLayoutParams(layoutParams);
        int sWidth = point.x / 4;
        // Cells use the inpatient handler, which indexes into mInPatientData.
        CallBackInterface<View> callBack = getInPatientCallBack();
        int count = 0;
        for (int i = 0; i < len; i++) {
            final LinearLayout linearLayout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER_VERTICAL);
            for (int j = 0; j < 3; j++) {
                final View view = LayoutInflater.from(context).inflate(R.layout.function_item2, linearLayout, false);

                ImageView menu_iv = (ImageView) view.findViewById(R.id.menu_iv);
                TextView menu_title = (TextView) view.findViewById(R.id.menu_title);
                ImageView item_more = (ImageView) view.findViewById(R.id.item_more);
                RelativeLayout imageView_bg = (RelativeLayout) view.findViewById(R.id.item_llyt);
                if (count < size) {
                    imageView_bg.setBackgroundResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, "home_function_item_bg"));
                    HospitalFunction hospitalFunction = mInPatientData.get(count);
                    view.setTag(count);
                    menu_iv.setTag(count);
                    menu_iv.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, hospitalFunction.getFunImage().trim() + "2"));
                    view.setOnTouchListener(new OnTouchListenerImp(view, callBack));
                    menu_title.setText(hospitalFunction.getFunName() + "");
                    if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
                        item_more.setVisibility(View.VISIBLE);
                        item_more.setBackgroundResource(R.drawable.item_more2);
                    }
                } else {
                    view.setBackgroundColor(Color.WHITE);
                }
                count++;
                int viewWidth = sWidth / 9 * 7;
                menu_iv.setMaxWidth(viewWidth);
                menu_iv.setMaxHeight(viewWidth);
                linearLayout.addView(view);
            }
            functionLayoutInPatient.addView(linearLayout, params);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the outpatient banner's automatic paging.
        if (mAdapter != null) {
            mAdapter.start();
        }
        // Rebuilds everything and then clears the lazy flags, so the first tap on each part after
        // returning builds that part again.
        notifyDataSetChanged();
        leftHasInit = false;
        centerHasInit = false;
        rightHasInit = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the outpatient banner's paging while the screen is hidden.
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }


    /**
     * 通用数据刷新
     */
    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
        //消息通知
        SharedPreferencesUtil.delete("JSXX");
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null) {
            if (headerViewBar != null) {
                headerViewBar.setLeftTxt(0, hospital.getHospitalName());
            }
        }
        // Adjusts the header's right side only in the demo package build, matching where initView
        // may add the alarm icon.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")) {
            ((HeaderViewBar) getHeader()).setRightSize();
        }
        //刷新card信息
        flushCardMessage();
        // The old adapter is stopped before it is replaced, so its paging does not keep running
        // next to the new one.
        if (mAdapter != null) {
            mAdapter.stop();
        }
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);
        mAdapter.setList(HospitalManager.getInstance().getAdList());

        if (mAdapterInPatient != null) {
            mAdapterInPatient.stop();
        }
        // The inpatient banner is rebuilt the same way and shares the indicators layout with the
        // outpatient banner.
        mAdapterInPatient = new LoopViewPagerAdapter(viewPagerInPatient, indicators);
        viewPagerInPatient.setAdapter(mAdapterInPatient);
        viewPagerInPatient.addOnPageChangeListener(mAdapterInPatient);
        mAdapterInPatient.setList(HospitalManager.getInstance().getAdList());


        // Shows the category bar, then restores the saved tag with an outpatient default before
        // the grid is filtered by it.
        categoryLayout.setVisibility(View.VISIBLE);
        categoryTag = (String) SharedPreferencesUtil.get("CATEGORY_TAG");
        categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        flushFunction();
    }

    /**
     * 刷新卡信息
     */
    @Override
    public void flushCardMessage() {
        initData();
    }

    @Override
    protected void onDestroy() {
        if (hospitalChoiceView != null) {
            hospitalChoiceView.close();
        }
        if (choiceCardView != null) {
            choiceCardView.close();
        }
        if (moreFunctionView != null) {
            moreFunctionView.close();
        }
        if (initCardDialog != null) {
            initCardDialog.dismiss();
            initCardDialog = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        if (TouchFastUtil.isFastDoubleClick()) {
            AFWAppManager.getAppManager().AppExit(HomeActivity4.this, true);
        } else {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        }
    }

    /**
     * The personal list; flushMsg sets its adapter.
     */
    @AFWInjectView(id = R.id.listview)
    private ListView listView;
    /**
     * Entries of the personal list; SettingAdapter's callback reads icons from it by position.
     */
    private List<CommonBean> mData1 = new ArrayList<>();
    private SettingAdapter mAdapter1;

    //门诊、住院标签
    private String[] mTitles = {"门诊", "住院"};
    /**
     * Filled once in initView from mTitles and handed to tabMyView.
     */
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

    /**
     * Called at the end of flushMsg and by flushCardMessage.
     */
    private void initData() {
    }
}
