package com.fenbetor.palmhospital.remote.service;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.remote.entitys.TestEntity;

import io.reactivex.Observable;

import okhttp3.RequestBody;

/**
 * Description: 日清单服务，实现见 remote.impl.DailyListServiceImpl
 */
public interface DailyListService {

    /** 日清单列表 */
    Observable<BaseResponseEntity<TestEntity>> getDailyList(RequestBody requestBody);
}
