/*
 * Shows one inpatient appointment record. When the base activity calls initView, initData builds a
 * request with the default inpatient card's number under the key "blh" and sends it to the
 * inpatient service's appointment-detail call. On success it copies the project name, time,
 * address, wait number and notice into the bound text views. The annotated TextView fields are
 * assigned by InpatientAppointmentRecordDetailActivity_ViewBinding.
 */
package com.fenbetor.palmhospital.view.activies.page.inpatient;

import android.widget.TextView;

import com.fenbetor.palmhospital.R;
import com.fenbetor.palmhospital.prescent.manager.CardManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import butterknife.BindView;
import okhttp3.RequestBody;

public class InpatientAppointmentRecordDetailActivity extends BaseActivity {


    @BindView(R.id.tv_appointment_record_project_name)
    TextView tvProjectName;
    @BindView(R.id.tv_appointment_record_date)
    TextView tvDate;
    @BindView(R.id.tv_appointment_record_address)
    TextView tvAddress;
    @BindView(R.id.tv_appointment_record_number)
    TextView tvNumber;
    @BindView(R.id.tv_appointment_record_attention)
    TextView tvAttention;
    @BindView(R.id.tv_appointment_record_remark)
    TextView tvRemark;
    @BindView(R.id.tv_appointment_record_phone)
    TextView tvPhone;

    /**
     * Same title string as InpatientAppointmentRecorderListActivity, which opens this screen.
     */
    @Override
    protected String setTitle() {
        return "预约信息";
    }

    @Override
    protected int setContentLayoutId() {
        return R.layout.activity_inpatient_appointment_detail;
    }

    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

    @Override
    protected void initView() {
        // Showing the content view does not wait on the request result; only onHandleSuccess
        // writes the fields.
        initData();
        showBodyView(BodyView.CONTENT_VIEW);
    }

    private void initData(){
        // The record is chosen by card number alone, because the intent from the list screen
        // carries no extras.
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("blh", CardManager.getInstance().getDefaultIPCard().getCardNo())
                .build();
        ServiceFactory.getInpatientService()
                .getAppointmentDetail(requestBody)
                .compose(RxSchedulers.<InpatientAppointmentEntity>compose())
                .subscribe(new BaseObserver<InpatientAppointmentEntity>() {
                    @Override
                    protected void onHandleSuccess(InpatientAppointmentEntity entity) {
                        tvProjectName.setText(entity.getProjectName());
                        tvDate.setText(entity.getTime());
                        tvAddress.setText(entity.getAddress());
                        // String concatenation turns the wait number into text, so setText takes
                        // the text overload instead of reading an int as a string resource id.
                        tvNumber.setText(entity.getWaitNumber()+"");
                        tvAttention.setText(entity.getNotice());
                    }
                });
    }
}
