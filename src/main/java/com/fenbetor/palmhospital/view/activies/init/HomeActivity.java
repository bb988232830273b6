/*
 * Builds and runs the hospital home screen. It shows a header with a hospital-choice icon and a
 * user icon, a looping ad banner, a strip with the default card, and a three-column grid of
 * hospital functions filtered by an outpatient or inpatient category. notifyDataSetChanged runs on
 * every onResume and after a hospital is chosen; it refreshes the header, card strip, banner and
 * category, then flushFunction rebuilds the grid. Each grid cell's touch goes through getCallBack,
 * which enforces the login and card rules before go2 opens the page. Two pieces of state are
 * shared: mData, indexed by the cells' view tags, and categoryTag, which is persisted under the
 * CATEGORY_TAG preference.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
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
import com.fenbetor.palmhospital.view.activies.page.card.RelativeCardActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.DoctorScheduleActivity;
import com.fenbetor.palmhospital.view.activies.page.doctor.ProfessorIntroActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.EvaluationDoctorActivity;
import com.fenbetor.palmhospital.view.activies.page.evaluation.JiuZhenEvaluationActivity;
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
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.fenbetor.palmhospital.view.activies.page.prepay.PrePaymentActivity;
import com.fenbetor.palmhospital.view.activies.page.report.HealthExaminationReportActivity;
import com.fenbetor.palmhospital.view.activies.page.report.MedicalImageActivity;
import com.fenbetor.palmhospital.view.activies.page.report.QueryReportActivity;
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
 * 首页
 */
public class HomeActivity extends BaseHomeActivity {
    /**
     * Pager for the looping ad banner. Its adapter is replaced on every notifyDataSetChanged, and
     * the indicators layout holds the dot views that the adapter drives.
     */
    @AFWInjectView(id = R.id.viewPager)
    private ViewPager viewPager;
    @AFWInjectView(id = R.id.indicators)
    private LinearLayout indicators;
    /**
     * Container whose height initView sets from the screen width, so the banner keeps the same
     * proportions on every screen.
     */
    @AFWInjectView(id = R.id.banner_layout)
    private FrameLayout bannerLayout;
    /**
     * name_txt and cardNo_txt show the default card's holder and number, or a login or selection
     * prompt; flushCardMessage fills both.
     */
    @AFWInjectView(id = R.id.name_txt)
    private TextView nameTxt;
    @AFWInjectView(id = R.id.cardNo_txt)
    private TextView cardNoTxt;
    /**
     * Tapping the message strip opens the card center for the default card, or a chooser when
     * there is none. The operation strip always opens the chooser. Both strips require login
     * first.
     */
    @AFWInjectView(id = R.id.card_msg_layout)
    private LinearLayout cardMsgLayout;
    @AFWInjectView(id = R.id.card_oper_layout)
    private LinearLayout cardOperLayout;
    /**
     * Holds the rows of the function grid; flushFunction clears and rebuilds it on every refresh.
     */
    @AFWInjectView(id = R.id.function_layout)
    private LinearLayout functionLayout;
    /**
     * Tab bar with the inpatient and outpatient labels. It is visible only when the hospital
     * config enables SUPPORT_DIVIDE_TYPE.
     */
    @AFWInjectView(id = R.id.category_layout)
    private LinearLayout categoryLayout;
    @AFWInjectView(id = R.id.zy_txt)
    private TextView zyTxt;
    @AFWInjectView(id = R.id.mz_txt)
    private TextView mzTxt;
    /**
     * Current banner adapter. onResume starts it, onPause stops it, and each refresh replaces it
     * with a new one.
     */
    private LoopViewPagerAdapter mAdapter;
    /**
     * hospitalChoiceView, choiceCardView and moreFunctionView each hold the last popup of their
     * kind, so onDestroy can close it (flushCardMessage also closes the card chooser). Opening a
     * new popup overwrites the field.
     */
    private HospitalChoiceView hospitalChoiceView;
    private ChoiceCardView choiceCardView;
    private MoreFunctionView moreFunctionView;
    /**
     * Functions shown in the grid, in grid order. Each cell's tag is its index into this list, so
     * the list may only change through flushFunction, which rebuilds the cells at the same time.
     */
    private List<HospitalFunction> mData = new ArrayList<>();
    /**
     * Tag values stored on the two category labels and in the CATEGORY_TAG preference. categoryTag
     * decides which function types flushFunction keeps, and go2 passes it on to the pages it
     * opens.
     */
    public static final String CATEGORY_ZY = "hospital";
    public static final String CATEGORY_MZ = "outpatient";
    private String categoryTag = CATEGORY_MZ;
    /**
     * Card-kind dialog created by initCard. It is dismissed before a new one is shown, after an
     * item is picked, and in onDestroy.
     */
    private Dialog initCardDialog;

    /**
     * Builds the header, sizes the banner, wires the card strips and category tabs, and chooses
     * the first category. Real data arrives later, when onResume calls notifyDataSetChanged.
     */
    @Override
    protected void initView() {
        HeaderViewBar headerViewBar = new HeaderViewBar(context);
        bodyLayout.setBackgroundColor(Color.WHITE);

        // Handler for the hospital-choice icon. A logged-in user gets an in-page
        // HospitalChoiceView whose success refreshes the whole screen. Anyone else is sent to a
        // separate hospital choice activity with needBack set to true.
        CallBackInterface<View> clickListen = new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                //如果是单医院版本，则不让其点击
                if (GloableConfig.isSingleHospital){
                    return;
                }
                if (UserManager.getInstance().getUser() != null) {
                    hospitalChoiceView = new HospitalChoiceView(context) {
                        @Override
                        public void success() {
                            HomeActivity.this.notifyDataSetChanged();
                        }

                        @Override
                        public void failed() {
                        }

                        // While the choice view is open (flag true), the body is pushed down by
                        // the height DensityUtil.getHeight returns for 300. The padding goes back
                        // to zero when the view closes.
                        @Override
                        public void setMarginTop(boolean flag) {
                            if (flag) {
                                HomeActivity.this.bodyLayout.setPadding(0, DensityUtil.getHeight(HomeActivity.this.context, 300), 0, 0);
                            } else {
                                HomeActivity.this.bodyLayout.setPadding(0, 0, 0, 0);
                            }
                        }
                    };
                } else {
                    Map<String, Object> extras = new HashMap<String, Object>();
                    extras.put("needBack", "true");
                    IntentUtil.startActivity(context, HospitalChoiceActivity.class, extras);
                }
            }
        };
        //对单一医院进行适配
        if (!GloableConfig.isSingleHospital){
            headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.choice, "", clickListen);
            View leftView = headerViewBar.getLeftView(0);
            LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) leftView.getLayoutParams();
            param.setMargins(-5, DensityUtil.dip2px(context, 3), 0, 0);
            leftView.setLayoutParams(param);
            Drawable drawable = ImageBitmapUtils.newSelector(context,
                    R.drawable.choice,
                    R.drawable.choice_);
            leftView.setBackgroundDrawable(drawable);
        }

        // Left text slot with a placeholder label. notifyDataSetChanged later puts the current
        // hospital's name here through setLeftTxt(0, ...).
        headerViewBar.addLeftView(HeaderViewBar.ViewType.txt, 0, "正在获取医院", null);

        // Under the demo package name, a user who is logged in when the screen is built also gets
        // a message-alarm icon. It is added before the user icon, which pushes the user icon to
        // right index 1.
        if (context.getPackageName().equals("com.fenbetor.palmhospital.demo")) {
            if (UserManager.getInstance().getUser() != null) {
                headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.home_alarm, "", new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        IntentUtil.startActivity(context, MessageAlarmActivity.class, null);
                    }
                });
            }
        }

        // User icon: opens login when nobody is logged in, otherwise the person center.
        // notifyDataSetChanged swaps its image according to login state and sex.
        headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.user, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                if (UserManager.getInstance().getUser() == null) {
                    login();
                } else {
                    IntentUtil.startActivity(context, PersonCenterActivity.class, null);
                }
            }
        });

        addHeader(headerViewBar);

        //添加循环播放图片
        Point dm = DensityUtil.getDisplayPoint(HomeActivity.this);
        bannerHeight = (int) ((dm.x / 720f) * 217);
        ViewGroup.LayoutParams p = bannerLayout.getLayoutParams();
        p.height = bannerHeight;
        bannerLayout.setLayoutParams(p);
        // The adapter is also registered as the page change listener, so it can follow the current
        // page and update the dots. It starts with no list; notifyDataSetChanged builds a new one
        // that holds the ad list.
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);

        // OnTouchListenerImp forwards a completed touch to this callback.
        cardMsgLayout.setOnTouchListener(new OnTouchListenerImp(cardMsgLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                // isFastDoubleClick drops a repeated tap, so one gesture cannot open two pages or
                // popups.
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }
                if (UserManager.getInstance().getUser() == null) {
                    login();
                    return;
                }
                // With a default card, the card center opens with that card in the Intent. Without
                // one, a chooser opens, and its success refreshes the card strip.
                DefaultCard card = CardManager.getInstance().getDefaultCard();
                if (card != null) {
                    Intent intent = new Intent();
                    intent.putExtra("card", card);
                    intent.setClass(context, CardCenterActivity.class);
                    IntentUtil.startActivity(context, intent, null);
                } else {
                    choiceCardView = new ChoiceCardView(context) {
                        @Override
                        public void success() {
                            HomeActivity.this.flushCardMessage();
                        }
                    };
                    loadDialogUtil = new IProgressDialog(context);
                }
            }
        }));

        // Unlike the message strip, the operation strip always opens the card chooser, even when a
        // default card already exists.
        cardOperLayout.setOnTouchListener(new OnTouchListenerImp(cardOperLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }
                if (UserManager.getInstance().getUser() == null) {
                    login();
                    return;
                }

                choiceCardView = new ChoiceCardView(context) {
                    @Override
                    public void success() {
                        HomeActivity.this.flushCardMessage();
                    }
                };

                loadDialogUtil = new IProgressDialog(context);
            }
        }));

        // The tags on the two labels carry the category value that changeSelectColor copies into
        // categoryTag when a label is clicked or highlighted.
        zyTxt.setOnClickListener(categoryClick);
        zyTxt.setTag(CATEGORY_ZY);
        mzTxt.setOnClickListener(categoryClick);
        mzTxt.setTag(CATEGORY_MZ);
        // Concatenating with "" turns a missing config entry into the text "null", which never
        // equals YES, so a missing entry counts as disabled here. Every config lookup below uses
        // the same pattern.
        String isDivide = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE);
        if (YesOrNo.YES.equals(isDivide)) {
            // With division enabled, the last chosen category is restored from preferences,
            // falling back to outpatient if nothing was stored. Without division, outpatient is
            // forced.
            categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
            categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        } else {
            categoryTag = CATEGORY_MZ;
        }
        // Highlights the label that matches categoryTag. changeSelectColor also writes the tag
        // back to preferences, so the stored value is refreshed here too.
        if (categoryTag.equals(CATEGORY_MZ)) {
            changeSelectColor(mzTxt);
        } else {
            changeSelectColor(zyTxt);
        }
        showBodyView(BaseActivity.BodyView.CONTENT_VIEW);

        requestPermissions();

    }

    /**
     * Tab click: highlights the clicked category, which also updates categoryTag and the stored
     * preference, then rebuilds the grid for that category.
     */
    private View.OnClickListener categoryClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            changeSelectColor(v);
            flushFunction();
        }
    };

    /**
     * Takes categoryTag from the view's tag, so callers must pass zyTxt or mzTxt. The chosen label
     * gets the theme text color and the pay_select background; the other gets gray_bc text on
     * white.
     */
    public void changeSelectColor(View v) {
        categoryTag = v.getTag() + "";
        SharedPreferencesUtil.add("CATEGORY_TAG", categoryTag);
        if (v == zyTxt) {
            zyTxt.setTextColor(getResources().getColor(R.color.theme_color));
            mzTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            zyTxt.setBackgroundColor(getResources().getColor(R.color.pay_select));
            mzTxt.setBackgroundColor(getResources().getColor(R.color.white));
        } else {
            mzTxt.setTextColor(getResources().getColor(R.color.theme_color));
            zyTxt.setTextColor(getResources().getColor(R.color.gray_bc));
            mzTxt.setBackgroundColor(getResources().getColor(R.color.pay_select));
            zyTxt.setBackgroundColor(getResources().getColor(R.color.white));
        }
    }

    /**
     * Login needs a chosen hospital. With one, LoginActivity starts with needBack; without one, a
     * toast asks the user to pick a hospital first.
     */
    public void login() {
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("needBack", "true");
            IntentUtil.startActivity(context, LoginActivity.class, extras);
        } else {
            showToast("请先选择一家医院");
        }
    }

    /**
     * Shows a dialog listing the card kinds the current hospital supports, built from the
     * SUPPORT_SSCARD and SUPPORT_HEALTHCARD flags, each of which must be exactly YES. If neither
     * is enabled, only a toast appears and no dialog opens.
     */
    @Override
    public void initCard() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.popwindow_listview, null);
        TextView mTextView = (TextView) contentView.findViewById(R.id.pop_title);
        mTextView.setText("添加卡片");

        ListView appointListView = (ListView) contentView.findViewById(R.id.pull_refresh_list);
        List<String> list = new ArrayList<>();
        // Order matters here: the social security entry, when present, is always at position 0,
        // and the health card entry follows it or stands alone at position 0.
        if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
            list.add("添加已建档社保卡");
        }
        if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
            list.add("添加该院就诊卡");
        }
        if (list.isEmpty()) {
            showToast("该医院还未开通卡片支持功能");
            return;
        }
        appointListView.setAdapter(new StringArrayAdapter(context, list) {
            @Override
            public void itemClick(List<String> data, int i) {
                // Picking an item closes the dialog before the card page starts, so it is not left
                // open behind that page.
                if (initCardDialog != null) {
                    initCardDialog.dismiss();
                    initCardDialog = null;
                }
                // Position 0 means social security only when that flag is YES. With both kinds
                // enabled, 0 maps to sscard and 1 to healthCard. With only health cards, the
                // single item at 0 maps to healthCard.
                if (i == 0) {
                    if (!YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                        Map<String, Object> extras = new HashMap<String, Object>();
                        extras.put("supportCardType", "healthCard");
                        IntentUtil.startActivity(HomeActivity.this, RelativeCardActivity.class, extras);
                    } else {
                        Map<String, Object> extras = new HashMap<String, Object>();
                        extras.put("supportCardType", "sscard");
                        IntentUtil.startActivity(HomeActivity.this, RelativeCardActivity.class, extras);
                    }
                } else {
                    Map<String, Object> extras = new HashMap<String, Object>();
                    extras.put("supportCardType", "healthCard");
                    IntentUtil.startActivity(HomeActivity.this, RelativeCardActivity.class, extras);
                }
            }
        });
        // Any earlier card dialog is dismissed first, so only one is ever open.
        if (initCardDialog != null) {
            initCardDialog.dismiss();
            initCardDialog = null;
        }

        // The dialog can be closed by the back key or by a touch outside it, with no explicit
        // close button needed.
        initCardDialog = new Dialog(context, R.style.TransparentMyDialog);
        initCardDialog.setContentView(contentView);
        initCardDialog.setCanceledOnTouchOutside(true);
        initCardDialog.setCancelable(true);
        initCardDialog.show();

    }

    /**
     * Banner height in pixels, computed in initView from the screen width.
     */
    private int bannerHeight = 0;


    /**
     * Returns a touch handler that all grid cells share. It reads the cell's Integer tag as an
     * index into mData and ignores any index past the end of the list.
     */
    public CallBackInterface<View> getCallBack() {
        return new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {

                if (TouchFastUtil.isFastDoubleClick()) {
                    return;
                }

                int index = (Integer) param.getTag();

                if (index >= mData.size()) {
                    return;
                }

                final HospitalFunction hospitalFunction = mData.get(index);

                // A function whose login flag is "1" sends an anonymous user to login and stops
                // there.
                if ("1".equals(hospitalFunction.getIsNeedLogin())) {
                    if (UserManager.getInstance().getUser() == null) {
                        login();
                        return;
                    }
                }

                // Card gate. The do-while(false) block lets break skip to go2 once the default
                // card is valid, while every other path through the block returns without
                // launching anything.
                if ("1".equals(hospitalFunction.getIsNeedCard())) {
                    do {
                        // With no default card, the usable cards are counted. A card kind counts
                        // unless its flag is exactly NO, so a missing flag counts as supported.
                        // With zero cards, the add-card dialog opens; otherwise the card chooser
                        // does.
                        if (CardManager.getInstance().getDefaultCard() == null) {
                            int size = 0;
                            if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_SSCARD))) {
                                size += CardManager.getInstance().getSsCardList().size();
                            }
                            if (!YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HEALTHCARD))) {
                                size += CardManager.getInstance().getCurrentHospitalHealthCardList().size();
                            }
                            if (size < 1) {
                                initCard();
                            } else {
                                choiceCardView = new ChoiceCardView(context) {
                                    @Override
                                    public void success() {
                                        HomeActivity.this.flushCardMessage();
                                    }
                                };
                            }
                            return;
                        }
                        // isState marks a default card that is already confirmed usable, so the
                        // function launches right away.
                        if (CardManager.getInstance().getDefaultCard().isState()) {
                            break;
                        }
                        // A card that has been checked but is not usable is rejected with a long
                        // toast. The message is the invalid-card text for card type "0" and the
                        // not-registered text for any other type.
                        if (CardManager.getInstance().getDefaultCard().isHasCheck()) {
                            if ("0".equals(CardManager.getInstance().getDefaultCard().getCardtype())) {
                                ToastUtil.showLongToast(context, "当前卡无效，请切换其他卡片");
                            } else {
                                ToastUtil.showLongToast(context, "该卡未建档，请切换其他卡片");
                            }
                        } else {
                            // An unchecked card is verified through CardApi.buildCheck while a
                            // progress dialog shows. The callback hides the dialog, then launches
                            // only if the default card's state is now true; it decides by
                            // re-reading that state, not from its Boolean argument.
                            showLoadDialog();
                            ToastUtil.showToast(context, "正在校验卡片信息...");
                            CardApi.buildCheck(context, new CallBackInterface<Boolean>() {
                                @Override
                                public void callBack(Boolean param) {
                                    hideLoadDialog();
                                    if (CardManager.getInstance().getDefaultCard().isState()) {
                                        go2(hospitalFunction);
                                    }
                                }
                            }, true);
                        }
                        return;
                    } while (false);
                }
                go2(hospitalFunction);
            }
        };
    }

    /**
     * Opens a function by the first of three routes that applies. A non-empty funUrl opens the web
     * page activity. A non-empty children list opens a MoreFunctionView submenu. Otherwise the
     * activity name is matched by suffix against known pages.
     */
    public void go2(final HospitalFunction hospitalFunction) {
        LoggorUtil.v("功能", hospitalFunction.toString());
        if (!CharacterUtil.isNullOrEmpty(hospitalFunction.getFunUrl())) {
            Map<String, Object> extras = new HashMap<>();
            String url = hospitalFunction.getFunUrl();
            if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("file:///")) {
                url = "file:///android_asset/palmhospitalWebPage" + hospitalFunction.getFunUrl();
            } else {
                extras.put("title", hospitalFunction.getFunName());
            }
            extras.put("url", url);
            extras.put("needShowDialog", "true");
            extras.put("rMainPage", "true");
            IntentUtil.startActivity(context, WebContentActivity.class, extras);
        } else if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
            // The submenu lists the children and keeps its own reference, so onDestroy can close
            // it.
            moreFunctionView = new MoreFunctionView(HomeActivity.this, hospitalFunction.getChildren());
        } else {
            // Extras for the native pages carry the function name as receiveTitle and the current
            // categoryTag. A few branches below override these or do not use them.
            Map<String, Object> extras = new HashMap<String, Object>();
            extras.put("receiveTitle", hospitalFunction.getFunName());
            extras.put("categoryTag", categoryTag);
            // Appointment entry. It is blocked by a no-open dialog when its flag is exactly NO.
            // Otherwise ghyylx is "Y" when the name contains the appointment word and "G" when it
            // does not, and AppointController picks the next screen.
            if (hospitalFunction.getActivity().endsWith("MakeAppointmentActivity")) {
                if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_APPOINTMENT_FUNCTION))) {
                    new NoOpenDialog(context).show();
                    return;
                }
                Intent intent = new Intent();
                if (hospitalFunction.getFunName().contains("预约")) {
                    intent.putExtra("ghyylx", "Y");
                } else {
                    intent.putExtra("ghyylx", "G");
                }
                AppointController.goToNexStep(context, intent);
                return;
            }
            // Matching is by name suffix and the first match wins, since every branch returns. A
            // new entry must be placed so that no earlier suffix also matches its name.
            if (hospitalFunction.getActivity().endsWith("AppointmentRegisterActivity")) {
                IntentUtil.startActivity(context, AppointLiteActivity.class, extras);
                return;
            }
            // Branches that check a config flag show the no-open dialog only when the flag is
            // exactly NO; a missing flag lets the page open.
            if (hospitalFunction.getActivity().endsWith("PrePaymentActivity")) {
                if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_YJJCZ))) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, PrePaymentActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("HospitalNavigationActivity")) {
                IntentUtil.startActivity(context, HospitalNavigationActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("HospitalIntroActivity")) {
                IntentUtil.startActivity(context, HospitalIntroActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("MedicalImageActivity")) {
                IntentUtil.startActivity(context, MedicalImageActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("TestreportActivity")) {
                IntentUtil.startActivity(context, TestreportActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("HealthKnowledgeActivity")) {
                IntentUtil.startActivity(context, HealthKnowledgeActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("ParkingQueryActivity")) {
                IntentUtil.startActivity(context, ParkingQueryActivity.class, extras);
                return;
            }
            // Settlement. A default card of type "1" at a hospital whose id is contained in the
            // literal 350402 gets a one-button alert instead of a page. Next, the SUPPORT_MZJS
            // flag is checked. Hospital 510101 then opens the pay variant of the page, and every
            // other hospital opens the standard one.
            if (hospitalFunction.getActivity().endsWith("SettlementActivity")) {
                if (CardManager.getInstance().getDefaultCard() != null && "1".equals(CardManager.getInstance().getDefaultCard().getCardtype()) && "350402".contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                    final AppAlertDialog dialog = new AppAlertDialog(context, "暂不支持社保卡脱卡结算");
                    dialog.oneButton("确  定", new CallBackInterface<View>() {
                        @Override
                        public void callBack(View param) {
                            dialog.dismiss();
                        }
                    });
                    return;
                }
                if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_MZJS))) {
                    new NoOpenDialog(context).show();
                    return;
                }

                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("510101")) {
                    IntentUtil.startActivity(context, SettlementPayActivity.class, extras);
                } else {
                    IntentUtil.startActivity(context, SettlementActivity.class, extras);
                }
                return;
            }
            // The suffix matched here is "DectorScheduleActivity", so only names spelled that way
            // reach the doctor schedule page.
            if (hospitalFunction.getActivity().endsWith("DectorScheduleActivity")) {
                IntentUtil.startActivity(context, DoctorScheduleActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("QueryReportActivity")) {
                IntentUtil.startActivity(context, QueryReportActivity.class, extras);
                return;
            }
            // Several configured names open pages with other names: DoctorListActivity opens
            // ProfessorIntroActivity, and MedicalReportActivity opens the health examination
            // report.
            if (hospitalFunction.getActivity().endsWith("DoctorListActivity")) {
                IntentUtil.startActivity(context, ProfessorIntroActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("DirectorBoxActivity")) {
                if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_EAMIL))) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, DirectorBoxActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("XingYeBankActivity")) {
                IntentUtil.startActivity(context, XingYeBankActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("ZhongXinBankActivity")) {
                IntentUtil.startActivity(context, ZhongXinBankActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("MedicalAlarmActivity")) {
                IntentUtil.startActivity(context, MedicalAlarmActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("EvaluationDoctorActivity")) {
                IntentUtil.startActivity(context, EvaluationDoctorActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("DepartmentIntroActivity")) {
                IntentUtil.startActivity(context, DepartmentIntroActivity.class, extras);
                return;
            }
            // Hospital 350402 gets its own listing page. Elsewhere, the category is taken from the
            // function's image name, inpatient when it ends in "_zy", and it overrides the
            // categoryTag already put in extras.
            if (hospitalFunction.getActivity().endsWith("DailyListingActivity")) {
                if (HospitalManager.getInstance().getCurrentHospital().getHospitalId().equals("350402")) {
                    IntentUtil.startActivity(context, DailyListingSMActivity.class, extras);
                } else {
                    if (hospitalFunction.getFunImage().endsWith("_zy")) {
                        extras.put("categoryTag", HomeActivity.CATEGORY_ZY);
                    } else {
                        extras.put("categoryTag", HomeActivity.CATEGORY_MZ);
                    }
                    IntentUtil.startActivity(context, DailyListingActivity.class, extras);
                }
                return;
            }
            if (hospitalFunction.getActivity().endsWith("MedicalReportActivity")) {
                IntentUtil.startActivity(context, HealthExaminationReportActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("PriceQueryActivity")) {
                IntentUtil.startActivity(context, PriceQueryActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("JiuZhenEvaluationActivity")) {
                IntentUtil.startActivity(context, JiuZhenEvaluationActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("AttendanceGuideActivity")) {
                IntentUtil.startActivity(context, AttendanceGuideActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("AttendanceGuideOutpatientActivity")) {
                IntentUtil.startActivity(context, AttendanceGuideOutpatientActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("AttendanceGuideInpatientActivity")) {
                IntentUtil.startActivity(context, AttendanceGuideInpatientActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("AnnouncementsActivity")) {
                IntentUtil.startActivity(context, AnnouncementsActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("FloorGuideActivity")) {
                IntentUtil.startActivity(context, FloorGuideActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("NewsNoticeActivity")) {
                if (YesOrNo.NO.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_HOSPITALNEW))) {
                    new NoOpenDialog(context).show();
                    return;
                }
                IntentUtil.startActivity(context, NewsNoticeActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("QueueUpTicketCallActivity")) {
                IntentUtil.startActivity(context, QueueUpTicketCallActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("FreeWifiActivity")) {
                IntentUtil.startActivity(context, FreeWifiActivity.class, extras);
                return;
            }
            // OrderMealActivity and JktPayActivity both open JktPayActivity.
            if (hospitalFunction.getActivity().endsWith("OrderMealActivity")) {
                IntentUtil.startActivity(context, JktPayActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("CheckAppointActivity")) {
                IntentUtil.startActivity(context, CheckAppointActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("BedQueryActivity")) {
                IntentUtil.startActivity(context, BedQueryActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("MstpayActivity")) {
                IntentUtil.startActivity(context, MstpayActivity.class, extras);
                return;
            }
            if (hospitalFunction.getActivity().endsWith("JktPayActivity")) {
                IntentUtil.startActivity(context, JktPayActivity.class, extras);
                return;
            }
            // The appointment record page gets the default card in the Intent instead of the usual
            // extras map, so receiveTitle and categoryTag are not sent to it.
            if (hospitalFunction.getActivity().endsWith("AppointRecordActivity")) {
                Intent intent = new Intent(context, AppointRecordActivity.class);
                intent.putExtra("card", CardManager.getInstance().getDefaultCard());
                IntentUtil.startActivity(context, intent, null);
                return;
            }
            // Fallback: any name under the page package is loaded by reflection, which is how the
            // entries added in flushFunction are launched. A class that cannot be loaded shows a
            // not-implemented toast, and names outside the package do nothing.
            if (hospitalFunction.getActivity().startsWith("com.fenbetor.palmhospital.view.activies.page")) {
                try {
                    IntentUtil.startActivity(context, Class.forName(hospitalFunction.getActivity()), extras);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    showToast("该功能暂未实现");
                }
            }
        }
    }

    /**
     * Rebuilds mData for the current category, then lays it out in functionLayout as rows of three
     * cells.
     */
    public void flushFunction() {
        mData.clear();
        String isDivide = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE);
        // With division enabled, outpatient keeps functions of type null or "1", and inpatient
        // keeps type "2" plus a discharge application entry made here that needs login and a card.
        // Without division, only the outpatient set is kept.
        if (YesOrNo.YES.equals(isDivide)) {
            if (CATEGORY_MZ.equals(categoryTag)) {
                for (HospitalFunction h : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if (h.getFunctionType() == null || "1".equals(h.getFunctionType())) {
                        mData.add(h);
                    }
                }
            } else {
                for (HospitalFunction h : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ("2".equals(h.getFunctionType())) {
                        mData.add(h);
                    }
                }
                HospitalFunction h = new HospitalFunction();
                h.setIsNeedLogin("1");
                h.setIsNeedCard("1");
                h.setFunName("申请出院");
                h.setFunImage("home_menu_lite_guide");
                h.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity");
                mData.add(h);
            }
        } else {
            for (HospitalFunction h : HospitalManager.getInstance().getHospitalFunctionList()) {
                if (h.getFunctionType() == null || "1".equals(h.getFunctionType())) {
                    mData.add(h);
                }
            }
            // For hospital ids 520321, 520322 and 520323, an extra entry with no login or card
            // requirement is appended. go2 launches it through the reflective fallback.
            List<String> xjForm = new ArrayList<>();
            xjForm.add("520321");
            xjForm.add("520322");
            xjForm.add("520323");
            if (HospitalManager.getInstance().getCurrentHospital() != null && xjForm.contains(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                HospitalFunction h = new HospitalFunction();
                h.setIsNeedLogin("0");
                h.setIsNeedCard("0");
                h.setFunName("贵州农信");
                h.setFunImage("home_menu_gzrc");
                h.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity1");
                mData.add(h);
            }
        }
        // Old rows are removed first, so repeated refreshes never stack grids.
        functionLayout.removeAllViews();
        // The row count is size / 3 rounded up. Seven functions give 7 / 3 + 1 = 3 rows, with two
        // empty cells in the last row; an empty list gives no rows.
        int hang = 0;
        int size = mData.size();
        if (size % 3 == 0) {
            hang = size / 3;
        } else {
            hang = size / 3 + 1;
        }
        // Each row is one third of the screen width times 1.1 high: a 1080-wide screen gives 360 *
        // 1.1 = 396 pixels. Icons are capped at 7/8 of a quarter of the width using integer
        // division: 1080 / 4 = 270, and 270 / 8 * 7 = 231.
        Point dm = DensityUtil.getDisplayPoint(context);
        int w = dm.x;
        int h = (int) ((w / 3) * 1.1f);
        LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(w, LinearLayout.LayoutParams.WRAP_CONTENT);
        functionLayout.setLayoutParams(pl);
        int mImgW = (dm.x / 4);
        int index = 0;
        // One callback instance is shared by all cells, and each cell's tag tells it which
        // function was touched.
        CallBackInterface<View> callBack = getCallBack();
        for (int i = 0; i < hang; i++) {
            LinearLayout layout = new LinearLayout(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, h);
            layout.setOrientation(LinearLayout.HORIZONTAL);
            layout.setGravity(Gravity.CENTER_VERTICAL);
            for (int j = 0; j < 3; j++) {
                View v = LayoutInflater.from(context).inflate(
                        R.layout.function_item, layout, false);
                // The third cell in a row hides its right divider. Padding cells past the end hide
                // both dividers, so the grid ends without stray lines.
                if (j == 2) {
                    View line = v.findViewById(R.id.right_line);
                    line.setVisibility(View.GONE);
                }
                if (index >= size) {
                    View lineh = v.findViewById(R.id.bottom_line);
                    View linehr = v.findViewById(R.id.right_line);
                    lineh.setVisibility(View.GONE);
                    linehr.setVisibility(View.GONE);
                }
                ImageView image = (ImageView) v.findViewById(R.id.menu_iv);
                TextView title = (TextView) v.findViewById(R.id.menu_title);
                ImageView item_more = (ImageView) v.findViewById(R.id.item_more);
                // Only real cells get a tag, a touch listener, an icon and a title. Padding cells
                // get a plain white background and respond to nothing.
                if (index < size) {
                    HospitalFunction hospitalFunction = mData.get(index);
                    v.setTag(index);
                    image.setTag(index);
                    // The icon is looked up among drawable resources by the trimmed funImage name,
                    // using ResourceHelper.
                    int id = ResourceHelper.getInstance().getResourceId(ResourceHelper.mDrawable, hospitalFunction.getFunImage().trim());
                    image.setImageResource(id);

                    v.setOnTouchListener(new OnTouchListenerImp(v, callBack));

                    title.setText(hospitalFunction.getFunName() + "");
                    // When the current hospital id is 530000, titles use the color stored in the
                    // btn_enable_color string.
                    if ("530000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        title.setTextColor(Color.parseColor(getResources().getString(R.string.btn_enable_color)));
                    }
                    // Functions with children show the item_more marker, matching the submenu
                    // route in go2.
                    if (hospitalFunction.getChildren() != null && !hospitalFunction.getChildren().isEmpty()) {
                        item_more.setVisibility(View.VISIBLE);
                        item_more.setBackgroundResource(R.drawable.item_more);
                    }
                } else {
                    v.setBackgroundColor(Color.WHITE);
                }
                // index counts every cell, padding included, so it stays aligned with the row and
                // column position.
                index++;
                image.setMaxWidth(mImgW / 8 * 7);
                image.setMaxHeight(mImgW / 8 * 7);
                layout.addView(v);
            }
            functionLayout.addView(layout, params);
        }
    }


    /**
     * Restarts banner auto-play and refreshes all screen data each time the screen returns to the
     * foreground, which picks up any login, card or hospital change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.start();
        }

        notifyDataSetChanged();
    }

    /**
     * Stops banner auto-play while the screen is not visible.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.stop();
        }
    }

    /**
     * Refreshes everything from the managers in a fixed order: header, card strip, banner,
     * category, then grid. flushFunction must run last because it depends on the categoryTag reset
     * just above it.
     */
    @Override
    protected void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        showBodyView(BaseActivity.BodyView.CONTENT_VIEW);

        // Clears the JSXX preference entry on every refresh.
        SharedPreferencesUtil.delete("JSXX");

        // With no current hospital, the header keeps its placeholder text.
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null) {
            ((HeaderViewBar) getHeader()).setLeftTxt(0, hospital.getHospitalName());
        }

        // Right icon index is 1 under the demo package when setRightSize() reports more than one
        // right view, because the alarm icon sits at index 0; otherwise it is 0.
        int nun = context.getPackageName().equals("com.fenbetor.palmhospital.demo") && ((HeaderViewBar) getHeader()).setRightSize() > 1 ? 1 : 0;

        // The user icon reflects login state. Logged out shows the default icon. Logged in, the
        // sex taken from the authenticated user's ID card, or failing that from the default card's
        // ID card, picks the women or man icon; with neither, the default icon stays.
        if (UserManager.getInstance().getUser() == null) {
            ((HeaderViewBar) getHeader()).setRightIcon(0, R.drawable.user);
        } else if (UserManager.getInstance().getUserAuth() != null) {
            if ("女".equals(IDentityUtil.getSexFromIDcard(UserManager.getInstance().getUserAuth().getIdCard()))) {
                ((HeaderViewBar) getHeader()).setRightIcon(nun, R.drawable.sex_women);
            } else {
                ((HeaderViewBar) getHeader()).setRightIcon(nun, R.drawable.man);
            }
        } else if (CardManager.getInstance().getDefaultCard() != null) {
            if ("女".equals(IDentityUtil.getSexFromIDcard(CardManager.getInstance().getDefaultCard().getIdCard()))) {
                ((HeaderViewBar) getHeader()).setRightIcon(nun, R.drawable.sex_women);
            } else {
                ((HeaderViewBar) getHeader()).setRightIcon(nun, R.drawable.man);
            }
        } else {
            ((HeaderViewBar) getHeader()).setRightIcon(nun, R.drawable.user);
        }

        // The card strip is refreshed here, so returning from login or card pages updates it.
        flushCardMessage();

        // The old adapter is stopped and a new one is built, so the banner shows the current
        // hospital's ad list from the start.
        if (mAdapter != null) {
            mAdapter.stop();
        }
        mAdapter = new LoopViewPagerAdapter(viewPager, indicators);
        viewPager.setAdapter(mAdapter);
        viewPager.addOnPageChangeListener(mAdapter);
        mAdapter.setList(HospitalManager.getInstance().getAdList());
        String isDivide = "" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE);
        // Category tab visibility and categoryTag follow the divide flag, restoring the stored tag
        // as initView does. A hospital without division is always reset to outpatient.
        if (YesOrNo.YES.equals(isDivide)) {
            categoryLayout.setVisibility(View.VISIBLE);
            categoryTag = SharedPreferencesUtil.get("CATEGORY_TAG");
            categoryTag = categoryTag == null ? CATEGORY_MZ : categoryTag;
        } else {
            categoryTag = CATEGORY_MZ;
            categoryLayout.setVisibility(View.GONE);
        }

        flushFunction();
    }

    /**
     * Closes any open card chooser, then shows one of three states: "not logged in" in gray, the
     * default card's name and number in the theme color, or "not selected" when a logged-in user
     * has no default card.
     */
    @Override
    public void flushCardMessage() {
        if (choiceCardView != null)
            choiceCardView.close();
        if (UserManager.getInstance().getUser() == null) {
            cardNoTxt.setText("");
            nameTxt.setText("未登录");
            nameTxt.setTextColor(Color.parseColor("#bcbcbc"));
        } else {
            DefaultCard card = CardManager.getInstance().getDefaultCard();
            nameTxt.setTextColor(getResources().getColor(R.color.theme_color));
            cardNoTxt.setTextColor(getResources().getColor(R.color.theme_color));
            if (card != null) {
                // The card number passes through RPCharactor.replace and gets a suffix by card
                // type: "0" adds the clinic-card marker, and any other type adds the social
                // security marker.
                cardNoTxt.setText(RPCharactor.replace(card.getCardNo()) + (card.getCardtype().equals("0") ? "(诊)" : "(社)"));
                nameTxt.setText(card.getName() + "");
            } else {
                cardNoTxt.setText("");
                nameTxt.setText("未选择");
            }
        }

    }

    /**
     * Closes every popup and the card dialog this screen may still hold before the activity is
     * destroyed.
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

    /**
     * The first back press shows a "press again to exit" toast with the app name. A second press
     * soon enough for TouchFastUtil.isFastDoubleClick exits the whole app through AFWAppManager.
     */
    @Override
    public void onBackPressed() {
        if (TouchFastUtil.isFastDoubleClick()) {
            AFWAppManager.getAppManager().AppExit(HomeActivity.this, true);
        } else {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        }
    }
}
