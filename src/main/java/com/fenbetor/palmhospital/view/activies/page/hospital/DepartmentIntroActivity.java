/*
 * Shows a department list and, for the chosen department, its introduction, team and clinic items.
 * DepartmentInducePrecenter loads data and calls onLoadDepartmentList or onLoadDepartmentDetail.
 * Both pass the result to setDepartmentIntroduceDetail, which stores the current department and
 * switches each section between its content and an empty placeholder. Tapping a department
 * requests its detail, tapping a clinic item opens ClinicItemContentActivity with that item's id,
 * and tapping the intro opens DepartmentIntroContentActivity with the stored intro and picture
 * URL.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.content.Intent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetor.common.adapter.BaseListAdapter;
import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.common.utils.IntentUtil;
import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.contract.DepartmentIntroduceContract;
import com.fenbetor.palmhospital.prescent.adapter.DepartmentClinicAdapter;
import com.fenbetor.palmhospital.prescent.adapter.DepartmentListAdapter;
import com.fenbetor.palmhospital.presenter.DepartmentInducePrecenter;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class DepartmentIntroActivity extends BaseActivity implements DepartmentIntroduceContract.View {
    public ListView departmentListView;
    public ListView clinicListView;
    public TextView departmentInfoTv;
    public LinearLayout introLayout;
    public TextView teamInfoTv;
    public LinearLayout noTeamLayout;
    public LinearLayout noClinicLayout;
    public LinearLayout noIntroLayout;

    /**
     * This is only the starting list for the adapter; loaded departments arrive through replace.
     */
    private List<DepartmentIntroduceItemEntity> list = new ArrayList<DepartmentIntroduceItemEntity>();
    private DepartmentListAdapter mListAdapter;
    private DepartmentIntroduceContract.Presenter mPresenter;
    private DepartmentClinicAdapter mClinicListAdapter;
    private List<DepartmentIntroduceItemEntity> cliniclist = new ArrayList<DepartmentIntroduceItemEntity>();
    /**
     * This is set on every detail update and read by the intro click handler, so that handler
     * always uses the department shown last.
     */
    private DepartmentIntroduceItemEntity departmentIntroduceDetail;

    @Override
    protected String setTitle() {
        return "科室介绍";
    }


    @Override
    protected void initView() {
        this.mPresenter = new DepartmentInducePrecenter(this);
        mListAdapter = new DepartmentListAdapter(this, list);
        departmentListView.setAdapter(mListAdapter);
        mListAdapter.setItemCLickListener(new BaseListAdapter.ItemClickListener<DepartmentIntroduceItemEntity>() {
            @Override
            public void onItemClick(int position, DepartmentIntroduceItemEntity departmentIntroduceItemEntity) {
                // The loading dialog shown here is hidden when onLoadDepartmentDetail runs.
                mPresenter.loadDepartmentDetail(departmentIntroduceItemEntity.getDepartmentId());
                showLoadDialog();
            }
        });

        mClinicListAdapter = new DepartmentClinicAdapter(this, cliniclist);
        clinicListView.setAdapter(mClinicListAdapter);
        mClinicListAdapter.setItemCLickListener(new BaseListAdapter.ItemClickListener<DepartmentIntroduceItemEntity>() {
            @Override
            public void onItemClick(int position, DepartmentIntroduceItemEntity departmentIntroduceItemEntity) {
                Intent intent = new Intent(context, ClinicItemContentActivity.class);
                intent.putExtra("clinicItemId", departmentIntroduceItemEntity.getItemId());
                IntentUtil.startActivity(context, intent, null);
            }
        });

        introLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DepartmentIntroContentActivity.class);
                intent.putExtra("intro", departmentIntroduceDetail.getIntro());
                intent.putExtra("picUrl", departmentIntroduceDetail.getPicUrl());
                IntentUtil.startActivity(context, intent, null);
            }
        });
        // The first load shows the department list; the detail of the first department comes back
        // in the same response.
        mPresenter.loadDepartmentList();
        showLoadDialog();
    }


    @Override
    public void onLoadDepartmentList(DepartmentIntroduceEntity departmentIntroduceEntity) {
        hideLoadDialog();
        if (departmentIntroduceEntity != null && departmentIntroduceEntity.getDepartmentList().size() > 0) {
            // The first department is flagged before the adapter gets the list, so the highlighted
            // row matches the detail shown next.
            departmentIntroduceEntity.getDepartmentList().get(0).setSelected(true);
            mListAdapter.replace(departmentIntroduceEntity.getDepartmentList());
            setDepartmentIntroduceDetail(departmentIntroduceEntity.getFirstDepartment(), departmentIntroduceEntity.getFirstDepartmentClinicItemList());
            showBodyView(BodyView.CONTENT_VIEW);
        } else {
            // A null response or an empty department list both show the no-data view.
            showNOData(R.drawable.no_clinic, "暂无科室介绍");
        }
    }


    @Override
    public void onLoadDepartmentDetail(DepartmentIntroduceDetailEntity departmentIntroduceDetailEntity) {
        hideLoadDialog();
        // A null detail only hides the dialog, so the previous department's content stays on
        // screen.
        if (departmentIntroduceDetailEntity != null) {
            setDepartmentIntroduceDetail(departmentIntroduceDetailEntity.getDepartment(), departmentIntroduceDetailEntity.getClinicItemList());
        }
    }

    public void setDepartmentIntroduceDetail(DepartmentIntroduceItemEntity intro, List<DepartmentIntroduceItemEntity> list) {
        departmentIntroduceDetail = intro;
        if (CharacterUtil.isNullOrEmpty(intro.getIntro())) {
            departmentInfoTv.setText("");
            // Hiding introLayout when there is no intro also removes the tap that opens the full
            // intro page.
            introLayout.setVisibility(View.GONE);
            noIntroLayout.setVisibility(View.VISIBLE);
        } else {
            String introInfo = intro.getIntro();
            departmentInfoTv.setText(introInfo);
            introLayout.setVisibility(View.VISIBLE);
            noIntroLayout.setVisibility(View.GONE);
        }
        if (CharacterUtil.isNullOrEmpty(intro.getTeam())) {
            teamInfoTv.setText("");
            noTeamLayout.setVisibility(View.VISIBLE);
            teamInfoTv.setVisibility(View.GONE);
        } else {
            String team = intro.getTeam();
            teamInfoTv.setText(team);
            noTeamLayout.setVisibility(View.GONE);
            teamInfoTv.setVisibility(View.VISIBLE);
        }

        // An empty clinic list only hides the ListView; the adapter keeps the previous
        // department's items.
        if (list.isEmpty()) {
            noClinicLayout.setVisibility(View.VISIBLE);
            clinicListView.setVisibility(View.GONE);
        } else {
            mClinicListAdapter.replace(list);
            noClinicLayout.setVisibility(View.GONE);
            clinicListView.setVisibility(View.VISIBLE);
        }

        // 介绍超过三行时截断并加省略号
        ViewTreeObserver observer = departmentInfoTv.getViewTreeObserver();
        // The listener waits for layout so that getLineCount and getLayout reflect the new text.
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself first, so the setText below cannot run it again.
                departmentInfoTv.getViewTreeObserver().removeGlobalOnLayoutListener(this);//不能反复，否则出现诡异显示
                if (departmentInfoTv.getLineCount() > 3) {
                    // getLineEnd(3) is the end offset of the fourth line. If that offset is 120,
                    // the text becomes its first 116 characters followed by "...".
                    int offset = departmentInfoTv.getLayout().getLineEnd(3);
                    String str = departmentInfoTv.getText().toString().substring(0, offset - 4) + "...";
                    departmentInfoTv.setText(str);
                }
            }
        });
    }


    /**
     * Returning true turns on ButterKnife binding for the public view fields above.
     */
    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }


}
