package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.VerifyImageCodeEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

/**
 * Description: 应用信息（版本、广告、图形验证码）服务，实现见 remote.impl.AppInfoServiceImpl
 */
public interface AppInfoService {

    /** 当前应用最新版本信息 {platform, packageName} */
    Observable<BaseResponseEntity<AppUpdateEntity>> getHospitalInfo(RequestBody requestBody);

    /** 广告图列表 {hospitalId} */
    Observable<BaseResponseEntity<List<HospitalAd>>> getAdImageList(RequestBody requestBody);

    /** 图形验证码 {} */
    Observable<BaseResponseEntity<VerifyImageCodeEntity>> getImageCode(RequestBody requestBody);
}
