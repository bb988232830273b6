/*
 * Stand-in for Aria 3.8.x com.arialyy.aria.core.download.DownloadReceiver (not served by any registry).
 */
package com.arialyy.aria.core.download;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.arialyy.aria.core.scheduler.AptNormalTaskListener;
import com.arialyy.aria.core.task.DownloadTask;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 下载接收器：register()注册obj的监听代理，load(url)创建下载。
 */
public class DownloadReceiver {

    private static final String TAG = "Aria";
    /** 已注册的监听代理（所有下载任务的回调都发给它们） */
    private static final List<Registration> REGISTERED = new ArrayList<>();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private final Object mObj;

    public DownloadReceiver(Object obj) {
        mObj = obj;
    }

    /**
     * 注册obj的监听：找到注解处理器生成的 “obj类名$$DownloadListenerProxy”，并把obj交给它。
     */
    public void register() {
        synchronized (REGISTERED) {
            for (Registration registration : REGISTERED) {
                if (registration.obj == mObj) {
                    return;
                }
            }
        }
        String proxyName = mObj.getClass().getName() + "$$DownloadListenerProxy";
        AptNormalTaskListener<DownloadTask> proxy;
        try {
            @SuppressWarnings("unchecked")
            Class<? extends AptNormalTaskListener<DownloadTask>> proxyClass =
                    (Class<? extends AptNormalTaskListener<DownloadTask>>) Class.forName(proxyName, true, mObj.getClass().getClassLoader());
            proxy = proxyClass.getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            Log.e(TAG, "no download listener proxy " + proxyName, e);
            return;
        }
        proxy.setListener(mObj);
        synchronized (REGISTERED) {
            REGISTERED.add(new Registration(mObj, proxy));
        }
    }

    /**
     * 要下载的地址。
     */
    public HttpBuilderTarget load(String url) {
        return new HttpBuilderTarget(url);
    }

    static void dispatchStart(DownloadTask task) {
        dispatch(task, 0);
    }

    static void dispatchRunning(DownloadTask task) {
        dispatch(task, 1);
    }

    static void dispatchComplete(DownloadTask task) {
        dispatch(task, 2);
    }

    /** 在主线程把回调发给所有已注册的代理；已销毁的Activity自动注销 */
    private static void dispatch(final DownloadTask task, final int event) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                List<Registration> registrations = new ArrayList<>();
                synchronized (REGISTERED) {
                    for (Iterator<Registration> it = REGISTERED.iterator(); it.hasNext(); ) {
                        Registration registration = it.next();
                        if (registration.obj instanceof Activity && ((Activity) registration.obj).isDestroyed()) {
                            it.remove();
                        } else {
                            registrations.add(registration);
                        }
                    }
                }
                for (Registration registration : registrations) {
                    if (event == 0) {
                        registration.proxy.onTaskStart(task);
                    } else if (event == 1) {
                        registration.proxy.onTaskRunning(task);
                    } else {
                        registration.proxy.onTaskComplete(task);
                    }
                }
            }
        });
    }

    private static final class Registration {
        final Object obj;
        final AptNormalTaskListener<DownloadTask> proxy;

        Registration(Object obj, AptNormalTaskListener<DownloadTask> proxy) {
            this.obj = obj;
            this.proxy = proxy;
        }
    }
}
