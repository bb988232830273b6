/*
 * Fetches the operation notice list once from OtherPageOperator and shows it. The header has only
 * a back action, because the right icon is 0 and its callback is null. The content view is shown
 * before the data arrives, and an empty result just leaves the list empty.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.OperationNotice;
import com.fenbetor.palmhospital.prescent.adapter.OperationNoticeAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OperationNoticeActivity extends BaseActivity {
    @AFWInjectView(id = R.id.listview)
    private ListView listView;

    private List<OperationNotice> mData = new ArrayList<>();
    private OperationNoticeAdapter mAdapter;

    @Override
    protected void initView() {
        // Shown before the request, so the list stays empty until the callback fills it.
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, "手术通知", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View view) {
                onBackPressed();
            }
        }, null));

        mAdapter = new OperationNoticeAdapter(context, mData);
        listView.setAdapter(mAdapter);

        loadData();
    }

    private void loadData() {
        // Each call replaces the list contents; unlike the other screens here, an empty result
        // gets no no-data view.
        OtherPageOperator.getOperationNoticeList(context, new CallBackInterface<List<OperationNotice>>() {
            @Override
            public void callBack(List<OperationNotice> o) {
                mData.clear();
                mData.addAll(o);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
