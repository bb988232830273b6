/*
 * Stand-in for Aria 3.8.x com.arialyy.aria.core.download.DownloadEntity (not served by any registry).
 */
package com.arialyy.aria.core.download;

import java.util.Locale;

/**
 * 下载实体：地址、保存路径和进度。
 */
public class DownloadEntity {

    private final String mUrl;
    private final String mFilePath;
    private volatile long mFileSize = -1;
    private volatile long mCurrentProgress;
    private volatile long mSpeed;
    private volatile boolean mComplete;

    DownloadEntity(String url, String filePath) {
        mUrl = url;
        mFilePath = filePath;
    }

    /** 保存路径 */
    public String getFilePath() {
        return mFilePath;
    }

    /** 进度百分比 0-100（大小未知时完成前为0） */
    public int getPercent() {
        if (mComplete) {
            return 100;
        }
        long size = mFileSize;
        if (size <= 0) {
            return 0;
        }
        return (int) Math.min(100, mCurrentProgress * 100 / size);
    }

    /** 速度（字节/秒） */
    public long getSpeed() {
        return mSpeed;
    }

    /** 格式化后的速度 */
    public String getConvertSpeed() {
        double speed = mSpeed;
        String[] units = {"b", "kb", "mb", "gb"};
        int unit = 0;
        while (speed >= 1024 && unit < units.length - 1) {
            speed /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s/s", speed, units[unit]);
    }

    String getUrl() {
        return mUrl;
    }

    void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    void setCurrentProgress(long currentProgress) {
        mCurrentProgress = currentProgress;
    }

    void setSpeed(long speed) {
        mSpeed = speed;
    }

    void setComplete() {
        mComplete = true;
    }
}
