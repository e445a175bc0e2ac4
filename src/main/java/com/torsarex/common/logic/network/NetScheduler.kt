/*
 * Builds RxJava3 transformers for network Observables: subscription runs on the io scheduler,
 * results arrive on the Android main thread, and any item arriving within 500 ms of one that
 * passed is dropped.
 */
package com.torsarex.common.logic.network

import androidx.lifecycle.LifecycleOwner

import com.trello.rxlifecycle4.android.lifecycle.kotlin.bindToLifecycle

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.ObservableTransformer
import io.reactivex.rxjava3.schedulers.Schedulers

import java.util.concurrent.TimeUnit

object NetScheduler {
    /**
     * This variant is not tied to a lifecycle; only the first item in each 500 ms window passes,
     * and later items in that window are discarded.
     */
    fun <T> compose(): ObservableTransformer<T, T> {

        return ObservableTransformer { observable ->
            observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        }

    }

    /**
     * This variant also disposes the stream with lifecycleOwner's lifecycle and debounces it, so
     * each item waits until 1 s passes with no newer item or until the source completes.
     */
    fun <T> compose(lifecycleOwner: LifecycleOwner): ObservableTransformer<T, T> {
        return ObservableTransformer {
            it.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .bindToLifecycle(lifecycleOwner)
                .debounce(1,TimeUnit.SECONDS)
                .throttleFirst(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        }
    }


}
