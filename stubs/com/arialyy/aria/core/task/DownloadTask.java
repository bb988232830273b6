/*
 * Stand-in for Aria 3.8.x com.arialyy.aria.core.task.DownloadTask (not served by any registry).
 */
package com.arialyy.aria.core.task;

import com.arialyy.aria.core.download.DownloadEntity;

/**
 * 下载任务：进度和速度取自下载实体。
 */
public class DownloadTask {

    private final DownloadEntity mEntity;

    public DownloadTask(DownloadEntity entity) {
        mEntity = entity;
    }

    /** 进度百分比 0-100 */
    public int getPercent() {
        return mEntity.getPercent();
    }

    /** 速度（字节/秒） */
    public long getSpeed() {
        return mEntity.getSpeed();
    }

    /** 格式化后的速度，如 "1.25mb/s" */
    public String getConvertSpeed() {
        return mEntity.getConvertSpeed();
    }

    public DownloadEntity getDownloadEntity() {
        return mEntity;
    }
}
