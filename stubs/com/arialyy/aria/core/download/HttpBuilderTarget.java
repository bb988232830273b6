/*
 * Stand-in for Aria 3.8.x HttpBuilderTarget, what DownloadReceiver.load(url) returns (not served by any registry).
 * create() really downloads over HttpURLConnection on a background thread.
 */
package com.arialyy.aria.core.download;

import android.util.Log;

import com.arialyy.aria.core.task.DownloadTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 一个HTTP下载的设置：保存路径，create()开始下载。
 */
public class HttpBuilderTarget {

    private static final String TAG = "Aria";
    /** onTaskRunning的间隔（毫秒） */
    private static final long RUNNING_INTERVAL = 1000;
    private static final int TIMEOUT = 20 * 1000;

    private final String mUrl;
    private String mFilePath;

    HttpBuilderTarget(String url) {
        mUrl = url;
    }

    /**
     * 保存文件的完整路径。
     */
    public HttpBuilderTarget setFilePath(String filePath) {
        mFilePath = filePath;
        return this;
    }

    /**
     * 开始下载；开始、进行中、完成的回调发给已注册的监听代理。
     */
    public void create() {
        if (mFilePath == null) {
            Log.e(TAG, "file path not set for " + mUrl);
            return;
        }
        final DownloadEntity entity = new DownloadEntity(mUrl, mFilePath);
        final DownloadTask task = new DownloadTask(entity);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    download(entity, task);
                } catch (IOException e) {
                    // A failure is only logged here and no listener is told, whereas Aria reports
                    // a failed task through the proxy's onTaskFail callback.
                    Log.e(TAG, "download failed: " + entity.getUrl(), e);
                }
            }
        }, "Aria-download");
        thread.setDaemon(true);
        thread.start();
    }

    private static void download(DownloadEntity entity, DownloadTask task) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(entity.getUrl()).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        try {
            int code = connection.getResponseCode();
            if (code >= 400) {
                throw new IOException("HTTP " + code + " from " + entity.getUrl());
            }
            entity.setFileSize(connection.getContentLength());
            File file = new File(entity.getFilePath());
            File dir = file.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            DownloadReceiver.dispatchStart(task);
            InputStream in = connection.getInputStream();
            // The file is rewritten from its first byte on every call, whereas Aria by default
            // resumes an interrupted download from the part already saved.
            OutputStream out = new FileOutputStream(file);
            long current = 0;
            long lastTime = System.currentTimeMillis();
            long lastBytes = 0;
            try {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    current += len;
                    entity.setCurrentProgress(current);
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= RUNNING_INTERVAL) {
                        entity.setSpeed((current - lastBytes) * 1000 / (now - lastTime));
                        lastTime = now;
                        lastBytes = current;
                        DownloadReceiver.dispatchRunning(task);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            entity.setSpeed(0);
            entity.setComplete();
            DownloadReceiver.dispatchComplete(task);
        } finally {
            connection.disconnect();
        }
    }
}
