/*
 * Builds the personal-centre tab: a fixed three-entry grid that opens the card package, FAQ and
 * settings pages, plus a header with portrait, name, phone and card number. initView only sets up
 * the grid. The header and the outpatient/inpatient title are filled each time refreshData runs.
 * Tapping the exchange control sets the shared GloableConfig.SELECTED_ID_IN_OR_UOT to 1 minus its
 * value and refreshes, so the header can switch between the default card and the inpatient card.
 */
package com.fenbetor.palmhospital.view.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetor.common.utils.IDentityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DefaultCard;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.common.RPCharactor;
import com.fenbetor.palmhospital.config.GloableConfig;
import com.fenbetor.palmhospital.config.HospitalConfig;
import com.fenbetor.palmhospital.prescent.adapter.HomeFunctionRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.manager.UserManager;
import com.fenbetor.palmhospital.view.activies.page.card.CardPackageActivity;
import com.fenbetor.palmhospital.view.activies.page.other.FAQActivity;
import com.fenbetor.palmhospital.view.activies.page.person.SettingActivity;
import com.fenbetor.palmhospital.view.fragment.base.BaseHomeFragment;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class PersonCenterFragment extends BaseHomeFragment {

    @BindView(R.id.tv_person_center_user_name)
    TextView tvPersonCenterUserName;
    @BindView(R.id.tv_person_center_user_id)
    TextView tvPersonCenterUserId;
    @BindView(R.id.tv_person_center_user_tel)
    TextView tvPersonCenterUserTel;
    @BindView(R.id.tv_person_center_health_care_balance)
    TextView tvPersonCenterHealthCareBalance;
    @BindView(R.id.img_person_center_portrait)
    ImageView imgPersonCenterPortrait;
    @BindView(R.id.rv_person_center_functions)
    RecyclerView rvPersonCenterFunctions;
    @BindView(R.id.tv_io_exchange_title)
    TextView tvIOExchangeTitle;


    private HomeFunctionRecyclerAdapter adapter;
    public static PersonCenterFragment getInstance(){
        return new PersonCenterFragment();
    }
    @Override
    protected int setContentLayoutId() {
        return R.layout.fragment_person_center;
    }

    @Override
    protected void initView() {

        initFunctionListView();
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    /**
     * Picks the card with the same inpatient rule as the home tab. The phone line is written only
     * when a phone exists. The id line shows the raw number for hospital "510101" and the
     * RPCharactor.replace result for other hospitals. With no card, nothing is written.
     */
    private void initData(){
        DefaultCard card =  CardManager.getInstance().getDefaultCard();
        if(HospitalConfig.isContantInPationFunction()&& GloableConfig.SELECTED_ID_IN_OR_UOT==1){
            card = CardManager.getInstance().getDefaultIPCard();
        }
        if(card != null){
            tvPersonCenterUserName.setText(card.getName());
            if(card.getPhone()!=null)
                tvPersonCenterUserTel.setText(String.format("%s%s",getString(R.string.person_center_tel_number),card.getPhone()));
            if("510101".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
                tvPersonCenterUserId.setText(String.format("%s%s",getString(R.string.person_center_id),card.getCardNo()));
            }else {
                tvPersonCenterUserId.setText(String.format("%s%s",getString(R.string.person_center_id),RPCharactor.replace(card.getCardNo())));
            }
        }
    }

    private void initPortrait(){
        // The generic user image is set first, so it remains when nobody is logged in or no sex
        // can be derived.
        imgPersonCenterPortrait.setImageResource(R.drawable.user);
        if(UserManager.getInstance().getUser() != null){
            String sex = "";
            // The authenticated user's ID card takes precedence over the default card's. With
            // neither available, sex stays empty.
            if(UserManager.getInstance().getUserAuth()!=null)
                sex = IDentityUtil.getSexFromIDcard(UserManager.getInstance().getUserAuth().getIdCard());
            else if(CardManager.getInstance().getDefaultCard()!=null)
                sex = IDentityUtil.getSexFromIDcard(CardManager.getInstance().getDefaultCard().getIdCard());
            if(! sex.equals("")) {
                // Any non-empty result other than "女" picks the man image.
                imgPersonCenterPortrait.setImageResource((!"女".equals(sex))? R.drawable.man : R.drawable.sex_women);
            }
        }

    }

    private void initFunctionListView(){
        adapter = new HomeFunctionRecyclerAdapter(rvPersonCenterFunctions,getActivity());

        rvPersonCenterFunctions.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rvPersonCenterFunctions.setAdapter(adapter);

        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.color.gray_f5));
        rvPersonCenterFunctions.addItemDecoration(divider);
        adapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<HospitalFunction>() {
            @Override
            public void onItemClick(View view, HospitalFunction item, int position) {
                // Dispatches on the activity key set in getFunctionData. A key not listed here
                // does nothing.
                switch (item.getActivity()){
                    case "CardPackages":
                        IntentUtil.startActivity(getActivity(), CardPackageActivity.class,null);
                        break;
                    case "CommonQuestion":
                        IntentUtil.startActivity(getActivity(), FAQActivity.class,null);
                        break;
                    case "Setting":
                        IntentUtil.startActivity(getActivity(), SettingActivity.class,null);
                        break;
                }
            }
        });

        adapter.refresh(getFunctionData());
    }

    /**
     * The three entries are built here rather than taken from the hospital's function list. Each
     * activity key must match a case in the click switch.
     */
    private List<HospitalFunction> getFunctionData(){
        List<HospitalFunction> functions = new ArrayList<>();

        HospitalFunction function  = new HospitalFunction();
        function.setFunImage("icon_person_center_card_package");
        function.setFunName("我的卡包");
        function.setActivity("CardPackages");
        functions.add(function);

        function  = new HospitalFunction();
        function.setFunImage("icon_person_center_common_question");
        function.setFunName("常见问题");
        function.setActivity("CommonQuestion");
        functions.add(function);

        function  = new HospitalFunction();
        function.setFunImage("icon_person_center_setting");
        function.setFunName("设置");
        function.setActivity("Setting");
        functions.add(function);

        return functions;
    }


    @Override
    public void refreshData() {
        // Runs on every refresh so the header follows the login state, the current card and the
        // selected mode.
        initPortrait();
        initData();
        setExchangeView();
    }

    private void setExchangeView(){
        // The title order follows the same condition as the card choice: "住院/门诊" when the
        // inpatient card is in use, otherwise "门诊/住院".
        String exchangeTitle = HospitalConfig.isContantInPationFunction()&&GloableConfig.SELECTED_ID_IN_OR_UOT==1?"住院/门诊":"门诊/住院";
        SpannableString spanString = new SpannableString(exchangeTitle);
        AbsoluteSizeSpan span18 = new AbsoluteSizeSpan(18, true);
        // Only the first two characters, the mode shown first, are drawn at 18 dp. For example,
        // "门诊/住院" enlarges "门诊".
        spanString.setSpan(span18, 0, 2, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tvIOExchangeTitle.setText(spanString);
    }

    @OnClick({R.id.ll_person_center_exchange_io})
    public void onExchangeIOViewClick(){
        // Subtracting from 1 swaps the values 0 and 1. The value is global, so the home tab's card
        // choice also sees the change the next time it redraws.
        GloableConfig.SELECTED_ID_IN_OR_UOT = 1- GloableConfig.SELECTED_ID_IN_OR_UOT;
        refreshData();
    }





}
