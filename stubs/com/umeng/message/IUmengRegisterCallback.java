/*
 * Stand-in for Umeng push com.umeng.message.IUmengRegisterCallback (old API, not served by any registry).
 */
package com.umeng.message;

/**
 * 推送注册结果。
 */
public interface IUmengRegisterCallback {

    void onSuccess(String deviceToken);

    void onFailure(String s, String s1);
}
