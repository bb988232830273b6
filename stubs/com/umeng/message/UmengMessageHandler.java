/*
 * Stand-in for Umeng push com.umeng.message.UmengMessageHandler (old API, not served by any registry).
 */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * 推送消息处理；应用覆盖dealWithNotificationMessage自己显示通知。
 */
public class UmengMessageHandler {

    /** 收到通知消息（默认不显示） */
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }
}
