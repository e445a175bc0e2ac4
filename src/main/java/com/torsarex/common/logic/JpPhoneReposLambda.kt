/*
 * Sends a login token through AsyncNetWork, prefixing auth with "Basic " so callers pass it bare.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.JPLoginToken

suspend fun jpPhoneRequest(loginToken: JPLoginToken, auth:String)= run {
    Result.success(AsyncNetWork.jpPhoneNetWork(loginToken,"Basic $auth"))
}
