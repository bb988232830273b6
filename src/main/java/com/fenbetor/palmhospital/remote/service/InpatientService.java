package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentEntity;
import com.fenbetor.palmhospital.remote.entitys.InpatientAppointmentListEntity;
import com.fenbetor.palmhospital.remote.entitys.OutpatientInfoEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryEntity;
import com.fenbetor.palmhospital.remote.entitys.SurgeryListEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Description: 住院服务（手术、出院、住院预约）服务，实现见 remote.impl.InpatientServiceImpl
 */
public interface InpatientService {

    /** 手术列表 {blh, idCard} */
    Observable<BaseResponseEntity<List<SurgeryListEntity>>> getSurgeryList(RequestBody requestBody);

    /** 手术详情 {blh} */
    Observable<BaseResponseEntity<SurgeryEntity>> getSurgeryDetail(RequestBody requestBody);

    /** 出院办理信息 {blh} */
    Observable<BaseResponseEntity<List<OutpatientInfoEntity>>> getOutpatientInfo(RequestBody requestBody);

    /** 住院预约记录 {blh} */
    Observable<BaseResponseEntity<List<InpatientAppointmentListEntity>>> getAppointmentList(RequestBody requestBody);

    /** 住院预约详情 {blh} */
    Observable<BaseResponseEntity<InpatientAppointmentEntity>> getAppointmentDetail(RequestBody requestBody);
}
