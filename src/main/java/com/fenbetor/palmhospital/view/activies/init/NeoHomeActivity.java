/*
 * Builds the home screen: a header bar with a hospital switcher and a user icon, an ad banner, a
 * four-column grid of hospital functions, and a card summary block. initView sets up the header,
 * the banner and the function list in that order, then calls flushCardMessage, which fills the
 * header text and card fields from the HospitalManager, UserManager and CardManager singletons.
 * Banner images come from the cached ad list, or from a network request when that cache is missing
 * or shows the default asset. Login-gated actions go through login(). The card-choice and
 * hospital-choice views call back into flushCardMessage or notifyDataSetChanged, and onDestroy
 * closes them.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.AFWAppManager;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.BannerImageLoader;
import com.fenbetor.palmhospital.common.ImageBitmapUtils;
import com.fenbetor.palmhospital.common.IntentUtils;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.BusinessConfigCode;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.YesOrNo;
import com.fenbetor.palmhospital.prescent.adapter.HomeFunctionRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.custom.ChoiceCardView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.HospitalChoiceView;
import com.fenbetor.palmhospital.prescent.custom.IProgressDialog;
import com.fenbetor.palmhospital.prescent.custom.MoreFunctionView;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.view.activies.page.card.CardCenterActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;
import com.fenbetor.palmhospital.view.activies.page.person.PersonCenterActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class NeoHomeActivity extends BaseHomeActivity {
    /**
     * 门诊
     */
    public static final String CATEGORY_MZ = "outpatient";
    /**
     * Package-private so NeoHomeActivity_ViewBinding can assign these views directly and null them
     * on unbind.
     */
    TextView mzTxt;
    TextView zyTxt;
    LinearLayout categoryLayout;
    TextView nameTxt;
    TextView cardNoTxt;
    LinearLayout cardMsgLayout;
    LinearLayout cardOperLayout;
    RecyclerView functionLayout;
    Banner bannerLayout;
    /**
     * Kept in fields so onDestroy can close whichever of these views was created; flushCardMessage
     * also closes choiceCardView.
     */
    private HospitalChoiceView hospitalChoiceView;
    private ChoiceCardView choiceCardView;
    private MoreFunctionView moreFunctionView;

    /**
     * Rebuilt on every initFunctionList call and handed to adapter.refresh.
     */
    private List<HospitalFunction> mData = new ArrayList<>();
    private HomeFunctionRecyclerAdapter adapter;

    @Override
    protected void initView() {
        // The header must exist before flushCardMessage runs, because that method casts
        // getHeader() to HeaderViewBar to set the hospital name and the user icon.
        initHeader();
        //初始化广告轮播
        initBanner();
        //初始化功能列表
        initFunctionList();

        this.flushCardMessage();
        this.showBodyView(BaseActivity.BodyView.CONTENT_VIEW);
        requestPermissions();
    }

    private void initHeader() {
        HeaderViewBar hvbcBuilder = new HeaderViewBar(context);
        bodyLayout.setBackgroundColor(Color.WHITE);
        // The switcher icon is added only in multi-hospital mode. Logged-in users get the
        // HospitalChoiceView; others open HospitalChoiceActivity with needBack set to "true".
        if (!GloableConfig.isSingleHospital) {
            hvbcBuilder.addLeftView(HeaderViewBar.ViewType.image, R.drawable.choice, "", new CallBackInterface<View>() {
                @Override
                public void callBack(View view) {
                    if (!GloableConfig.isSingleHospital) {
                        if (UserManager.getInstance().getUser() != null) {
                            showHospitalChoiceView();
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("needBack", "true");
                            IntentUtil.startActivity(context, HospitalChoiceActivity.class, params);
                        }
                    }
                }
            });
            View viewLeft = hvbcBuilder.getLeftView(0);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewLeft.getLayoutParams();
            // Pulls the icon 5 px to the left and pushes it down by 3 dp converted to pixels.
            params.setMargins(-5, DensityUtil.dip2px(context, 3), 0, 0);
            viewLeft.setLayoutParams(params);
            viewLeft.setBackgroundDrawable(ImageBitmapUtils.newSelector(context, R.drawable.choice, R.drawable.choice_));

        }
        // Placeholder text that flushCardMessage replaces with the current hospital name once a
        // hospital is known.
        hvbcBuilder.addLeftView(HeaderViewBar.ViewType.txt, 0, "正在获取医院", null);
        hvbcBuilder.addRightView(HeaderViewBar.ViewType.image, R.drawable.user, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (UserManager.getInstance().getUser() == null) {
                    login();
                } else {
                    IntentUtil.startActivity(context, PersonCenterActivity.class, null);
                }

            }
        });
        addHeader(hvbcBuilder);
    }

    private void initBanner() {
        List<String> images = new ArrayList<String>();
        List<HospitalAd> adList = HospitalManager.getInstance().getAdList();
        // Refetches when the cache is null or empty, or when its first entry is the bundled
        // default image. Only the first entry is checked.
        if (adList == null
                || adList.isEmpty()
                || adList.get(0).getUrl().equals("assets://image/home_default.png")) {
            getAdList();
        } else {
            for (HospitalAd hospitalAd : adList) {
                images.add(hospitalAd.getUrl());
            }
            //设置样式，里面有很多种样式可以自己都看看效果
            bannerLayout.setIndicatorGravity(7)
                    .setImageLoader(new BannerImageLoader())
                    .setImages(images)
                    .setDelayTime(5000)
                    .start();
        }
    }

    /**
     * 获取AD
     */
    private void getAdList() {
        // Reads the hospital id from getCurrentHospital(), so a current hospital must already be
        // set when the banner needs fetching.
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                .build();
        ServiceFactory.getAppInfoService()
                .getAdImageList(requestBody)
                .compose(RxSchedulers.<List<HospitalAd>>compose())
                .subscribe(new BaseObserver<List<HospitalAd>>() {
                    @Override
                    protected void onHandleSuccess(List<HospitalAd> hospitalAds) {
                        // The response is cached even when it is empty or only the default image,
                        // so the next initBanner call will request again.
                        HospitalManager.getInstance().setAdList(hospitalAds);
                        // initBanner is re-run only when the result passes initBanner's own check.
                        // Without this guard, a default-image result would make initBanner call
                        // getAdList again, looping requests.
                        if (hospitalAds != null
                                && !hospitalAds.isEmpty()
                                && !hospitalAds.get(0).getUrl().equals("assets://image/home_default.png")) {
                            initBanner();
                        }
                    }
                });
    }

    private void initFunctionList() {

        adapter = new HomeFunctionRecyclerAdapter(functionLayout, this);
        // Four functions per row.
        functionLayout.setLayoutManager(new GridLayoutManager(this, 4));
        functionLayout.setAdapter(adapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The divider is drawn from a colour resource.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.color.gray_f5));
        functionLayout.addItemDecoration(dividerItemDecoration);
        adapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<HospitalFunction>() {
            @Override
            public void onItemClick(View view, final HospitalFunction item, int position) {
                // A function flagged isNeedLogin "1" sends an anonymous user to login. Otherwise
                // IntentUtils routes the item using the current category. Its "more" callback
                // builds a MoreFunctionView from the item's children and stores it so onDestroy
                // can close it.
                if ("1".equals(item.getIsNeedLogin()) && UserManager.getInstance().getUser() == null) {
                    login();
                } else {
                    IntentUtils.homeFunctionIntent(NeoHomeActivity.this, item, categoryTag, new IntentUtils.ShowMoreFunctionClickListener() {
                        @Override
                        public void onClick() {
                            moreFunctionView = new MoreFunctionView(NeoHomeActivity.this, item.getChildren());
                        }
                    });
                }
            }
        });


        // Cleared first so that repeated calls do not append duplicates.
        mData.clear();
        // Prefixing "" turns a missing config value into the string "null" and any non-string
        // value into its text before comparing it with YesOrNo.YES.
        if (YesOrNo.YES.equals("" + HospitalManager.getInstance().getConfigMap().get(BusinessConfigCode.SUPPORT_DIVIDE_TYPE))) {//支持门急诊分类
            // Outpatient keeps functions whose type is null or "1". For example, types [null, "1",
            // "2"] keep the first two.
            if (CATEGORY_MZ.equals(categoryTag)) {//门诊
                for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if (hospitalFunction.getFunctionType() == null
                            || "1".equals(hospitalFunction.getFunctionType())) {
                        mData.add(hospitalFunction);
                    }
                }
            } else {
                //支持住院，且支持门急诊分类的情况下，住院只放“2：住院服务”功能,添加出院申报功能
                for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                    if ("2".equals(hospitalFunction.getFunctionType())) {
                        mData.add(hospitalFunction);
                    }
                }
                // Appends a locally built discharge-application entry that needs both login and a
                // card, and opens the activity named by its class string.
                HospitalFunction functionVo = new HospitalFunction();
                functionVo.setIsNeedLogin("1");
                functionVo.setIsNeedCard("1");
                functionVo.setFunName("申请出院");
                functionVo.setFunImage("home_menu_lite_guide");
                functionVo.setActivity("com.fenbetor.palmhospital.view.activies.page.health.ApplyOutHospitalActivity");
                mData.add(functionVo);
            }
        } else {
            // Without category support, the outpatient filter applies whatever categoryTag is.
            for (HospitalFunction hospitalFunction : HospitalManager.getInstance().getHospitalFunctionList()) {
                if (hospitalFunction.getFunctionType() == null
                        || "1".equals(hospitalFunction.getFunctionType())) {
                    mData.add(hospitalFunction);
                }
            }
        }
        adapter.refresh(mData);
    }

    @Override
    public void initCard() {

    }

    /**
     * Login needs a current hospital. Without one, the user only sees a toast asking them to
     * choose a hospital.
     */
    public void login() {
        if (HospitalManager.getInstance().getCurrentHospital() != null) {
            Map<String, Object> params = new HashMap<>();
            params.put("needBack", "true");
            IntentUtil.startActivity(context, LoginActivity.class, params);
        } else {
            showToast("请先选择一家医院");
        }
    }

    /**
     * 点击切换医院
     */
    private void showHospitalChoiceView() {
        hospitalChoiceView = new HospitalChoiceView(context) {
            @Override
            public void failed() {
            }

            @Override
            public void success() {
                // A successful hospital switch refreshes through the base class's
                // notifyDataSetChanged.
                NeoHomeActivity.this.notifyDataSetChanged();
            }

            @Override
            public void setMarginTop(boolean marginTop) {
                // While the chooser asks for a top margin, bodyLayout gets top padding from
                // DensityUtil.getHeight(context, 300). Otherwise the padding is reset to zero.
                if (marginTop) {
                    NeoHomeActivity.this.bodyLayout.setPadding(0, DensityUtil.getHeight(NeoHomeActivity.this.context, 300), 0, 0);
                } else {
                    NeoHomeActivity.this.bodyLayout.setPadding(0, 0, 0, 0);
                }
            }
        };
    }

    /**
     * 显示选择支付卡
     */
    public void showChoiceCardView() {
        // Anonymous users are sent through IntentUtils.login, not this class's login(), so the
        // current-hospital check there is not applied.
        if (UserManager.getInstance().getUser() == null) {
            IntentUtils.login(this);
        } else {
            // When a card is chosen, flushCardMessage refreshes the summary and then closes this
            // view.
            choiceCardView = new ChoiceCardView(context) {
                @Override
                public void success() {
                    NeoHomeActivity.this.flushCardMessage();

                }
            };
        }


    }


    /**
     * A logged-in user with a default card opens CardCenterActivity with the card as the "card"
     * extra. Without a default card, the card chooser is shown and a new IProgressDialog is stored
     * in the inherited loadDialogUtil.
     */
    public void intentToCardCenter() {
        if (UserManager.getInstance().getUser() == null) {
            login();
        } else {
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            if (defaultCard != null) {
                Intent intent = new Intent();
                intent.putExtra("card", defaultCard);
                intent.setClass(context, CardCenterActivity.class);
                IntentUtil.startActivity(context, intent, null);
            } else {
                choiceCardView = new ChoiceCardView(context) {
                    @Override
                    public void success() {
                        NeoHomeActivity.this.flushCardMessage();

                    }
                };
                loadDialogUtil = new IProgressDialog(context);

            }
        }
    }

    @Override
    protected void onDestroy() {
        // Each view is closed only if it was created.
        super.onDestroy();
        if (hospitalChoiceView != null)
            hospitalChoiceView.close();
        if (moreFunctionView != null)
            moreFunctionView.close();
        if (choiceCardView != null)
            choiceCardView.close();
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected void notifyDataSetChanged() {
        // Only delegates to the base class.
        super.notifyDataSetChanged();
    }


    @Override
    public void flushCardMessage() {

        // Deletes the "JSXX" preference on every refresh.
        SharedPreferencesUtil.delete("JSXX");
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        if (hospital != null)
            ((HeaderViewBar) getHeader()).setLeftTxt(0, hospital.getHospitalName());

        // Both branches first set the default user icon. A logged-in user then gets a sex-specific
        // icon, derived from the ID card of the user auth or, failing that, the default card. An
        // empty result keeps the default icon.
        if (UserManager.getInstance().getUser() == null) {
            ((HeaderViewBar) getHeader()).setRightIcon(0, R.drawable.user);
        } else {
            ((HeaderViewBar) getHeader()).setRightIcon(0, R.drawable.user);
            String sex = "";
            if (UserManager.getInstance().getUserAuth() != null) {
                sex = IDentityUtil.getSexFromIDcard(UserManager.getInstance().getUserAuth().getIdCard());
            } else if (CardManager.getInstance().getDefaultCard() != null) {
                sex = IDentityUtil.getSexFromIDcard(CardManager.getInstance().getDefaultCard().getIdCard());
            }
            if (!sex.equals("")) {
                ((HeaderViewBar)getHeader()).setRightIcon(0,"女".equals(sex) ? R.drawable.sex_women : R.drawable.man);
            }
        }
        if (UserManager.getInstance().getUser() == null) {
            cardNoTxt.setText("");
            nameTxt.setText("未登录");
        } else {
            DefaultCard defaultCard = CardManager.getInstance().getDefaultCard();
            if (defaultCard != null) {
                // The card number is shown through RPCharactor.replace, followed by "(诊)" when
                // cardtype is "0" and "(社)" for any other value.
                cardNoTxt.setText(RPCharactor.replace(defaultCard.getCardNo()) + (defaultCard.getCardtype().equals("0") ? "(诊)" : "(社)"));
                nameTxt.setText("" + defaultCard.getName());
            } else {
                cardNoTxt.setText("");
                nameTxt.setText("未选择");
            }
        }
        // Closes the card chooser after the summary is refreshed, so its success callback also
        // dismisses it.
        if (choiceCardView != null) {
            choiceCardView.close();
        }

    }


    @Override
    public void onBackPressed() {
        // A second press inside TouchFastUtil's fast-click window exits the app through
        // AFWAppManager. Otherwise a toast names the app and asks for another press.
        if (TouchFastUtil.isFastDoubleClick()) {
            AFWAppManager.getAppManager().AppExit(this, true);
        } else {
            showToast("再按一次退出" + getResources().getString(R.string.app_name));
        }
    }
}
