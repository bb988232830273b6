/*
 * Wraps order and settlement calls around an OrderApi created in the constructor: getting an order
 * number, fetching a settlement result, finishing a settlement and querying payment state. Each
 * method forwards the request body and returns the api's Observable untouched. The class enforces
 * no order among these calls, so any sequence a settlement flow needs is left to callers.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.OrderApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.WuZhouHealthySettlementEntity;
import com.fenbetor.palmhospital.remote.service.OrderService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class OrderServiceImpl implements OrderService {

    private OrderApi api;

    public OrderServiceImpl() {
        api = ServiceGenerator.createNormalService(OrderApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<String>> getOrderNumber(RequestBody requestBody) {
        return api.getOrderNumber(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<WuZhouHealthySettlementEntity>> getSettlementHealthyResult(RequestBody requestBody) {
        return api.getSettlementHealthyResult(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<String>> finishSettlement(RequestBody requestBody) {
        return api.finishSettlement(requestBody);
    }

    @Override
    public Observable<BaseResponseEntity<Boolean>> queryPayStateLD(RequestBody requestBody) {
        // The Boolean payment state stays inside the BaseResponseEntity and is not read or checked
        // here.
        return api.queryPayStateLD(requestBody);
    }

}
