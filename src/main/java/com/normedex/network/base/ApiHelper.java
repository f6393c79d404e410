/*
 * Every request passed to request has each emitted value checked by checkResponse before the
 * observer sees it. Any failure, from the network, the converter or checkResponse, reaches
 * onErrorResumeNext and is converted by ResponseThrowable.of. Handlers come from
 * NetWorkApi.registerErrorHandler and are kept in one static list.
 */
package com.normedex.network.base;

import com.normedex.network.beans.BaseResponse;
import com.normedex.network.errorhandler.ResponseThrowable;
import com.normedex.network.errorhandler.ServerException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * 发起请求：子线程请求，主线程回调；
 * 应答先经过注册的 ResponseHandler，code 不为0的 BaseResponse 按失败处理，
 * 所有失败都以 ResponseThrowable 交给 observer.onError
 */
public class ApiHelper {

    /**
     * The list is static, so handlers registered by any NetWorkApi subclass see every request.
     */
    private static final List<ResponseHandler> responseHandlers = new CopyOnWriteArrayList<>();

    static void registerResponseHandler(ResponseHandler handler) {
        // Null handlers and ones already registered, by equals, are ignored, so each handler runs
        // once per response.
        if (handler != null && !responseHandlers.contains(handler)) {
            responseHandlers.add(handler);
        }
    }

    public static <T> void request(Observable<T> observable, Observer<? super T> observer) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                // 处理器在主线程执行（可能打开登录页）
                .map(new Function<T, T>() {
                    @Override
                    public T apply(T response) throws Exception {
                        checkResponse(response);
                        return response;
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<T>>() {
                    @Override
                    public ObservableSource<T> apply(Throwable throwable) {
                        // This comes after map, so exceptions thrown by handlers or by
                        // checkResponse are converted too.
                        return Observable.error(ResponseThrowable.of(throwable));
                    }
                })
                .subscribe(observer);
    }

    private static void checkResponse(Object response) throws Exception {
        for (ResponseHandler handler : responseHandlers) {
            // Returning true stops only the later handlers; the BaseResponse code check below
            // still runs.
            if (handler.handler(response)) {
                break;
            }
        }

        if (response instanceof BaseResponse) {
            BaseResponse<?> baseResponse = (BaseResponse<?>) response;
            if (!baseResponse.isSuccessful()) {
                // For example, code 1001 becomes a ResponseThrowable whose errorCode is 1001.
                // Other response types skip this check.
                throw new ServerException(baseResponse.code, baseResponse.message);
            }
        }
    }
}
