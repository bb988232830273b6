package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.UserInfoEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 用户（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface UserInfoApi {

    /** 登录 {username, password, deviceToken, hospitalId} */
    @POST("rest/user/login.json")
    Observable<BaseResponseEntity<UserInfoEntity>> userLogin(@Body RequestBody requestBody);
}
