/*
 * Shows bed usage for one hospital department at a time. After OtherPageOperator.queryBedInfo
 * returns the list of QueryBed records, the callback copies it into mData, builds a keyword index
 * in retrieveMap and displays the first record. A header button switches between the summary panel
 * and a search panel; its SearchView refills searchList through retrieveKey on every text change.
 * A department can be picked from the search list or from a PopupWindow list opened by tapping the
 * office row. Both paths call setSelectBedQuery, which updates the selected flags in mData and
 * fills the total, free and percentage views.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.SharedPreferencesUtil;
import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.QueryBed;
import com.fenbetor.palmhospital.common.PinYin4jUtil;
import com.fenbetor.palmhospital.prescent.adapter.BedQueryAdapter;
import com.fenbetor.palmhospital.prescent.adapter.BedQueryLeftAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BedQueryActivity extends BaseActivity {
    @AFWInjectView(id = R.id.rlyt_office)
    private RelativeLayout rlyt_office;
    @AFWInjectView(id = R.id.tv_office)
    private TextView tv_office;
    @AFWInjectView(id = R.id.tv_total)
    private TextView tv_total;
    @AFWInjectView(id = R.id.tv_surplus)
    private TextView tv_surplus;
    @AFWInjectView(id = R.id.tv_percent)
    private TextView tv_percent;
    @AFWInjectView(id = R.id.rlyt_percent)
    private RelativeLayout rlyt_percent;
    @AFWInjectView(id = R.id.wave_layout)
    private RelativeLayout waveLayout;
    @AFWInjectView(id = R.id.llyt_main)
    private LinearLayout llyt_main;
    @AFWInjectView(id = R.id.llyt_search)
    private LinearLayout llyt_search;

    /**
     * The full download lives here and is never filtered; the index, the popup list and the
     * selected flags are all built from it.
     */
    private List<QueryBed> mData = new ArrayList<>();//定义List数据列表
    /**
     * Each record is stored under two keys, its pinyin head string and its full office name, so a
     * search can match either form.
     */
    private Map<String, List<QueryBed>> retrieveMap = new HashMap<>();//用来实现检索的map
    @AFWInjectView(id = R.id.pull_refresh_list)
    private ListView listView = null;

    /**
     * The adapter wraps searchList itself, so the code changes searchList in place and then calls
     * notifyDataSetChanged instead of giving the adapter a new list.
     */
    private BedQueryAdapter mAdapter;//定义适配器


    /**
     * This is the filtered copy shown in the search panel; item click positions index into it, not
     * into mData.
     */
    private List<QueryBed> searchList = new ArrayList<>();//定义显示的list

    @AFWInjectView(id = R.id.search_view)
    private SearchView searchView = null;


    @Override
    protected void initView() {
        // The first callback goes back; the second opens or closes the search panel by swapping
        // which of the two layouts is visible.
        addHeader(new HeaderViewBar(context, "床位查询", R.drawable.back, R.drawable.bed_query_search, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                if (llyt_search.getVisibility() == View.GONE) {
                    llyt_search.setVisibility(View.VISIBLE);
                    llyt_main.setVisibility(View.GONE);
                    // Opening the panel resets searchList to every record before the saved name is
                    // applied, so a stale filter from the last visit never shows.
                    searchList.clear();
                    searchList.addAll(mData);
                    mAdapter.notifyDataSetChanged();
                    // This key is written only when the user picks a department from the search
                    // list, in setSelectBedQuery with saveData true.
                    String lasterOffice = SharedPreferencesUtil.get("BED_QUERY_LASTER_OFFICE");
                    if (lasterOffice != null) {
                        // Setting the query text fires onQueryTextChange, which narrows searchList
                        // to the matches for the saved name.
                        searchView.setQuery(lasterOffice,true);

                    }
                } else {
                    llyt_search.setVisibility(View.GONE);
                    llyt_main.setVisibility(View.VISIBLE);
                }
            }
        }));
        // The hint is passed as HTML so it renders in light grey.
        searchView.setQueryHint(Html.fromHtml("<font color = #bfbfbf>输入科室名称</font>"));
        searchView.setIconifiedByDefault(true);
        // Expanding the field at once but then clearing focus shows the full search box without
        // raising the keyboard.
        searchView.setIconified(false);
        searchView.clearFocus();
        // The adapter is created while searchList is still empty; it fills only when the search
        // panel opens or the query changes.
        mAdapter = new BedQueryAdapter(context, searchList);
        listView.setAdapter(mAdapter);


        GifImageView gifImageView = new GifImageView(context);
        gifImageView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // Index 0 puts the GIF under the other children of waveLayout, so the text drawn over it
        // stays visible.
        waveLayout.addView(gifImageView, 0);
        GifDrawable mGifDrawable = null;
        try {
            mGifDrawable = new GifDrawable(getAssets(), "image/water.gif");
            // In android-gif-drawable a loop count of 0 means the animation repeats without end.
            mGifDrawable.setLoopCount(0);
            gifImageView.setImageDrawable(mGifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            // Reflection reaches the private mSearchPlate view of SearchView to change the
            // background of its text area; if the field is missing or not accessible, the
            // exception is caught and the default background stays.
            Field field = searchView.getClass().getDeclaredField("mSearchPlate");
            field.setAccessible(true);
            View mView = (View) field.get(searchView);
            mView.setBackgroundResource(R.drawable.input_et_);
        } catch (Exception e) {
            e.printStackTrace();
        }


        OtherPageOperator.queryBedInfo(context, new CallBackInterface<List<QueryBed>>() {
            @Override
            public void callBack(List<QueryBed> queryBedList) {
                // mData is replaced first because generatorRetrieveList and setSelectBedQuery both
                // read it.
                mData.clear();
                mData.addAll(queryBedList);
                generatorRetrieveList();
                if (!mData.isEmpty()) {
                    // The first record is shown with saveData false, so a load alone never
                    // overwrites the remembered office name.
                    setSelectBedQuery(mData.get(0), false);

                }
                // The content view is shown even for an empty result; the summary views then keep
                // their layout text.
                showBodyView(BodyView.CONTENT_VIEW);
            }
        });

        listener();
    }

    private void listener() {
        rlyt_office.setOnTouchListener(new OnTouchListenerImp(rlyt_office, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                // The fast double click check stops rapid taps from opening several popups.
                if (!TouchFastUtil.isFastDoubleClick())
                    showDialog();
            }
        }));


        //ListView监听滑动
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change in scroll state hides the keyboard and drops focus, so the list is
                // not covered while scrolling.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(searchView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                searchView.clearFocus();
                listView.setHeaderDividersEnabled(false);

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {


            }
        });


        //实现ListView的item点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // saveData is true here, so this choice becomes the name replayed the next time
                // the search panel opens.
                setSelectBedQuery(searchList.get(position), true);
                llyt_main.setVisibility(View.VISIBLE);
                llyt_search.setVisibility(View.GONE);
            }
        });
        //	监听SearchView关闭时执行的动作
        searchView.setOnCloseListener(new android.widget.SearchView.OnCloseListener() {
            @Override
            public boolean onClose() {
                //返回false 执行SearchView默认动作，清空字符串并隐藏键盘
                //   返回true 不执行操作
                return true;
            }
        });

        //监听搜索动作
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String newText) {
                // The list is rebuilt from scratch on each keystroke; returning false leaves the
                // rest of the event to SearchView's own handling.
                searchList.clear();
                List<QueryBed> tempList = retrieveKey(newText);
                searchList.addAll(tempList);
                listView.setHeaderDividersEnabled(false);
                mAdapter.notifyDataSetChanged();
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting adds nothing, because the list has already been filtered as the text
                // changed.
                return false;
            }
        });
    }


    //生成检索数据
    public void generatorRetrieveList() {
        // The index is rebuilt from mData each time, so this must run after every replacement of
        // mData.
        retrieveMap.clear();
        int size = mData.size();
        for (int i = 0; i < size; i++) {
            QueryBed queryBed = mData.get(i);
            // Concatenating with an empty string turns a null office name into the text "null"
            // before the head string is computed.
            String headKey = PinYin4jUtil.lineCharacterGetHead(queryBed.getOfficeName() + "");//模糊检索
            if (!retrieveMap.containsKey(headKey)) {
                retrieveMap.put(headKey, new ArrayList<QueryBed>());
            }
            // The contains checks keep a record from appearing twice under one key, for example
            // when the head string and the name are the same text.
            if (!retrieveMap.get(headKey).contains(queryBed)) {
                retrieveMap.get(headKey).add(queryBed);
            }
            String name = queryBed.getOfficeName();
            // A name key is added only for non-empty names; the head key is added for every
            // record.
            if (!CharacterUtil.isNullOrEmpty(name)) {
                if (!retrieveMap.containsKey(name)) {
                    retrieveMap.put(name, new ArrayList<QueryBed>());
                }
                if (!retrieveMap.get(name).contains(queryBed)) {
                    retrieveMap.get(name).add(queryBed);
                }
            }
        }
    }

    //检索实现
    public List<QueryBed> retrieveKey(String newText) {
        List<QueryBed> tempList = new ArrayList<>();
        // A null or empty query returns every record in mData order.
        if (CharacterUtil.isNullOrEmpty(newText)) {
            tempList.addAll(mData);
        } else {
            for (String key : retrieveMap.keySet()) {
                // Matching is by substring on the keys. For a record whose head string is H and
                // name is N, typing any part of H or of N finds it. Results follow HashMap key
                // order rather than mData order.
                if (key.contains(newText)) {
                    for (QueryBed QueryBed : retrieveMap.get(key)) {
                        // A record reachable through both of its keys is added only once.
                        if (!tempList.contains(QueryBed)) {
                            tempList.add(QueryBed);
                        }
                    }
                }
            }

        }
        return tempList;
    }


    public void setSelectBedQuery(QueryBed info, boolean saveData) {
        // A selection always returns the screen to the summary panel, whichever list it came from.
        llyt_main.setVisibility(View.VISIBLE);
        llyt_search.setVisibility(View.GONE);

        if (info != null) {
            for (QueryBed QueryBed : mData) {
                // Records are compared by office name, so every entry with the same name is marked
                // as selected and all others are cleared.
                if (QueryBed.getOfficeName().equals(info.getOfficeName())) {
                    QueryBed.setSelected(true);
                } else {
                    QueryBed.setSelected(false);
                }
            }
            if(saveData){
                SharedPreferencesUtil.add("BED_QUERY_LASTER_OFFICE", info.getOfficeName());
            }

            tv_office.setText(info.getOfficeName() + "");
            tv_total.setText(info.getTotal() + "");
            tv_surplus.setText(info.getSurplus() + "");
            NumberFormat nt = NumberFormat.getInstance();
            // With no fraction digits the percentage is rounded to a whole number by
            // NumberFormat's default rounding.
            nt.setMaximumFractionDigits(0);

            // Total and free counts are turned into text and parsed as floats. Occupancy is (total
            // - free) / total * 100. For total 40 and free 10 this gives 30 / 40 = 0.75, shown as
            // 75.
            float x = new Float(info.getTotal() + "").floatValue() - new Float(info.getSurplus() + "").floatValue();
            float y = x / new Float(info.getTotal() + "").floatValue();
            float percent = y * 100;
            String zhanyong = nt.format(percent);

            tv_percent.setText(zhanyong);

        } else {
            // With a null record only the office name changes; the counts and percentage keep
            // their previous values.
            tv_office.setText("暂无数据");
        }
    }

    /**
     * 显示科室选择Dialog
     */
    public void showDialog() {
        // An empty mData shows a toast and returns before any popup is built.
        if (mData.size() < 1) {
            ToastUtil.showToast(context, "暂无住院床位统计信息");
            return;
        }

        // This local ListView hides the listView field and exists only inside the popup.
        ListView listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        int height = DensityUtil.dip2px(context, 0.5f);
        listView.setDividerHeight(height);
        listView.setDivider(this.getResources().getDrawable(R.drawable.dash_line));
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        listView.setVerticalScrollBarEnabled(false);
        listView.setHorizontalScrollBarEnabled(false);


        // The popup adapter wraps mData itself, so popup positions index straight into mData.
        BedQueryLeftAdapter adapter = new BedQueryLeftAdapter(context, mData);
        listView.setAdapter(adapter);
        // position ends at the index of the first record marked selected, so the popup opens
        // scrolled to the current department.
        int position = 0;
        for (QueryBed bed : mData) {
            if (bed.isSelected()) {
                break;
            }else {
                position++;
            }
        }
        listView.setSelection(position);

        final PopupWindow pop = new PopupWindow(listView);
        // A focusable popup that accepts outside touches closes when the user taps elsewhere; the
        // background drawable set below is what lets the outside tap reach it.
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pop.dismiss();
                // Picks made in the popup use saveData false, so they are not remembered for the
                // search panel.
                setSelectBedQuery(mData.get(position), false);


            }
        });
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Window transparency is reset to full opacity when the popup closes.
                backgroundAlpha(1f);
            }
        });

        Point point = DensityUtil.getDisplayPoint(context);
        int margin = DensityUtil.dip2px(context, 5.0f);

        // The width is two fifths of the screen width, for example 432 px on a 1080 px screen; the
        // height is the screen height minus 55 dp and the status bar height.
        pop.setWidth((point.x * 2) / 5);
        pop.setHeight(point.y - DensityUtil.dip2px(context, 55.0f) - DensityUtil.getStatusHeight(context));
        pop.setAnimationStyle(R.style.MyDialogStyleLeft);

        View viewTitle = getHeader();
        // The popup is anchored just below the header view and slides in with the left-side dialog
        // style.
        pop.showAsDropDown(viewTitle);
    }
}
