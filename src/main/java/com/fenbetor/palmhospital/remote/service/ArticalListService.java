package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.remote.entitys.ArticalDetailEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalListResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.ArticalTabEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Description: 文章（新闻公告）分类、列表、详情服务，实现见 remote.impl.ArticalListServiceImpl
 */
public interface ArticalListService {

    /** 文章分类 */
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getListTab(RequestBody requestBody);

    /** 文章列表 {hospitalId, newstype, page, pagesize} */
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getList(RequestBody requestBody);

    /** 文章详情 {id} */
    Observable<BaseResponseEntity<ArticalDetailEntity>> getDetail(RequestBody requestBody);

    /** 记录阅读 {id, userid, browertype} */
    Observable<BaseResponseEntity<ArticalDetailEntity>> clickDetail(RequestBody requestBody);

    /** 诊疗 分类 */
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getDiagnosisTab(RequestBody requestBody);

    /** 诊疗 列表 */
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getDiagnosisList(RequestBody requestBody);

    /** 医保政策 分类 */
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getMedicalPolicyTab(RequestBody requestBody);

    /** 医保政策 列表 */
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getMedicalPolicyList(RequestBody requestBody);

    /** 特色科室 分类 */
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getColorDepartmentTab(RequestBody requestBody);

    /** 特色科室 列表 */
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getColorDepartmentList(RequestBody requestBody);

    /** 医院资讯 分类 */
    Observable<BaseResponseEntity<List<ArticalTabEntity>>> getHospitalInformationTab(RequestBody requestBody);

    /** 医院资讯 列表 */
    Observable<BaseResponseEntity<ArticalListResponseEntity>> getHospitalInformationList(RequestBody requestBody);
}
