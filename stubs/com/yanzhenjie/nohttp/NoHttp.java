/*
 * Stand-in for NoHttp 1.1.x (com.yanzhenjie.nohttp) (not served by any registry).
 * Only what the app calls: initialize, createJsonObjectRequest, getDownloadQueueInstance.
 */
package com.yanzhenjie.nohttp;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.rest.JsonObjectRequest;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

/**
 * NoHttp入口：保存全局配置，创建请求。
 */
public final class NoHttp {

    private static InitializationConfig sConfig;
    private static DownloadQueue sDownloadQueue;

    private NoHttp() {
    }

    /**
     * 初始化（Application.onCreate中调用一次）。
     */
    public static void initialize(InitializationConfig config) {
        sConfig = config;
    }

    /**
     * 全局配置；未初始化时抛出异常。
     */
    public static InitializationConfig getInitializeConfig() {
        if (sConfig == null) {
            throw new IllegalStateException("Please invoke NoHttp.initialize(...) first.");
        }
        return sConfig;
    }

    /**
     * 创建一个结果为JSONObject的请求。
     */
    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new JsonObjectRequest(url, method);
    }

    /**
     * 下载队列单例。
     */
    public static DownloadQueue getDownloadQueueInstance() {
        if (sDownloadQueue == null) {
            synchronized (NoHttp.class) {
                if (sDownloadQueue == null) {
                    // The queue made here has no threads and runs nothing, unlike NoHttp, whose
                    // shared download queue is started and carries out the downloads added to it.
                    sDownloadQueue = new DownloadQueue();
                }
            }
        }
        return sDownloadQueue;
    }
}
