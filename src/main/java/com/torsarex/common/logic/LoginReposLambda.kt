/*
 * Logs in with the given params; exceptions from the call propagate, since Result.success only
 * wraps returned values.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.LoginParams

suspend fun loginRequest(loginParams: LoginParams) = run {
    Result.success(AsyncNetWork.loginNetWork(loginParams))
}
