/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.SyncRequestExecutor (not served by any registry).
 */
package com.yanzhenjie.nohttp.rest;

/**
 * 同步执行请求（在调用线程上，不要在主线程用）。
 */
public enum SyncRequestExecutor {
    INSTANCE;

    public <T> Response<T> execute(Request<T> request) {
        return request.execute();
    }
}
