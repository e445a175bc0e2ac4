/*
 * Fetches a user's information by id and wraps the network reply, even a null one, in a successful
 * Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * 业务逻辑层
 * 获取用户信息
 */
suspend fun userInfoRequest(userId: String): Result<UserInfoGson?> {
    val response = AsyncNetWork.userInfoNetWork(userId)
    return Result.success(response)
}
