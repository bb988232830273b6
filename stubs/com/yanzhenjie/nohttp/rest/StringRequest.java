/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.StringRequest (not served by any registry).
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

/**
 * 结果为响应文本的请求。
 */
public class StringRequest extends Request<String> {

    public StringRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected String parseResponse(String body) {
        return body;
    }
}
