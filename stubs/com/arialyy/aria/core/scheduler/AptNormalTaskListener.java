/*
 * Stand-in for Aria 3.8.x com.arialyy.aria.core.scheduler.AptNormalTaskListener (not served by any registry).
 * Base of the listener proxies that Aria's annotation processor generated (`<Class>$$DownloadListenerProxy`,
 * checked in); DownloadReceiver.register() finds the proxy by that name.
 */
package com.arialyy.aria.core.scheduler;

/**
 * 任务监听代理的基类，回调在主线程。
 */
public abstract class AptNormalTaskListener<TASK> {

    /** 交给代理转发的对象（注册的Activity等） */
    public abstract void setListener(Object obj);

    public void onTaskStart(TASK task) {
    }

    public void onTaskRunning(TASK task) {
    }

    public void onTaskComplete(TASK task) {
    }
}
