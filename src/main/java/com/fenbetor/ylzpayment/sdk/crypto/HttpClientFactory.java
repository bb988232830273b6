package com.fenbetor.ylzpayment.sdk.crypto;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.SystemDefaultHttpClient;

/**
 * HttpClient 工厂（按系统代理设置连接）
 */
public class HttpClientFactory {

    public static HttpClient create() {
        return new SystemDefaultHttpClient();
    }
}
