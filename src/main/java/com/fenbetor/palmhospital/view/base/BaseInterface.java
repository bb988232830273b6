/*
 * Contract a page offers to request code: loading dialog control, body state switching, a debug
 * tag, a context, a retry queue and a pending-request counter.
 */
package com.fenbetor.palmhospital.view.base;

import android.content.Context;

import com.fenbetor.palmhospital.interfaces.RequestFactory;

public interface BaseInterface {

    /**
     * 显示加载进度条
     */
    void showLoadDialog();

    /**
     * 隐藏加载进度条
     */
    void hideLoadDialog();

    /**
     * 加载页面失败的显示
     *
     * @param bodyView
     */
    void showBodyView(BaseActivity.BodyView bodyView);

    /**
     * 请求失败和取消时的回调
     */
    void onLoadingDialogDismiss();


    /**
     * 用以统一标记调试
     *
     * @return
     */
    public String getPageTag();


    /**
     * In BaseFragmentActivity, queued requests are replayed when the exception view's retry is
     * tapped.
     */
    public void addRequest(RequestFactory requestFactory);

    Context getContext();

    /**
     * Called as each counted request finishes; the dialog hides once the count reaches zero.
     */
    public void dequeRequestCount();

}
