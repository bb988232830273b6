/*
 * Shows the last six months of medical-imaging reports as a strip of month items above a 42-cell
 * day calendar. initView calls createMonth to build the six month entries, their views and the
 * blank cells. Unless the card status tip is showing, loadYearMonthData then fetches every report
 * in the range and files each into its month in monthData. Only after that fetch does it install
 * the click listeners and set hasLoadOver. Selecting a month runs resetDayData to lay out that
 * month's days in mData, then loadMonthData to put each report into its day cell. Tapping a day
 * opens the report directly or through a chooser dialog.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.fenbetor.common.component.GalleyScrollView;
import com.fenbetor.common.component.MesureGridView;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.DensityUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.DateGrid;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.prescent.adapter.ReportAdapter;
import com.fenbetor.palmhospital.prescent.adapter.ReportSelectAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MedicalImageActivity extends BaseActivity {


    @AFWInjectView(id = R.id.go_to_other_month)
    private TextView goToOtherMonth;
    @AFWInjectView(id = R.id.monthGallery)
    private GalleyScrollView monthGallery;

    @AFWInjectView(id = R.id.dateGridView)
    private MesureGridView dateGridView;

    @AFWInjectView(id = R.id.rlyt_recent)
    private RelativeLayout rlytRecent;

    @AFWInjectView(id = R.id.no_medical_layout)
    private LinearLayout noMedicalLayout;

    @AFWInjectView(id = R.id.dateLayout)
    private RelativeLayout dateLayout;

    private Dialog dialog;

    /**
     * Draws the 42 calendar cells held in mData, so every change to mData is followed by
     * notifyDataSetChanged.
     */
    private ReportAdapter mAdapter;

    /**
     * 记录每月报告数据
     */
    private List<DateGrid<Report>> monthData = new ArrayList<>();
    /**
     * 保存创建每月对应的View
     */
    private List<View> monthListView = new ArrayList<>();
    /**
     * 记录日历数据
     */
    private List<DateGrid<Report>> mData = new ArrayList<>();

    /**
     * Switches the calendar area between its content and a "no data" message. Its retry callback
     * re-issues the activity's queued requests through dequeAllRequest.
     */
    private ExceptionView noMedicalView;

    /**
     * Stays false until the report fetch has filled monthData. loadMonthData returns early while
     * it is false, so no day cells are filled from empty months.
     */
    private boolean hasLoadOver = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        needShowCardStatusTip = true;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sends a Umeng analytics event on every resume, not only on first entry.
        MobclickAgent.onEvent(context,"EnterImage") ;
    }


    @Override
    protected void initView() {

        // The right header button opens the report list for the same months. monthData is passed
        // exactly as it is at the time of the tap, so before loading finishes every month in it is
        // still empty.
        addHeader(new HeaderViewBar(context, receiveTitle, R.drawable.back, R.drawable.time_list, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View v) {

                Intent intent = new Intent();
                intent.setClass(context, ReportListActivity.class);
                // The cast compiles and serializes because monthData is an ArrayList.
                intent.putExtra("monthData", (Serializable) monthData);
                intent.putExtra("receiveTitle", receiveTitle);
                intent.putExtra("type", "medical");
                IntentUtil.startActivity(context, intent, null);
            }
        }));

        noMedicalView = new ExceptionView(noMedicalLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                dequeAllRequest();
            }
        });

        // Sets the calendar height to six rows of square cells plus 5dp. Example: a 1080px-wide
        // screen at density 3 gives (1080 - 18) / 7 = 151 (integer division), then 151 * 6 + 15 =
        // 921px.
        int dateSize = (DensityUtil.getDisplayPoint(context).x - DensityUtil.dip2px(context, 6)) / 7 * 6 + DensityUtil.dip2px(context, 5);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) dateLayout.getLayoutParams();
        layoutParams.height = dateSize;
        dateLayout.setLayoutParams(layoutParams);


        mAdapter = new ReportAdapter(context, mData);
        dateGridView.setAdapter(mAdapter);

        rlytRecent.setVisibility(View.GONE);

        // createMonth must run first, because the fetch callback looks up each report's month in
        // monthData and drops it if no month matches.
        createMonth();
        //到这里，将所有数据加载完毕，再去请求年所在月的数据
        if (cardStatusTipView != null && cardStatusTipView.getVisibility() == View.GONE) {
            // Fetches only when the tip view exists and is hidden. Otherwise the content shows
            // with blank cells, and no listeners are ever attached.
            loadYearMonthData();
        } else
            showBodyView(BodyView.CONTENT_VIEW);

    }

    /**
     * Builds a yyyyMMdd date range ending today and covering the six months in monthData, then
     * fetches all imaging reports in that range in a single request.
     */
    private void loadYearMonthData() {

        Calendar calendar = Calendar.getInstance();
        String end = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMMdd");
        // Going back six months and forward one day lands just after the same day six months ago.
        // The default branch then starts at the first of that month, so the range spans the oldest
        // month in the strip through today.
        calendar.add(Calendar.MONTH, -6);
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        String begin;
        // For this one hospital id, the range starts a further month later, on that exact day
        // instead of the first of the month.
        if ("350125".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
            calendar.add(Calendar.MONTH, 1);
            begin = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMMdd");

        } else {

            // The pattern ends in the fixed characters 01, so begin always points at the first day
            // of the month.
            begin = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMM01");
        }


        ReportPageOperator.getMedicalImageList(context, begin, end, true, new CallBackInterface<List<Report>>() {
            @Override
            public void callBack(List<Report> reports) {

                for (Report report : reports) {
                    // The normalized date's first six characters (yyyyMM) pick the month. A report
                    // whose date is too short or unparsable throws, and the empty catch just skips
                    // it.
                    String date = DateUtil.dateNoFormat(report.getImageCheckDate());
                    try {
                        DateGrid dateGrid = findDateGridByTime(monthData, date.substring(0, 6));
                        if (dateGrid != null)
                            dateGrid.getData().add(report);
                    } catch (Exception e) {

                    }
                }

                // Scans months from newest to oldest. If the current (last) month has reports, the
                // banner stays hidden. Otherwise the newest earlier month with reports gets the
                // banner, and its index goes into the banner's tag.
                for (int i = monthData.size() - 1; i > -1; i--) {
                    if (monthData.get(i).getAmount() > 0 && i == monthData.size() - 1) {
                        break;
                    } else if (monthData.get(i).getAmount() <= 0)
                        continue;

                    rlytRecent.setVisibility(View.VISIBLE);
                    rlytRecent.setTag(i);
                    goToOtherMonth.setText(monthData.get(i).getMonth() + "月\n有" + monthData.get(i).getAmount() + "份报告");
                    // For this hospital id, the banner text is written on one line without the
                    // line break.
                    if ("130000".equals(HospitalManager.getInstance().getCurrentHospital().getHospitalId())) {
                        goToOtherMonth.setText(monthData.get(i).getMonth() + "月有" + monthData.get(i).getAmount() + "份报告");
                    }
                    break;

                }
                // Listeners are attached only now, so month and day taps cannot act on monthData
                // before it is filled.
                listener();
                showBodyView(BaseActivity.BodyView.CONTENT_VIEW);

                hasLoadOver = true;

                // Refreshes the month labels with the new counts and reselects the newest month.
                flushMonth();
            }
        });
    }


    /**
     * Linear search on the yyyyMM key. It returns the first match, or null when no month matches.
     */
    public static DateGrid findDateGridByTime(List<DateGrid<Report>> monthData, String time) {

        for (DateGrid<Report> dateGrid : monthData) {
            if (dateGrid.getDate().equals(time)) {
                return dateGrid;
            }
        }
        return null;
    }

    public void loadMonthData(DateGrid dateGrid) {

        // Ignored until the fetch completes. Callers are expected to run resetDayData first, so
        // the cells already hold this month's dates.
        if (!hasLoadOver) return;

        rlytRecent.setVisibility(View.GONE);
        noMedicalView.showContent();

        List<Report> list = dateGrid.getData();

        for (Report report : list) {

            // Each report is appended to the live list of the cell whose date equals the report's
            // normalized date. A report whose date is not in the grid is dropped.
            List<Report> list1 = getDayReportList(mData, DateUtil.dateNoFormat(report.getImageCheckDate()));
            if (list1 != null) {
                list1.add(report);
            }
        }

        mAdapter.notifyDataSetChanged();

    }

    /**
     * Returns the cell's own list rather than a copy, so adding to it fills the calendar in place.
     * Returns null if no cell has that date.
     */
    private List<Report> getDayReportList(List<DateGrid<Report>> dateGrids, String date) {
        for (DateGrid<Report> dateGrid : dateGrids) {
            if (dateGrid.getDate().equals(date)) {
                return dateGrid.getData();
            }
        }
        return null;
    }


    private void listener() {


        rlytRecent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the monthData index set when the banner was shown.
                monthGallery.setSelectItem((int) v.getTag());
            }
        });

        monthGallery.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramView) {
                // monthListView and monthData are built in the same order, so a view's index in
                // one is its month's index in the other.
                int clickPosition = monthListView.indexOf(paramView);
                // The day cells are laid out before the month's reports are added, or the reports
                // would land in the wrong cells.
                resetDayData(monthData.get(clickPosition));
                if (monthData.get(clickPosition).getAmount() < 1) {
                    noMedicalView.showNoData(R.drawable.no_medical_image, "暂无医疗影像");
                } else {
                    noMedicalView.showContent();
                    loadMonthData(monthData.get(clickPosition));
                }

            }
        });

        dateGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                final DateGrid dateGrid = (DateGrid) mData.get(position);
                // Cells outside the loaded month, or without reports, do nothing when tapped.
                if (dateGrid.getData() != null && !dateGrid.getData().isEmpty()) {//当前天有数据


                    if (dateGrid.getData().size() == 1) {

                        Intent intent = new Intent();
                        intent.setClass(context, ReportShowActivity.class);
                        intent.putExtra("dateGrid", dateGrid);
                        intent.putExtra("receiveTitle", receiveTitle);
                        // Passes the index of the report to show, as a string. A day with one
                        // report always shows index 0.
                        intent.putExtra("position", "" + 0);
                        IntentUtil.startActivity(context, intent, null);

                    } else {

                        View contentView = LayoutInflater.from(context).inflate(
                                R.layout.popwindow_listview, null);
                        final TextView title = (TextView) contentView.findViewById(R.id.pop_title);
                        title.setText("您本日共有" + dateGrid.getData().size() + "份报告,请选择:");

                        ListView pull_refresh_list = (ListView) contentView
                                .findViewById(R.id.pull_refresh_list);

                        // With more than five reports, the list is capped at half the screen
                        // height so the dialog fits on screen.
                        if (dateGrid.getData().size() > 5) {
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) pull_refresh_list.getLayoutParams();

                            params.height = DensityUtil.getDisplayPoint(context).y / 2;
                            pull_refresh_list.setLayoutParams(params);
                        }


                        ReportSelectAdapter selectAdapter = new ReportSelectAdapter(context, dateGrid.getData()) {
                            @Override
                            public void itemClick(List<Report> data, int position) {
                                // Closes the chooser before opening the report, so it is gone when
                                // the user comes back.
                                if (dialog != null) {
                                    dialog.dismiss();
                                    dialog = null;
                                }

                                Intent intent = new Intent();
                                intent.setClass(context, ReportShowActivity.class);
                                intent.putExtra("dateGrid", dateGrid);
                                intent.putExtra("receiveTitle", receiveTitle);
                                intent.putExtra("position", "" + position);
                                IntentUtil.startActivity(MedicalImageActivity.this, intent, null);

                            }
                        };
                        pull_refresh_list.setAdapter(selectAdapter);
                        // Any earlier chooser is dismissed first, so only one dialog is referenced
                        // and later dismissed in onDestroy.
                        if (dialog != null) {
                            dialog.dismiss();
                            dialog = null;
                        }

                        dialog = new Dialog(context, R.style.TransparentMyDialog);

                        dialog.setContentView(contentView);
                        dialog.setCanceledOnTouchOutside(true);
                        dialog.setCancelable(true);

                        dialog.show();
                    }

                }
            }
        });
    }


    /**
     * 创建月视图
     */
    private void createMonth() {
        monthGallery.setAlpha(0.3f);

        String year = DateUtil.getDateByFormat(new Date(), "yyyy");
        String currentMonth = DateUtil
                .getDateByFormat(new Date(), "MM");
        DateUtil.getDateByFormat(new Date(),
                "MM");

        monthData.clear();

        Calendar c = Calendar.getInstance();
        // Steps back six months and then forward one month per pass. The list runs from five
        // months ago up to the current month, oldest first.
        c.add(Calendar.MONTH, -6);

        for (int i = 0; i < 6; i++) {

            c.add(Calendar.MONTH, 1);

            year = DateUtil.getDateByFormat(c.getTime(),
                    "yyyy");

            String month = DateUtil.getDateByFormat(c.getTime(),
                    "MM");
            // Each month starts with no reports and an empty day. The flag is true only when the
            // current month's number equals the loop index.
            monthData.add(new DateGrid<Report>(year, month, "", Integer.parseInt(currentMonth) == i, 0));

        }


        // Month views are added in monthData order, which keeps the two lists aligned by index.
        monthListView.clear();
        View view;
        for (int i = 0; i < monthData.size(); i++) {

            DateGrid dateGrid = monthData.get(i);
            view = LayoutInflater.from(context).inflate(
                    R.layout.gallery_amount_item, null);
            TextView yearTxt = (TextView) view.findViewById(R.id.year);
            TextView monthTxt = (TextView) view.findViewById(R.id.month);
            TextView amount = (TextView) view.findViewById(R.id.amount);
            TextView type_txt = (TextView) view
                    .findViewById(R.id.type_txt);

            yearTxt.setText(monthData.get(i).getYear() + "年");
            monthTxt.setText(monthData.get(i).getMonth());
            amount.setText(monthData.get(i).getAmount() + "份");

            type_txt.setText("报告");

            monthListView.add(view);

        }

        monthGallery.addViewToScrollView(monthListView);
        mData.clear();
        // 42 cells form six rows of seven. That is enough for any month: at most six leading cells
        // plus 31 days makes 37.
        for (int i = 0; i < 42; i++) {
            mData.add(new DateGrid(i + ""));
        }
        mAdapter.notifyDataSetChanged();

        // Preselects the newest month, the last entry.
        monthGallery.setSelectItem(monthListView.size() - 1);
    }

    /**
     * 刷新月数据
     */
    public void flushMonth() {
        // Rewrites each month view's year, month and count from monthData, showing the bare values
        // without the unit text that createMonth added.
        View view;
        for (int i = 0; i < monthListView.size(); i++) {
            DateGrid dateGrid = monthData.get(i);
            view = monthListView.get(i);

            TextView yearTxt = (TextView) view.findViewById(R.id.year);
            TextView monthTxt = (TextView) view.findViewById(R.id.month);
            TextView amount = (TextView) view.findViewById(R.id.amount);

            yearTxt.setText(dateGrid.getYear());
            monthTxt.setText(dateGrid.getMonth());
            amount.setText(dateGrid.getAmount() + "");


        }

        monthGallery.setSelectItem(monthListView.size() - 1);

    }


    /**
     * 重新设置日数据
     */
    public void resetDayData(DateGrid gridmp) {

        // dayoff is the weekday number of the month's first day. The first dayoff - 1 cells are
        // filled with the end of the previous month.
        int dayoff = DateUtil.getDayOfWeek(gridmp.getYear(), gridmp.getMonth(), "01");

        // January rolls back to December of the previous year. Any other month keeps its year and
        // steps back one month.
        int preyear = Integer.parseInt(gridmp.getMonth()) - 1 > 0 ? Integer
                .parseInt(gridmp.getYear()) : Integer
                .parseInt(gridmp.getYear()) - 1;
        int premonth = Integer.parseInt(gridmp.getMonth()) - 1 > 0 ? Integer
                .parseInt(gridmp.getMonth()) - 1 : 12;

        // First leading day number. Example: dayoff 4 and a previous month of 30 days give 1 + 30
        // - 3 = 28, so the leading cells are 28, 29 and 30.
        int predays = 1 + DateUtil.getLastDayOfLastMonth(
                Integer.parseInt(gridmp.getYear()),
                Integer.parseInt(gridmp.getMonth())) - (dayoff - 1);
        for (int i = 0; i < dayoff - 1; i++) {
            mData.get(i).set(preyear + "", String.format("%02d", premonth),
                    String.format("%02d", predays + i), false, 0).setData(null);

        }

        int curyear = 0;
        int curmonth = 0;
        int curdays = DateUtil.getMaxMonthDay(gridmp.getYear(), gridmp.getMonth());
        // The month's own days start right after the leading cells and are the only cells flagged
        // true. Every cell's data is reset so earlier reports do not carry over.
        for (int i = 0; i < curdays; i++) {

            mData.get(i + dayoff - 1).set(gridmp.getYear(), gridmp.getMonth(),
                    String.format("%02d", i + 1), true, 0).setData(null);


        }


        // December rolls forward to January of the next year.
        curyear = Integer.parseInt(gridmp.getMonth()) + 1 <= 12 ? Integer
                .parseInt(gridmp.getYear()) : Integer.parseInt(gridmp
                .getYear()) + 1;
        curmonth = Integer.parseInt(gridmp.getMonth()) + 1 <= 12 ? Integer
                .parseInt(gridmp.getMonth()) + 1 : 1;
        // Fills the cells after the month from day 01 of the next month. Example: dayoff 4 and 31
        // days give len 34, so cells 34 to 41 get days 01 to 08.
        for (int i = 0, len = dayoff - 1 + curdays; i < mData.size() - len; i++) {
            mData.get(i + len).set("" + curyear,
                    String.format("%02d", curmonth),
                    String.format("%02d", i + 1), false, 0).setData(null);


        }
        dateGridView.setFocusable(false);
        mAdapter.notifyDataSetChanged();
        dateGridView.setFocusable(true);
    }


    @Override
    protected void onDestroy() {

        // Dismisses an open chooser before the activity's window goes away, since a dialog still
        // showing on a destroyed activity leaks its window.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        super.onDestroy();
    }


}
