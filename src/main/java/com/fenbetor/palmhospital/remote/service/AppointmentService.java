package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.bean.AppointDoctor;
import com.fenbetor.palmhospital.bean.AppointOffice;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Description: 预约挂号服务，实现见 remote.impl.AppointmentServiceImpl
 */
public interface AppointmentService {

    /** 专家列表 */
    Observable<BaseResponseEntity<List<AppointDoctor>>> getHospitalInfo(RequestBody requestBody);

    /** 科室列表 */
    Observable<BaseResponseEntity<List<AppointOffice>>> getOfficeList(RequestBody requestBody);
}
