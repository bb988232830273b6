/*
 * Serves surgery and inpatient appointment calls in list/detail pairs, plus outpatient info. Every
 * call forwards the request body to an InpatientApi built in the constructor and returns the api's
 * Observable directly. The class keeps no state besides that api, so one call never affects the
 * next.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.InpatientApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;
import com.fenbetor.palmhospital.remote.entitys.OutpatientInfoEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;
import com.fenbetor.palmhospital.remote.service.InpatientService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class InpatientServiceImpl implements InpatientService {

    private InpatientApi api;

    public InpatientServiceImpl() {
        api = ServiceGenerator.createNormalService(InpatientApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<List<SurgeryListEntity>>> getSurgeryList(RequestBody requestBody) {
        // Returns a list of SurgeryListEntity, while getSurgeryDetail returns a single
        // SurgeryEntity. Because this class does not connect the two, the detail request body must
        // itself carry whatever selects the item.
        return api.getSurgeryList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<SurgeryEntity>> getSurgeryDetail(RequestBody requestBody) {
        return api.getSurgeryDetail(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<OutpatientInfoEntity>>> getOutpatientInfo(RequestBody requestBody) {
        return api.getOutpatientInfo(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<InpatientAppointmentListEntity>>> getAppointmentList(RequestBody requestBody) {
        // Follows the same list/detail split as the surgery calls, with
        // InpatientAppointmentListEntity items here and one InpatientAppointmentEntity from
        // getAppointmentDetail.
        return api.getAppointmentList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<InpatientAppointmentEntity>> getAppointmentDetail(RequestBody requestBody) {
        return api.getAppointmentDetail(requestBody);
    }

}
