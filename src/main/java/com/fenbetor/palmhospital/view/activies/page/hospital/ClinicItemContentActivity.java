/*
 * Shows the introduction of one clinic item. The screen reads the id passed under "clinicItemId",
 * posts it as "itemId" to the hospital info service and writes the returned intro into
 * introInfoTv. That field is filled by the ButterKnife binding, which butterKnifeEnable turns on.
 */
package com.fenbetor.palmhospital.view.activies.page.hospital;

import android.content.Intent;
import android.widget.TextView;

import com.fenbetor.common.utils.CharacterUtil;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;
import com.fenbetor.palmhospital.view.base.BaseActivity;

import okhttp3.RequestBody;

public class ClinicItemContentActivity extends BaseActivity {
    public TextView introInfoTv;

    @Override
    protected String setTitle() {
        return "诊疗项目";
    }


    @Override
    protected void initView() {
        // The content view is shown straight away, and the loading dialog covers the wait for the
        // request.
        showBodyView(BodyView.CONTENT_VIEW);
        Intent intent = getIntent();
        String clinicId = intent.getStringExtra("clinicItemId");
        RequestBody requestBody = new RequestBodyBuilder()
                .addParams("itemId", clinicId)
                .build();
        showLoadDialog();
        ServiceFactory.getHospitalInfoService().getDepartmentCinicInfo(requestBody)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DepartmentIntroduceItemEntity>() {
                    @Override
                    protected void onHandleSuccess(DepartmentIntroduceItemEntity departmentIntroduceItemEntity) {
                        // The dialog is hidden on success; an empty intro leaves the text view as
                        // laid out.
                        hideLoadDialog();
                        if (!CharacterUtil.isNullOrEmpty(departmentIntroduceItemEntity.getIntro())) {
                            introInfoTv.setText(departmentIntroduceItemEntity.getIntro());
                        }
                    }
                });

    }


    @Override
    protected boolean butterKnifeEnable() {
        return true;
    }

}
