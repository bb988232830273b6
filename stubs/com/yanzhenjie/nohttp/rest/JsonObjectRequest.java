/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.JsonObjectRequest (not served by any registry).
 * Created by NoHttp.createJsonObjectRequest.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

/**
 * 结果为JSONObject的请求；响应不是JSON对象即失败。
 */
public class JsonObjectRequest extends Request<JSONObject> {

    public JsonObjectRequest(String url, RequestMethod method) {
        super(url, method);
    }

    @Override
    protected JSONObject parseResponse(String body) throws Exception {
        return new JSONObject(body);
    }
}
