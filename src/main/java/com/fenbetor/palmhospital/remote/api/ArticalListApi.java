package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.remote.entitys.ArticalDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalListResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 文章（新闻公告）分类、列表、详情（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface ArticalListApi {

    /** 文章分类 */
    @POST("rest/news/type.json")
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getListTab(@Body RequestBody requestBody);

    /** 文章列表 {hospitalId, newstype, page, pagesize} */
    @POST("rest/news/list.json")
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getList(@Body RequestBody requestBody);

    /** 文章详情 {id} */
    @POST("rest/news/detail.json")
    Observable<BaseResponseEntity<ArticalDetailEntity>> getDetail(@Body RequestBody requestBody);

    /** 记录阅读 {id, userid, browertype} */
    @POST("rest/news/click.json")
    Observable<BaseResponseEntity<ArticalDetailEntity>> clickDetail(@Body RequestBody requestBody);

    /** 诊疗 分类 */
    @POST("rest/news/diagnosis/type.json")
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getDiagnosisTab(@Body RequestBody requestBody);

    /** 诊疗 列表 */
    @POST("rest/news/diagnosis/list.json")
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getDiagnosisList(@Body RequestBody requestBody);

    /** 医保政策 分类 */
    @POST("rest/news/medicalpolicy/type.json")
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getMedicalPolicyTab(@Body RequestBody requestBody);

    /** 医保政策 列表 */
    @POST("rest/news/medicalpolicy/list.json")
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getMedicalPolicyList(@Body RequestBody requestBody);

    /** 特色科室 分类 */
    @POST("rest/news/colordepartment/type.json")
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getColorDepartmentTab(@Body RequestBody requestBody);

    /** 特色科室 列表 */
    @POST("rest/news/colordepartment/list.json")
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getColorDepartmentList(@Body RequestBody requestBody);

    /** 医院资讯 分类 */
    @POST("rest/news/hospitalinformation/type.json")
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getHospitalInformationTab(@Body RequestBody requestBody);

    /** 医院资讯 列表 */
    @POST("rest/news/hospitalinformation/list.json")
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getHospitalInformationList(@Body RequestBody requestBody);
}
