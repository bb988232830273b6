package com.fenbetor.palmhospital.remote.service;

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

/**
 * Description: 医院信息服务，实现见 remote.impl.HospitalInfoServiceImpl
 */
public interface HospitalInfoService {

    /** 全部医院列表 {} */
    Observable<BaseResponseEntity<List<Hospital>>> getHospitalList(RequestBody requestBody);

    /** 医院介绍/导航信息 {hospitalId} */
    Observable<BaseResponseEntity<HospitalInfoEntity>> getHospitalInfo(RequestBody requestBody);

    /** 科室介绍初始化 {hospitalId} */
    Observable<BaseResponseEntity<DepartmentIntroduceEntity>> getDepartmentIntroduceList(RequestBody requestBody);

    /** 科室详情 {departmentId} */
    Observable<BaseResponseEntity<DepartmentIntroduceDetailEntity>> getDepartmentIntroduceDetail(RequestBody requestBody);

    /** 诊疗项目详情 {itemId} */
    Observable<BaseResponseEntity<DepartmentIntroduceItemEntity>> getDepartmentCinicInfo(RequestBody requestBody);

    /** 医院开放功能列表 {hospitalId} */
    Observable<BaseResponseEntity<List<HospitalFunction>>> getHospitalFunctionList(RequestBody requestBody);

    /** 用户协议/隐私政策 {hospitalId} */
    Observable<BaseResponseEntity<List<AgreementEntity>>> getAgreementInfo(RequestBody requestBody);
}
