/*
 * Shows the medical insurance transfer records for the Card passed in the card extra, newest
 * first. initView fills the holder labels, binds a YbIncomeAdapter to mData and calls load(false)
 * for the last six months. The more-records text calls load(true) for the last twelve months and
 * hides itself once those arrive. load asks OtherPageOperator for records between two yyyyMM
 * strings; its callback replaces mData, sorts it and switches between the card info with its list
 * and the no-data view held by ExceptionView.
 */
package com.fenbetor.palmhospital.view.activies.page.person;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.interfaces.OnTouchListenerImp;
import com.fenbetor.common.utils.DateUtil;
import com.fenbetor.common.utils.TouchFastUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Card;
import com.fenbetor.palmhospital.bean.YbIncome;
import com.fenbetor.palmhospital.prescent.adapter.YbIncomeAdapter;
import com.fenbetor.palmhospital.prescent.custom.ExceptionView;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class YbIncomeActivity extends BaseActivity {

    @AFWInjectView(id = R.id.no_record_layout)
    private LinearLayout noRecordLayout;
    @AFWInjectView(id = R.id.user_info_layout)
    private LinearLayout userInfoLayout;
    @AFWInjectView(id = R.id.listview)
    private ListView listView;
    @AFWInjectView(id = R.id.more_record_txt)
    private TextView moreRecordTxt;
    @AFWInjectView(id = R.id.name_txt)
    private TextView nameTxt;
    @AFWInjectView(id = R.id.card_no_txt)
    private TextView cardNoTxt;

    private Card card;
    private ExceptionView exceptionView;
    private List<YbIncome> mData = new ArrayList<>();
    private YbIncomeAdapter mAdapter;
    @Override
    protected void initView() {
        // The card extra must be present, because the name and number labels below dereference it.
        card = (Card) getIntent().getSerializableExtra("card");
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "医保划拨", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                onBackPressed();
            }
        },null));
        // Concatenating with an empty string turns a null field into the text null rather than
        // passing null to setText.
        nameTxt.setText(""+card.getName());
        cardNoTxt.setText(""+card.getCardNo());

        mAdapter = new YbIncomeAdapter(context,mData);
        listView.setAdapter(mAdapter);

        moreRecordTxt.setOnTouchListener(new OnTouchListenerImp(moreRecordTxt, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                // Taps in quick succession are ignored, so a burst of taps starts only one
                // twelve-month request.
                if(!TouchFastUtil.isFastDoubleClick()) {
                    load(true);
                }
            }
        }));

        exceptionView = new ExceptionView(noRecordLayout, new CallBackInterface<View>() {
            @Override
            public void callBack(View resultObject) {
                dequeAllRequest();
            }
        });
        // Both stay hidden until the first response decides whether there is anything to show.
        moreRecordTxt.setVisibility(View.GONE);
        userInfoLayout.setVisibility(View.GONE);
        load(false);
    }

    public void load(final boolean isTheYear){
        Calendar calendar = Calendar.getInstance();
        // The end bound is always the current month; only the start bound depends on isTheYear.
        String endDateStr = DateUtil.getDateByFormat(calendar.getTime(),"yyyyMM");
        String startDateStr;
        if(isTheYear) {
            // Calendar is lenient by default, so a negative month rolls back into the previous
            // year: month index 2 minus 12 gives -10, which normalises to index 2 one year
            // earlier.
            calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)-12);
            startDateStr = DateUtil.getDateByFormat(calendar.getTime(),"yyyyMM");
        }else{
            // Same rollback with six months: month index 2 minus 6 gives -4, which becomes index 8
            // of the previous year.
            calendar.set(Calendar.MONTH,calendar.get(Calendar.MONTH)-6);
            startDateStr = DateUtil.getDateByFormat(calendar.getTime(),"yyyyMM");
        }

        OtherPageOperator.queryYbIncome(context, card, startDateStr, endDateStr, new CallBackInterface<List<YbIncome>>() {
            @Override
            public void callBack(List<YbIncome> resultObject) {
                mData.clear();
                mData.addAll(resultObject);
                // Comparing o2 against o1 gives descending order of transferDate, so the latest
                // record is listed first.
                Collections.sort(mData, new Comparator<YbIncome>() {
                    @Override
                    public int compare(YbIncome o1, YbIncome o2) {
                        return o2.getTransferDate().compareTo(o1.getTransferDate());
                    }
                });
                mAdapter.notifyDataSetChanged();
                // After the twelve-month load the link is hidden since no wider range is offered;
                // after the six-month load it is shown.
                if(isTheYear){
                    moreRecordTxt.setVisibility(View.GONE);
                }else{
                    moreRecordTxt.setVisibility(View.VISIBLE);
                }

                // An empty result hides the card info and shows the no-data image and message
                // inside noRecordLayout.
                if(mData.isEmpty()) {
                    userInfoLayout.setVisibility(View.GONE);
                    exceptionView.showNoData(R.drawable.pre_pay_failed,"暂无医保缴费记录");
                }
                else {
                    userInfoLayout.setVisibility(View.VISIBLE);
                    exceptionView.showContent();
                }
            }
        });

    }


}
