/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.URLConnectionNetworkExecutor (not served by any registry).
 */
package com.yanzhenjie.nohttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 基于HttpURLConnection的网络执行器：打开连接并设好方法与超时。
 */
public class URLConnectionNetworkExecutor {

    public URLConnectionNetworkExecutor() {
    }

    /**
     * 打开到url的连接。
     */
    public HttpURLConnection open(String url, RequestMethod method, int connectTimeout, int readTimeout) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method.name());
        connection.setConnectTimeout(connectTimeout);
        connection.setReadTimeout(readTimeout);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        return connection;
    }
}
