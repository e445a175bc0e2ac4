/*
 * Fetches the current user's shield data and returns the network reply, possibly null, as a
 * successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.UserShieldGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * 业务逻辑层
 * 获取用户屏蔽信息
 */
suspend fun userShieldRequest(): Result<UserShieldGson?> {
    val response = AsyncNetWork.userShieldNetWork()
    return Result.success(response)
}
