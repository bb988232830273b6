/*
 * Shows message reminders page by page with load-more only. page starts at 1 and advances after
 * each non-empty page; the first empty page sets hasMore to false, and from then on loadData just
 * stops the footer's loading state. Results are appended to mData, which this class never clears,
 * so earlier pages stay visible.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MessageAlarm;
import com.fenbetor.palmhospital.prescent.adapter.MessageAlarmAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.MessagePageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MessageAlarmActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    @AFWInjectView(id = R.id.swipe_target)
    private ListView listView;
    @AFWInjectView(id = R.id.swipe_to_load_layout)
    private SwipeToLoadLayout swipeToLoadLayout;

    private List<MessageAlarm> mData = new ArrayList<>();
    private MessageAlarmAdapter mAdapter;
    /**
     * The next page to request; it advances only after a non-empty response.
     */
    private int page = 1;
    /**
     * Set to false on the first empty page and never reset in this class.
     */
    private boolean hasMore = true;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "消息提醒", R.drawable.back, R.drawable.home_f, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                HomeUtils.goHome(context);
            }
        }));

        mAdapter = new MessageAlarmAdapter(context, mData);
        listView.setAdapter(mAdapter);

        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Pull-to-refresh is turned off and onRefresh is left empty; only the load-more listener
        // is registered.
        swipeToLoadLayout.setRefreshEnabled(false);
        // Marks load-more as active for the first request made from initView; the callback clears
        // it.
        swipeToLoadLayout.setLoadingMore(true);
        swipeToLoadLayout.setLoadMoreFooterView(LayoutInflater.from(swipeToLoadLayout.getContext()).inflate(
                R.layout.layout_classic_footer, swipeToLoadLayout, false));

        loadData();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        // postDelayed with 0 defers loadData to a later pass of the view's message queue instead
        // of running it inside the listener call.
        swipeToLoadLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        }, 0);
    }

    public void loadData() {
        // Once the pages are exhausted, this only ends the loading state so the footer does not
        // keep spinning.
        if (!hasMore) {
            swipeToLoadLayout.setLoadingMore(false);
            return;
        }

        MessagePageOperator.notificationQuery(context, page, new CallBackInterface<List<MessageAlarm>>() {
            @Override
            public void callBack(List<MessageAlarm> o) {
                swipeToLoadLayout.setLoadingMore(false);

                // For example, pages 1 and 2 return items, so page becomes 3; page 3 returns
                // nothing, so hasMore becomes false, page stays 3, and the next load-more returns
                // early.
                if (o.isEmpty()) {
                    hasMore = false;
                } else {
                    page++;
                }

                mData.addAll(o);
                mAdapter.notifyDataSetChanged();

                // The no-data view appears only if nothing has ever loaded; a later empty page
                // leaves the existing items shown.
                if (mData.isEmpty()) {
                    showNOData(R.drawable.no_message_alarm, "暂无消息提醒");
                } else {
                    showBodyView(BodyView.CONTENT_VIEW);
                }
            }
        });
    }
}
