/*
 * Two-pane meal-ordering screen: the left list shows meal types and the right list shows the items
 * of the selected type. On start it fetches the types, marks the first as selected and loads its
 * items; tapping a type moves the selected flag and loads that type's items. Fetched item lists
 * are cached in orderMealTypeListMap, keyed by OrderMealType, so revisiting a type is served from
 * the map without a new request. typeList and detailList are the lists the adapters hold, so they
 * are changed in place and each change is followed by notifyDataSetChanged.
 */
package com.fenbetor.palmhospital.view.activies.page.other;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OrderMealDetail;
import com.fenbetor.palmhospital.bean.OrderMealType;
import com.fenbetor.palmhospital.prescent.adapter.OrderMealAdapter;
import com.fenbetor.palmhospital.prescent.adapter.OrderMealTypeAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @desc 预定膳食
 */
public class OrderMealActivity extends BaseActivity {
    //菜单种类的基本信息列表
    private List<OrderMealType> typeList=new ArrayList<>();
    private OrderMealTypeAdapter typeAdapter=null;
    @AFWInjectView(id = R.id.left_listview)
    private ListView leftListview;
    @AFWInjectView(id = R.id.right_listview)
    private ListView rightListview;
    //菜单种类的明细列表
    private List<OrderMealDetail> detailList=new ArrayList<>();
    /**
     * Adapter for the right-hand list; it reads detailList directly.
     */
    private OrderMealAdapter orderMealAdapter=null;
    //维护一个菜单分类对应的菜单明细list，在点击item的时候避免再次去请求数据
    private Map<OrderMealType,List<OrderMealDetail>> orderMealTypeListMap=new HashMap<>();

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context,receiveTitle,R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));

        typeAdapter=new OrderMealTypeAdapter(context,typeList);
        leftListview.setAdapter(typeAdapter);
        leftListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //改变选择的状态
                for(int i=0;i<typeList.size();i++){
                    typeList.get(i).setSelected(i==position);
                }
                //加载子数据
                loadDetail(position);
                typeAdapter.notifyDataSetChanged();
            }
        });

        orderMealAdapter=new OrderMealAdapter(context,detailList);
        rightListview.setAdapter(orderMealAdapter);

        //查询膳食分类
        OtherPageOperator.getOrderTypeList(context, new CallBackInterface<List<OrderMealType>>() {
            @Override
            public void callBack(List<OrderMealType> data) {
                // Clear-then-add replaces the list. The content view is shown, and the first type
                // preselected and loaded, only when at least one type arrives.
                typeList.clear();
                typeList.addAll(data);
                if(!typeList.isEmpty()){
                    typeList.get(0).setSelected(true);
                    loadDetail(0);
                    showBodyView(BodyView.CONTENT_VIEW);
                }
                typeAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * Empties the right list first, then fills it either from the cache or from a new request.
     * Cache lookups depend on OrderMealType's equals and hashCode.
     */
    public void loadDetail(int index){
        detailList.clear();
        orderMealAdapter.notifyDataSetChanged();
        //先从map中查找
        if(!orderMealTypeListMap.containsKey(typeList.get(index))){
            // On a cache miss, the returned list is stored under the type at index and then copied
            // into detailList, so a later tap on the same type takes the else branch.
            OtherPageOperator.getOrderDetailList(context, new CallBackInterface<List<OrderMealDetail>>() {
                @Override
                public void callBack(List<OrderMealDetail> data) {
                    orderMealTypeListMap.put(typeList.get(index),data);
                    detailList.clear();
                    detailList.addAll(orderMealTypeListMap.get(typeList.get(index)));
                    orderMealAdapter.notifyDataSetChanged();
                }
            });
        }else{
            // Cache hit: the stored list is copied into detailList rather than assigned, keeping
            // the adapter's list object unchanged.
            detailList.clear();
            detailList.addAll(orderMealTypeListMap.get(typeList.get(index)));
            orderMealAdapter.notifyDataSetChanged();
        }

    }

}
