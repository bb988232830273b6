/*
 * Shows a patient's settlement (visit) records for the current month and the five before it, in a
 * month gallery above a record list. initView builds the month grid, fetches all records for the
 * period in one request, and files each record into its month's DateGrid by a yyyyMM key. If the
 * newest month is empty, a prompt offers the most recent month that has records. The listeners are
 * attached only after that first load. From then on, every gallery selection or tap on the prompt
 * reloads the list from the chosen DateGrid, with no new request.
 */
package com.fenbetor.palmhospital.view.activies.page.settlement;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.SettlementRecord;
import com.fenbetor.palmhospital.prescent.adapter.GalleryMonthAdapter;
import com.fenbetor.palmhospital.prescent.adapter.SettlementRecordAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.SettlementPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Description: 就诊记录界面
 */
public class SettlementRecordActivity extends BaseActivity {
    /************************************************************************/
    /*                            Injected Views.					        */
    /************************************************************************/
    /**
     * <br>Description: 时间选择区域
     */
    @AFWInjectView(id = R.id.gallery)
    private Gallery gallery;
    /**
     * <br>Description: 跳转至有记录月份按钮
     */
    @AFWInjectView(id = R.id.go_to_other_month)
    private TextView goToOtherMonth;
    /**
     * <br>Description: 无就诊记录框
     */
    @AFWInjectView(id = R.id.no_prepayment_layout)
    private LinearLayout norepaymentLayout;
    /**
     * <br>Description: 就诊记录列表
     */
    @AFWInjectView(id = R.id.listview)
    private ListView listView;
    /**
     * <br>Description: 最近记录按钮
     */
    @AFWInjectView(id = R.id.rlyt_recent)
    private RelativeLayout rlytRecent;
    /**
     * <br>Description: 底部总额显示区域
     */
    @AFWInjectView(id = R.id.layout_count)
    private LinearLayout layoutCount;
    /**
     * <br>Description: 当月总额
     */
    @AFWInjectView(id = R.id.total_textview)
    private TextView totalTextview;
    /************************************************************************/
    /*                           Fields Definition.					        */
    /************************************************************************/
    /**
     * <br>Description: 月份列表（最近半年）
     */
    private List<DateGrid> monthList = new ArrayList<>();
    /**
     * <br>Description: 无就诊记录显示视图
     */
    private ExceptionView noRecordView;
    /**
     * <br>Description: 数据源列表
     */
    private List<SettlementRecord> mData = new ArrayList<>();
    /**
     * <br>Description: 数据适配器
     */
    private SettlementRecordAdapter mAdapter;
    /**
     * <br>Description: 月份列表数据适配器
     */
    private GalleryMonthAdapter monthAdapter;
    /**
     * <br>Description: 就诊人信息
     */
    private Card card;
    /************************************************************************/
    /*                             Implementation.					        */
    /************************************************************************/

    /**
     * <br>Description: 初始化视图
     * <br>Input: none
     * <br>Output: none.
     */
    @Override
    protected void initView() {
        // The "card" extra identifies the patient and is passed unchanged to the record query.
        card = (Card) getIntent().getSerializableExtra("card");
        addHeader(new HeaderViewBar(context, "就诊记录", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        }, null));
        // The retry callback of the error/empty view cancels all queued requests rather than
        // starting a new query.
        noRecordView = new ExceptionView(norepaymentLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                dequeAllRequest();
            }
        });
        mAdapter = new SettlementRecordAdapter(context, mData);
        listView.setAdapter(mAdapter);
        // The "recent records" prompt stays hidden unless the callback below finds an empty
        // current month and an older month with records.
        rlytRecent.setVisibility(View.GONE);
        // 查询时间范围
        createMonth();
        Calendar startTime = Calendar.getInstance();
        String formatEndTime = DateUtil.getDateByFormat(
                startTime.getTime(), "yyyyMMdd");
        // The query ends today and starts six months back plus one day. If today is the 15th, that
        // is the 16th six months ago.
        startTime.add(Calendar.MONTH, -6);
        startTime.add(Calendar.DAY_OF_MONTH, 1);
        String formatStartTime;
        // For hospital "350125" the start moves one more month forward and keeps its exact day, so
        // the range covers a little over five months.
        if("350125".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())){
            startTime.add(Calendar.MONTH, 1);
            formatStartTime = DateUtil.getDateByFormat(
                    startTime.getTime(), "yyyyMMdd");
        }else{
            // The other hospitals start on the first day of the month six months back. That month
            // is one earlier than the oldest grid month, so findDateGridByTime finds no grid for
            // its records and they are dropped.
            formatStartTime = DateUtil.getDateByFormat(
                    startTime.getTime(), "yyyyMM01");
        }
        // 查询就诊记录
        SettlementPageOperator.getSettlementRecordList(context, card,
                formatStartTime, formatEndTime, new CallBackInterface<List<SettlementRecord>>() {
            @Override
            public void callBack(List<SettlementRecord> data) {
                showBodyView(BodyView.CONTENT_VIEW);
                // 将就诊记录填充至gridList
                for (SettlementRecord settlementRecord : data) {
                    // The first six characters of the normalised charge date form the month key
                    // compared with DateGrid.getDate(). A shorter or failing value throws, and the
                    // catch skips only that record.
                    String temp = DateUtil.dateNoFormat(settlementRecord.getChargeDate());
                    try {
                        DateGrid dateGrid = findDateGridByTime(monthList,
                                temp.substring(0, 6));
                        if (dateGrid != null) {
                            dateGrid.getData().add(settlementRecord);
                        }
                    } catch (Exception e) {
                        continue;
                    }
                }
                // 设置gridList
                monthAdapter.notifyDataSetChanged();
                // 当月有记录时不提示，否则提示最近有记录的月份
                for (int i = monthList.size() - 1; i > -1; i--) {
                    if (monthList.get(i).getAmount() > 0) {
                        if (i == monthList.size() - 1) {
                            break;
                        }
                    } else {
                        continue;
                    }
                    rlytRecent.setVisibility(View.VISIBLE);
                    rlytRecent.setTag(i);
                    goToOtherMonth.setText(monthList.get(i).getMonth()
                            + "月\n有" + monthList.get(i).getAmount() + "份记录");
                    break;
                }
                //设置监听事件
                listener();
                //加载最新数据
                loadData(monthList.get(monthList.size() - 1));
            }
        });
    }

    /**
     * <br>Description: 查找某个月份gridDate
     * <br>Input: list - 待搜索数据，strTime - 月份
     * <br>Output: DateGrid
     */
    public static DateGrid findDateGridByTime(List<DateGrid> list, String strTime) {
        // A linear scan that returns the first DateGrid whose getDate() equals strTime, or null
        // when no month matches.
        for (DateGrid gridDate : list) {
            if (gridDate.getDate().equals(strTime)) {
                return gridDate;
            }
        }
        return null;
    }

    /**
     * <br>Description: 创建月份lsit
     * <br>Input: none.
     * <br>Output: none.
     */
    private void createMonth() {
        // 当前月份
        String currentMonth = DateUtil.getDateByFormat(new Date(), "MM");
        // Clearing first keeps the list at exactly six entries when this is called again.
        monthList.clear();
        Calendar calendar = Calendar.getInstance();
        // The calendar steps back six months and then forward one before each read. The entries
        // therefore run from five months ago up to the current month, oldest first.
        calendar.add(Calendar.MONTH, -6);
        // 创建六个月历史
        for (int i = 0; i < 6; i++) {
            calendar.add(Calendar.MONTH, 1);
            String year = DateUtil.getDateByFormat(calendar.getTime(), "yyyy");
            String month = DateUtil.getDateByFormat(calendar.getTime(), "MM");
            DateGrid ming = new DateGrid(year, month, "", Integer.parseInt(currentMonth) == i, 0);
            monthList.add(ming);
        }
        //设置gallery月份时间选择界面
        monthAdapter = new GalleryMonthAdapter(context, monthList);
        gallery.setAdapter(monthAdapter);
        //逻辑控制
        gallery.setCallbackDuringFling(false);
        // Selects the last entry, which is the current month.
        gallery.setSelection(monthList.size() - 1);
    }

    /**
     * <br>Description: 加载数据
     * <br>Input: gridDate - 待加载数据的月份
     * <br>Output: none.
     */
    public void loadData(DateGrid gridDate) {
        // The previous month's rows are cleared and the view is refreshed before the empty check,
        // so an empty month never shows stale rows.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        noRecordView.showEmpty();
        // An amount below one counts as no records: the empty state is shown and the total bar is
        // hidden.
        if (gridDate.getAmount() < 1) {
            noRecordView.showNoData(R.drawable.no_settlement, "暂无就诊记录");
            layoutCount.setVisibility(View.GONE);
            return;
        }
        noRecordView.showContent();
        mData.clear();
        mData.addAll(gridDate.getData());
        mAdapter.notifyDataSetChanged();
        // The total text shows the month's getAmount() value, the same number the prompt reports
        // as its record count.
        totalTextview.setText(gridDate.getAmount() + "");
        layoutCount.setVisibility(View.VISIBLE);
    }

    /**
     * <br>Description: 加载监听事件响应
     * <br>Input: none.
     * <br>Output: none.
     */
    public void listener() {
        gallery.setOnItemSelectedListener(new Gallery.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any gallery selection hides the prompt when its tag string is not null-or-empty
                // according to CharacterUtil, and then shows the selected month.
                if (!CharacterUtil.isNullOrEmpty(rlytRecent.getTag() + "")) {
                    rlytRecent.setVisibility(View.GONE);
                }
                loadData(monthList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // loadData, which runs right after this in initView, sets the final visibility of the
        // total bar.
        layoutCount.setVisibility(View.VISIBLE);
        rlytRecent.setOnTouchListener(new OnTouchListenerImp(rlytRecent, new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                // The fast double-click guard ignores repeated taps. The index was stored as an
                // Integer by setTag in initView's callback, so the cast unboxes it to a gallery
                // position.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    gallery.setSelection((int) data.getTag());
                }
            }
        }));
    }
}
