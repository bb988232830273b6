/*
 * Lists surgery notices for the default inpatient card and opens SurgeryDetailActivity when a row
 * is clicked. initView sets a vertical LinearLayoutManager, attaches a SurgeryListAdapter,
 * registers the click handler, shows the content view and then calls initData. That request sends
 * both the card's "blh" number and its ID card value to the surgery-list call. The adapter's rows
 * are then replaced with the returned list.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.adapter.SurgeryListAdapter;
import com.fenbetor.palmhospital.prescent.adapter.base.BaseSimpleRecyclerAdapter;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

import butterknife.BindView;
import okhttp3.RequestBody;

public class SurgeryListActivity extends BaseActivity {
    @BindView(R.id.rv_surgery_list)
    RecyclerView mRecyclerView;
    private SurgeryListAdapter mAdapter;

    @Override
    protected String setTitle() {
        return "手术通知";
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.surgery_list_activity;
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected void initView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SurgeryListAdapter(mRecyclerView, this);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseSimpleRecyclerAdapter.OnItemClickListener<SurgeryListEntity>() {

            @Override
            public void onItemClick(View view, SurgeryListEntity data, int position) {
                // No extras are added, so the clicked data and position go unused, and
                // SurgeryDetailActivity picks its record from the card number alone.
                Intent intent = new Intent(SurgeryListActivity.this.context, SurgeryDetailActivity.class);
                startActivity(intent);
            }
        });
        showBodyView(BodyView.CONTENT_VIEW);
        initData();
    }

    private void initData(){
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("blh", CardManager.getInstance().getDefaultIPCard().getCardNo())
                .addParams("idCard", CardManager.getInstance().getDefaultIPCard().getIdCard())
                .build();
        ServiceFactory.getInpatientService()
                .getSurgeryList(requestBody)
                .compose(RxSchedulers.<List<SurgeryListEntity>>compose())
                .subscribe(new BaseObserver<List<SurgeryListEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<SurgeryListEntity> entity) {
                        // Each reply goes to refresh as is, so the adapter decides what a null or
                        // empty list shows.
                        mAdapter.refresh(entity);
                    }
                });
    }

}
