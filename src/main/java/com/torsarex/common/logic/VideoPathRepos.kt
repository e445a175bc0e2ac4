/*
 * Builds a request body from the url and sign, then uploads it and returns the string reply as a
 * successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

/**
 * 业务逻辑层
 * 视频上传
 */
suspend fun videoPathRequest(url: String,sign: String): Result<String?> {
    val body = Repository.videoPath(url,sign)
    // The body from the line above is the only argument to the upload call.
    val response = AsyncNetWork.imgUploadNetWork(body)
    return Result.success(response)
}
