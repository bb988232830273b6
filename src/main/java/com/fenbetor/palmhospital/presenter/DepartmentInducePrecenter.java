/*
 * Loads department introductions for the view in two steps: a list for the hospital currently
 * selected in HospitalManager, then the detail of one department chosen by id. Each method builds
 * its own request body, calls the hospital info service, and passes the unwrapped payload to the
 * matching view callback. No state is kept between calls besides the view.
 */
package com.fenbetor.palmhospital.presenter;

import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.contract.DepartmentIntroduceContract;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceEntity;

import okhttp3.RequestBody;

public class DepartmentInducePrecenter implements DepartmentIntroduceContract.Presenter {

    private DepartmentIntroduceContract.View mView;

    public DepartmentInducePrecenter(DepartmentIntroduceContract.View view) {
        mView = view;
    }

    @Override
    public void loadDepartmentList() {
        // The list is scoped to whichever hospital HospitalManager holds as current at call time,
        // so switching hospitals before the call changes the result.
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        RequestBody bodyJson = new RequestBodyBuilder().addParams("hospitalId",hospital.getHospitalId()).build();
        ServiceFactory.getHospitalInfoService()
                .getDepartmentIntroduceList(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DepartmentIntroduceEntity>() {
                    @Override
                    protected void onHandleSuccess(DepartmentIntroduceEntity entity) {
                        DepartmentInducePrecenter.this.mView.onLoadDepartmentList(entity);
                    }
                });
    }

    @Override
    public void loadDepartmentDetail(String departmentId) {
        // Only the department id is sent; the hospital is not part of the detail request.
        RequestBody bodyJson = new RequestBodyBuilder().addParams("departmentId",departmentId).build();
        ServiceFactory.getHospitalInfoService()
                .getDepartmentIntroduceDetail(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DepartmentIntroduceDetailEntity>() {
                    @Override
                    protected void onHandleSuccess(DepartmentIntroduceDetailEntity departmentIntroduceDetailEntity) {
                        mView.onLoadDepartmentDetail(departmentIntroduceDetailEntity);
                    }
                });
    }
}
