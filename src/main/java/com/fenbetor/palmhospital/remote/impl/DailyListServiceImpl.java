/*
 * Fetches the daily list through a DailyListApi created in the constructor, passing the request
 * body straight through and returning the resulting Observable as is.
 */
package com.fenbetor.palmhospital.remote.impl;

import com.fenbetor.palmhospital.remote.ServiceGenerator;
import com.fenbetor.palmhospital.remote.api.DailyListApi;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.TestEntity;
import com.fenbetor.palmhospital.remote.service.DailyListService;

import io.reactivex.Observable;

import okhttp3.RequestBody;

public class DailyListServiceImpl implements DailyListService {

    private DailyListApi api;

    public DailyListServiceImpl() {
        api = ServiceGenerator.createNormalService(DailyListApi.class);
    }

    @Override
    public Observable<BaseResponseEntity<TestEntity>> getDailyList(RequestBody requestBody) {
        // The payload type is TestEntity, and callers receive it exactly as the api emits it.
        return api.getDailyList(requestBody);
    }
}
