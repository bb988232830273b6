/*
 * Builds a new Apache DefaultHttpClient on each call. Its route planner asks the JVM's default
 * ProxySelector for each target, so requests follow the system proxy settings.
 */
package com.fenbetor.ylzpayment.sdk.crypto;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import java.net.ProxySelector;

/**
 * HttpClient 工厂（按系统代理设置连接）
 */
public class HttpClientFactory {

    public static HttpClient create() {
        DefaultHttpClient client = new DefaultHttpClient();
        // The planner is given the client's own scheme registry, so it resolves the same http and
        // https schemes the client uses.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(
                client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return client;
    }
}
