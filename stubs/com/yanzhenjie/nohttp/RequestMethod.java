/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.RequestMethod (not served by any registry).
 * The app only sends POST requests.
 */
package com.yanzhenjie.nohttp;

/**
 * HTTP请求方法。
 */
public enum RequestMethod {
    POST
}
