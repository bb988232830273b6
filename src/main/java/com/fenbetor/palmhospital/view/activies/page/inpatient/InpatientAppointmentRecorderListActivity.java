/*
 * Lists the inpatient appointment records for the default inpatient card. initView gives the
 * RecyclerView a vertical LinearLayoutManager and an InpatientAppointmentListAdapter, and
 * registers a click handler that opens InpatientAppointmentRecordDetailActivity. It then requests
 * the list by the card's "blh" number and hands the reply to the adapter through refresh. The
 * adapter is created before initData runs, because the success callback writes through mAdapter.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.adapter.InpatientAppointmentListAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

import butterknife.BindView;
import okhttp3.RequestBody;

public class InpatientAppointmentRecorderListActivity extends BaseActivity {


    @BindView(R.id.rv_inpatient_appointment_list)
    RecyclerView mRecyclerView;
    private InpatientAppointmentListAdapter mAdapter;

    @Override
    protected String setTitle() {
        return "预约信息";
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_inpatient_appointment_recorder_list;
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected void initView() {
        mAdapter = new InpatientAppointmentListAdapter(mRecyclerView, this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // The listener is typed with InpatientAppointmentListEntity, so data is the entity of the
        // clicked row.
        mAdapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<InpatientAppointmentListEntity>() {
            @Override
            public void onItemClick(View view, InpatientAppointmentListEntity data, int position) {
                // The intent carries neither the clicked entity nor its position, so every row
                // opens the detail screen, which loads its record from the default card number
                // alone.
                Intent intent = new Intent(InpatientAppointmentRecorderListActivity.this.context, InpatientAppointmentRecordDetailActivity.class);
                startActivity(intent);
            }
        });
        initData();
        showBodyView(BodyView.CONTENT_VIEW);
    }

    private void initData(){
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("blh", CardManager.getInstance().getDefaultIPCard().getCardNo())
                .build();
        ServiceFactory.getInpatientService()
                .getAppointmentList(requestBody)
                .compose(RxSchedulers.<List<InpatientAppointmentListEntity>>compose())
                .subscribe(new BaseObserver<List<InpatientAppointmentListEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<InpatientAppointmentListEntity> entity) {
                        // Each reply goes to refresh as is, with no null or empty check here, so
                        // the adapter decides what an empty reply shows.
                        mAdapter.refresh(entity);
                    }
                });
    }
}
