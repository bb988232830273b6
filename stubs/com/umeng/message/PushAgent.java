/*
 * Stand-in for Umeng push com.umeng.message.PushAgent (old API, not served by any registry).
 * No push server is reached: register() answers with a device token made on the device and kept in
 * SharedPreferences; no message ever arrives.
 */
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

/**
 * 友盟推送入口。
 */
public class PushAgent {

    private static final String PREFS = "umeng_push_stand_in";
    private static final String KEY_TOKEN = "device_token";
    private static PushAgent sInstance;

    private final Context mContext;
    private UmengMessageHandler mMessageHandler;

    private PushAgent(Context context) {
        mContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushAgent(context);
        }
        return sInstance;
    }

    /** 日志开关（本替身无日志） */
    public void setDebugMode(boolean debugMode) {
    }

    /** 应用key和secret（本替身不连服务器） */
    public void setAppkeyAndSecret(String appKey, String secret) {
    }

    /** 渠道 */
    public void setMessageChannel(String channel) {
    }

    /** 资源包名 */
    public void setResourcePackageName(String packageName) {
    }

    /** 免打扰时段（本替身不发通知） */
    public void setNoDisturbMode(int startHour, int startMinute, int endHour, int endMinute) {
    }

    /** 通知栏最多显示条数 */
    public void setDisplayNotificationNumber(int number) {
    }

    /** 消息处理器（保留；本替身不会收到消息） */
    public void setMessageHandler(UmengMessageHandler handler) {
        mMessageHandler = handler;
    }

    /**
     * 注册推送：在主线程以本机生成的device token回调onSuccess。
     */
    public void register(final IUmengRegisterCallback callback) {
        // Unlike Umeng, which obtains the device token from its push servers and can report a
        // failed registration, this stub contacts no server and only ever calls onSuccess, on the
        // main thread, with a token made on the device and reused on later runs.
        final String token = deviceToken();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(token);
            }
        });
    }

    /** 本机的device token（首次生成后保存，之后不变） */
    private synchronized String deviceToken() {
        SharedPreferences prefs = mContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "")
                    + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            prefs.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
