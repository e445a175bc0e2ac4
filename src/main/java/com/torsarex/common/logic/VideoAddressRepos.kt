/*
 * Requests video address data for a path and sign, returning the reply, possibly null, as a
 * successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.VideoAddressGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * 业务逻辑层
 * 视频路径
 */
suspend fun videoAddressRequest(path: String,sign:String): Result<VideoAddressGson?> {
    val response = AsyncNetWork.videoAddressNetWork(path,sign)
    return Result.success(response)
}
