package com.torsarex.common.logic

import cn.jiguang.verifysdk.api.VerifyListener
import com.torsarex.common.util.LogUtil
import kotlin.Result
import kotlin.coroutines.Continuation

/**
 * Bridges the verify SDK callback into a coroutine; the continuation must be resumed exactly once
 * per login attempt.
 */
class SurePhoneLoginListener(private val continuation: Continuation<String?>) : VerifyListener {

    override fun onResult(code: Int, loginToken: String?, operator: String?) {
        // 6000 is the success code; any other result resumes with an empty token
        if (code == 6000) {
            continuation.resumeWith(Result.success(loginToken))
        } else {
            continuation.resumeWith(Result.success(""))
        }
        // Logged after resuming, so the log runs even once the caller has continued.
        LogUtil.d("------jp----code=" + code + "--------operator=" + operator)
    }

}
