package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.TestEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 日清单（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface DailyListApi {

    /** 日清单列表 */
    @POST("rest/daylist/list.json")
    Observable<BaseResponseEntity<TestEntity>> getDailyList(@Body RequestBody requestBody);
}
