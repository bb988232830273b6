/*
 * Builds the health education page from four separate OtherPageOperator requests: area and
 * schedule texts, a doctor list, a rules text and a disease list. The adapters are bound to their
 * empty lists before loadData runs, so each list callback only replaces the backing list, notifies
 * its adapter and then resizes its ListView. The callbacks share no state with each other, so
 * their arrival order does not matter.
 */
package com.fenbetor.palmhospital.view.activies.page.health;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthEduDisease;
import com.fenbetor.palmhospital.bean.HealthEduDoctor;
import com.fenbetor.palmhospital.bean.HealthEduEnvironment;
import com.fenbetor.palmhospital.prescent.adapter.HealthEduDiseaseAdapter;
import com.fenbetor.palmhospital.prescent.adapter.HealthEduDoctorsAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康宣教
 */
public class HealthEducationActivity extends BaseActivity {
    // 院内分布
    @AFWInjectView(id = R.id.tv_shitang)
    private TextView shitangTv;
    @AFWInjectView(id = R.id.tv_wc)
    private TextView wcTv;
    @AFWInjectView(id = R.id.tv_yihu)
    private TextView yihuTv;
    @AFWInjectView(id = R.id.tv_huanyao)
    private TextView huanyaoTv;

    // 就医介绍
    @AFWInjectView(id = R.id.tv_eatingTime)
    private TextView eatingTimeTv;
    @AFWInjectView(id = R.id.tv_zuoxi)
    private TextView zuoxiTv;
    @AFWInjectView(id = R.id.tv_chafang)
    private TextView chafangTv;
    @AFWInjectView(id = R.id.tv_zhiliao)
    private TextView zhiliaoTv;

    /**
     * Its height is set by DensityUtil after each data change instead of by the layout alone.
     */
    @AFWInjectView(id = R.id.lv_doctor)
    private ListView listViewYihu;

    @AFWInjectView(id = R.id.tv_rules)
    private TextView rulesTv;

    @AFWInjectView(id = R.id.lv_disease)
    private ListView listViewDisease;

    /**
     * Each adapter reads one of the two lists below by reference.
     */
    private HealthEduDoctorsAdapter mDoctorsAdapter;
    private HealthEduDiseaseAdapter mDiseaseAdapter;
    private List<HealthEduDoctor> mData = new ArrayList<>();
    private List<HealthEduDisease> mDiseaseData = new ArrayList<>();

    @Override
    protected void initView() {
        // The content view is shown at once, before any request returns, so the sections start
        // empty.
        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, "健康宣教", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        // The adapters must exist before loadData, because the list callbacks call
        // notifyDataSetChanged on them.
        mDoctorsAdapter = new HealthEduDoctorsAdapter(context, mData);
        listViewYihu.setAdapter(mDoctorsAdapter);

        mDiseaseAdapter = new HealthEduDiseaseAdapter(context, mDiseaseData);
        listViewDisease.setAdapter(mDiseaseAdapter);

        loadData();
    }

    /**
     * Starts all four requests together without waiting for one before the next.
     */
    private void loadData() {
        // 院内分布
        // 介绍
        OtherPageOperator.getHealthEduArea(context, new CallBackInterface<HealthEduEnvironment>() {
            @Override
            public void callBack(HealthEduEnvironment obj) {
                // Appending "" makes a null value appear as the text "null" instead of throwing.
                shitangTv.setText(obj.getShitangArea()+"");
                wcTv.setText(obj.getWcArea()+"");
                yihuTv.setText(obj.getYihuArea()+"");
                huanyaoTv.setText(obj.getHuanyaoArea()+"");

                eatingTimeTv.setText(obj.getEatingTime()+"");
                zuoxiTv.setText(obj.getZuoxiTime()+"");
                chafangTv.setText(obj.getChafangTime()+"");
                zhiliaoTv.setText(obj.getZhiliaoTime()+"");
            }
        });

        OtherPageOperator.getHealthEduDoctorsList(context, new CallBackInterface<List<HealthEduDoctor>>() {
            @Override
            public void callBack(List<HealthEduDoctor> obj) {
                // clear then addAll replaces rather than appends, so a repeated callback cannot
                // duplicate rows; a null list throws NullPointerException in addAll.
                mData.clear();
                mData.addAll(obj);

                mDoctorsAdapter.notifyDataSetChanged();
                // The resize runs after notifyDataSetChanged so it works on the new rows.
                DensityUtil.setListViewHeightBasedOnChildren(listViewYihu);
            }
        });

        OtherPageOperator.getHealthRules(context, new CallBackInterface<String>() {
            @Override
            public void callBack(String obj) {
                // A null rules string is shown as "null" because of the appended "".
                rulesTv.setText(obj+"");
            }
        });

        OtherPageOperator.getHealthEduDiseaseList(context, new CallBackInterface<List<HealthEduDisease>>() {
            @Override
            public void callBack(List<HealthEduDisease> obj) {
                // Same replace, notify and resize steps as the doctor list, applied to the disease
                // list.
                mDiseaseData.clear();
                mDiseaseData.addAll(obj);

                mDiseaseAdapter.notifyDataSetChanged();
                DensityUtil.setListViewHeightBasedOnChildren(listViewDisease);
            }
        });
    }
}
