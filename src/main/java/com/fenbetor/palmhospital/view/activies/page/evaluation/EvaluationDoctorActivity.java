/*
 * Shows the user's doctor evaluations on two tabs, pending (index 0) and done (index 1), in one
 * ListView. createTab inflates a tab view per title and routes clicks to tabSelectCallBack, which
 * recolours the tabs and loads the matching list. mData holds whatever the list is currently
 * showing. Pending items are fetched whole on each visit, while done items are paged: currentPage
 * and the haveMData cache persist across tab switches. Tapping a pending item opens the register
 * screen, and a RESULT_OK return resets paging and switches to the done tab.
 */
package com.fenbetor.palmhospital.view.activies.page.evaluation;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Evaluation;
import com.fenbetor.palmhospital.bean.EvaluationDoctorHave;
import com.fenbetor.palmhospital.bean.EvaluationDoctorNeed;
import com.fenbetor.palmhospital.prescent.adapter.EvaluationDoctorHaveAdapter;
import com.fenbetor.palmhospital.prescent.adapter.EvaluationDoctorNeedAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.EvaluationPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：医生评价
 */

public class EvaluationDoctorActivity extends BaseActivity{
    @AFWInjectView(id = R.id.top_layout)
    private LinearLayout topLayout;  //待评价，已评价
    @AFWInjectView(id = R.id.top_word)
    private LinearLayout topWord;
    @AFWInjectView(id = R.id.listview)
    private ListView listView;
    @AFWInjectView(id = R.id.no_data_layout)
    private LinearLayout noDataLayout;

    private ExceptionView noDataVew;
    /**
     * Tab order matters: index 0 loads pending items and any other index loads done items.
     */
    private String[] titles = null; //表头标题，待评价 已评价
    private CallBackInterface<Integer> tabSelectCallBack; //tab点击事件回调
    private ListAdapter mAdapter;
    private List<EvaluationDoctorNeed> needMData = new ArrayList<>();
    private List<EvaluationDoctorHave> haveMData = new ArrayList<>();
    private List<Evaluation> mData = new ArrayList<>();

    /**
     * Next page to request for done items. A value of 1 means the done list starts from scratch:
     * haveMData is cleared and page 1 is fetched.
     */
    private int currentPage = 1; //我的评价当前页码

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View param) {
                        onBackPressed();
                    }
                }, null));

        noDataVew = new ExceptionView(noDataLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View param) {
                dequeAllRequest();
            }
        });

        titles = new String[]{"待评价", "已评价"};

        // listener must run before createTab, because createTab calls tabSelectCallBack directly,
        // with no null check, to open the first tab.
        listener();
        createTab();
    }

    private void listener() {
        tabSelectCallBack = new CallBackInterface<Integer>() {
            @Override
            public void callBack(Integer index) {
                for (int i = 0; i < topLayout.getChildCount(); i++) {
                    View tabV = topLayout.getChildAt(i);
                    TextView titleTV = (TextView) tabV.findViewById(R.id.titleTV);
                    View line = tabV.findViewById(R.id.viewLine);

                    //处理选中时问题
                    if(i == index){
                        titleTV.setTextColor(getResources().getColor(R.color.theme_color));
                        line.setBackgroundColor(getResources().getColor(R.color.theme_color));
                    }else{
                        titleTV.setTextColor(getResources().getColor(R.color.gray_bc));
                        line.setBackgroundColor(getResources().getColor(R.color.gray_bc));
                    }
                }

                //查询
                if(index == 0){ //待评价
                    initNeedEvaluationPage();
                }else{          //已评价
                    initHaveEvaluationPage();
                }
            }
        };

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //待评价可评价
                Evaluation data = mData.get(position);
                // Only pending items open the register screen; taps on done items do nothing.
                // Request code 0 is the value onActivityResult checks for.
                if(data instanceof EvaluationDoctorNeed){
                    Intent intent = new Intent(context, EvaluationDoctorRegisterActivity.class);
                    intent.putExtra("receiveTitle", receiveTitle);
                    intent.putExtra("evaluationDoctorNeed", data);
                    IntentUtil.startActivityForResult(context, intent, 0);
                }

            }
        });
    }

    private void createTab(){
        // With fewer than two titles, no tabs are built and no list is loaded.
        if(titles.length< 2 ) return;

        topLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            String title = titles[i];

            View tabV = LayoutInflater.from(context).inflate(R.layout.tab_top, topLayout, false);
            // The index is stored as the tag so the same click handler works for every tab; the
            // (int) cast below unboxes it.
            tabV.setTag(i);

            TextView titleTV = (TextView) tabV.findViewById(R.id.titleTV);
            titleTV.setText(title);

            // The last tab hides its right divider.
            if(i == (titles.length - 1)){
                View line = tabV.findViewById(R.id.rightLine);
                line.setVisibility(View.GONE);
            }

            //点击事件
            tabV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int currIndex = (int) v.getTag();
                    if(tabSelectCallBack != null){
                        tabSelectCallBack.callBack(currIndex);
                    }
                }
            });

            topLayout.addView(tabV);
        }

        // Opens the pending tab on start, which also triggers its first fetch.
        tabSelectCallBack.callBack(0);
    }

    //查询待评价信息
    public void initNeedEvaluationPage() {
        topWord.setVisibility(View.VISIBLE);

        // Old rows are dropped and the adapter detached before the request, so the previous tab's
        // list does not show while loading.
        cancleAllCancle();
        noDataVew.showEmpty();
        mData.clear();
        listView.setAdapter(null);

        //查询待评价
        EvaluationPageOperator.getNeedEvaluationDoctorList(context, new CallBackInterface<List<EvaluationDoctorNeed>>() {
            @Override
            public void callBack(List<EvaluationDoctorNeed> doctorNeedList) {
                needMData.clear();
                needMData.addAll(doctorNeedList);
                mData.clear();
                mData.addAll(needMData);

                if(mData.isEmpty()){
                    noDataVew.showNoData(R.drawable.no_evaluate, "暂无评价记录");
                }else{
                    noDataVew.showContent();
                }

                // A new adapter is set each time because the two tabs use different row adapters
                // over the same mData list.
                mAdapter = new EvaluationDoctorNeedAdapter(context, mData);
                listView.setAdapter(mAdapter);
            }
        });
    }

    //查询已评价的
    public void initHaveEvaluationPage() {
        topWord.setVisibility(View.GONE);

        cancleAllCancle();
        noDataVew.showEmpty();
        mData.clear();
        listView.setAdapter(null);

        // The first visit, or the first after a reset, fetches page 1. Later visits reuse
        // haveMData without a request. Example: page 1 returns 10 rows, currentPage becomes 2, and
        // returning to this tab shows those 10 cached rows.
        if(currentPage == 1 ){
            loadMoreHaveEvaluationPage();
        }else{
            mData.addAll(haveMData);
            if(mData.isEmpty()){
                noDataVew.showNoData(R.drawable.no_evaluate, "暂无评价记录");
            }else{
                noDataVew.showContent();
                mAdapter = new EvaluationDoctorHaveAdapter(context, mData);
                listView.setAdapter(mAdapter);
            }
        }
    }

    //查询更多已评价-医生
    public void loadMoreHaveEvaluationPage() {
        // Page 1 clears the cache, so a reset does not append new rows to old ones.
        if(currentPage == 1 ) { haveMData.clear();  } //如果是页码为1，那么清空数据源

        //查询已评价信息
        EvaluationPageOperator.getHaveEvaluationDoctorList(context, currentPage, new CallBackInterface<List<EvaluationDoctorHave>>() {
            @Override
            public void callBack(List<EvaluationDoctorHave> doctorHavelist) {
                haveMData.addAll(doctorHavelist);
                // An empty page leaves currentPage unchanged. If page 1 was empty it stays 1, so
                // the next visit to the tab fetches again.
                if(doctorHavelist.size() > 0) { currentPage++; } //有数据时页码加一

                // mData is refilled from the whole cache, so each later page is shown together
                // with the earlier ones.
                mData.clear();
                mData.addAll(haveMData);

                //处理占位布局
                if(mData.isEmpty()){
                    noDataVew.showNoData(R.drawable.no_evaluate, "暂无评价记录");
                }else{
                    noDataVew.showContent();
                    mAdapter = new EvaluationDoctorHaveAdapter(context, mData);
                    listView.setAdapter(mAdapter);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 matches the register screen, and -1 is Activity.RESULT_OK. Resetting
        // currentPage first makes the done tab refetch from page 1, so the new evaluation appears.
        if(requestCode == 0 && resultCode == -1){
            currentPage = 1;   //切换成已评价
            tabSelectCallBack.callBack(1);
        }
    }


}
