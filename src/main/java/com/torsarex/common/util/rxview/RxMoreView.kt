/*
 * Each view gets its own Observable, which becomes the view's click listener and replaces any
 * earlier one. throttleFirst passes the first click, then drops the rest for one second, so each
 * view is throttled on its own.
 */
package com.torsarex.common.util.rxview

import android.view.View
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.TimeUnit

/** Click listeners that let one click a second through per view, handed to an ActionRxView. */
object RxMoreView {

    interface ActionRxView {
        fun onMultiClick(v: View)
    }

    @JvmStatic
    fun setOnClickListeners(action: ActionRxView, vararg views: View) {
        for (view in views) {
            Observable.create<View> { emitter -> view.setOnClickListener { emitter.onNext(it) } }
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe { action.onMultiClick(it) }
        }
    }
}
