/*
 * Shows the appointment-notice list using AttendanceGuideAdapter over mData. Tapping a row opens
 * AnnounceDetailActivity and passes the tapped AttendanceGuide as the "attendanceGuide" extra. It
 * also logs the hospital's APPOINTMENT_NOTICE config entry.
 */
package com.fenbetor.palmhospital.view.activies.page.appoint;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.AttendanceGuide;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.prescent.adapter.AttendanceGuideAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.view.activies.page.hospital.AnnounceDetailActivity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppointNeedKnowActivity extends BaseActivity {
    @AFWInjectView(id= R.id.listview)
    private ListView listview;
    private List<AttendanceGuide> mData = new ArrayList<>();
    private AttendanceGuideAdapter mAdapter;
    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        addHeader(new HeaderViewBar(context,"预约须知",R.drawable.back,0,new CallBackInterface<View>() {
            @Override
            public void callBack(View data) {
                onBackPressed();
            }
        },null));

        // The adapter and the click handler share mData, so a row's position is also its index in
        // the list.
        mAdapter = new AttendanceGuideAdapter(context,mData);
        listview.setAdapter(mAdapter);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(context, AnnounceDetailActivity.class);
                // The cast requires the AttendanceGuide at this index to be Serializable,
                // otherwise it throws ClassCastException.
                intent.putExtra("attendanceGuide",(Serializable) mData.get(position));
                IntentUtil.startActivity(context,intent,null);
            }
        });

        // String concatenation turns a missing config entry into the text "null" rather than
        // failing.
        LoggorUtil.v("APPOINTMENT_NOTICE",""+ HospitalManager.getInstance().getConfigMap().get("APPOINTMENT_NOTICE"));
    }
}
