/*
 * Shows surgery details for the default inpatient card. initView shows the content view and calls
 * initData, which posts the card number as "blh" to the inpatient service's surgery-detail call.
 * On success the operation name, the operation time and the pre- and post-operative precaution
 * texts are written into the four bound text views.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.SurgeryEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import butterknife.BindView;
import okhttp3.RequestBody;

public class SurgeryDetailActivity extends BaseActivity {
    @BindView(R.id.tv_surgery_detail_project_name)
    TextView tvProjectNamem;
    @BindView(R.id.tv_surgery_detail_date)
    TextView tvDate;
    @BindView(R.id.tv_surgery_detail_before)
    TextView tvSurgeryBefore;
    @BindView(R.id.tv_surgery_detail_after)
    TextView tvSurgeryAfter;
    @Override
    protected String setTitle() {
        // Same title as SurgeryListActivity, which opens this screen.
        return "手术通知";
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_surgery_detail;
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
        // The intent that opens this screen carries no extras, so the record is chosen from the
        // card number alone.
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("blh", CardManager.getInstance().getDefaultIPCard().getCardNo())
                .build();
        ServiceFactory.getInpatientService()
                .getSurgeryDetail(requestBody)
                .compose(RxSchedulers.<SurgeryEntity>compose())
                .subscribe(new BaseObserver<SurgeryEntity>() {
                    @Override
                    protected void onHandleSuccess(SurgeryEntity entity) {
                        // onHandleSuccess expects a non-null entity, since all four getters are
                        // read from it directly.
                        tvProjectNamem.setText(entity.getOperationName());
                        tvDate.setText(entity.getOperationTime());
                        tvSurgeryBefore.setText(entity.getPreoperativePrecautions());
                        tvSurgeryAfter.setText(entity.getPostoperativePrecautions());
                    }
                });
    }
}
