/*
 * RxJava observer for the app's unified response shape. onNext sends a successful response's
 * entity to the subclass's onHandleSuccess, and anything else to onHandleError, which by default
 * logs the message and shows it as a toast. Network and parse failures reach onError, which logs
 * them and shows a fixed retry message instead.
 */
package com.fenbetor.palmhospital.remote;

import com.fenbetor.common.utils.ToastUtil;
import com.fenbetor.palmhospital.common.LoggorUtil;
import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;
import com.fenbetor.palmhospital.view.base.BaseApplication;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Description: 解析统一返回结构：success 为 true 时回调 onHandleSuccess(entity)，否则 onHandleError(message)；
 * 网络/解析异常走 onError。
 */
public abstract class BaseObserver<T> implements Observer<BaseResponseEntity<T>> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(BaseResponseEntity<T> response) {
        if (response != null && response.isSuccess()) {
            onHandleSuccess(response.getEntity());
        } else {
            String message = response == null ? null : response.getMessage();
            // A null response or an empty message becomes a generic text, so onHandleError never
            // receives null or an empty string.
            onHandleError(message == null || message.isEmpty() ? "数据异常" : message);
        }
    }

    @Override
    public void onError(Throwable e) {
        LoggorUtil.e(TAG, "请求异常：" + e);
        showToast("请求异常，稍后再试!");
    }

    @Override
    public void onComplete() {
    }

    /**
     * 请求成功，entity 为返回的业务数据
     */
    protected abstract void onHandleSuccess(T t);

    /**
     * 业务失败（success 为 false），默认提示 message
     */
    protected void onHandleError(String msg) {
        LoggorUtil.e(TAG, msg);
        showToast(msg);
    }

    private void showToast(String msg) {
        // The toast is skipped when no application instance is available.
        if (BaseApplication.getInstance() != null) {
            ToastUtil.showToast(BaseApplication.getInstance(), msg);
        }
    }
}
