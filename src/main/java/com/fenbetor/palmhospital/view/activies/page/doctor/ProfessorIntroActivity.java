/*
 * Shows the full professor list and narrows it by a department and a doctor name chosen from
 * search dialogs. loadData fetches once into mDataOrigin and builds the department choices. filter
 * then rebuilds mData from mDataOrigin using both current selections. mData is the same list
 * object the adapter was built with, so it is only cleared and refilled, never reassigned. Each
 * change ends with notifyDataSetChanged.
 */
package com.fenbetor.palmhospital.view.activies.page.doctor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Professor;
import com.fenbetor.palmhospital.prescent.adapter.ProfessorIntroAdapter;
import com.fenbetor.palmhospital.prescent.custom.DoctorScheduleSearchDialog;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：专家介绍
 */
public class ProfessorIntroActivity extends BaseActivity {
    @AFWInjectView(id = R.id.no_schedule_layout)
    private LinearLayout noScheduleLayout = null;          //无数据占位布局
    @AFWInjectView(id = R.id.listview)
    private ListView listview;                             //列表
    @AFWInjectView(id = R.id.office_tv)
    private TextView officeTv;                             //科室名称
    @AFWInjectView(id = R.id.doctor_tv)
    private TextView doctorTv;                             //医生姓名
    @AFWInjectView(id = R.id.layout_office)
    private LinearLayout layoutOffice;                     //科室选择按钮
    @AFWInjectView(id = R.id.layout_doctor)
    private LinearLayout layoutDoctor;                     //医生选择按钮

    private ProfessorIntroAdapter mAdapter;                //适配器
    private ExceptionView noScheduleView;                  //无数据占位控制对象
    /**
     * Unfiltered result of the last fetch. filter always starts from this list, so choosing a
     * wider option brings hidden rows back.
     */
    private List<Professor> mDataOrigin = new ArrayList<>();  //总数据源
    private List<Professor> mData = new ArrayList<>();        //数据源

    private List<String> officeNameList = new ArrayList<>();  //科室名称列表
    private List<String> doctorNameList = new ArrayList<>();  //医生姓名列表

    /**
     * The two "全部" values are sentinels: filter skips the matching step when a selection equals
     * one of them. Each is also the first entry of its dialog list.
     */
    private String selectOfficeName = "全部科室";
    private String selectDoctorName = "全部医生";

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "专家介绍", R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        onBackPressed();
                    }
                }, null));

        mAdapter = new ProfessorIntroAdapter(context, mData);
        listview.setAdapter(mAdapter);
        // Placeholder shown when the fetch returns nothing; its callback runs dequeAllRequest.
        noScheduleView = new ExceptionView(noScheduleLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                dequeAllRequest();
            }
        });

        loadData();
        listener();
    }

    private void listener() {
        //科室选择
        layoutOffice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled only while the dialog object is built, and re-enabled right after in
                // the same click.
                layoutOffice.setEnabled(false);
                new DoctorScheduleSearchDialog(context, "选择科室", "请输入科室名称", "科室", officeNameList){
                    @Override
                    public void itemClick(String name) {
                        super.itemClick(name);
                        selectOfficeName = name;

                        filter();
                    }
                };
                layoutOffice.setEnabled(true);
            }
        });

        //医生选择
        layoutDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doctor choices are rebuilt on every click from mData, the rows currently shown,
                // not from mDataOrigin. After choosing a department, only that department's
                // doctors are offered, and contains drops repeated names.
                doctorNameList.clear();
                doctorNameList.add("全部医生");
                for (Professor professor : mData) {
                    if(!doctorNameList.contains(professor.getName())){
                        doctorNameList.add(professor.getName());
                    }
                }

                layoutDoctor.setEnabled(false);
                new DoctorScheduleSearchDialog(context, "选择医生", "请输入医生姓名", "医生", doctorNameList){
                    @Override
                    public void itemClick(String name) {
                        super.itemClick(name);
                        selectDoctorName = name;

                        filter();
                    }
                };
                layoutDoctor.setEnabled(true);
            }
        });
    }

    //筛选
    private void filter(){
        mData.clear();
        // The department match is exact. With the sentinel selected, every fetched professor is
        // copied in.
        if("全部科室".equals(selectOfficeName)){
            mData.clear();
            mData.addAll(mDataOrigin);
        }else {
            for (Professor professor : mDataOrigin) {
                if(professor.getDepartmentName().equals(selectOfficeName)){
                    if(!mData.contains(professor)){
                        mData.add(professor);
                    }
                }
            }
        }

        // The doctor match is a substring test on the rows already filtered by department:
        // choosing "AB" keeps a professor named "ABC" but not one named "ACB".
        if(!"全部医生".equals(selectDoctorName)){
            List<Professor> tempData = new ArrayList<>();
            for (Professor professor : mData) {
                if(professor.getName().contains(selectDoctorName)){
                    if(!tempData.contains(professor)){
                        tempData.add(professor);
                    }
                }
            }

            mData.clear();
            mData.addAll(tempData);
        }

        // The header labels are set here, so they always show the selections the list was filtered
        // by.
        officeTv.setText(selectOfficeName);
        doctorTv.setText(selectDoctorName);

        mAdapter.notifyDataSetChanged();
    }

    private void loadData() {
        // Clears the shown list before the request, so old rows are not visible while it runs.
        cancleAllCancle();
        mData.clear();
        mAdapter.notifyDataSetChanged();

        //查询列表
        OtherPageOperator.getProfessorList(context, "", "", new CallBackInterface<List<Professor>>() {
            @Override
            public void callBack(List<Professor> param) {
                mData.clear();
                mDataOrigin.clear();
                mDataOrigin.addAll(param);
                mData.addAll(param);

                // With an empty result the department list stays empty, so the department dialog
                // offers no entries, not even the sentinel.
                officeNameList.clear();
                if(mData.isEmpty()){
                    noScheduleView.showNoData(R.drawable.no_doctor, "暂无排班信息");
                }else{
                    noScheduleView.showContent();

                    //提取科室名称列表
                    officeNameList.clear();
                    officeNameList.add("全部科室");
                    // Departments are collected in first-seen order from the full result, with the
                    // sentinel first; contains keeps each name once.
                    for (Professor professor : mData) {
                        if(!officeNameList.contains(professor.getDepartmentName())){
                            officeNameList.add(professor.getDepartmentName());
                        }
                    }
                }

                // Reapplies the current selections to the fresh data. On the first load both
                // selections are sentinels, so all rows show.
                filter();
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
