package com.torsarex.common.logic.network;

import com.torsarex.common.logic.gson.BaseGson;
import com.torsarex.common.util.LogUtil;

import io.reactivex.rxjava3.annotations.NonNull;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * Adapts a BaseGson response stream into two callbacks: onSuccess only when code is 200, onFailure
 * for every other code and for stream errors.
 */
public abstract class BaseObserver<T> implements Observer<BaseGson<T>> {
    private HttpCallBack callBack;

    public BaseObserver() {

    }

    /**
     * The stored callback is not read anywhere in this class.
     */
    public BaseObserver(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onNext(@NonNull BaseGson<T> baseGson) {
        LogUtil.e("--------BaseObserver--------onNext---");
        // A response that arrives with a non-200 code is still a failure, and it reaches onFailure
        // with a null Throwable.
        if (baseGson.getCode() == Api.API_SUCCESS) {
            onSuccess(baseGson.getData(), baseGson);
        } else {
            onFailure(null, baseGson);
        }
    }

    @Override
    public void onError(@NonNull Throwable ex) {
        LogUtil.e("--------BaseObserver--------onError---" + ex.getMessage());
        // Stream errors are turned into a BaseGson so onFailure always gets an error entity,
        // whatever the cause.
        BaseGson<T> error = RxExceptionUtil.exceptionHandler(ex);
        onFailure(ex, error);
    }

    @Override
    public void onComplete() {
        LogUtil.e("--------BaseObserver--------onComplete----");
    }

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        LogUtil.e("--------BaseObserver--------onSubscribe----");
    }

    /**
     * 网络访问成功，但 code 不是 200 的情况下走 onFailure
     * 只有 code == 200 才走 onSuccess
     */

    public abstract void onSuccess(T result, BaseGson<T> entity);

    /**
     * 失败的回调 所有错误
     */
    public abstract void onFailure(Throwable e, BaseGson<T> error);
}
