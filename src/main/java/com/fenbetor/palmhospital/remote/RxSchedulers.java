/*
 * Supplies a transformer for compose() that runs response streams on the io scheduler and delivers
 * their results on the Android main thread.
 */
package com.fenbetor.palmhospital.remote;

import com.fenbetor.palmhospital.remote.entitys.BaseResponseEntity;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 线程切换：io 线程请求，主线程回调
 */
public class RxSchedulers {

    public static <T> ObservableTransformer<BaseResponseEntity<T>, BaseResponseEntity<T>> compose() {
        return new ObservableTransformer<BaseResponseEntity<T>, BaseResponseEntity<T>>() {
            @Override
            public ObservableSource<BaseResponseEntity<T>> apply(Observable<BaseResponseEntity<T>> upstream) {
                // subscribeOn moves the request off the caller's thread; observeOn lets observers
                // such as BaseObserver touch views and show toasts.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
