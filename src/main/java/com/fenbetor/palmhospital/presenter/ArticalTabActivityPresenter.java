/*
 * Fetches the tab list for one article section and hands it to the view through onLoadTabComplete.
 * loadTabs picks one of four tab endpoints by the type code and sends an empty request body. The
 * type string is the only input, and nothing is kept between calls.
 */
package com.fenbetor.palmhospital.presenter;

import com.fenbetor.palmhospital.contract.ArticalListTabContract;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class ArticalTabActivityPresenter implements ArticalListTabContract.Presenter {

    private ArticalListTabContract.View mView;


    public ArticalTabActivityPresenter(ArticalListTabContract.View viewInterface) {
        mView = viewInterface;
    }

    @Override
    public void loadTabs(String type) {
        // No parameters are added, so every tab endpoint receives the same empty body.
        RequestBody bodyJson = new RequestBodyBuilder()
                .build();
        Observable<BaseResponseEntity<List<ArticalTabEntity>>> observable = null;
        switch (type) {
            case "02":
                observable = ServiceFactory.getArticalListService().getDiagnosisTab(bodyJson);
                break;

            case "03":
                observable = ServiceFactory.getArticalListService().getMedicalPolicyTab(bodyJson);
                break;

            case "04":
                observable = ServiceFactory.getArticalListService().getColorDepartmentTab(bodyJson);
                break;

            case "05":
                observable = ServiceFactory.getArticalListService().getHospitalInformationTab(bodyJson);
                break;
        }
        // A type other than "02" to "05" leaves observable null, so no request is made and the
        // view gets no callback.
        if (observable != null) {
            observable
                    .compose(RxSchedulers.compose())
                    .subscribe(new BaseObserver<List<ArticalTabEntity>>() {
                        @Override
                        protected void onHandleSuccess(List<ArticalTabEntity> articalTabEntities) {
                            mView.onLoadTabComplete(articalTabEntities);
                        }
                    });
        }
    }
}
