/*
 * Fetches the information of one hospital, given by id, and passes the payload to the view.
 */
package com.fenbetor.palmhospital.presenter;

import com.fenbetor.palmhospital.contract.HospitalNavigationContract;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;

import okhttp3.RequestBody;

public class HospitalNavigationPresenter implements HospitalNavigationContract.Presenter {

    private static final String TAG = "HospitalNavigationPrese";
    private HospitalNavigationContract.View mView;

    public HospitalNavigationPresenter(HospitalNavigationContract.View view) {
        mView = view;
    }

    @Override
    public void loadData(String hospitalId) {

        // Uses the id passed in rather than HospitalManager's current hospital, so the caller
        // decides which hospital is shown.
        RequestBody bodyJson = new RequestBodyBuilder().addParams("hospitalId", hospitalId).build();
        ServiceFactory.getHospitalInfoService()
                .getHospitalInfo(bodyJson)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<HospitalInfoEntity>() {
                    @Override
                    protected void onHandleSuccess(HospitalInfoEntity hospitalInfoEntity) {
                        // Reached only on success; no error callback is overridden here, so a
                        // failed request gets only BaseObserver's handling.
                        mView.onLoadData(hospitalInfoEntity);
                    }
                });
    }
}
