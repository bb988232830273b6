package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.bean.HospitalAd;
import com.fenbetor.palmhospital.remote.entitys.AppUpdateEntity;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.VerifyImageCodeEntity;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 应用信息（版本、广告、图形验证码）（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface AppInfoApi {

    /** 当前应用最新版本信息 {platform, packageName} */
    @POST("rest/appversion/lastversion.json")
    Observable<BaseResponseEntity<AppUpdateEntity>> getHospitalInfo(@Body RequestBody requestBody);

    /** 广告图列表 {hospitalId} */
    @POST("rest/advimage/query.json")
    Observable<BaseResponseEntity<List<HospitalAd>>> getAdImageList(@Body RequestBody requestBody);

    /** 图形验证码 {} */
    @POST("rest/verificationcode/image.json")
    Observable<BaseResponseEntity<VerifyImageCodeEntity>> getImageCode(@Body RequestBody requestBody);
}
