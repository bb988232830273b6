/*
 * Lists visit guides of one type and opens AttGuideDetailActivity for a tapped item. The header
 * title, the guide type sent to OtherPageOperator.getAttendanceGuideList and the fallback ListView
 * all come from overridable getters. Subclasses override these getters to return their own fields
 * of the same names, which hide this class's fields. Results replace mData in place, and an empty
 * result shows a no-data placeholder.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AttendanceGuide;
import com.fenbetor.palmhospital.prescent.adapter.AttendanceGuideAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.operator.OtherPageOperator;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 就诊指南
 */
public class AttendanceGuideActivity extends BaseActivity {

    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private AttendanceGuideAdapter mAdapter;
    private List<AttendanceGuide> mData = new ArrayList<>();
    /**
     * Used only through getActivityTitle, so a subclass's field of the same name takes effect only
     * because that getter is overridden too.
     */
    protected String title = "就诊指南";
    /**
     * The guide type "1" is sent with the list request when this class is used directly.
     */
    protected String guideType = "1";

    @Override
    protected void initView() {

        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context, getActivityTitle(), R.drawable.back, 0,
                new CallBackInterface<View>() {
                    @Override
                    public void callBack(View data) {
                        onBackPressed();
                    }
                }, null));

        mAdapter = new AttendanceGuideAdapter(context, mData);

        // If this class's own listview was not injected, getListView supplies one; subclasses
        // return their own hiding field there.
        if(listview == null) {
            listview = getListView();
        }
        listview.setAdapter(mAdapter);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent(context, AttGuideDetailActivity.class);
                // The key "attendanceGuide" must match what AttGuideDetailActivity reads, and the
                // row position indexes mData directly.
                intent.putExtra("attendanceGuide", (Serializable) mData.get(position));

                IntentUtil.startActivity(context, intent, null);
            }
        });

        // The type comes from getGuideType, so a subclass's override decides which guide list is
        // requested.
        OtherPageOperator.getAttendanceGuideList(context, getGuideType(), new CallBackInterface<List<AttendanceGuide>>() {
            @Override
            public void callBack(List<AttendanceGuide> data) {

                mData.clear();
                mData.addAll(data);
                mAdapter.notifyDataSetChanged();

                // An empty result shows the no_data image and the text 暂无就诊指南 in place of the
                // list.
                if(mData.isEmpty()){
                    showNOData(R.drawable.no_data,"暂无就诊指南");
                }else {
                    showBodyView(BodyView.CONTENT_VIEW);
                }
            }
        });
    }

    /**
     * Hook for subclasses; the base version returns the same field that initView found null.
     */
    protected ListView getListView() {
        return listview;
    }

    protected String getActivityTitle() {
        return title;
    }

    protected String getGuideType() {
        return guideType;
    }
}
