/*
 * Sends phone verification params and returns the Boolean reply, null included, wrapped in a
 * successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.VerifyPhoneParams

/**
 * 业务逻辑层
 * 发送验证码
 */
suspend fun verifyPhoneRequest(params: VerifyPhoneParams):Result<Boolean?>{
    val response = AsyncNetWork.verifyPhoneNetWork(params)
    return Result.success(response)
}
