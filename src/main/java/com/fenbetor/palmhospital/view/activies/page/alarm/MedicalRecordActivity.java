/*
 * Lists medication records handed over in the "medicalAlarms" extra, with no network request of
 * its own. Tapping a medicine in a record calls the adapter's itemClick, which opens
 * MedicalAlarmPrescriptionActivity for that entry.
 */
package com.fenbetor.palmhospital.view.activies.page.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.MedicalAlarm;
import com.fenbetor.palmhospital.prescent.adapter.MedicalRecordAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

public class MedicalRecordActivity extends BaseActivity {

    @AFWInjectView(id = R.id.listview)
    private ListView listview;
    private List<MedicalAlarm> medicalAlarms;
    private MedicalRecordAdapter mAdapter;

    @Override
    protected void initView() {
        addHeader(new HeaderViewBar(context, "用药记录", R.drawable.back, R.drawable.home_f, new CallBackInterface<View>() {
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

        // The content view is set first and is replaced by the no-data view below when the list is
        // empty.
        showBodyView(BodyView.CONTENT_VIEW);
        // Unchecked cast of the list put in by MedicalAlarmActivity; the extra must be present,
        // since isEmpty is called on it below.
        medicalAlarms = (List<MedicalAlarm>) getIntent().getSerializableExtra("medicalAlarms");
        // The anonymous subclass supplies itemClick, which the adapter invokes with the tapped
        // MedicalAlarm.Medical.
        mAdapter = new MedicalRecordAdapter(context, medicalAlarms) {
            @Override
            public void itemClick(MedicalAlarm.Medical medical) {
                Intent intent = new Intent(context, MedicalAlarmPrescriptionActivity.class);
                intent.putExtra("medical",medical);
                IntentUtil.startActivity(MedicalRecordActivity.this, intent, null);
            }
        };
        listview.setAdapter(mAdapter);

        // Reachable from MedicalAlarmActivity's moreTxt handler, which forwards even an empty
        // result.
        if (medicalAlarms.isEmpty()) {
            showNOData(R.drawable.pause_medical_alarm, "暂无用药记录");
        } else {
            showBodyView(BodyView.CONTENT_VIEW);
        }
    }
}
