/*
 * Sends PayParams to AsyncNetWork.zfbPayNetWork and wraps its BaseGson<String> reply in
 * Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.PayParams

suspend fun payRequest(body: PayParams): Result<BaseGson<String>?> {
    val payGson = AsyncNetWork.zfbPayNetWork(body)
    // Errors thrown by the call escape this function rather than yielding Result.failure.
    return Result.success(payGson)
}
