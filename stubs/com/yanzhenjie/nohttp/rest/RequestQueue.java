/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.rest.RequestQueue (not served by any registry).
 * Runs requests on background threads and calls the listener on the main thread.
 */
package com.yanzhenjie.nohttp.rest;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 请求队列：threadPoolSize个后台线程依次取请求执行，回调在主线程。
 */
public class RequestQueue {

    private static final AtomicInteger QUEUE_NUMBER = new AtomicInteger();

    private final int mThreadPoolSize;
    private final LinkedBlockingQueue<Work<?>> mQueue = new LinkedBlockingQueue<>();
    /** 正在执行的请求 */
    private final List<Work<?>> mRunning = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mStarted;

    public RequestQueue(int threadPoolSize) {
        mThreadPoolSize = Math.max(1, threadPoolSize);
    }

    /**
     * 启动后台线程。
     */
    public synchronized void start() {
        if (mStarted) {
            return;
        }
        mStarted = true;
        int queueNumber = QUEUE_NUMBER.incrementAndGet();
        for (int i = 0; i < mThreadPoolSize; i++) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    dispatchLoop();
                }
            }, "NoHttp-RequestQueue-" + queueNumber + "-" + i);
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * 加入一个请求，结果回调给listener（what原样带回）。
     */
    public <T> void add(int what, Request<T> request, OnResponseListener<T> listener) {
        mQueue.add(new Work<>(what, request, listener));
    }

    /**
     * 取消所有带此标记的请求（排队中的和执行中的），被取消的请求不再回调。
     */
    public void cancelBySign(Object sign) {
        for (Iterator<Work<?>> it = mQueue.iterator(); it.hasNext(); ) {
            Work<?> work = it.next();
            if (work.request.hasCancelSign(sign)) {
                work.request.cancel();
                it.remove();
            }
        }
        synchronized (mRunning) {
            for (Work<?> work : mRunning) {
                if (work.request.hasCancelSign(sign)) {
                    work.request.cancel();
                }
            }
        }
    }

    private void dispatchLoop() {
        while (true) {
            Work<?> work;
            try {
                work = mQueue.take();
            } catch (InterruptedException e) {
                return;
            }
            if (work.request.isCanceled()) {
                continue;
            }
            synchronized (mRunning) {
                mRunning.add(work);
            }
            try {
                work.run();
            } finally {
                synchronized (mRunning) {
                    mRunning.remove(work);
                }
            }
        }
    }

    private final class Work<T> {
        final int what;
        final Request<T> request;
        final OnResponseListener<T> listener;

        Work(int what, Request<T> request, OnResponseListener<T> listener) {
            this.what = what;
            this.request = request;
            this.listener = listener;
        }

        void run() {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (!request.isCanceled() && listener != null) {
                        listener.onStart(what);
                    }
                }
            });
            final Response<T> response = request.execute();
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.isCanceled() || listener == null) {
                        return;
                    }
                    if (response.isSucceed()) {
                        listener.onSucceed(what, response);
                    } else {
                        listener.onFailed(what, response);
                    }
                    listener.onFinish(what);
                }
            });
        }
    }
}
