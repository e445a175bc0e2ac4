/*
 * Bridges a pre-login callback to a suspended caller by resuming it with the result code.
 */
package com.torsarex.common.logic

import cn.jiguang.verifysdk.api.PreLoginListener

import com.torsarex.common.util.LogUtil

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class InitJPushPhoneListener(private val continuation:Continuation<Int>) : PreLoginListener{
    override fun onResult(code: Int, content: String?) {
        // Only the code is handed back to the caller; content is just logged.
        continuation.resume(code)
        LogUtil.d("------jp--手机号预取--code=$code-----content=$content--------")
    }
}
