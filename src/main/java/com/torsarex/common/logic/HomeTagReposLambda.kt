/*
 * Fetches home tags through AsyncNetWork, wrapping the response in Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun homeTagRequest()= run {
    Result.success(AsyncNetWork.homeTagNetWork())
}
