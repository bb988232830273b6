/*
 * Groups the hospital-level queries: hospital list, hospital details, department introductions
 * with their detail and clinic info, hospital functions and agreement info. Each call hands its
 * request body to a HospitalInfoApi obtained once from ServiceGenerator.createNormalService. It
 * returns that api's Observable with no mapping, filtering or error handling, so the wrapped
 * BaseResponseEntity reaches the caller unchanged.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.bean.AgreementEntity;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.HospitalInfoApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;
import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;
import com.fenbetor.palmhospital.remote.service.HospitalInfoService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class HospitalInfoServiceImpl implements HospitalInfoService {

    /**
     * The only state of the class; it is built in the constructor and reused by every method.
     */
    private HospitalInfoApi api;

    public HospitalInfoServiceImpl() {
        api = ServiceGenerator.createNormalService(HospitalInfoApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<List<Hospital>>> getHospitalList(RequestBody requestBody) {
        return api.getHospitalList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<HospitalInfoEntity>> getHospitalInfo(RequestBody requestBody) {
        return api.getHospitalInfo(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<DepartmentIntroduceEntity>> getDepartmentIntroduceList(RequestBody requestBody) {
        // Department data comes from three separate requests with three entity types: list, detail
        // and clinic info. This class does not chain them, so any ordering between them is up to
        // the caller.
        return api.getDepartmentIntroduceList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<DepartmentIntroduceDetailEntity>> getDepartmentIntroduceDetail(RequestBody requestBody) {
        return api.getDepartmentIntroduceDetail(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<DepartmentIntroduceItemEntity>> getDepartmentCinicInfo(RequestBody requestBody) {
        return api.getDepartmentCinicInfo(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<HospitalFunction>>> getHospitalFunctionList(RequestBody requestBody) {
        return api.getHospitalFunctionList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<AgreementEntity>>> getAgreementInfo(RequestBody requestBody) {
        // The list of AgreementEntity, empty or not, is passed through exactly as the api delivers
        // it.
        return api.getAgreementInfo(requestBody);
    }

}
