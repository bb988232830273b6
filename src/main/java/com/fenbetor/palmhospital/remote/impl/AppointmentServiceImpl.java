/*
 * Forwards appointment queries for doctor and office lists to an AppointmentApi created in the
 * constructor, returning each Observable as received. The class holds only that api reference and
 * changes neither the request body nor the response.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.AppointmentApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.service.AppointmentService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class AppointmentServiceImpl implements AppointmentService {

    private AppointmentApi api;

    public AppointmentServiceImpl() {
        api = ServiceGenerator.createNormalService(AppointmentApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<List<AppointDoctor>>> getHospitalInfo(RequestBody requestBody) {
        // Yields a list of AppointDoctor, not hospital data, even though it shares its name with
        // the AppInfoServiceImpl method.
        return api.getHospitalInfo(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<AppointOffice>>> getOfficeList(RequestBody requestBody) {
        return api.getOfficeList(requestBody);
    }

}
