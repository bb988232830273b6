/*
 * Shows health articles grouped by category. On start it requests the category list and builds one
 * clickable TextView per category in the mScrollview row, then selects the first. Selecting a
 * category clears mData, asks OtherPageOperator for that category's articles and refills the list
 * through the shared adapter. Tapping an article opens WebContentActivity with that article's
 * content. typeList and the children of mScrollview stay index-aligned, because each TextView is
 * tagged with its position in typeList and setColor walks the children by that same index.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HealthKnowledge;
import com.fenbetor.palmhospital.bean.HealthKnowledgeType;
import com.fenbetor.palmhospital.prescent.adapter.HealthKnowledgeAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 健康科普
 */
public class HealthKnowledgeActivity extends BaseActivity{
    @AFWInjectView(id = R.id.scrollview)
    private LinearLayout mScrollview;
    @AFWInjectView(id = R.id.listview)
    private ListView mListview;
    /**
     * Filled by the category request; position i here matches child i of mScrollview.
     */
    private List<HealthKnowledgeType> typeList=new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<HealthKnowledge> mData=new ArrayList<>();
    private HealthKnowledgeAdapter mAdapter;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context,"健康百科",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));

        mAdapter=new HealthKnowledgeAdapter(context,mData);
        mListview.setAdapter(mAdapter);

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The article body travels as a String under "data", with the page title beside
                // it, because IntentUtil takes a string map.
                Map<String,String> map=new HashMap<>();
                map.put("title","健康百科");
                map.put("data",""+mData.get(position).getContent());
                IntentUtil.startActivity(context,WebContentActivity.class,map);
            }
        });

        OtherPageOperator.healthKnowledgeList(context, new CallBackInterface<List<HealthKnowledgeType>>() {
            @Override
            public void callBack(List<HealthKnowledgeType> data) {
                // Clear-then-add replaces any earlier result instead of appending. The content
                // view is shown even for an empty result, but the category row is built only when
                // there is at least one category.
                typeList.clear();
                typeList.addAll(data);
                showBodyView(BodyView.CONTENT_VIEW);
                //创建顶部类型栏
                if(!typeList.isEmpty()){
                    createTypeView();
                }
            }
        });

    }

    //创建顶部类型
    private void createTypeView(){
        // A single LayoutParams instance is shared by all tabs: each wraps its text horizontally
        // and fills the row's height, with padding of 35 width units and 16 height units scaled by
        // DensityUtil.
        LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for(int i=0;i<typeList.size();i++){
            TextView textView=new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(typeList.get(i).getArticletypename()+"");
            textView.setLayoutParams(layoutParams);
            textView.setPadding(DensityUtil.getWidth(context,35),
                                DensityUtil.getHeight(context,16),
                                DensityUtil.getWidth(context,35),
                                DensityUtil.getHeight(context,16));
            mScrollview.addView(textView);
            // The tag stores the tab's index so the click handler can find its category; for
            // example, the third tab carries tag 2 and loads typeList.get(2), then highlights
            // index 2.
            textView.setTag(i);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    loadChildData(typeList.get((Integer) view.getTag()));
                    setColor((Integer) view.getTag());
                }
            });
        }
        //默认选中第一个
        if(!typeList.isEmpty()){
            loadChildData(typeList.get(0));
            setColor(0);
        }
    }

    //查询子数据
    public void loadChildData(HealthKnowledgeType type){
        // Clearing and notifying before the request empties the screen at once, so the previous
        // category's articles are not shown while the new ones load.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        OtherPageOperator.healthKnowledgeListByType(context, type.getArticletype(), new CallBackInterface<List<HealthKnowledge>>() {
            @Override
            public void callBack(List<HealthKnowledge> data) {
                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Colours the tab at index with theme_color and every other tab black. It relies on the first
     * typeList.size() children of mScrollview being these TextViews, in typeList order.
     */
    private void setColor(int index){
        for(int i=0;i<typeList.size();i++){
            TextView textView= (TextView) mScrollview.getChildAt(i);
            if(i==index){
                textView.setTextColor(getResources().getColor(R.color.theme_color));
            }else {
                textView.setTextColor(getResources().getColor(R.color.black));
            }
        }
    }

}
