/*
 * Shows the images of one imaging report in a grid, using the report passed in the launch intent
 * under the key "report". initView reads that report, binds the adapter to mData and then starts
 * loadData. loadData fetches the photos asynchronously and replaces mData's contents. Tapping a
 * cell opens a photo browser on every URL, starting at the tapped position.
 */
package com.fenbetor.palmhospital.view.activies.page.report;

import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.fenbetor.common.inject.AFWInjectView;
import com.fenbetor.common.interfaces.CallBackInterface;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.bean.Report;
import com.fenbetor.palmhospital.bean.ReportMedicalPhoto;
import com.fenbetor.palmhospital.prescent.adapter.MedicalImagePhotoAdapter;
import com.fenbetor.palmhospital.prescent.custom.HeaderViewBar;
import com.fenbetor.palmhospital.prescent.custom.PhotoBrowerDialog;
import com.fenbetor.palmhospital.prescent.operator.ReportPageOperator;
import com.fenbetor.palmhospital.view.activies.init.HomeUtils;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MedicalImagePhotoActivity extends BaseActivity {

    @AFWInjectView(id = R.id.grid_view)
    private GridView gridView;

    private Report report;

    private MedicalImagePhotoAdapter mAdapter;
    private List<ReportMedicalPhoto> mData = new ArrayList<>();

    @Override
    protected void initView() {

        showBodyView(BodyView.CONTENT_VIEW);

        addHeader(new HeaderViewBar(context, "查看影片图像", R.drawable.back, R.drawable.home_f, new CallBackInterface<View>() {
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


        // Must be read before loadData runs, because the fetch is made for this report.
        report = (Report) getIntent().getSerializableExtra("report");

        mAdapter = new MedicalImagePhotoAdapter(context, mData);
        gridView.setAdapter(mAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // URLs are collected in mData order, so the tapped grid position is also the right
                // index into this list.
                List<String> list = new ArrayList<>();
                for (ReportMedicalPhoto reportMedicalPhoto : mData) {
                    list.add(reportMedicalPhoto.getUrl());
                }

                new PhotoBrowerDialog(context, list, position);

            }
        });

        loadData();
    }

    private void loadData() {

        ReportPageOperator.getMedicalPhotoList(context, report, new CallBackInterface<List<ReportMedicalPhoto>>() {
            @Override
            public void callBack(List<ReportMedicalPhoto> reportMedicalPhotos) {
                // Contents are replaced in place, not by assigning a new list, so mData stays the
                // same list object the adapter was given.
                mData.clear();
                mData.addAll(reportMedicalPhotos);
                mAdapter.notifyDataSetChanged();
            }
        });

    }
}
