// Stand-in for rxlifecycle4's Kotlin extension artifact (rxlifecycle-android-lifecycle-kotlin), which
// is not served here: binds an Observable to a LifecycleOwner through the served core library.
package com.trello.rxlifecycle4.android.lifecycle.kotlin

import androidx.lifecycle.LifecycleOwner
import com.trello.lifecycle4.android.lifecycle.AndroidLifecycle
import io.reactivex.rxjava3.core.Observable

fun <T> Observable<T>.bindToLifecycle(owner: LifecycleOwner): Observable<T> =
    compose(AndroidLifecycle.createLifecycleProvider(owner).bindToLifecycle())
