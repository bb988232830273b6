package com.fenbetor.ylzpayment.sdk.crypto;

import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * HttpClient 工厂
 */
public class HttpClientFactory {

    public static HttpClient create() {
        return new DefaultHttpClient();
    }
}
