/*
 * Performs user login by passing the request body to a UserInfoApi built once in the constructor
 * and returning the resulting Observable of UserInfoEntity unchanged.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.UserInfoApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.UserInfoEntity;
import com.fenbetor.palmhospital.remote.service.UserInfoService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class UserInfoServiceImpl implements UserInfoService {

    private UserInfoApi api;

    public UserInfoServiceImpl() {
        api = ServiceGenerator.createNormalService(UserInfoApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<UserInfoEntity>> userLogin(RequestBody requestBody) {
        // Adds no validation of the body and no error handling; any failure reaches the caller
        // only through the api's Observable.
        return api.userLogin(requestBody);
    }
}
