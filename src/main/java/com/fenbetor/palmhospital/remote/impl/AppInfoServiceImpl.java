/*
 * Serves three app-level remote calls: getHospitalInfo (which is typed to return AppUpdateEntity),
 * the ad image list and the image verification code. Each call hands its request body to an
 * AppInfoApi built once in the constructor and returns that api's Observable unchanged. The class
 * keeps no state beyond that api, and it adds no checks, mapping or error handling.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.AppInfoApi;
import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.VerifyImageCodeEntity;
import com.fenbetor.palmhospital.remote.service.AppInfoService;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

public class AppInfoServiceImpl implements AppInfoService {

    /**
     * Assigned only in the constructor, so every call on an instance goes through the one service
     * that ServiceGenerator.createNormalService returned.
     */
    private AppInfoApi api;

    public AppInfoServiceImpl() {
        api = ServiceGenerator.createNormalService(AppInfoApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<AppUpdateEntity>> getHospitalInfo(RequestBody requestBody) {
        // Despite the method name, the payload is an AppUpdateEntity; the body goes through
        // untouched.
        return api.getHospitalInfo(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<List<HospitalAd>>> getAdImageList(RequestBody requestBody) {
        return api.getAdImageList(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<VerifyImageCodeEntity>> getImageCode(RequestBody requestBody) {
        return api.getImageCode(requestBody);
    }
}
