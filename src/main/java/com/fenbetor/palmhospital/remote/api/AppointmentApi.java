package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 预约挂号（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface AppointmentApi {

    /** 专家列表 */
    @POST("rest/appointment/experts.json")
    Observable<BaseResponseEntity<List<AppointDoctor>>> getHospitalInfo(@Body RequestBody requestBody);

    /** 科室列表 */
    @POST("rest/appointment/offices.json")
    Observable<BaseResponseEntity<List<AppointOffice>>> getOfficeList(@Body RequestBody requestBody);
}
