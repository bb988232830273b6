/*
 * Stand-in for NoHttp 1.1.x com.yanzhenjie.nohttp.cookie.DBCookieStore (not served by any registry).
 * The app turns cookies off; this stand-in never keeps cookies, so the switch changes nothing.
 */
package com.yanzhenjie.nohttp.cookie;

import android.content.Context;

/**
 * 数据库Cookie存储（本替身不保存Cookie）。
 */
public class DBCookieStore {

    public DBCookieStore(Context context) {
    }

    public DBCookieStore setEnable(boolean enable) {
        return this;
    }
}
