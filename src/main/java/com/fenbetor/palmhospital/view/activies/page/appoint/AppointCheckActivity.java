/*
 * Shows a list of appointment-check records under a header bar whose title comes from receiveTitle
 * and whose back icon calls onBackPressed. The list is requested once through
 * OtherPageOperator.getAppointCheckList, and the result is copied into the list the adapter
 * already holds.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.check.AppointCheck;
import com.fenbetor.palmhospital.prescent.adapter.AppointCheckAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public class AppointCheckActivity extends BaseActivity {
    @AFWInjectView(id = R.id.listview)
    private ListView listview;

    /**
     * The adapter is built over this exact list instance, so it must be changed in place and never
     * reassigned.
     */
    private List<AppointCheck> mData = new ArrayList<>();
    private AppointCheckAdapter mAdapter;

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        HeaderViewBar headerViewBar = new HeaderViewBar(context, this.receiveTitle, R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View obj) {
                AppointCheckActivity.this.onBackPressed();
            }
        }, null);
        addHeader(headerViewBar);

        mAdapter = new AppointCheckAdapter(context, mData);
        listview.setAdapter(mAdapter);

        // The callback clears and refills mData rather than swapping lists, so the adapter keeps
        // the same backing list; notifyDataSetChanged then redraws the rows.
        OtherPageOperator.getAppointCheckList(context, new CallBackInterface<List<AppointCheck>>() {
            @Override
            public void callBack(List<AppointCheck> obj) {
                mData.clear();
                mData.addAll(obj);
                mAdapter.notifyDataSetChanged();
            }
        });
    }
}
