/*
 * A list screen that uses the test_activity2 layout and returns true from butterKnifeEnable; its
 * initView sets up no header, body or adapter, so mData stays empty.
 */
package com.fenbetor.palmhospital.view.activies.page;

import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.prescent.adapter.AppointOfficeAdapter;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity
{

    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private AppointOfficeAdapter mAdapter;
    private List<AppointOffice> mData;

    public TestActivity()
    {
        // The list is created in the constructor, before any lifecycle callback runs.
        this.mData = new ArrayList<AppointOffice>();
    }

    @Override
    protected boolean butterKnifeEnable()
    {
        return true;
    }

    @Override
    protected void initView()
    {

    }

    @Override
    protected int setContentLayoutId()
    {
        // Supplies the layout the base class inflates for this screen.
        return R.layout.test_activity2;
    }
}
