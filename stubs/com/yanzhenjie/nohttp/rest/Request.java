/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.Request (not served by any registry).
 * Runs the request over HttpURLConnection with the timeouts and retry count from InitializationConfig.
 */
package com.yanzhenjie.nohttp.rest;

import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 一个HTTP请求；子类把响应文本解析成结果类型。
 */
public abstract class Request<T> {

    private static final String DEFAULT_CHARSET = "UTF-8";

    private final String mUrl;
    private final RequestMethod mMethod;
    private final Map<String, String> mHeaders = new LinkedHashMap<>();
    private String mJsonBody;
    private Object mCancelSign;
    private volatile boolean mCanceled;

    protected Request(String url, RequestMethod method) {
        mUrl = url;
        mMethod = method;
    }

    /**
     * 把响应文本解析为结果，解析失败抛异常（即请求失败）。
     */
    protected abstract T parseResponse(String body) throws Exception;

    public void removeAllHeader() {
        mHeaders.clear();
    }

    public void addHeader(String key, String value) {
        mHeaders.put(key, value);
    }

    /**
     * 以JSON作为请求体（Content-Type: application/json）。
     */
    public void setDefineRequestBodyForJson(JSONObject jsonBody) {
        mJsonBody = jsonBody == null ? null : jsonBody.toString();
    }

    /**
     * 缓存模式：本替身只有“不用缓存、请求网络”一种。
     */
    public void setCacheMode(CacheMode cacheMode) {
    }

    /**
     * 取消标记，见 {@link RequestQueue#cancelBySign(Object)}。
     */
    public void setCancelSign(Object sign) {
        mCancelSign = sign;
    }

    /**
     * 开始标记：请求由加入的队列执行，这里无需再做什么。
     */
    public void start() {
    }

    void cancel() {
        mCanceled = true;
    }

    boolean isCanceled() {
        return mCanceled;
    }

    boolean hasCancelSign(Object sign) {
        return sign != null && sign.equals(mCancelSign);
    }

    /**
     * 同步执行（在当前线程），失败时Response带异常。
     */
    Response<T> execute() {
        long startTime = System.currentTimeMillis();
        Exception error;
        try {
            InitializationConfig config = NoHttp.getInitializeConfig();
            int attempts = Math.max(0, config.getRetry()) + 1;
            IOException ioError = null;
            for (int i = 0; i < attempts && !mCanceled; i++) {
                try {
                    String body = connect(config);
                    T result = parseResponse(body);
                    return new Response<>(result, null, System.currentTimeMillis() - startTime);
                } catch (HttpStatusException e) {
                    ioError = e; // 服务器已答复错误码，不重试
                    break;
                } catch (IOException e) {
                    ioError = e; // 网络异常才重试
                }
            }
            error = ioError != null ? ioError : new IOException("Request canceled: " + mUrl);
        } catch (Exception e) {
            error = e;
        }
        return new Response<>(null, error, System.currentTimeMillis() - startTime);
    }

    private String connect(InitializationConfig config) throws IOException {
        HttpURLConnection connection = config.getNetworkExecutor()
                .open(mUrl, mMethod, config.getConnectTimeout(), config.getReadTimeout());
        try {
            for (Map.Entry<String, String> header : mHeaders.entrySet()) {
                // 值为null的头不发（同Android的HttpURLConnection）；头名不能含空白（如 "fromType "），
                // 否则有的服务器会丢掉整个请求头
                if (header.getValue() != null) {
                    connection.setRequestProperty(header.getKey().trim(), header.getValue());
                }
            }
            if (mMethod == RequestMethod.POST) {
                byte[] body;
                if (mJsonBody != null) {
                    connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                    body = mJsonBody.getBytes(DEFAULT_CHARSET);
                } else {
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                    body = new byte[0];
                }
                connection.setDoOutput(true);
                connection.setFixedLengthStreamingMode(body.length);
                OutputStream out = connection.getOutputStream();
                try {
                    out.write(body);
                } finally {
                    out.close();
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String text = in == null ? "" : read(in, charsetOf(connection.getContentType()));
            // Here a 4xx or 5xx status ends the request as a failed Response and parseResponse is
            // never called. NoHttp itself reads such a body and hands it to parsing together with
            // its response code.
            if (code >= 400) {
                throw new HttpStatusException(code, mUrl, text);
            }
            return text;
        } finally {
            connection.disconnect();
        }
    }

    private static String read(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return new String(out.toByteArray(), charset);
        } finally {
            in.close();
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    String name = p.substring(8).replace("\"", "").trim();
                    if (Charset.isSupported(name)) {
                        return name;
                    }
                }
            }
        }
        return DEFAULT_CHARSET;
    }

    /**
     * 服务器返回了HTTP错误码（4xx/5xx）。
     */
    static final class HttpStatusException extends IOException {
        HttpStatusException(int code, String url, String body) {
            super("HTTP " + code + " from " + url + (body.isEmpty() ? "" : ": " + body));
        }
    }
}
