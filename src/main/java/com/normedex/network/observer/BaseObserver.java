/*
 * Adapts RxJava's Observer to two callbacks. Each emitted item goes to onSuccess, and any error
 * goes to onFailure after being wrapped by ResponseThrowable.of. Subscription and completion are
 * ignored, so the Disposable is never kept.
 */
package com.normedex.network.observer;

import com.normedex.network.errorhandler.ResponseThrowable;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * 请求回调：onSuccess 收到请求的结果本身（如整个 BaseResponse），失败统一为 ResponseThrowable
 */
public abstract class BaseObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onFailure(ResponseThrowable.of(e));
    }

    @Override
    public void onComplete() {

    }

    public abstract void onSuccess(T t);

    public abstract void onFailure(ResponseThrowable e);
}
