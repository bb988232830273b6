/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.cache.DBCacheStore (not served by any registry).
 * The app turns the cache off; this stand-in never caches, so the switch changes nothing.
 */
package com.yanzhenjie.nohttp.cache;

import android.content.Context;

/**
 * 数据库缓存（本替身不缓存）。
 */
public class DBCacheStore {

    public DBCacheStore(Context context) {
    }

    public DBCacheStore setEnable(boolean enable) {
        return this;
    }
}
