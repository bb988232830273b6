/*
 * Shows queue details for the default inpatient card: patient name, wait number and the
 * getBeforNumber value. initView shows the content view and calls initData. initData posts the
 * card's number as "blh" to the inpatient service's outpatient-info call and fills the three text
 * views from the first entry of the returned list. The bound refresh button calls initData again,
 * so each tap sends a new request and overwrites the fields.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.OutpatientInfoEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.RequestBody;

public class LeaveHospitalActivity extends BaseActivity {

    @BindView(R.id.tv_leave_hospital_name)
    TextView tvName;
    @BindView(R.id.tv_leave_hospital_number)
    TextView tvNumber;
    @BindView(R.id.tv_leave_hospital_users)
    TextView tvUsers;

    @Override
    protected String setTitle() {
        return "出院叫号";
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_leave_hospital;
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected void initView() {
        showBodyView(BodyView.CONTENT_VIEW);
        initData();
    }

    private void initData(){
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("blh", CardManager.getInstance().getDefaultIPCard().getCardNo())
                .build();
        ServiceFactory.getInpatientService()
                .getOutpatientInfo(requestBody)
                .compose(RxSchedulers.<List<OutpatientInfoEntity>>compose())
                .subscribe(new BaseObserver<List<OutpatientInfoEntity>>() {
                    @Override
                    protected void onHandleSuccess(List<OutpatientInfoEntity> entity) {
                        // nothing to show without a discharge record
                        if (entity == null || entity.isEmpty()) {
                            return;
                        }
                        // Only the first entry is read and later entries are ignored; the check
                        // above guarantees that index 0 exists.
                        tvName.setText(entity.get(0).getPatientName());
                        // Both counts are concatenated into strings, so setText does not read them
                        // as resource ids.
                        tvNumber.setText(entity.get(0).getWaitNumber()+"");
                        tvUsers.setText(entity.get(0).getBeforNumber()+"");
                    }
                });
    }

    /**
     * Reruns the same request. An empty reply leaves the previous values on screen, because the
     * callback returns before it touches the views.
     */
    @OnClick(R.id.btn_leave_hospital_refresh)
    public void refresh(){
        initData();
    }
}
