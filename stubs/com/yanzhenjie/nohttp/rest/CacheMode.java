/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.CacheMode (not served by any registry).
 * The app only uses NONE_CACHE_REQUEST_NETWORK, which is also the only thing this stand-in does.
 */
package com.yanzhenjie.nohttp.rest;

/**
 * 缓存模式。
 */
public enum CacheMode {
    /** 不用缓存，只请求网络 */
    NONE_CACHE_REQUEST_NETWORK
}
