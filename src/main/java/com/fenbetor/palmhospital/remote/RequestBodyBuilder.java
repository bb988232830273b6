/*
 * Collects parameters in insertion order and serializes them with Gson into a JSON request body.
 */
package com.fenbetor.palmhospital.remote;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Description: 以 JSON 形式构建请求体（值为 null 的参数不提交）
 */
public class RequestBodyBuilder {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Map<String, Object> params = new LinkedHashMap<>();

    public RequestBodyBuilder addParams(String key, Object value) {
        // A repeated key replaces the earlier value but keeps its original position.
        params.put(key, value);
        return this;
    }

    public RequestBody build() {
        return RequestBody.create(JSON, new Gson().toJson(params));
    }
}
