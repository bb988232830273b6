/*
 * Stand-in for aFinal net.tsz.afinal.http.AjaxCallBack (not served by any registry).
 */
package net.tsz.afinal.http;

/**
 * 请求回调（全部在主线程调用）；子类按需覆盖。
 */
public abstract class AjaxCallBack<T> {

    /** 开始 */
    public void onStart() {
    }

    /**
     * 进度
     *
     * @param count   总字节数（未知时为-1）
     * @param current 已下载字节数
     */
    public void onLoading(long count, long current) {
    }

    /** 成功 */
    public void onSuccess(T t) {
    }

    /**
     * 失败
     *
     * @param t       异常
     * @param errorNo HTTP状态码，网络异常时为0
     * @param strMsg  说明
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
