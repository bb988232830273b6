/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.Response (not served by any registry).
 */
package com.yanzhenjie.nohttp.rest;

/**
 * 请求结果：解析后的数据或异常，以及网络耗时。
 */
public final class Response<T> {

    /**
     * Keeps only the parsed result, the exception and the time taken, unlike NoHttp, whose
     * Response is an interface that also gives the response headers and whether the result came
     * from the cache.
     */
    private final T mResult;
    private final Exception mException;
    private final long mNetworkMillis;

    Response(T result, Exception exception, long networkMillis) {
        mResult = result;
        mException = exception;
        mNetworkMillis = networkMillis;
    }

    /** 解析后的结果，失败时为null */
    public T get() {
        return mResult;
    }

    /** 没有异常即成功 */
    public boolean isSucceed() {
        return mException == null;
    }

    public Exception getException() {
        return mException;
    }

    /** 网络请求耗时（毫秒） */
    public long getNetworkMillis() {
        return mNetworkMillis;
    }
}
