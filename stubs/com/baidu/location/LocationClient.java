/*
 * Stand-in for Baidu location SDK com.baidu.location.LocationClient (not served by any registry).
 * There is no location source: start() reports one BDLocation, a network fix at 0,0 with no address.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。
 */
public class LocationClient {

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(new BDLocation());
            }
        }
    };
    private volatile boolean mStarted;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        mListeners.add(listener);
    }

    /**
     * Ignored here, unlike the Baidu SDK: no scan span repeats the single report.
     */
    public void setLocOption(LocationClientOption option) {
    }

    /**
     * 开始定位：在主线程给监听者回调一次“无定位”结果。
     */
    public void start() {
        mStarted = true;
        mMainHandler.post(mReport);
    }

    /**
     * 停止定位，未送出的结果不再回调。
     */
    public void stop() {
        mStarted = false;
        mMainHandler.removeCallbacks(mReport);
    }
}
