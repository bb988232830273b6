/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.OnResponseListener (not served by any registry).
 */
package com.yanzhenjie.nohttp.rest;

/**
 * 异步请求回调，全部在主线程调用。
 */
public interface OnResponseListener<T> {

    void onStart(int what);

    void onSucceed(int what, Response<T> response);

    void onFailed(int what, Response<T> response);

    void onFinish(int what);
}
