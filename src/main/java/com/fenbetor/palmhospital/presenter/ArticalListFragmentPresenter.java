/*
 * Loads one paged article list for the current hospital and pushes each page to the view. loadData
 * restarts at page 1 and loadMoreData moves one page on; both build their request in
 * getObservable. getObservable reads the shared page field and picks the service endpoint from the
 * listType given at construction. The page counter is the only state the two load paths share, so
 * it must be set before getObservable runs.
 */
package com.fenbetor.palmhospital.presenter;

import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.contract.ArticalListFragmentContract;
import com.fenbetor.palmhospital.prescent.manager.HospitalManager;
import com.fenbetor.palmhospital.remote.BaseObserver;
import com.fenbetor.palmhospital.remote.RequestBodyBuilder;
import com.fenbetor.palmhospital.remote.RxSchedulers;
import com.fenbetor.palmhospital.remote.ServiceFactory;
import com.fenbetor.palmhospital.remote.entitys.ArticalListResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import okhttp3.RequestBody;

public class ArticalListFragmentPresenter implements ArticalListFragmentContract.Presenter {

    private ArticalListFragmentContract.View mView;
    /**
     * Fixed for the presenter's lifetime; getObservable maps only "02", "03", "04" and "05" to an
     * endpoint.
     */
    private String listType = "";
    //当前页码
    private int page = 1;

    /**
     * Sent as pagesize with every request, so each page asks for 10 items.
     */
    private final int pageSize = 10;

    public ArticalListFragmentPresenter(String listType,ArticalListFragmentContract.View view) {
        this.listType = listType;
        mView = view;
    }


    @Override
    public void loadData(String type) {
        // Reset before the request is built because getObservable reads page. A refresh after
        // several loadMoreData calls therefore starts again from page 1.
        page = 1;
        getObservable(type)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<ArticalListResponseEntity>() {
                    @Override
                    protected void onHandleSuccess(ArticalListResponseEntity entity) {
                        mView.onLoadNewDataSuccess(entity.getAaData());
                        // The view is told there is nothing more only when the total record count
                        // is below the display count reported in the same response.
                        if(entity.getITotalRecords() < entity.getITotalDisplayRecords()){
                            mView.showNotMore();
                        }
                    }
                });
    }

    @Override
    public void loadMoreData(String type) {
        // Incremented before the call so the request asks for the next page; for example, page 1
        // becomes 2.
        page++;
        getObservable(type)
                .compose(RxSchedulers.compose())
                .doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Undoes the increment on failure. For example, a failed request for page
                        // 2 sets page back to 1, so the next loadMoreData asks for page 2 again
                        // instead of skipping it.
                        page--;
                    }
                })
                .subscribe(new BaseObserver<ArticalListResponseEntity>() {
                    @Override
                    protected void onHandleSuccess(ArticalListResponseEntity entity) {
                        mView.onLoadMoreDataSuccess(entity.getAaData());
                    }
                });
    }

    /**
     * Builds the JSON body from the current hospital's id, the column type, page and pageSize,
     * then chooses the endpoint by listType. For any other listType the returned observable is
     * null.
     */
    private Observable<BaseResponseEntity<ArticalListResponseEntity>> getObservable(String type) {
        Observable<BaseResponseEntity<ArticalListResponseEntity>> observable = null;
        //根据医院id和栏目id查询数据
        Hospital hospital = HospitalManager.getInstance().getCurrentHospital();
        RequestBody bodyJson = new RequestBodyBuilder()
                .addParams("hospitalId", hospital.getHospitalId())
                .addParams("newstype", type)
                .addParams("page", page)
                .addParams("pagesize", pageSize)
                .build();

        switch (listType) {
            case "02":
                observable = ServiceFactory.getArticalListService().getDiagnosisList(bodyJson);
                break;

            case "03":
                observable = ServiceFactory.getArticalListService().getMedicalPolicyList(bodyJson);
                break;

            case "04":
                observable = ServiceFactory.getArticalListService().getColorDepartmentList(bodyJson);
                break;

            case "05":
                observable = ServiceFactory.getArticalListService().getHospitalInformationList(bodyJson);
                break;
        }
        return observable;

    }
}
