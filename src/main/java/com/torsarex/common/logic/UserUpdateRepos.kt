/*
 * Sends updated user info params and returns the string reply, possibly null, as a successful
 * Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.UserInfoParams

/**
 * 业务逻辑层
 * 更新用户信息
 */
suspend fun userUpdateRequest(params: UserInfoParams):Result<String?>{
    val response = AsyncNetWork.userUpdateNetWork(params)
    return Result.success(response)
}
