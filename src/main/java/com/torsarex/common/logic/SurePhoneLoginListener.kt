/*
 * Turns the verify SDK's login callback into a result for a suspended caller. The caller wraps its
 * continuation in this listener and hands the listener to the SDK. When the SDK calls onResult,
 * the listener resumes that continuation with the outcome. A failure never arrives as an
 * exception, only as an empty string.
 */
package com.torsarex.common.logic

import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.VerifyListener

import com.torsarex.common.util.LogUtil

import kotlin.coroutines.Continuation

class SurePhoneLoginListener(private val continuation: Continuation<String?>) : AuthPageEventListener(), VerifyListener {

    override fun onEvent(cmd: Int, msg: String) {
        LogUtil.d("")
    }

    override fun onResult(code: Int, loginToken: String?, operator: String?) {
        // 6000 is the success code; any other result resumes with an empty token
        if (code == 6000) {
            continuation.resumeWith(Result.success(loginToken))
        } else {
            // Callers must treat an empty token as failure, and a success code can still deliver a
            // null token.
            continuation.resumeWith(Result.success(""))
        }
        LogUtil.d("------jp----code=" + code + "--------operator=" + operator)
    }
}
