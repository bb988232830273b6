/*
 * Stand-in for Aria 3.8.x com.arialyy.aria.core.Aria (not served by any registry).
 */
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

/**
 * Aria入口。
 */
public final class Aria {

    private Aria() {
    }

    /**
     * 以obj（Activity等）为对象的下载接收器。
     */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
