/*
 * Shows a header bar with a back action and fills a list with fifty generated AppointOffice
 * entries. The adapter is bound to mData before the items are added, and a single
 * notifyDataSetChanged afterwards makes the ListView show them.
 */
package com.fenbetor.palmhospital.view.activies.page;

import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.prescent.adapter.AppointOfficeAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity2 extends BaseActivity
{
    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private AppointOfficeAdapter mAdapter;
    private List<AppointOffice> mData;

    public TestActivity2()
    {
        // Created at construction so the adapter built in initView gets a non-null list.
        this.mData = new ArrayList<AppointOffice>();
    }

    @Override
    protected void initView()
    {
        HeaderViewBar headerViewBar = new HeaderViewBar(context, "测试", R.drawable.back, 0, new CallBackInterface<View>() {
            @Override
            public void callBack(View object) {
                // The header's back icon behaves like the system back key.
                onBackPressed();
            }
        }, null);

        addHeader(headerViewBar);
        // 设置主体内容
        showBodyView(BodyView.CONTENT_VIEW);
        mAdapter = new AppointOfficeAdapter(context, mData);
        listview.setAdapter(mAdapter);

        // Runs i from 0 to 49, giving names office0 through office49.
        for(int i=0;i<50;i++)
        {
            AppointOffice appointOffice = new AppointOffice();
            appointOffice.setOutpatientOfficeName("office"+i);
            mData.add(appointOffice);
        }

        // One refresh after all fifty additions instead of one per item.
        mAdapter.notifyDataSetChanged();
    }
}
