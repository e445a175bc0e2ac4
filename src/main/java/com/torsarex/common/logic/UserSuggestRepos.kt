/*
 * Submits suggestion params over the network and returns the string reply, null included, wrapped
 * in a successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.UserSuggestParams

/**
 * 业务逻辑层
 * 反馈建议
 */
suspend fun userSuggestRequest(params: UserSuggestParams):Result<String?>{
    // Nothing here catches exceptions, so errors from this call reach the caller.
    val response = AsyncNetWork.userSuggestNetWork(params)
    return Result.success(response)
}
