/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.download.DownloadQueue (not served by any registry).
 * The app only keeps the instance (its downloads go through aFinal), so this is a type only.
 */
package com.yanzhenjie.nohttp.download;

/**
 * 下载队列（仅类型）。
 */
public class DownloadQueue {

    public DownloadQueue() {
    }
}
