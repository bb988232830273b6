/*
 * Shows check appointment items under a row of category tabs. loadType fetches the categories and
 * the first category's items through AppointPageOperator, marks the first tab selected and builds
 * the tabs with createCheckStateView. Tab views are matched to categories by position: each view's
 * tag holds its list index, and flushCheckStateView restyles child i from category i. A tab click
 * moves the selection, restyles the tabs and hands the category to loadDataByType.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.CheckAppoint;
import com.fenbetor.palmhospital.bean.check.CheckItem;
import com.fenbetor.palmhospital.bean.check.QueryCategory;
import com.fenbetor.palmhospital.prescent.adapter.CheckAppointAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.AppointPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CheckAppointActivity extends BaseActivity {
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private CheckAppointAdapter mAdapter;
    /**
     * Categories in tab order; the first is marked selected on each load.
     */
    private List<QueryCategory> queryCategoryList=new ArrayList<>();
    /**
     * The adapter wraps this list itself, so it is cleared and refilled in place.
     */
    private List<CheckItem> mData=new ArrayList<>();

    @AFWInjectView(id = R.id.tab_layout)
    private LinearLayout tabLayout;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                onBackPressed();
            }
        }, null));

        mAdapter=new CheckAppointAdapter(context,mData);
        listview.setAdapter(mAdapter);

        loadType();
    }

    public void createCheckStateView(){
        // Tabs are rebuilt from scratch, so calling this again after a reload does not duplicate
        // them.
        tabLayout.removeAllViews();
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index= (int) view.getTag();
                // Clicking the tab that is already selected does nothing, so its data is not
                // requested again.
                if(queryCategoryList.get(index).isSelected()) return;

                for(int i=0;i<queryCategoryList.size();i++){
                    // Only the clicked index stays selected; every other category is cleared.
                    queryCategoryList.get(i).setSelected(i==index);
                }
                flushCheckStateView();

                loadDataByType(queryCategoryList.get(index));
            }
        };

        for(int i=0;i<queryCategoryList.size();i++){
            View view = LayoutInflater.from(context).inflate(R.layout.check_appoint_tab,tabLayout,false);
            view.setTag(i);
            view.setOnClickListener(click);
            tabLayout.addView(view);

            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)view.getLayoutParams();
            // Each tab is a quarter of the screen width whatever the number of tabs, e.g. 270 px
            // on a 1080 px wide display.
            lp.width = DensityUtil.getDisplayPoint(context).x/4;
            view.setLayoutParams(lp);
        }

        flushCheckStateView();
        mAdapter.notifyDataSetChanged();
    }

    public void flushCheckStateView(){
        int childCount=tabLayout.getChildCount();
        View view,colorView;
        QueryCategory queryCategory;
        TextView textView;
        for(int i=0;i<childCount;i++){
            view=tabLayout.getChildAt(i);
            // Expects one child per category in the same order, as createCheckStateView builds
            // them.
            queryCategory=queryCategoryList.get(i);

            textView= (TextView) view.findViewById(R.id.tab_label);
            colorView=view.findViewById(R.id.tab_bottom_line);

            if(queryCategory.isSelected()){
                colorView.setVisibility(View.VISIBLE);
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            }else{
                colorView.setVisibility(View.INVISIBLE);
                textView.setTextColor(getResources().getColor(R.color.gray));
            }

            textView.setText(queryCategory.getCategoryName());
        }
    }

    public void loadType(){
        AppointPageOperator.getCheckApoint(context, new CallBackInterface<CheckAppoint>() {
            @Override
            public void callBack(CheckAppoint obj) {
                // A null result leaves the current tabs and list as they are.
                if(obj!=null){
                    queryCategoryList.clear();
                    queryCategoryList.addAll(obj.getCategory());

                    if(!queryCategoryList.isEmpty())
                        queryCategoryList.get(0).setSelected(true);

                    mData.clear();
                    // The first category's items arrive with the category list, matching the tab
                    // marked selected above.
                    mData.addAll(obj.getFirstCategoryDataList());
                    createCheckStateView();
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    public void loadDataByType(QueryCategory type){
        mAdapter.notifyDataSetChanged();
    }
}
