/*
 * Shows a card's prepayment top-up history, grouped into six monthly buckets in a horizontal
 * gallery with the current month selected. initView builds the buckets, fetches records from the
 * first day of the month six months back up to today, and files each record into the bucket whose
 * date key matches the first six characters of its date. The list below the gallery shows only the
 * selected bucket's records through loadData. listener is wired only after the fetch, so gallery
 * selections read filled buckets. When the current month is empty, a shortcut panel points to the
 * latest earlier month that has records.
 */
package com.fenbetor.palmhospital.view.activies.page.prepay;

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
import com.fenbetor.palmhospital.bean.PrePayRecord;
import com.fenbetor.palmhospital.prescent.adapter.GalleryMonthAdapter;
import com.fenbetor.palmhospital.prescent.adapter.PrepaymentRecordAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.PrePayPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PrePaymentRecordActivity extends BaseActivity {

    @AFWInjectView(id = R.id.gallery)
    private Gallery gallery;

    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    @AFWInjectView(id = R.id.no_prepayment_layout)
    private LinearLayout norepaymentLayout;

    @AFWInjectView(id = R.id.total_textview)
    private TextView totalTextview;

    @AFWInjectView(id = R.id.layout_count)
    private LinearLayout layoutCount;

    @AFWInjectView(id = R.id.rlyt_recent)
    private RelativeLayout rlytRecent;
    @AFWInjectView(id = R.id.go_to_other_month)
    private TextView goToOtherMonth;

    private ExceptionView noRecordView;
    private Card card;

    /**
     * One bucket per month, oldest first; the last index is the current month and is the gallery's
     * default selection.
     */
    private List<DateGrid> monthList = new ArrayList<>();
    private GalleryMonthAdapter monthAdapter;
    private PrepaymentRecordAdapter mAdapter;
    /**
     * Backing list shared with mAdapter; loadData replaces its contents in place so the adapter
     * keeps the same reference.
     */
    private List<PrePayRecord> mData = new ArrayList<>();

    @Override
    protected void initView() {
        // The card passed in by the caller is the one whose records are queried.
        card = (Card) getIntent().getSerializableExtra("card");
        //顶部工具栏
        addHeader(new HeaderViewBar(context, "预交金充值记录", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View o) {
                onBackPressed();
            }
        }, null));
        //无记录视图
        noRecordView = new ExceptionView(norepaymentLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View o) {
                // A retry from the empty or error view re-issues the pending requests.
                dequeAllRequest();
            }
        });
        //充值记录适配器
        mAdapter = new PrepaymentRecordAdapter(context, mData);
        listView.setAdapter(mAdapter);
        // The shortcut stays hidden until the fetch shows there is an earlier month to jump to.
        rlytRecent.setVisibility(View.GONE);
        // Buckets must exist before the fetch callback files records into them.
        createMonth();

        Calendar calendar = Calendar.getInstance();
        String recent = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMMdd");
        calendar.add(Calendar.MONTH, -6);
        // For example, when run in March the range starts on the first of the previous September
        // and ends today, while the buckets cover October to March, so September records find no
        // bucket and are skipped.
        String query = DateUtil.getDateByFormat(calendar.getTime(), "yyyyMM01");

        PrePayPageOperator.getPrePayRecordList(context, card, query, recent, new CallBackInterface<List<PrePayRecord>>() {
            @Override
            public void callBack(List<PrePayRecord> list) {
                showBodyView(BodyView.CONTENT_VIEW);
                for (PrePayRecord data : list) {
                    String date = DateUtil.dateNoFormat(data.getCreateTime());
                    try {
                        // A date string shorter than six characters throws here, and the catch
                        // drops that record.
                        DateGrid dateGrid = findDateGridByTime(monthList, date.substring(0, 6));
                        if (dateGrid != null) {
                            //处理月份
                            dateGrid.getData().add(data);
                        }
                    } catch (Exception e) {
                        //处理服务器错误数据
                    }
                }
                // Refresh the gallery so the month cells reflect their new counts.
                monthAdapter.notifyDataSetChanged();
                // Walk back from the current month. If it has records, nothing is shown. Otherwise
                // the first earlier month with records is advertised, and its index is stored as
                // the panel's tag for the tap handler.
                for (int i = monthList.size() - 1; i > -1; i--) {
                    if (monthList.get(i).getAmount() > 0 && i == monthList.size() - 1) {
                        //最近一个月有记录
                        break;
                    } else if (monthList.get(i).getAmount() > 0) {
                        rlytRecent.setVisibility(View.VISIBLE);
                        rlytRecent.setTag(i);
                        goToOtherMonth.setText(monthList.get(i).getMonth() + "月" + "\n" + "有" + monthList.get(i).getAmount() + "份记录");
                        break;
                    }
                }
                listener();
                // Start on the current month, matching the gallery selection set in createMonth.
                loadData(monthList.get(monthList.size() - 1));
            }
        });
    }


    //查找月份
    public static DateGrid findDateGridByTime(List<DateGrid> list, String monthTime) {
        for (DateGrid dateGrid : list) {
            if (dateGrid.getDate().equals(monthTime)) {
                return dateGrid;
            }
        }
        return null;
    }

    //生成6 个月
    private void createMonth() {
        String month = DateUtil.getDateByFormat(new Date(), "MM");
        monthList.clear();
        // The calendar starts six months back and is advanced before each bucket, so the six
        // buckets run from five months ago through the current month.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, -6);
        for (int i = 0; i < 6; i++) {
            c.add(Calendar.MONTH, 1);
            DateGrid dateGrid;
            String year = DateUtil.getDateByFormat(c.getTime(), "yyyy");
            String mon = DateUtil.getDateByFormat(c.getTime(), "MM");
            dateGrid = new DateGrid<DateGrid>(year, mon, "", Integer.parseInt(month) == i, 0);
            monthList.add(dateGrid);
        }
        monthAdapter = new GalleryMonthAdapter(context, monthList);
        gallery.setAdapter(monthAdapter);
        // Selection callbacks fire only once a fling settles, so loadData is not run for every
        // month passed over.
        gallery.setCallbackDuringFling(false);
        gallery.setSelection(monthList.size() - 1);
    }

    /**
     * The list is emptied first so rows from the previously shown month never linger. Then either
     * the no-record image is shown and the count row hidden, or the bucket's records and amount
     * are shown.
     */
    public void loadData(DateGrid dateGrid) {
        mData.clear();
        mAdapter.notifyDataSetChanged();
        noRecordView.showEmpty();
        if (dateGrid.getAmount() < 1) {
            noRecordView.showNoData(R.drawable.no_topup_record, "暂无充值记录");
            layoutCount.setVisibility(View.GONE);
        } else {
            noRecordView.showContent();
            mData.clear();
            mData.addAll(dateGrid.getData());
            mAdapter.notifyDataSetChanged();
            // Concatenating with an empty string turns the numeric amount into text for setText.
            totalTextview.setText("" + dateGrid.getAmount());
            layoutCount.setVisibility(View.VISIBLE);
        }
    }

    public void listener() {
        gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The check runs on the tag's string form, and a passing check hides the shortcut
                // as soon as any month is selected.
                if (!CharacterUtil.isNullOrEmpty(rlytRecent.getTag() + ""))
                    rlytRecent.setVisibility(View.GONE);
                loadData(monthList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Made visible here; the loadData call that follows hides it again if the month is empty.
        layoutCount.setVisibility(View.VISIBLE);
        rlytRecent.setOnTouchListener(new OnTouchListenerImp(rlytRecent, new CallBackInterface<View>() {
            @Override
            public void callBack(View o) {
                // Rapid repeat taps are ignored.
                if (!TouchFastUtil.isFastDoubleClick()) {
                    rlytRecent.setVisibility(View.INVISIBLE);
                    // Selecting the stored index fires onItemSelected, which loads that month's
                    // records.
                    gallery.setSelection((Integer) o.getTag());
                }
            }
        }));
    }


}
