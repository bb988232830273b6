package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.WuZhouHealthySettlementEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Description: 订单/结算服务，实现见 remote.impl.OrderServiceImpl
 */
public interface OrderService {

    /** 生成充值订单，返回流水号 */
    Observable<BaseResponseEntity<String>> getOrderNumber(RequestBody requestBody);

    /** 医保结算结果 {out_trade_no} */
    Observable<BaseResponseEntity<WuZhouHealthySettlementEntity>> getSettlementHealthyResult(RequestBody requestBody);

    /** 完成结算 {ThridTradeNo, PayBy, AcsBizId, Amoount, YbReturn} */
    Observable<BaseResponseEntity<String>> finishSettlement(RequestBody requestBody);

    /** 查询订单支付状态 {orderFormNo, hospitalId, queryType} */
    Observable<BaseResponseEntity<Boolean>> queryPayStateLD(RequestBody requestBody);
}
