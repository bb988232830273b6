/*
 * Builds the home tab: a rotating ad banner, a four-column grid of hospital functions filtered by
 * pageType, and a strip showing the user's current card. initView runs the banner, grid and card
 * steps in that order. setData redraws the card strip whenever refreshData runs or a card chooser
 * reports success. Ads, functions, cards and the user all come from the shared HospitalManager,
 * CardManager and UserManager singletons, and GloableConfig.SELECTED_ID_IN_OR_UOT decides whether
 * the inpatient card replaces the default one.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.BannerImageLoader;
import com.fenbetor.palmhospital.common.IntentUtils;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.prescent.adapter.HomeFunctionRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.custom.ChoiceCardView;
import com.fenbetor.palmhospital.prescent.custom.HospitalChoiceView;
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
import com.fenbetor.palmhospital.view.fragment.base.BaseHomeFragment;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.RequestBody;

public class HomeFragment extends BaseHomeFragment {

    @BindView(R.id.mz_txt)
    TextView mzTxt;
    @BindView(R.id.zy_txt)
    TextView zyTxt;
    @BindView(R.id.category_layout)
    LinearLayout categoryLayout;
    @BindView(R.id.name_txt)
    TextView nameTxt;
    @BindView(R.id.cardNo_txt)
    TextView cardNoTxt;
    @BindView(R.id.card_msg_layout)
    LinearLayout cardMsgLayout;
    @BindView(R.id.card_oper_layout)
    LinearLayout cardOperLayout;
    @BindView(R.id.function_layout)
    RecyclerView functionLayout;
    @BindView(R.id.banner)
    Banner bannerLayout;
    /**
     * Selected tab: 0 keeps functions whose type is null or "1", and any other value keeps only
     * type "2". onCreateView fills it from the arguments.
     */
    private int pageType=0;
    /**
     * Filtered list handed to the adapter. initFunctionList empties it so that setHomeFunctionData
     * fills it fresh rather than appending to an earlier fill.
     */
    private List<HospitalFunction> mData = new ArrayList<>();
    private HomeFunctionRecyclerAdapter adapter;

    /**
     * Each popup stays null until an action opens it. onDestroyView closes whichever ones are
     * non-null.
     */
    private HospitalChoiceView hospitalChoiceView;
    private MoreFunctionView moreFunctionView;
    private ChoiceCardView choiceCardView;


    /**
     * Stores pageType in the arguments under "extract_home_tab_type", the same key onCreateView
     * reads back.
     */
    public static HomeFragment getInstance(int pageType){
        HomeFragment homeFragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("extract_home_tab_type",pageType);
        homeFragment.setArguments(bundle);
        return homeFragment;
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // pageType is taken from the bundle written by getInstance before the base class builds
        // the view.
        pageType = bundle.getInt("extract_home_tab_type");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initView() {
        // Order matters: initFunctionList creates the adapter that setHomeFunctionData refreshes,
        // so swapping these two calls would refresh a null adapter.
        initBanner();
        initFunctionList();
        setHomeFunctionData();
        setData();

    }

    /**
     * 初始化banner
     * */
    private void initBanner() {
        List<String> images = new ArrayList<>();
        List<HospitalAd> hospitalAds = HospitalManager.getInstance().getAdList();
        // The cached list is reused unless it is null, empty, or starts with the bundled
        // home_default.png placeholder. In any of those cases the ads are requested from the
        // server instead.
        if(hospitalAds==null||hospitalAds.isEmpty()||hospitalAds.get(0).getUrl().equals("assets://image/home_default.png")){
            getAdList();
        }
        else{
            for (HospitalAd hospitalAd : hospitalAds) {
                images.add(hospitalAd.getUrl());
            }
            // One banner image per ad URL, with the indicator on the right, switching every 5000
            // ms.
            bannerLayout.setIndicatorGravity(BannerConfig.RIGHT)
                    .setImageLoader(new BannerImageLoader())
                    .setImages(images)
                    .setDelayTime(5000)
                    .start();
        }
    }


    /** 请求广告数据
     * */
    private void getAdList() {
        // Posts the current hospital's id. On success it caches the returned ads in
        // HospitalManager and then starts the banner with the same settings as initBanner, so a
        // later initBanner can reuse the cache.
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("hospitalId", HospitalManager.getInstance().getCurrentHospital().getHospitalId())
                .build();
        ServiceFactory.getAppInfoService().getAdImageList(requestBody)
                .compose(RxSchedulers.<List<HospitalAd>>compose())
                .subscribe(new BaseObserver<List<HospitalAd>>(){

                    @Override
                    protected void onHandleSuccess(List<HospitalAd> hospitalAds) {
                        HospitalManager.getInstance().setAdList(hospitalAds);
                        List<String> images = new ArrayList<>();
                        for (HospitalAd hospitalAd : hospitalAds) {
                            images.add(hospitalAd.getUrl());
                        }
                        bannerLayout.setIndicatorGravity(BannerConfig.RIGHT)
                                .setImageLoader(new BannerImageLoader())
                                .setImages(images)
                                .setDelayTime(5000)
                                .start();
                    }
                });
    }

    /**
     * 初始化功能区域
     * */
    private void initFunctionList(){
        adapter = new HomeFunctionRecyclerAdapter(functionLayout,getActivity());

        // Four cells per row, with the divider drawn from the gray_f5 colour.
        functionLayout.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        functionLayout.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.gray_f5));
        functionLayout.addItemDecoration(divider);

        adapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<HospitalFunction>() {
            @Override
            public void onItemClick(View view, final HospitalFunction item, int position) {
                // A function flagged "1" for needing login sends a logged-out user to the login
                // screen and stops there. Every other click goes to
                // IntentUtils.homeFunctionIntent.
                if("1".equals(item.getIsNeedLogin()) && UserManager.getInstance().getUser() == null){
                    IntentUtils.login(getActivity());
                    return;
                }
                IntentUtils.homeFunctionIntent(getActivity(), item, categoryTag, new IntentUtils.ShowMoreFunctionClickListener() {
                    @Override
                    public void onClick() {
                        // Opens a MoreFunctionView with the clicked item's children and keeps it
                        // in a field so onDestroyView can close it.
                        moreFunctionView = new MoreFunctionView((BaseActivity) getActivity(),item.getChildren());
                    }
                });
            }
        });

        mData.clear();
    }

    /**
     * 设置功能区域数据
     * */
    private void setHomeFunctionData() {
        // Example: of three functions typed null, "1" and "2", pageType 0 keeps the first two and
        // pageType 1 keeps only the third.
        if(pageType==0){    //显示门诊功能
            for(HospitalFunction function: HospitalManager.getInstance().getHospitalFunctionList()){
                if(function.getFunctionType()==null||"1".equals(function.getFunctionType())){
                    mData.add(function);
                }
            }
        }
        else{                   //显示住院功能
            for(HospitalFunction function: HospitalManager.getInstance().getHospitalFunctionList()){
                if("2".equals(function.getFunctionType())){
                    mData.add(function);
                }
            }
        }
        adapter.refresh(mData);
    }



    /**
     * 初始化就诊卡
     * 设置就诊卡信息
     * */
    public void setData(){
        // When logged out, the card number is blanked and the name shows the not-logged-in label,
        // whatever card is stored.
        if(UserManager.getInstance().getUser() == null){
            cardNoTxt.setText("");
            nameTxt.setText("未登录");
        }
        else{
            DefaultCard card =  CardManager.getInstance().getDefaultCard();
            // When the inpatient function is on and the global selection is 1, the default
            // inpatient card replaces the default card. intentToCardCenter applies the same rule.
            if(HospitalConfig.isContantInPationFunction()&& GloableConfig.SELECTED_ID_IN_OR_UOT==1){
                card = CardManager.getInstance().getDefaultIPCard();
            }
            if(card!=null){
                // Only hospital "510101" shows the raw card number; other hospitals show it passed
                // through RPCharactor.replace. In both cases card type "0" appends "(诊)" and any
                // other type appends "(社)".
                if("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                    cardNoTxt.setText(card.getCardNo()+(!card.getCardtype().equals("0")?"(社)":"(诊)"));
                }else {
                    cardNoTxt.setText(RPCharactor.replace(card.getCardNo())+(!card.getCardtype().equals("0")?"(社)":"(诊)"));
                }
                // Appending "" turns a null name into the text "null" instead of passing null to
                // setText.
                nameTxt.setText(card.getName()+"");
            }
            else{
                cardNoTxt.setText("");
                nameTxt.setText("未选择");
            }
        }

        // Closes any chooser left open; this matters when setData runs from that chooser's own
        // success callback.
        if(choiceCardView!=null)
            choiceCardView.close();

    }

    /**
     * 跳转到就诊卡页面
     * */
    @OnClick({R.id.ll_home_card_center, R.id.card_msg_layout})
    public void intentToCardCenter(){

        // A logged-out user goes to login. Otherwise the card picked by the same inpatient rule as
        // setData is sent to CardCenterActivity under the "card" extra. With no card, a
        // ChoiceCardView opens instead, and its success redraws the strip through setData.
        if(UserManager.getInstance().getUser() == null){
            IntentUtils.login(getActivity());
        }
        else{
            DefaultCard defaultCard  = CardManager.getInstance().getDefaultCard();
            if(HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1)
            {
                defaultCard = CardManager.getInstance().getDefaultIPCard();
            }
            if(defaultCard != null){
                Intent intent = new Intent();
                intent.putExtra("card", defaultCard);
                intent.setClass(getActivity(), CardCenterActivity.class);
                IntentUtil.startActivity(getActivity(), intent,null);
            }
            else{
                choiceCardView = new ChoiceCardView((BaseActivity) getActivity()) {

                    @Override
                    public void success() {
                        setData();
                    }
                };
            }

        }

    }


    /**
     * 显示就诊卡选择
     * */
    @OnClick(R.id.card_oper_layout)
    public void showChoiceCardView(){
        if(UserManager.getInstance().getUser() == null){
            IntentUtils.login(getActivity());
        }
        else{
            // Opens a new chooser for a logged-in user, replacing the stored reference. Its
            // success goes through refreshData, which redraws the card strip.
            choiceCardView = new ChoiceCardView((BaseActivity) getActivity()) {

                @Override
                public void success() {
                    refreshData();
                }
            };
        }
    }


    @Override
    public void refreshData() {
        //局部刷新就诊卡信息
        setData();
    }


    @Override
    public void onDestroyView() {
        // Closes each popup that was created, before the base class tears the view down.
        if(hospitalChoiceView!=null)
            hospitalChoiceView.close();

        if(moreFunctionView != null){
            moreFunctionView.close();
        }

        if(choiceCardView!=null)
            choiceCardView.close();

        super.onDestroyView();
    }

}
