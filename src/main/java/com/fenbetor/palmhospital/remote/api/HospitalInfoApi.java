package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.bean.AgreementEntity;
import com.fenbetor.palmhospital.bean.Hospital;
import com.fenbetor.palmhospital.bean.HospitalFunction;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceEntity;
import com.fenbetor.palmhospital.remote.entitys.DepartmentIntroduceItemEntity;
import com.fenbetor.palmhospital.remote.entitys.HospitalInfoEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 医院信息（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface HospitalInfoApi {

    /** 全部医院列表 {} */
    @POST("rest/hospital/query/all.json")
    Observable<BaseResponseEntity<List<Hospital>>> getHospitalList(@Body RequestBody requestBody);

    /** 医院介绍/导航信息 {hospitalId} */
    @POST("rest/hospital/info.json")
    Observable<BaseResponseEntity<HospitalInfoEntity>> getHospitalInfo(@Body RequestBody requestBody);

    /** 科室介绍初始化 {hospitalId} */
    @POST("rest/departmentintro/init.json")
    Observable<BaseResponseEntity<DepartmentIntroduceEntity>> getDepartmentIntroduceList(@Body RequestBody requestBody);

    /** 科室详情 {departmentId} */
    @POST("rest/departmentintro/department.json")
    Observable<BaseResponseEntity<DepartmentIntroduceDetailEntity>> getDepartmentIntroduceDetail(@Body RequestBody requestBody);

    /** 诊疗项目详情 {itemId} */
    @POST("rest/departmentintro/clinicitem.json")
    Observable<BaseResponseEntity<DepartmentIntroduceItemEntity>> getDepartmentCinicInfo(@Body RequestBody requestBody);

    /** 医院开放功能列表 {hospitalId} */
    @POST("rest/hospital/function/query.json")
    Observable<BaseResponseEntity<List<HospitalFunction>>> getHospitalFunctionList(@Body RequestBody requestBody);

    /** 用户协议/隐私政策 {hospitalId} */
    @POST("rest/agreement/query.json")
    Observable<BaseResponseEntity<List<AgreementEntity>>> getAgreementInfo(@Body RequestBody requestBody);
}
