/*
 * Stand-in for aFinal net.tsz.afinal.FinalHttp (not served by any registry).
 * download() really downloads over HttpURLConnection on a background thread.
 */
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP工具：文件下载。
 */
public class FinalHttp {

    /** onLoading的最短间隔（毫秒） */
    private static final long LOADING_INTERVAL = 1000;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private int mTimeout = 10 * 1000;

    public FinalHttp() {
    }

    /**
     * 连接和读取超时（毫秒）。
     */
    public void configTimeout(int timeout) {
        mTimeout = timeout;
    }

    /**
     * 后台下载url到target文件，callBack在主线程回调。
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        final int timeout = mTimeout;
        // The download runs on a bare daemon thread and nothing is returned to stop it. aFinal's
        // download hands back a handler whose stop() cancels the transfer.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onStart();
                    }
                });
                int status = 0;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(timeout);
                    connection.setReadTimeout(timeout);
                    try {
                        status = connection.getResponseCode();
                        if (status >= 400) {
                            throw new IOException("HTTP " + status + " from " + url);
                        }
                        final long count = connection.getContentLength();
                        File file = new File(target);
                        File dir = file.getParentFile();
                        if (dir != null && !dir.exists()) {
                            dir.mkdirs();
                        }
                        InputStream in = connection.getInputStream();
                        OutputStream out = new FileOutputStream(file);
                        long current = 0;
                        long lastReport = 0;
                        try {
                            byte[] buffer = new byte[8192];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                current += len;
                                long now = System.currentTimeMillis();
                                if (now - lastReport >= LOADING_INTERVAL) {
                                    lastReport = now;
                                    postLoading(callBack, count, current);
                                }
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                        postLoading(callBack, count < 0 ? current : count, current);
                        final File result = file;
                        mMainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callBack.onSuccess(result);
                            }
                        });
                    } finally {
                        connection.disconnect();
                    }
                } catch (final IOException e) {
                    final int errorNo = status;
                    mMainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(e, errorNo, e.getMessage());
                        }
                    });
                }
            }
        }, "FinalHttp-download");
        thread.setDaemon(true);
        thread.start();
    }

    private void postLoading(final AjaxCallBack<File> callBack, final long count, final long current) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(count, current);
            }
        });
    }
}
