/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.InitializationConfig (not served by any registry).
 */
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

/**
 * NoHttp全局配置：超时、网络执行器、重试次数（本替身不做缓存和Cookie）。
 */
public final class InitializationConfig {

    private final int mConnectTimeout;
    private final int mReadTimeout;
    private final URLConnectionNetworkExecutor mNetworkExecutor;
    private final int mRetry;

    private InitializationConfig(Builder builder) {
        mConnectTimeout = builder.mConnectTimeout;
        mReadTimeout = builder.mReadTimeout;
        mNetworkExecutor = builder.mNetworkExecutor == null ? new URLConnectionNetworkExecutor() : builder.mNetworkExecutor;
        mRetry = builder.mRetry;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectTimeout() {
        return mConnectTimeout;
    }

    public int getReadTimeout() {
        return mReadTimeout;
    }

    public URLConnectionNetworkExecutor getNetworkExecutor() {
        return mNetworkExecutor;
    }

    public int getRetry() {
        return mRetry;
    }

    public static final class Builder {
        private int mConnectTimeout = 10 * 1000;
        private int mReadTimeout = 10 * 1000;
        private URLConnectionNetworkExecutor mNetworkExecutor;
        private int mRetry;

        /**
         * The context is ignored, whereas NoHttp uses it to open its default database-backed cache
         * and cookie stores.
         */
        private Builder(Context context) {
        }

        /** 连接超时（毫秒） */
        public Builder connectionTimeout(int timeout) {
            mConnectTimeout = timeout;
            return this;
        }

        /** 读取超时（毫秒） */
        public Builder readTimeout(int timeout) {
            mReadTimeout = timeout;
            return this;
        }

        /** 缓存：本替身总是直接请求网络，不缓存 */
        public Builder cacheStore(DBCacheStore cacheStore) {
            return this;
        }

        /** Cookie：本替身不保存Cookie */
        public Builder cookieStore(DBCookieStore cookieStore) {
            return this;
        }

        public Builder networkExecutor(URLConnectionNetworkExecutor executor) {
            mNetworkExecutor = executor;
            return this;
        }

        /** 失败后的重试次数（0 = 只请求一次） */
        public Builder retry(int count) {
            mRetry = count;
            return this;
        }

        public InitializationConfig build() {
            return new InitializationConfig(this);
        }
    }
}
