/*
 * Shows the hospitals held by HospitalManager, lets the user narrow them by region, level and
 * quality or sort them by distance, and switches the current hospital when one is tapped. initView
 * fills mData and the level, quality and sort option lists, then wires the filter bars through
 * listener. Every filter change goes through loadData, which rebuilds mData in place from the full
 * hospital list and notifies madapter. The option lists must be filled before any popup or
 * loadData runs, because both read them through the selected indexes.
 */
package com.fenbetor.palmhospital.view.activies.init;

import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.common.LoctionUtils;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.prescent.adapter.HospitalChoiceAdapter;
import com.fenbetor.palmhospital.prescent.adapter.HospitalChoicePopAdapter;
import com.fenbetor.palmhospital.prescent.custom.CityProvinceView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.IndexPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 医院选择界面
 */
public class HospitalChoiceActivity extends BaseActivity {

    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    /**
     * Bound to mData itself, so loadData only has to change mData and call notifyDataSetChanged.
     */
    private HospitalChoiceAdapter madapter;

    /**
     * The filtered list that is currently shown; item positions from the list view index into it.
     */
    private List<Hospital> mData = new ArrayList<>();

    /**
     * Read with Boolean.parseBoolean after a hospital switch: "true" in any letter case returns to
     * the caller, and any other value, including a missing extra, goes home.
     */
    private String needBack = "false";

    @Override
    protected void initView() {

        if (getIntent().hasExtra("needBack")) {
            needBack = getIntent().getStringExtra("needBack");
        }
        HeaderViewBar headerViewBar = new HeaderViewBar(context);
        headerViewBar.setTitleTxt("选择医院");

        headerViewBar.addLeftView(HeaderViewBar.ViewType.image, R.drawable.back, "", new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                onBackPressed();
            }
        });

        // Shared by both right-side header views, so tapping the pin icon or the region label
        // opens the same picker.
        CallBackInterface callBackInterface=new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    CityProvinceView cityProvinceView=new CityProvinceView(context, false) {
                        @Override
                        public void select(String provinceId,String cityId , String country, String cityorcountry) {

                            // Stored so that loadData can filter by region; the label shows the
                            // province when the whole country or a whole province is chosen, and
                            // the city otherwise.
                            privince=provinceId;
                            city=cityId;

                            if("全部".equals(city)||"全国".equals(privince)){
                                ((TextView) headerViewBar.getRightView(1)).setText(""+privince);
                            }else{
                                ((TextView) headerViewBar.getRightView(1)).setText(""+city);
                            }
                            // Reapplies every filter, so the level, quality and sort choices still
                            // hold after the region changes.
                            loadData();
                        }
                    };

                }

            }
        };


        headerViewBar.addRightView(HeaderViewBar.ViewType.image, R.drawable.position, "", callBackInterface);
        headerViewBar.addRightView(HeaderViewBar.ViewType.txt,0,"全国",callBackInterface);


        addHeader(headerViewBar);

        TextView tv=((TextView)headerViewBar.getRightView(1));
        tv.setTextSize(14);

        showBodyView(BodyView.CONTENT_VIEW);

        // Starts with every hospital and no filter, which matches the default region 全国 and option
        // index 0.
        mData.addAll(HospitalManager.getInstance().getHospitalList());

       madapter= new HospitalChoiceAdapter(this, mData);
        listView.setAdapter(madapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final Hospital hospital=mData.get(position);

                // Compares by reference with the manager's current hospital; tapping the hospital
                // already in use only shows a toast.
                if(HospitalManager.getInstance().getCurrentHospital()!=mData.get(position)){

                    // The loading dialog is hidden in the callback whether the switch succeeds or
                    // not; on failure the user stays on this screen.
                    showLoadDialog();
                    context.cancleAllCancle();

                    IndexPageOperator.changeHospital(context, hospital.getHospitalId() ,new CallBackInterface<Boolean>() {
                        @Override
                        public void callBack(Boolean object) {
                            hideLoadDialog();
                            if(object){
                              if(Boolean.parseBoolean(needBack)){
                                  onBackPressed();
                              }else {
                                  HomeUtils.goHome(context);
                              }
                            }
                        }
                    });
                }else {
                    showToast("您当前已经是"+mData.get(position).getHospitalName());
                }

            }
        });

        // Collects each distinct level name and quality value once, in the order they first
        // appear.
        for(Hospital hospital:HospitalManager.getInstance().getHospitalList()){
            if(!levelList.contains(hospital.getLevelName())){
                levelList.add(hospital.getLevelName());
            }

            if(!qualityList.contains(hospital.getQuality())){
                qualityList.add(hospital.getQuality());
            }

        }

        // Sorts by descending String order, so with values "A" and "B", "B" is listed first.
        Collections.sort(levelList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return rhs.compareTo(lhs);
            }
        });


        Collections.sort(qualityList, new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {

                return rhs.compareTo(lhs);
            }
        });


        // Inserting "全部" after sorting keeps it at index 0, and loadData treats that entry as no
        // filter; the indexes default to 0 to match.
        levelList.add(0,"全部");
        qualityList.add(0,"全部");

        // Index 1 is the distance sort that loadData checks for; index 0 keeps the manager's
        // order.
        sortList.add("默认排序");
        sortList.add("离我最近");

        listener();


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reports a "changeHospital" event to Umeng analytics each time the screen comes back to
        // the front.
        MobclickAgent.onEvent(context, "changeHospital");
    }

    /**
     * 监听
     */
    public void listener(){

        // Each bar opens the same popup with its own list and selected index; the last argument
        // tells the item click which index to update: 1 level, 2 quality, 3 sort.
        levelLayout.setOnTouchListener(new OnTouchListenerImp(levelLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    showDialog(object, levelList,levelIndex,1);
                }
            }
        }));


        qualityLayout .setOnTouchListener(new OnTouchListenerImp(qualityLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    showDialog(object,qualityList,qualityIndex,2);
                }
            }
        }));

        sortLayout.setOnTouchListener(new OnTouchListenerImp(sortLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                if (!TouchFastUtil.isFastDoubleClick()) {
                    showDialog(object,sortList,sortIndex,3);
                }
            }
        }));
    }

    /**
     * Each option list is paired with the index of its selected entry; showDialog writes the index
     * and loadData reads it.
     */
    private List<String> levelList=new ArrayList<>();
    private int levelIndex=0;

    private List<String> qualityList=new ArrayList<>();
    private int qualityIndex=0;


    private List<String> sortList=new ArrayList<>();
    private int sortIndex=0;


    /**
     * 显示选择框
     *
     * @param view
     */
    public void  showDialog( View view,final List<String> list,final int checkIndex,final int type){

        // An empty option list opens no popup.
        if(list.size()<1){
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        //获取布局
        final View textEntryView = inflater.inflate(R.layout.choice_pop_view, null);
        //设置布局参数
        textEntryView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        //设置内容部分布局的 Touch 监听事件，目的是屏蔽事件传递
        textEntryView.setOnTouchListener(new OnTouchListenerImp(textEntryView,null));
        //设置背景
        textEntryView.setBackgroundResource(R.drawable.popupw_bg);
        //获取 ListView 组件
        final ListView listView = (ListView) textEntryView.findViewById(R.id.listview);
        //设置分隔条样式
        listView.setDividerHeight(DensityUtil.dip2px(context,1));


        // A dashed divider replaces the 1dp plain one set above, and only its height is kept.
        Drawable drawable=getResources().getDrawable(R.drawable.dash_line);
        listView.setDivider(drawable);


        //加载数据
        HospitalChoicePopAdapter adapter = new HospitalChoicePopAdapter(context,
                 list,checkIndex);

        listView.setAdapter(adapter);

        // The popup holds the inflated row layout, while its list view holds the options.
        final PopupWindow popupWindow = new PopupWindow(textEntryView);

        //设置可获取焦点
        popupWindow.setFocusable(true);

        //设置外部可触摸
        popupWindow.setOutsideTouchable(true);


        //监听关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Closes the popup first, then saves the tapped position into the index for the bar that
        // opened it; any type other than 1 or 2 updates the sort index.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();

                if(type==1){
                    levelIndex=position;
                }else if(type==2){
                    qualityIndex=position;
                }else{
                    sortIndex=position;
                }


                loadData();
            }
        });



        //设置背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //设置透明图层
        backgroundAlpha(0.3f);

        //监听关闭事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });


        // Screen size in pixels, used to make the popup one third of the screen width.
        Point point= DensityUtil.getDisplayPoint(context);

        int width=DensityUtil.dip2px(context,5);

        // Measures with unspecified size so getMeasuredHeight gives the layout's natural height,
        // used below as the height of one row.
        textEntryView.measure(0 ,0);//知道宽和高


        popupWindow.setWidth(point.x/3);
        // Height is one row per option plus a 1dp divider between rows; for example three options
        // with 40px rows and 3px dividers give 40*3+2*3=126px.
        popupWindow.setHeight(textEntryView.getMeasuredHeight()*list.size()+(list.size()-1)*DensityUtil.dip2px(context,1));

        popupWindow.showAsDropDown(view);
        // Scrolls the popup list so the current choice is visible.
        listView.setSelection(checkIndex);
    }


    @AFWInjectView(id = R.id.level_layout)
    private LinearLayout levelLayout;

    @AFWInjectView(id = R.id.quality_layout)
    private LinearLayout qualityLayout;

    @AFWInjectView(id = R.id.sort_layout)
    private LinearLayout sortLayout;

    /**
     * Region chosen in the header picker; 全国 means the whole country and 全部 means every city of
     * the province.
     */
    private String privince="全国";
    private String city="全部";

    public void loadData(){

        // Rebuilds from the manager's full list each time, so a filter that is turned off brings
        // back the hospitals it had removed.
        mData.clear();

        int s=HospitalManager.getInstance().getHospitalList().size();
        for(Hospital hospital:HospitalManager.getInstance().getHospitalList()){
            if("全国".equals(privince)){
                mData.add(hospital);
                continue;
            }
            // For a whole province the address must contain the province, or the name must contain
            // it with 省 removed, so 广东省 also matches a name that contains 广东.
            if("全部".equals(city)){
                if(hospital.getAddress().contains(privince)||hospital.getHospitalName().contains(privince.replace("省",""))){
                    mData.add(hospital);
                }
            }else{
                if(hospital.getAddress().contains(privince)&&hospital.getAddress().contains(city)){
                    mData.add(hospital);
                }
            }
        }

        // Level filter: removes every hospital whose level name differs from the chosen one.
        Object object=levelList.get(levelIndex);
        List temp=new ArrayList();;
        if(!"全部".equals(object)){
            for(Hospital hospital:mData){
                if(!((String)object).equals(hospital.getLevelName())){
                    temp.add(hospital);
                }
            }
        }

        // Removal runs after the loop, because removing from an ArrayList while a for-each loop
        // walks it throws ConcurrentModificationException.
        for(Object object1:temp){
            mData.remove(object1);
        }

        temp.clear();

        // Quality filter: keeps only hospitals whose quality equals the chosen value, then puts
        // them back into mData.
        object=qualityList.get(qualityIndex);

        if(!"全部".equals(object)){
            List temp2=new ArrayList();;
            for(Hospital hospital:mData){
                if(((String)object).equals(hospital.getQuality())){
                    temp2.add(hospital);
                }
            }

            mData.clear();
            mData.addAll(temp2);
        }

        // Distance sort only runs when there are at least two hospitals to order; otherwise the
        // list is just refreshed.
        if(sortIndex==1&&mData.size()>1){//离我最近

            // Zero for both coordinates means no location yet; the static fields keep a fix for
            // later calls and later instances of this screen, so the location lookup runs only
            // until one succeeds.
            if(latitude==0&&longitude==0){

                showLoadDialog();
                new LoctionUtils(this, new CallBackInterface<double[]>() {
                    @Override
                    public void callBack(double[] object) {

                        // With no location, distances are not computed, and the list is refreshed
                        // in its filtered order.
                        if(object!=null){
                            longitude=object[0];
                            latitude=object[1];

                            // Distance is cut to a whole number and stored as text; a hospital
                            // whose coordinates fail to parse gets "0", so it sorts first.
                            for( Hospital data:mData){
                                try{
                                    int distance=(int) LoctionUtils.GetDistance(Double.parseDouble(data.getLongitude()),Double.parseDouble(data.getLatitude()),longitude,latitude);
                                    data.setDistance(""+distance);
                                }catch (Exception E){
                                    data.setDistance("0");
                                }
                            }

                            // Ascending by distance: 120 against 450 gives -330, so the 120
                            // hospital comes first.
                            Collections.sort(mData, new Comparator<Hospital>() {
                                @Override
                                public int compare(Hospital lhs, Hospital rhs) {
                                    return Integer.parseInt(lhs.getDistance())-Integer.parseInt(rhs.getDistance());
                                }
                            });

                            for( Hospital data:mData){
                                LoggorUtil.v("距离",data.getHospitalName()+" "+data.getDistance());
                            }
                        }
                        listView.setFocusable(false);
                        madapter.notifyDataSetChanged();
                        listView.setFocusable(true);

                        hideLoadDialog();

                    }
                });

            }else{
                // A fix is already stored, so distances are computed and sorted right away,
                // without the loading dialog.
                for(Hospital data:mData){
                    try{
                        int distance=(int) LoctionUtils.GetDistance(Double.parseDouble(data.getLongitude()),Double.parseDouble(data.getLatitude()),longitude,latitude);
                        data.setDistance(""+distance);
                    }catch (Exception E){
                        data.setDistance("0");
                    }
                }

                Collections.sort(mData, new Comparator<Hospital>() {
                    @Override
                    public int compare(Hospital lhs, Hospital rhs) {
                        return Integer.parseInt(lhs.getDistance())-Integer.parseInt(rhs.getDistance());
                    }
                });

                madapter.notifyDataSetChanged();

                listView.setFocusable(false);
                madapter.notifyDataSetChanged();
                listView.setFocusable(true);


            }

        }else{

            madapter.notifyDataSetChanged();
        }


    }


    private static double  latitude;//纬度
    private static double  longitude;//经度

    @Override
    public void onBackPressed() {
        // Presses that come too quickly after the previous one are ignored.
        if (!TouchFastUtil.isFastDoubleClick()) {//1秒内不能重复提交
            // Leaving is blocked until a current hospital exists, so the user cannot exit without
            // one.
            if(HospitalManager.getInstance().getCurrentHospital()==null){
                showToast("您必须选择一家医院");
                return;
            }
            super.onBackPressed();
        }
    }
}
