package com.fenbetor.palmhospital.remote.api;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.WuZhouHealthySettlementEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Description: 订单/结算（Retrofit接口，路径相对 Urls.SERVICE_BASE_URL）
 */
public interface OrderApi {

    /** 生成充值订单，返回流水号 */
    @POST("rest/topup/orderform/number.json")
    Observable<BaseResponseEntity<String>> getOrderNumber(@Body RequestBody requestBody);

    /** 医保结算结果 {out_trade_no} */
    @POST("rest/settlement/healthyresult.json")
    Observable<BaseResponseEntity<WuZhouHealthySettlementEntity>> getSettlementHealthyResult(@Body RequestBody requestBody);

    /** 完成结算 {ThridTradeNo, PayBy, AcsBizId, Amoount, YbReturn} */
    @POST("rest/settlement/finish.json")
    Observable<BaseResponseEntity<String>> finishSettlement(@Body RequestBody requestBody);

    /** 查询订单支付状态 {orderFormNo, hospitalId, queryType} */
    @POST("rest/topup/orderform/state.json")
    Observable<BaseResponseEntity<Boolean>> queryPayStateLD(@Body RequestBody requestBody);
}
