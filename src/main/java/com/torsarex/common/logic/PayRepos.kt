package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.PayParams

/**
 * Sends the body through zfbPayNetWork; success means only that the call returned without
 * throwing.
 */
suspend fun payRepos(body: PayParams): Result<BaseGson> {
    val payGson = AsyncNetWork.zfbPayNetWork(body)
    return Result.success(payGson)
}
