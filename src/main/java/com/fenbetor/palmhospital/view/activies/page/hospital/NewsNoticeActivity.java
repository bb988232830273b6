/*
 * Shows hospital news in three tabs: two tabs filter one downloaded news list by whether an item's
 * type contains 公告, and the third shows a grid of stop notices. initView queues two requests, each
 * of which fills its own list; the news callback then refills mData, the list behind the list
 * view, with the 公告 items. The tab touch handlers restyle the labels, swap between list and grid,
 * and refilter mData for the list tabs. Tapping a list item opens that entry's web page by id, and
 * the content view appears once requestFinishCallBack runs.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.HospitalNew;
import com.fenbetor.palmhospital.bean.HospitalNewStop;
import com.fenbetor.palmhospital.config.Urls;
import com.fenbetor.palmhospital.prescent.adapter.NewsNoticeAdapter;
import com.fenbetor.palmhospital.prescent.adapter.NewsNoticeStopAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.activies.web.WebContentActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsNoticeActivity extends BaseActivity {

    //------------------------------xml views---------------------------------//
    @AFWInjectView(id = R.id.listview)
    ListView listview;
    @AFWInjectView(id = R.id.gridview)
    GridView mGridview;
    @AFWInjectView(id = R.id.notice_layout)
    LinearLayout mNotice_ll;
    @AFWInjectView(id = R.id.new_layout)
    LinearLayout mNew_ll;
    @AFWInjectView(id = R.id.stop_layout)
    LinearLayout mStop_ll;
    @AFWInjectView(id = R.id.notice_txt)
    TextView mNotice_txt;
    @AFWInjectView(id = R.id.new_txt)
    TextView mNew_txt;
    @AFWInjectView(id = R.id.stop_txt)
    TextView mStop_txt;

    //---------------------------values------------------------//
    private NewsNoticeAdapter mAdapter;
    private NewsNoticeStopAdapter mGAdapter;
    /**
     * Items currently shown in the list view; switchGG and switchDT clear and refill this same
     * list, and item clicks index into it, so positions match what is displayed.
     */
    private List<HospitalNew> mData = new ArrayList<HospitalNew>();
    /**
     * Full news list from the server; the two filters read it and never change it.
     */
    private List<HospitalNew> hospitalNewList = new ArrayList<>();
    /**
     * Backs the grid adapter and is refilled in place when the stop notices arrive.
     */
    private List<HospitalNewStop> hospitalNewStopList = new ArrayList<>();

    @Override
    protected void initView() {
        // The back arrow in the header calls onBackPressed.
        addHeader(new HeaderViewBar(context, "新闻公告", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View tag) {
                onBackPressed();
            }
        }, null));
        // Starts empty; the list gets items only after the news request returns.
        mData.clear();
        mAdapter = new NewsNoticeAdapter(context,  mData);
        listview.setAdapter(mAdapter);


        mGAdapter = new NewsNoticeStopAdapter(context, hospitalNewStopList);
       mGridview.setAdapter(mGAdapter);

        // Both requests are queued with addRequest and then handed together to
        // dequeAllRequest(true).
        addRequest(OtherPageOperator.getHospitalNews(context, new CallBackInterface<List<HospitalNew>>() {
            @Override
            public void callBack(List<HospitalNew> arg) {
                // Replaced wholesale, then filtered to the 公告 items whichever tab is selected at
                // that moment.
                hospitalNewList.clear();
                hospitalNewList.addAll(arg);
                switchGG();
            }
        }));
        addRequest(OtherPageOperator.getHospitalNewsStop(context, new CallBackInterface<List<HospitalNewStop>>() {
            @Override
            public void callBack(List<HospitalNewStop> arg) {
                // Cleared and refilled rather than reassigned, since the grid adapter was built
                // with this list object.
                hospitalNewStopList.clear();
                hospitalNewStopList.addAll(arg);
                mGAdapter.notifyDataSetChanged();
            }
        }));
        dequeAllRequest(true);
        // Listeners are attached after the adapters exist because the handlers call switchGG and
        // switchDT, which notify mAdapter.
        listener();
    }
    public void listener(){
        mNotice_ll.setOnTouchListener(new OnTouchListenerImp(mNotice_ll, new CallBackInterface<View>() {
            @Override
            public void callBack(View arg) {
                // The chosen tab label turns white with the highlight background and the others
                // turn grey and transparent; the same pattern repeats in each tab.
                mNotice_txt.setTextColor(Color.WHITE);
                mStop_txt.setTextColor(Color.parseColor("#959595"));
                mNew_txt.setTextColor(Color.parseColor("#959595"));

                mNotice_txt.setBackgroundResource(R.drawable.week_date_bg);
                mStop_txt.setBackgroundColor(Color.TRANSPARENT);
                mNew_txt.setBackgroundColor(Color.TRANSPARENT);

                // Padding is set after setBackgroundResource because Android applies a background
                // drawable's own padding when the background is set, and that would replace these
                // values.
                mNotice_txt.setPadding(DensityUtil.getWidth(context, 30.0), 0, DensityUtil.getWidth(context, 30.0), 0);
                mGridview.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // Refilters to the 公告 items from the last downloaded list; no new request is made.
                switchGG();
            }
        }));
        mStop_ll.setOnTouchListener(new OnTouchListenerImp(mStop_ll, new CallBackInterface<View>() {
            @Override
            public void callBack(View arg) {
                mNotice_txt.setTextColor(Color.parseColor("#959595"));
                mStop_txt.setTextColor(Color.WHITE);
                mNew_txt.setTextColor(Color.parseColor("#959595"));

                mStop_txt.setBackgroundResource(R.drawable.week_date_bg);
                mNotice_txt.setBackgroundColor(Color.TRANSPARENT);
                mNew_txt.setBackgroundColor(Color.TRANSPARENT);

                mStop_txt.setPadding(DensityUtil.getWidth(context, 30.0), 0, DensityUtil.getWidth(context, 30.0), 0);
                // The stop tab only swaps visibility; mData keeps whichever filter was applied
                // last.
                listview.setVisibility(View.GONE);
                mGridview.setVisibility(View.VISIBLE);
            }
        }));
        mNew_ll.setOnTouchListener(new OnTouchListenerImp(mNew_ll, new CallBackInterface<View>() {
            @Override
            public void callBack(View arg) {
                mNotice_txt.setTextColor(Color.parseColor("#959595"));
                mStop_txt.setTextColor(Color.parseColor("#959595"));
                mNew_txt.setTextColor(Color.WHITE);

                mNotice_txt.setBackgroundColor(Color.TRANSPARENT);
                mStop_txt.setBackgroundColor(Color.TRANSPARENT);
                mNew_txt.setBackgroundResource(R.drawable.week_date_bg);

                mNew_txt.setPadding(DensityUtil.getWidth(context, 30.0), 0, DensityUtil.getWidth(context, 30.0), 0);

                mGridview.setVisibility(View.GONE);
                listview.setVisibility(View.VISIBLE);
                // Shows every item whose type does not contain 公告.
                switchDT();
            }
        }));
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
             @Override
             public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                 // position indexes mData, so it matches the filter currently shown.
                 HospitalNew hospitalNew = mData.get(position);
                 Map<String, Object> map = new HashMap<String, Object>();
                 map.put("title", "新闻公告");
                 // E.g. an item with id 42 opens SERVICE_BASE_URL followed by
                 // rest/news/view.json?id=42, titled 新闻公告.
                 map.put("url", Urls.SERVICE_BASE_URL + "rest/news/view.json?id=" + hospitalNew.getId());
                 IntentUtil.startActivity(context, WebContentActivity.class, map);
             }
         });
    }

    //公告显示
    public void  switchGG(){
        mData.clear();
        for (HospitalNew hospitalnew : hospitalNewList) {
            // contains does a substring match, so a type such as 医院公告 also counts; getNewstype
            // must not return null here.
            if (hospitalnew.getNewstype().contains("公告")){
                mData.add(hospitalnew);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    //动态显示
    public void switchDT(){
        mData.clear();
        for (HospitalNew hospitalnew: hospitalNewList) {
            // Items whose type contains 公告 fall into the empty branch and are skipped, so this
            // shows the complement of switchGG.
            if (hospitalnew.getNewstype().contains("公告")){

            }else{
                mData.add(hospitalnew);
            }
        }
        mAdapter.notifyDataSetChanged();
    }
    @Override
    public void requestFinishCallBack() {
        super.requestFinishCallBack();
        // After the parent's handling, switches from the loading view to the content view.
        showBodyView(BodyView.CONTENT_VIEW);
    }
}
