/*
 * A locally scheduled reminder carrying an id, a type, a trigger time, a once-only flag and the
 * three texts of its notification. The full constructor gives each new task a fresh random UUID;
 * the empty constructor leaves uuid null, so setUuid must be called before the id is relied on.
 * Every field has a setter, so a task can be rebuilt field by field.
 */
package com.fenbetor.palmhospital.bean;

import java.io.Serializable;
import java.util.UUID;

/**
 * 本地提醒任务（用药提醒、消息、候诊提醒等），由 AppBackgroundService 到点推送通知
 */
public class Task implements Serializable {
    private String uuid;//任务标识
    private String taskType;//任务类型，如 TASK_MEDICAL
    /**
     * Two formats share one field, so code reading it must detect which one is present before
     * parsing.
     */
    private String taskTime;//提醒时间，yyyy-MM-dd HH:mm:ss 或每天的 HH:mm
    private boolean onceTask;//只提醒一次
    private String tickerText;//通知栏提示
    private String contentTitle;//通知标题
    private String contentText;//通知内容

    public Task() {
    }

    public Task(String taskTime, String taskType, boolean onceTask, String tickerText, String contentTitle, String contentText) {
        // Random, so two tasks built with identical arguments still get different ids.
        this.uuid = UUID.randomUUID().toString();
        this.taskTime = taskTime;
        this.taskType = taskType;
        this.onceTask = onceTask;
        this.tickerText = tickerText;
        this.contentTitle = contentTitle;
        this.contentText = contentText;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskTime() {
        return taskTime;
    }

    public void setTaskTime(String taskTime) {
        this.taskTime = taskTime;
    }

    public boolean isOnceTask() {
        return onceTask;
    }

    public void setOnceTask(boolean onceTask) {
        this.onceTask = onceTask;
    }

    public String getTickerText() {
        return tickerText;
    }

    public void setTickerText(String tickerText) {
        this.tickerText = tickerText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public void setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public String getContentText() {
        return contentText;
    }

    public void setContentText(String contentText) {
        this.contentText = contentText;
    }
}
