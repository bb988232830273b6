/*
 * Drives the app's home screen: a header showing the current hospital, an ad banner, an
 * outpatient/inpatient switch, a three-column grid of hospital functions, and a personal page with
 * the user's card and identity details. initView builds the header, sizes the banner and restores
 * the selected category. notifyDataSetChanged runs on every resume and after a hospital is chosen;
 * it rebuilds the banner adapter, refreshes the card details and redraws the grid through
 * flushFunction. A tap on a grid cell goes through getCallBack's login and card checks and then to
 * go2. go2 opens a web page, a sub-menu or a native screen. The tap finds its function by the
 * cell's tag, which is an index into mData, so the grid and mData must always be rebuilt together.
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

import com.fenbetor.common.component.AppAlertDialog;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.inject.ResourceHelper;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.CommonBean;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.bean.InSureInfo;
import com.fenbetor.palmhospital.bean.Sscard;
import com.fenbetor.palmhospital.bean.User;
import com.fenbetor.palmhospital.bean.UserAuth;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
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
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.prescent.operator.CardPageOperator;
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
import com.fenbetor.palmhospital.view.activies.page.person.EditorPersonMsgActivity;
import com.fenbetor.palmhospital.view.activies.page.person.JKTShowActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.TestreportActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementActivity;
import com.fenbetor.palmhospital.view.activies.page.settlement.SettlementPayActivity;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Home activity that switches between the function grid (scrollview) and the personal page (llMy)
 * inside one screen, instead of starting a new activity for either page.
 */
public class HomeActivity2 extends BaseHomeActivity {
    /**
     * Category tag values. They are stored under "CATEGORY_TAG" in shared preferences, kept in
     * categoryTag, and passed to native pages as the "categoryTag" extra.
     */
    public static final String CATEGORY_MZ = "outpatient";
    public static final String CATEGORY_ZY = "hospital";
    @AFWInjectView(id = R.id.banner_layout)
    private FrameLayout bannerLayout;
    /**
     * Banner adapter. notifyDataSetChanged stops it and replaces it each time, and onResume and
     * onPause start and stop whichever instance is current.
     */
    private LoopViewPagerAdapter mAdapter;

    /**
     * In-place hospital chooser, created only from the header callback for a logged-in user and
     * closed in onDestroy.
     */
    private HospitalChoiceView hospitalChoiceView;

    @AFWInjectView(id = R.id.viewPager)
    private ViewPager viewPager;
    @AFWInjectView(id = R.id.indicators)
    private LinearLayout indicators;

    @AFWInjectView(id = R.id.category_layout)
    private LinearLayout categoryLayout;
    @AFWInjectView(id = R.id.ll_left)
    private LinearLayout llLeft;
    @AFWInjectView(id = R.id.zy_img)
    private ImageView zyImg;
    @AFWInjectView(id = R.id.zy_txt)
    private TextView zyTxt;
    @AFWInjectView(id = R.id.ll_right)
    private LinearLayout llRight;
    @AFWInjectView(id = R.id.mz_img)
    private ImageView mzImg;
    @AFWInjectView(id = R.id.mz_txt)
    private TextView mzTxt;
    @AFWInjectView(id = R.id.function_layout)
    private LinearLayout functionLayout;
    /**
     * Functions now shown in the grid. Position k in this list is the tag of the k-th grid cell,
     * and getCallBack reads the tapped function back by that tag.
     */
    private List<HospitalFunction> mData = new ArrayList<>();//功能的集合

    /**
     * Active category; it decides which functions flushFunction keeps and is passed to native
     * pages.
     */
    private String categoryTag = CATEGORY_MZ;//当前模式

    //    卡片信息
    @AFWInjectView(id = R.id.head_image)
    private ImageView headImage = null;
    @AFWInjectView(id = R.id.name_no)
    private TextView nameNo = null;//姓名
    @AFWInjectView(id = R.id.phone_no)
    private TextView phoneNo = null;//手机号
    private ChoiceCardView choiceCardView;

    @AFWInjectView(id = R.id.card_no)
    private TextView cardNo = null;//社保卡号

    @AFWInjectView(id = R.id.idcard_no)
    private TextView idcardNo = null;//身份证号

    @AFWInjectView(id = R.id.card_layout)
    private LinearLayout cardLayout;
    @AFWInjectView(id = R.id.info_layout)
    private LinearLayout infoLayout;
    @AFWInjectView(id = R.id.phone_layout)
    private RelativeLayout phoneLayout;

    @AFWInjectView(id = R.id.card_no_layout)
    private LinearLayout cardNoLayout;
    @AFWInjectView(id = R.id.idcard_no_layout)
    private LinearLayout idcardNoLayout;

    @AFWInjectView(id = R.id.sex_tip)
    private ImageView sexTip;
    @AFWInjectView(id = R.id.area_img)
    private ImageView areaImg;
    @AFWInjectView(id = R.id.area_txt)
    private TextView areaTxt;
    @AFWInjectView(id = R.id.yb_money)
    private TextView ybMoney;
    @AFWInjectView(id = R.id.ybNameTxt)
    private TextView ybNameTxt;

    /**
     * Makes the insured-account balance request run at most once per activity instance; later card
     * refreshes keep whatever text the balance already shows.
     */
    private boolean firstEnter = true;

    /**
     * Builds the header, banner size, category switch and its initial highlight. Banner content
     * and the grid are filled later by notifyDataSetChanged.
     */
    @Override
    protected void initView() {
        headerViewBar = new HeaderViewBar(context);
        bodyLayout.setBackgroundColor(Color.WHITE);
        // Shared by both left header views (the chooser icon and the hospital name text), so
        // tapping either one opens hospital selection.
        CallBackInterface localCallBack = new CallBackInterface<View>() {

            @Override
            public void callBack(View view) {
                // In single-hospital mode the header is display-only and taps do nothing.
                if (GloableConfig.isSingleHospital) {
                    return;
                }
                // A logged-in user gets the chooser as an overlay; its success() reloads the whole
                // screen for the new hospital. A guest is sent to HospitalChoiceActivity with
                // needBack set instead.
                if (UserManager.getInstance().getUser() != null) {
                    // 医院选择
                    hospitalChoiceView = new HospitalChoiceView(context) {

                        @Override
                        public void success() {
                            notifyDataSetChanged();
                        }

                        @Override
                        public void failed() {

                        }

                        // While the overlay chooser is open, the body is padded down by
                        // DensityUtil.getHeight(context, 300) so the chooser does not cover it;
                        // the padding is removed again when it closes.
                        @Override
                        public void setMarginTop(boolean isaddMargin) {
                            if (isaddMargin) {
                                bodyLayout.setPadding(0, DensityUtil.getHeight(context, 300), 0, 0);
                            } else {
                                bodyLayout.setPadding(0, 0, 0, 0);
                            }
                        }
                    };
                } else {
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("needBack", "true");
                    IntentUtil.startActivity(context, HospitalChoiceActivity.class, map);
                }
            }
        };
        // The chooser icon is added only when several hospitals are available. Its margins are
        // moved slightly up-left by dp values and it gets a pressed-state selector built from the
        // two choice drawables.
        if (!GloableConfig.isSingleHospital) {
            headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.choice, "", localCallBack);
            View leftView = headerViewBar.getLeftView(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            params.setMargins(DensityUtil.dip2px(context, -5), DensityUtil.dip2px(context, 3), 0, 0);
            leftView.setLayoutParams(params);
            leftView.setBackgroundDrawable(ImageBitmapUtils.newSelector(context, R.drawable.choice, R.drawable.choice_));
        }
        // Placeholder title shown until a current hospital is known; notifyDataSetChanged replaces
        // it later.
        headerViewBar.addLeftView(HeaderViewBar.ViewType.txt, 0, "正在获取医院", localCallBack);
        // The message-alarm button exists only under the demo package name, and only if a user was
        // logged in when the view was built.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")) {//演示app
            if (UserManager.getInstance().getUser() != null) {
                headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.home_alarm, "", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                    }
                });
            }
        }

        addHeader(headerViewBar);
        // If a hospital is already selected, its name replaces the placeholder at once instead of
        // waiting for notifyDataSetChanged.
        Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
        if (currentHospital != null) {
            HeaderViewBar header = (HeaderViewBar) getHeader();
            header.setLeftTxt(0, currentHospital.getHospitalName());
        }

        Point p = DensityUtil.getDisplayPoint(this);
        // Banner height keeps the 720:217 design ratio of screen width. For example, a 1080 px
        // wide screen gives 1080 / 720 * 217 = 325.5, which is truncated to 325.
        bannerHeight = (int) (p.x / 720f * 217);//广告位根据设计图按比例设置高度
        ViewGroup.LayoutParams layoutParams = bannerLayout.getLayoutParams();
        layoutParams.height = bannerHeight;
        bannerLayout.setLayoutParams(layoutParams);


        // The first adapter has no list yet; notifyDataSetChanged creates the one that actually
        // receives the ad list.
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);
        // Both halves of the category bar share one click handler, which tells them apart by view
        // identity, not by tag.
        llLeft.setOnClickListener(categoryClick);
        llLeft.setTag(CATEGORY_MZ);
        llRight.setOnClickListener(categoryClick);
        llRight.setTag(CATEGORY_MZ);
        mzTxt.setTag(CATEGORY_MZ);
        zyTxt.setTag(CATEGORY_ZY);
        //是否支持就诊时间分类
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
            categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        } else {
            categoryTag = CATEGORY_MZ;
        }
        // changeSelectColor also writes the passed view's tag back into categoryTag and into
        // preferences, so this call settles the stored category too.
        if (categoryTag.equals(CATEGORY_MZ)) {
            changeSelectColor(mzTxt);
        } else {
            changeSelectColor(zyTxt);
        }
        showBodyView(BodyView.CONTENT_VIEW);

    }

    /**
     * Rows of the personal-page menu, rebuilt by flushMsg.
     */
    private List<CommonBean> mData1 = new ArrayList<>();
    private SettingAdapter mAdapter1;

    /**
     * The add-card dialog. At most one exists: initCard dismisses any earlier one before showing a
     * new one, and onDestroy dismisses it.
     */
    private Dialog initCardDialog;
    @AFWInjectView(id = R.id.ll_my)
    private LinearLayout llMy;
    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    /**
     * Builds the personal page: a back header, a menu list whose rows depend on hospital config,
     * and the touch handler on the card area, then fills the user details through initData.
     * categoryClick calls it once per resume cycle, guarded by rightHasInit.
     */
    private void flushMsg() {
        headLayout.removeAllViews();
        // Back button: if the grid has not been built since the last resume, it is built and the
        // main header restored. Then the personal page is hidden and the grid shown.
        addHeader(new HeaderViewBar(context, "个人资料", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                //返回上级
                if (!leftHasInit) {
                    flushFunction();
                    headLayout.removeAllViews();
                    addHeader(headerViewBar);
                    leftHasInit = true;
                }
                llMy.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            }
        }, null));
        // Cleared first so that repeated calls do not duplicate rows.
        mData1.clear();
        // The health entry is hidden only when the config explicitly says NO; a missing value
        // shows it.
        if (!YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_JKT) + "")) {
            mData1.add(new CommonBean(R.drawable.person_jkt, "健康通"));
        }
        mData1.add(new CommonBean(R.drawable.person_curr_card, "当前卡片"));
        mData1.add(new CommonBean(R.drawable.person_my_card, "我的卡包"));
        // The health-record row appears under the demo package or for one fixed hospital id.
        // getCurrentHospital() is dereferenced directly, so this path expects a hospital to be
        // selected.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")|| HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
            mData1.add(new CommonBean(R.drawable.person_health_record, "居民健康档案"));
        }
        mData1.add(new CommonBean(R.drawable.person_faq, "常见问题"));
        mData1.add(new CommonBean(R.drawable.person_set, "设置"));
        // Rows are identified by their icon resource id instead of their position, because which
        // rows exist changes with config.
        mAdapter1 = new SettingAdapter(context, mData1, new CallBackInterface<Integer>() {
            @Override
            public void callBack(final Integer position) {
                int code = mData1.get(position).getIcon();
                // The card-related rows share a gate. In card-only mode (SUPPORT_SSCARD is NO) and
                // with no default card, the user goes to the card package if any cards exist, or
                // to the add-card page if none do. In the other mode, a user with no identity
                // record goes to the profile editor. In both cases the switch is skipped.
                if (code == R.drawable.person_jkt
                        || code == R.drawable.person_msg
                        || code == R.drawable.person_health_record
                        || code == R.drawable.person_curr_card) {
                    if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {//只支持就诊卡
                        if (CardManager.getInstance().getDefaultCard() == null) {//前往卡包
                            if (
                                    CardManager.getInstance().getHealthCardList().size() +
                                            CardManager.getInstance().getSsCardList().size()
                                            > 0) {
                                IntentUtil.startActivity(context, CardPackageActivity.class, null);
                            } else {
                                IntentUtil.startActivity(context, RelativeCardActivity.class, null);
                            }
                            return;

                        }
                    } else {
                        if (UserManager.getInstance().getUserAuth() == null) {//前往个人信息
                            IntentUtil.startActivity(context, EditorPersonMsgActivity.class, null);
                            return;
                        }
                    }

                }
                // Reached only when the gate above did not redirect.
                switch (code) {
                    case R.drawable.person_jkt:
                        IntentUtil.startActivity(context, JKTShowActivity.class, null);
                        break;
                    case R.drawable.person_curr_card://当前卡片
                        // With a default card, its details page opens with the card as the "card"
                        // extra. Without one, the card chooser opens, and a successful pick
                        // refreshes the card details through flushCardMessage.
                        DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
                        if (defaultCard != null) {//前往卡片详情
                            Intent intent1 = new Intent();
                            intent1.putExtra("card", defaultCard);
                            intent1.setClass(context, CardCenterActivity.class);
                            IntentUtil.startActivity(context, intent1, null);
                        } else {//选择默认卡
                            choiceCardView = new ChoiceCardView(context) {
                                @Override
                                public void success() {
                                    flushCardMessage();
                                }
                            };

                            loadDialogUtil = new IProgressDialog(context);

                        }
                        break;
                    case R.drawable.person_my_card://我的卡包
                        IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        break;
                    case R.drawable.person_health_record:
                        // A default card is required; without one the user is told so and sent to
                        // the card package.
                        if (CardManager.getInstance().getDefaultCard() != null) {
                            IntentUtil.startActivity(context, ResidentsHealthRecordsActivity.class, null);
                        } else {
                            showToast("请选择一张默认卡");
                            IntentUtil.startActivity(context, CardPackageActivity.class, null);
                        }
                        break;
                    case R.drawable.person_about:
                        IntentUtil.startActivity(context, AboutMeActivity.class, null);
                        break;
                    case R.drawable.person_faq:
                        IntentUtil.startActivity(context, FAQActivity.class, null);
                        break;
                    case R.drawable.person_set:
                        IntentUtil.startActivity(context, SettingActivity.class, null);
                        break;
                    case R.drawable.person_msg:

                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                        break;
                    default:
                        break;
                }

            }
        });
        listView.setAdapter(mAdapter1);
        // Taps on the card area are ignored when they come in quick succession. In card-only mode
        // it opens the default card's details, or the card package if there is none. Otherwise it
        // opens the profile editor.
        cardLayout.setOnTouchListener(new OnTouchListenerImp(cardLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (TouchFastUtil.isFastDoubleClick()){
                    return;
                }
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD)+"")){//只支持就诊卡
                    if (CardManager.getInstance().getDefaultCard() == null){//前往卡包
                        IntentUtil.startActivity(context, CardPackageActivity.class, null);
                    }else{
                        Intent intent1 = new Intent();
                        intent1.putExtra("card", CardManager.getInstance().getDefaultCard());
                        intent1.setClass(context, CardCenterActivity.class);
                        IntentUtil.startActivity(context, intent1, null);
                    }
                    return;

                }else{//前往个人信息

                    IntentUtil.startActivity(context, EditorPersonMsgActivity.class, null);
                }
            }
        }));

        // Fills the phone and card details right after the menu is built.
        initData();
    }

    /**
     * Refreshes the user block of the personal page: the masked phone number, then either the
     * phone-only layout or the card layout, depending on SUPPORT_SSCARD.
     */
    private void initData() {
        User user = UserManager.getInstance().getUser();
        if (user != null) {
            String telMobile = user.getTelMobile();
            //设置手机号前三后四中间为*号显示
            if (!CharacterUtil.isNullOrEmpty(telMobile)) {
                // For an 11-digit number the arguments are 3 and 11 - 7 = 4; 3 + 4 = 7 leaves the
                // last four digits visible, which matches the first-three/last-four rule above.
                // The phone text is set only for a logged-in user with a non-empty number.
                phoneNo.setText(CharacterUtil.characterReplace(telMobile, 3, telMobile.length() - 7, "*") + "");
            }
        }
        // Only an explicit NO chooses the phone-only layout; any other value, including a missing
        // key, shows the card layout.
        if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {
            unSupportSscard();
        } else {
            supportSscard();
        }
    }

    /**
     * Card-only mode shows the phone row and hides the identity card block.
     */
    public void unSupportSscard() {
        if (UserManager.getInstance().getUser() != null) {
            phoneTxt.setText(UserManager.getInstance().getUser().getTelMobile() + "");
        }
        phoneLayout.setVisibility(View.VISIBLE);
        cardLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the identity card block, filled from UserManager's identity record or from
     * placeholders when there is none.
     */
    public void supportSscard() {

        phoneLayout.setVisibility(View.GONE);
        cardLayout.setVisibility(View.VISIBLE);

        UserAuth userAuth = UserManager.getInstance().getUserAuth();
        // No identity record: placeholder avatar and texts, and the card, id-card and sex rows are
        // hidden.
        if (userAuth == null) {
            headImage.setBackgroundResource(R.drawable.women);
            nameNo.setText("未认证");
            areaTxt.setText("未知");
            ybMoney.setText("暂无数据");
            cardNoLayout.setVisibility(View.GONE);
            idcardNoLayout.setVisibility(View.GONE);
            sexTip.setVisibility(View.GONE);
        } else {
            // Sex is derived from the id-card number, and that choice sets both the avatar and the
            // sex badge.
            if ("女".equals(IDentityUtil.getSexFromIDcard(userAuth.getIdCard()))) {
                headImage.setImageResource(R.drawable.women);
                sexTip.setImageResource(R.drawable.women_tip);
            } else {
                headImage.setImageResource(R.drawable.man);
                sexTip.setImageResource(R.drawable.man_tip);
            }
            sexTip.setVisibility(View.VISIBLE);
            nameNo.setText(userAuth.getName());
            cardNoLayout.setVisibility(View.GONE);
            //社保卡归属地
            String[] split = userAuth.getArea().split("-");
            if (split != null && split.length > 1) {
                if (split.length == 2) {
                    areaTxt.setText(split[0]);
                } else {
                    areaTxt.setText(split[1]);
                }

            } else {
                areaTxt.setText("未知");
            }
            //身份证号中间部分以*号显示
            idcardNo.setText(CharacterUtil.characterReplace(userAuth.getIdCard(), 6, userAuth.getIdCard().length() - 10, "*"));
            // Hiding the id-card row also changes the info block's padding (20/30 dp instead of
            // 15/15 dp) so the remaining rows still look centred.
            if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SHOW_IDCARD) + "")) {
                //不显示身份证
                idcardNoLayout.setVisibility(View.GONE);
                infoLayout.setPadding(DensityUtil.dip2px(context, 20), DensityUtil.dip2px(context, 30), 0, 0);
            } else {
                infoLayout.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 15), 0, 0);
                idcardNoLayout.setVisibility(View.VISIBLE);
            }
            ybNameTxt.setText("医保个人账户余额");
            //获取账户信息
            if (firstEnter) {
                firstEnter = false;
                //社保卡
                Sscard sscard = CardManager.getInstance().getSscardBySscardNo(userAuth.getCardNo());
                if (sscard == null) {
                    ybMoney.setText("获取失败");
                    return;
                }
                // Asynchronous request; the callback updates the views when it arrives, possibly
                // after the user has left this page.
                CardPageOperator.getSscardInSuredInfo(context, userAuth.getCardNo(), sscard.getBranchCode(), userAuth.getName(), new CallBackInterface<InSureInfo>() {
                    @Override
                    public void callBack(InSureInfo info) {
                        if (info != null) {
                            try {
                                // The account value is parsed as a float and shown with two
                                // decimals, so "12.5" becomes "￥12.50". A value that fails to
                                // parse shows the failure text, and areaImg becomes visible in
                                // every outcome.
                                float num = Float.parseFloat(info.getPersonAccount());
                                ybMoney.setText("￥" + String.format("%.02f", num));
                            } catch (Exception e) {
                                ybMoney.setText("获取失败");
                            }
                            areaImg.setVisibility(View.VISIBLE);
                        } else {
                            ybMoney.setText("获取失败");
                            areaImg.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Copies the view's tag into categoryTag and persists it; the stored value is whatever tag the
     * passed view carries. The right-hand highlight is used only when the view is llRight itself,
     * and any other view, including mzTxt or zyTxt, gets the left-hand highlight.
     */
    public void changeSelectColor(View dv) {
        categoryTag = dv.getTag() + "";
        SharedPreferencesUtil.add("CATEGORY_TAG", categoryTag);
        if (dv == llRight) {
            zyTxt.setTextColor(getResources().getColor(R.color.theme_color));
            mzTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            zyImg.setImageResource(R.drawable.cat_my_);
            mzImg.setImageResource(R.drawable.cat_mz);
        } else {
            zyTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            mzTxt.setTextColor(getResources().getColor(R.color.theme_color));
            zyImg.setImageResource(R.drawable.cat_my);
            mzImg.setImageResource(R.drawable.cat_mz_);
        }
    }

    /**
     * Switches between the grid page (llLeft) and the personal page (llRight), updating the
     * highlight and stored category first.
     */
    private View.OnClickListener categoryClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            changeSelectColor(v);
            if (v == llLeft) {
                // The grid is rebuilt lazily, at most once per resume cycle.
                if (!leftHasInit) {
                    flushFunction();
                    leftHasInit = true;
                }
                headLayout.removeAllViews();
                addHeader(headerViewBar);
                llMy.setVisibility(View.GONE);
                scrollview.setVisibility(View.VISIBLE);
            } else {
                //登录校验
                if (UserManager.getInstance().getUser() == null){
                    login();
                    return;
                }

                User user = UserManager.getInstance().getUser();
                if (user != null) {
                    phoneTxt.setText(user.getTelMobile() + "");
                }
                // The personal page is built only once per resume cycle, but its phone text is
                // refreshed on every switch.
                if (!rightHasInit) {
                    flushMsg();
                    rightHasInit = true;
                }
                headLayout.removeAllViews();
                // A fresh back header is made on each switch. Its back action returns to the grid
                // and, through mzTxt, highlights the left side again.
                addHeader(new HeaderViewBar(context, "个人资料", R.drawable.back, 0, new CallBackInterface<View>() {
                    @Override
                    public void callBack(View view) {
                        //返回上级
                        if (!leftHasInit) {
                            flushFunction();
                            leftHasInit = true;
                        }
                        headLayout.removeAllViews();
                        addHeader(headerViewBar);
                        llMy.setVisibility(View.GONE);
                        scrollview.setVisibility(View.VISIBLE);
                        changeSelectColor(mzTxt);
                    }
                }, null));
                llMy.setVisibility(View.VISIBLE);
                scrollview.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Login needs a selected hospital; without one the user only gets a toast. needBack asks the
     * login page to return here afterwards.
     */
    public void login() {
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("needBack", "true");
            IntentUtil.startActivity(context, LoginActivity.class, map1);
        } else {
            showToast("请先选择一家医院");
        }
    }

    /**
     * Shows a dialog listing the card types the hospital supports. The option tapped leads to the
     * add-card page with "supportCardType" set.
     */
    @Override
    public void initCard() {
        View popView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
        ((TextView) popView.findViewById(R.id.pop_title)).setText("添加卡片");
        ListView pullListView = (ListView) popView.findViewById(R.id.pull_refresh_list);
        List<String> menu = new ArrayList<>();
        // Only an explicit YES adds an option, so missing config keys leave the menu empty.
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {
            menu.add("添加已建档社保卡");
        }
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD) + "")) {
            menu.add("添加该院就诊卡");
        }
        // With no supported card type nothing is shown except a toast.
        if (menu.isEmpty()) {
            showToast("该医院还未开通卡片支持功能");
            return;
        }
        pullListView.setAdapter(new StringArrayAdapter(context, menu) {
            @Override
            public void itemClick(List<String> list, int position) {
                // The dialog is dismissed before navigation so it does not stay over the next
                // screen.
                if (initCardDialog != null) {
                    initCardDialog.dismiss();
                    initCardDialog = null;
                }
                // Position 0 can be either option: it is the social-security card when that type
                // is supported, and otherwise it is the only entry, the health card. The config
                // check resolves which one it is; position 1 exists only when both types are
                // listed and is always the health card.
                if (position == 0) {//选择了社保卡
                    if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")) {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("supportCardType", "healthCard");
                        IntentUtil.startActivity(HomeActivity2.this, RelativeCardActivity.class, map);
                    } else {
                        Map<String, Object> map = new HashMap<String, Object>();
                        map.put("supportCardType", "sscard");
                        IntentUtil.startActivity(HomeActivity2.this, RelativeCardActivity.class, map);
                    }

                } else {//就诊卡
                    Map<String, Object> map = new HashMap<String, Object>();
                    map.put("supportCardType", "healthCard");
                    IntentUtil.startActivity(HomeActivity2.this, RelativeCardActivity.class, map);
                }
            }
        });

        // Any earlier dialog is replaced so that two never stack.
        if (initCardDialog != null) {
            initCardDialog.dismiss();
            initCardDialog = null;
        }
        initCardDialog = new Dialog(context, R.style.TransparentMyDialog);
        initCardDialog.setContentView(popView);
        initCardDialog.setCanceledOnTouchOutside(true);
        initCardDialog.setCancelable(true);
        initCardDialog.show();

    }



    /**
     * Builds the tap handler shared by all grid cells. It finds the function by the cell's index
     * tag, enforces login and a usable default card where the function asks for them, and then
     * hands off to go2.
     */
    public CallBackInterface<View> getCallBack(){
       return   new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }
                // The tag is the boxed Integer set in flushFunction. The size check drops taps
                // whose index no longer fits after mData was rebuilt.
                int tag = (int) view.getTag();
                if (tag >= mData.size()) {
                    return;
                }
                final HospitalFunction hospitalFunction = mData.get(tag);
                //是否需要登录
                if ("1".equals(hospitalFunction.getIsNeedLogin())) {
                    if (UserManager.getInstance().getUser() == null) {//前往登录页
                        login();
                        return;
                    }
                }
                //是否需要卡片
                if ("1".equals(hospitalFunction.getIsNeedCard())) {
                    if (CardManager.getInstance().getDefaultCard() == null) {//没有卡片
                        // Card types the hospital marks as NO count as zero. For example, with SS
                        // cards off and two health cards at this hospital, the total is 0 + 2 = 2,
                        // so the chooser opens; with a total of 0 the add-card dialog opens
                        // instead. Either way the function itself does not open on this tap.
                        if ((YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD) + "")
                                ? 0 : CardManager.getInstance().getSsCardList().size()) +
                                (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD) + "")
                                        ? 0 : CardManager.getInstance().getCurrentHospitalHealthCardList().size()) < 1) {
                            initCard();

                        } else {//有卡但是未设置默认卡
                            choiceCardView = new ChoiceCardView(context) {
                                @Override
                                public void success() {
                                    flushCardMessage();
                                }
                            };
                        }
                        return;
                    } else {//有默认卡
                        // A valid default card goes straight through. An invalid card that was
                        // already checked gets a toast whose text depends on card type "0" or any
                        // other type. An unchecked card is checked remotely first.
                        if (CardManager.getInstance().getDefaultCard().isState()) {
                            go2(hospitalFunction);
                        } else {
                            if (CardManager.getInstance().getDefaultCard().isHasCheck()) {
                                if ("0".equals(CardManager.getInstance().getDefaultCard().getCardtype())) {
                                    ToastUtil.showLongToast(context, "当前卡无效，请切换其他卡片");
                                } else {
                                    ToastUtil.showLongToast(context, "该卡未建档，请切换其他卡片");
                                }
                            } else {
                                showLoadDialog();
                                ToastUtil.showToast(context, "正在校验卡片信息...");
                                // After the check the default card's state is read again, and the
                                // function opens only if it is now valid; otherwise the loading
                                // dialog just closes and nothing more happens.
                                CardApi.buildCheck(context, new CallBackInterface<Boolean>() {
                                    @Override
                                    public void callBack(Boolean checked) {
                                        hideLoadDialog();
                                        if (CardManager.getInstance().getDefaultCard().isState()) {
                                            go2(hospitalFunction);
                                        }

                                    }
                                }, true);

                            }

                        }
                    }

                } else {//不需要卡片
                    go2(hospitalFunction);
                }
            }
        };
    }

    /**
     * Opens one function in this order: a web page if funUrl is set, a sub-menu if the function
     * has children, and otherwise a native screen chosen by the suffix of its activity name.
     */
    public void go2(HospitalFunction hospitalFunction) {
        LoggorUtil.v("功能", hospitalFunction.toString());
        if (!CharacterUtil.isNullOrEmpty(hospitalFunction.getFunUrl())) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("title", hospitalFunction.getFunName());
            String url = hospitalFunction.getFunUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                url = "file:///android_asset/palmhospitalWebPage" + url;
            }
            map.put("url", url);
            map.put("needShowDialog", "true");
            map.put("rMainPage", "true");
            IntentUtil.startActivity(context, WebContentActivity.class, map);
            return;

        } else if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {//有子功能的时候给出选择框
            // Functions with children show a sub-menu; it is kept in a field so onDestroy can
            // close it.
            moreFunctionView = new MoreFunctionView(this, hospitalFunction.getChildren());
        }else {//跳转原生页面
            // Every native screen gets the function name as its title and the current category.
            // getActivity() is dereferenced, so any function without a URL or children needs an
            // activity name.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("receiveTitle", hospitalFunction.getFunName());
            map.put("categoryTag", categoryTag);
            // Matching is by suffix, and the first matching branch wins, so a new name ending like
            // an existing one would be caught by the earlier branch.
            if (hospitalFunction.getActivity().endsWith("MakeAppointmentActivity")) {//预约挂号
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_APPOINTMENT_FUNCTION) + "")) {
                    new NoOpenDialog(context).show();
                    return;
                }
                Intent intent = new Intent();
                // The type code is "Y" only when the function name is exactly the appointment
                // label and "G" otherwise, and the next step is left to AppointController instead
                // of a direct start.
                if (!"预约挂号".equals(hospitalFunction.getFunName())) {
                    intent.putExtra("ghyylx", "G");
                } else {
                    intent.putExtra("ghyylx", "Y");
                }
                AppointController.goToNexStep(context, intent);
            } else if (hospitalFunction.getActivity().endsWith("AppointmentRegisterActivity")) {
                IntentUtil.startActivity(context, AppointLiteActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("PrePaymentActivity")) {//预缴金充值
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YJJCZ) + "")) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, PrePaymentActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("HospitalNavigationActivity")) {//院内导航
                IntentUtil.startActivity(context, HospitalNavigationActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("HospitalIntroActivity")) {//医院简介
                IntentUtil.startActivity(context, HospitalIntroActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("MedicalImageActivity")) {//医学影像
                IntentUtil.startActivity(context, MedicalImageActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("TestreportActivity")) {//检验报告
                IntentUtil.startActivity(context, TestreportActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("HealthKnowledgeActivity")) {//健康知识
                IntentUtil.startActivity(context, HealthKnowledgeActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("ParkingQueryActivity")) {//停车查询
                IntentUtil.startActivity(context, ParkingQueryActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("SettlementActivity")) {//门诊缴费结算
                // Default card type "1" at the listed hospital is blocked with an alert. The check
                // uses contains on the literal, so any id that is a substring of it also matches,
                // not only an equal one.
                if (CardManager.getInstance().getDefaultCard() != null && ("1".equals(CardManager.getInstance().getDefaultCard().getCardtype()))  //当前医院不支持社保卡脱卡结算
                        && "350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    final AppAlertDialog d = new AppAlertDialog(context, "暂不支持社保卡脱卡结算");
                    d.oneButton("确  定", new CallBackInterface<View>() {
                        @Override
                        public void callBack(View view) {
                            d.dismiss();
                        }
                    });
                    return;
                }
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_MZJS) + "")) {
                    new NoOpenDialog(context).show();
                    return;
                }
                // One hospital id uses the payment settlement screen and all others use the
                // standard one.
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("510101")) {
                    IntentUtil.startActivity(context, SettlementPayActivity.class, map);
                } else {
                    IntentUtil.startActivity(context, SettlementActivity.class, map);
                }
            } else if (hospitalFunction.getActivity().endsWith("DectorScheduleActivity")) {//医生排班
                IntentUtil.startActivity(context, DoctorScheduleActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("DoctorListActivity")) {//名医堂
                IntentUtil.startActivity(context, ProfessorIntroActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("DirectorBoxActivity")) {//院长信箱
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_EAMIL) + "")) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, DirectorBoxActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("XingYeBankActivity")) {//兴业银行
                IntentUtil.startActivity(context, XingYeBankActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("ZhongXinBankActivity")) {//中信银行
                IntentUtil.startActivity(context, ZhongXinBankActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("MedicalAlarmActivity")) {
                IntentUtil.startActivity(context, MedicalAlarmActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("EvaluationDoctorActivity")) {//医生评价
                IntentUtil.startActivity(context, EvaluationDoctorActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("DepartmentIntroActivity")) {//科室简介
                IntentUtil.startActivity(context, DepartmentIntroActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("DailyListingActivity")) {//每日清单
                // One hospital gets its own listing screen. For others, a function image ending in
                // "_zy" forces the inpatient category and any other image forces outpatient,
                // overriding the current categoryTag.
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")){
                    IntentUtil.startActivity(context, DailyListingSMActivity.class, map);
                }else {
                    if (hospitalFunction.getFunImage().endsWith("_zy")) {
                        map.put("categoryTag", CATEGORY_ZY);
                    } else {
                        map.put("categoryTag", CATEGORY_MZ);
                    }
                    IntentUtil.startActivity(context, DailyListingActivity.class, map);
                }
            } else if (hospitalFunction.getActivity().endsWith("MedicalReportActivity")) {//体检报告
                IntentUtil.startActivity(context, HealthExaminationReportActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("PriceQueryActivity")) {//价格查询
                IntentUtil.startActivity(context, PriceQueryActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("JiuZhenEvaluationActivity")) {//就诊评价
                IntentUtil.startActivity(context, JiuZhenEvaluationActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("AttendanceGuideActivity")) {//门诊导诊
                IntentUtil.startActivity(context, AttendanceGuideActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("AnnouncementsActivity")) {//公告查询
                IntentUtil.startActivity(context, AnnouncementsActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("FloorGuideActivity")) {//楼层导航
                IntentUtil.startActivity(context, FloorGuideActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("NewsNoticeActivity")) {//新闻快讯
                if (YesOrNo.NO.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HOSPITALNEW) + "")) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, NewsNoticeActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("QueueUpTicketCallActivity")) {//排队叫号
                IntentUtil.startActivity(context, QueueUpTicketCallActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("FreeWifiActivity")) {//免费wifi
                IntentUtil.startActivity(context, FreeWifiActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("OrderMealActivity")) {//订餐
                // Both the meal-order name and the payment name open the same payment screen.
                IntentUtil.startActivity(context, JktPayActivity.class, map);
            }else if (hospitalFunction.getActivity().endsWith("CheckAppointActivity")) {//检查预约
                IntentUtil.startActivity(context, CheckAppointActivity.class, map);
            }else if (hospitalFunction.getActivity().endsWith("BedQueryActivity")) {//病床信息
                    IntentUtil.startActivity(context, BedQueryActivity.class, map);
            }else if (hospitalFunction.getActivity().endsWith("MstpayActivity")) {//在线缴费
                      IntentUtil.startActivity(context, MstpayActivity.class, map);
            } else if (hospitalFunction.getActivity().endsWith("JktPayActivity")) {//在线支付
                IntentUtil.startActivity(context, JktPayActivity.class, map);
            }else if (hospitalFunction.getActivity().endsWith("AppointRecordActivity")) {//预约记录
                // The default card is passed as the "card" extra here without a null check.
                Intent intent = new Intent(context, AppointRecordActivity.class);
                intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                IntentUtil.startActivity(context, intent, null);
            } else if (hospitalFunction.getActivity().startsWith("com.fenbetor.palmhospital.view.activies.page")) {//新增页面
                try {
                    Class<?> aClass = Class.forName(hospitalFunction.getActivity());
                    IntentUtil.startActivity(context, aClass, map);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    showToast("该功能暂未实现");
                }

            }
        }
    }

    /**
     * Banner height in pixels, computed once in initView.
     */
    private int bannerHeight = 0;

    /**
     * Rebuilds mData from the hospital's function list and redraws the grid as rows of three
     * cells.
     */
    public void flushFunction() {
        mData.clear();
        // With visit-type splitting on, outpatient keeps functions whose type is null or "1" and
        // inpatient keeps type "2". Inpatient mode also appends a discharge-request entry that
        // needs login and a card and opens by class name through go2's fallback.
        if (YesOrNo.YES.equals(HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE) + "")) {
            if (CATEGORY_MZ.equals(categoryTag)) {
                for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if (hospitalFunction.getFunctionType() == null || "1".equals(hospitalFunction.getFunctionType())) {
                        mData.add(hospitalFunction);
                    }
                }
            } else {
                for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ("2".equals(hospitalFunction.getFunctionType())) {
                        mData.add(hospitalFunction);
                    }
                }
                //住院模式增加申请出院入口
                HospitalFunction hospitalFunction1 = new HospitalFunction();
                hospitalFunction1.setIsNeedLogin("1");
                hospitalFunction1.setIsNeedCard("1");
                hospitalFunction1.setFunName("申请出院");
                hospitalFunction1.setFunImage("home_menu_lite_guide");
                hospitalFunction1.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity");
                mData.add(hospitalFunction1);
            }

        } else {
            // Without splitting, only outpatient functions are kept, whatever categoryTag holds.
            for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                if (hospitalFunction.getFunctionType() == null || "1".equals(hospitalFunction.getFunctionType())) {
                    mData.add(hospitalFunction);
                }
            }
            //指定医院增加贵州农信入口

            List<String> needCheckHospitalIdList = new ArrayList<>();
            needCheckHospitalIdList.add("520321");
            needCheckHospitalIdList.add("520322");
            needCheckHospitalIdList.add("520323");

            Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
            if (currentHospital != null && needCheckHospitalIdList.contains(currentHospital.getHospitalId())) {
                HospitalFunction hospitalFunction1 = new HospitalFunction();
                hospitalFunction1.setIsNeedLogin("0");
                hospitalFunction1.setIsNeedCard("0");
                hospitalFunction1.setFunName("贵州农信");
                hospitalFunction1.setFunImage("home_menu_gzrc");
                hospitalFunction1.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity1");
                mData.add(hospitalFunction1);
            }
        }
        functionLayout.removeAllViews();
        int count = 0;
        // Row count is size divided by three, rounded up; for example, 7 functions give 2 + 1 = 3
        // rows, with the last two cells left blank.
        if (mData.size() % 3 == 0) {
            count = mData.size() / 3;
        } else {
            count = mData.size() / 3 + 1;
        }
        Point p = DensityUtil.getDisplayPoint(context);
        // The integer division happens before the float multiply. On a 1080 px screen, 1080 / 3 =
        // 360, and 360 * 1.1 = 396 px per row.
        int height = (int) (p.x / 3 * 1.1f);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(p.x, ViewGroup.LayoutParams.WRAP_CONTENT);
        functionLayout.setLayoutParams(params);
        // Icons are capped at seven ninths of a quarter of the screen width, using integer steps:
        // 1080 / 4 = 270, 270 / 9 = 30, and 30 * 7 = 210 px.
        int iconW = p.x / 4;//按照设计图设置图标尺寸
        // One handler instance is shared by all cells in this pass.
        CallBackInterface<View> callBack=getCallBack();
        int index = 0;
        for (int i = 0; i < count; i++) {
            LinearLayout row = new LinearLayout(context);
            LinearLayout.LayoutParams w = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            for (int j = 0; j < 3; j++) {
                View c = LayoutInflater.from(context).inflate(R.layout.function_item2, row, false);
                ImageView castImageView = (ImageView) c.findViewById(R.id.menu_iv);
                TextView castTextView = (TextView) c.findViewById(R.id.menu_title);
                ImageView more = (ImageView) c.findViewById(R.id.item_more);
                RelativeLayout llyt=(RelativeLayout) c.findViewById(R.id.item_llyt);
                // Real cells get the tag, icon, title and touch handler. Blank filler cells get a
                // white background and no tag or handler, so taps on them do nothing.
                if (index < mData.size()) {
                    llyt.setBackgroundResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable,"home_function_item_bg"));
                    HospitalFunction hospitalFunction = mData.get(index);
                    c.setTag(index);
                    castImageView.setTag(index);
                    // The icon resource name is the trimmed funImage with "2" appended, so
                    // "home_menu_x" becomes "home_menu_x2".
                    castImageView.setImageResource(ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, hospitalFunction.getFunImage().trim() + 2));//设置图源为2的功能图标
                    c.setOnTouchListener(new OnTouchListenerImp(c, callBack));
                    castTextView.setText(hospitalFunction.getFunName() + "");
                    // The arrow shows that this cell opens a sub-menu rather than a screen.
                    if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
                        more.setVisibility(View.VISIBLE);
                        more.setBackgroundResource(R.drawable.item_more2);
                    }
                } else {//空白项
                    c.setBackgroundColor(Color.WHITE);
                }
                // index advances for blank cells as well, so the cell at row r and column c always
                // stands for mData position r * 3 + c.
                index++;
                castImageView.setMaxWidth(iconW / 9 * 7);//按照设计图设置图标尺寸
                castImageView.setMaxHeight(iconW / 9 * 7);//按照设计图设置图标尺寸
                row.addView(c);
            }
            functionLayout.addView(row, w);
        }
    }


    /**
     * The grid page container; llMy holds the personal page, and each switch shows exactly one of
     * them.
     */
    @AFWInjectView(id = R.id.scrollview)
    private ScrollView scrollview;
    @AFWInjectView(id = R.id.ll_mz)
    private LinearLayout llMz;
    // Head
    private HeaderViewBar headerViewBar;
    /**
     * Say whether each page has been built since the last resume. onResume resets both, so each
     * page is rebuilt the first time it is shown after returning to this screen.
     */
    private boolean leftHasInit = false;
    private boolean rightHasInit = false;


    /**
     * Restarts the banner and reloads everything. The flags are reset only after
     * notifyDataSetChanged, so that call still sees the previous cycle's values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.start();
        }
        notifyDataSetChanged();
        leftHasInit = false;
        rightHasInit = false;
    }

    @Override
    protected void onPause() {
        // Stops the banner auto-scroll while the screen is not visible.
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    /**
     * Full reload: clears the cached "JSXX" preference, refreshes the header and card details,
     * recreates the banner with the current ad list, restores the saved category and redraws the
     * grid.
     */
    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        showBodyView(BodyView.CONTENT_VIEW);
        //清除缓存
        SharedPreferencesUtil.delete("JSXX");

        Hospital currentHospital = HospitalManager.getInstance().getCurrentHospital();
        // The hospital name is written into the header only when the main header is the one on
        // screen, meaning the grid has been built and the personal page has not.
        if (currentHospital != null && leftHasInit && !rightHasInit) {
            //更新Header
            //noinspection ConstantConditions
            HeaderViewBar header = (HeaderViewBar) getHeader();
            header.setLeftTxt(0, currentHospital.getHospitalName());
        }
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")) {//演示app
            ((HeaderViewBar) getHeader()).setRightSize();
        }
        flushCardMessage();

        // The old adapter is stopped before being replaced, so its auto-scroll stops before the
        // new adapter starts.
        if (mAdapter != null) {
            mAdapter.stop();
        }
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);
        mAdapter.setList(HospitalManager.getInstance().getAdList());

        categoryLayout.setVisibility(View.VISIBLE);
        // Unlike initView, this restores the saved category without checking whether the hospital
        // supports splitting; flushFunction ignores it when splitting is off.
        categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
        categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        flushFunction();
    }


    /**
     * Sub-menu opened by go2; closed in onDestroy.
     */
    private MoreFunctionView moreFunctionView;

    @AFWInjectView(id = R.id.phone_txt)
    private TextView phoneTxt;

    /**
     * Card refresh entry point, called by card choosers on success and by notifyDataSetChanged; it
     * re-runs initData.
     */
    @Override
    public void flushCardMessage() {
        initData();
    }

    /**
     * Closes every popup this activity may have opened before the base class tears down.
     */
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
        // A second back press that TouchFastUtil reports as a quick repeat exits the whole app; a
        // single press only shows a hint.
        if (TouchFastUtil.isFastDoubleClick()) {
            AFWAppManager.getAppManager().AppExit(this, true);
        } else {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        }

    }
}
