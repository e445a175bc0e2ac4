/*
 * Submits a password reset and wraps the nullable Boolean reply in a success Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ResetPwdParams

suspend fun resetPwdRequest(params: ResetPwdParams) =
    Result.success<Boolean?>(AsyncNetWork.resetPwdNetWork(params))
