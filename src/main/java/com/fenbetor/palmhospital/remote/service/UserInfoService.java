package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.UserInfoEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Description: 用户服务，实现见 remote.impl.UserInfoServiceImpl
 */
public interface UserInfoService {

    /** 登录 {username, password, deviceToken, hospitalId} */
    Observable<BaseResponseEntity<UserInfoEntity>> userLogin(RequestBody requestBody);
}
