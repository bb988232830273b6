package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;
import com.fenbetor.palmhospital.remote.entitys.OutpatientInfoEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 住院服务（手术、出院、住院预约）（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface InpatientApi {

    /** 手术列表 {blh, idCard} */
    @POST("rest/hospitalized/surgery/list.json")
    Observable<BaseResponseEntity<List<SurgeryListEntity>>> getSurgeryList(@Body RequestBody requestBody);

    /** 手术详情 {blh} */
    @POST("rest/hospitalized/surgery/detail.json")
    Observable<BaseResponseEntity<SurgeryEntity>> getSurgeryDetail(@Body RequestBody requestBody);

    /** 出院办理信息 {blh} */
    @POST("rest/hospitalized/outpatientinfo.json")
    Observable<BaseResponseEntity<List<OutpatientInfoEntity>>> getOutpatientInfo(@Body RequestBody requestBody);

    /** 住院预约记录 {blh} */
    @POST("rest/hospitalized/appointment/list.json")
    Observable<BaseResponseEntity<List<InpatientAppointmentListEntity>>> getAppointmentList(@Body RequestBody requestBody);

    /** 住院预约详情 {blh} */
    @POST("rest/hospitalized/appointment/detail.json")
    Observable<BaseResponseEntity<InpatientAppointmentEntity>> getAppointmentDetail(@Body RequestBody requestBody);
}
