/*
 * Uploads one image: Repository builds the multipart body from the path, then AsyncNetWork sends
 * it.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun imagePathRequest(url:String) = run {
    val multiPartBody = Repository.singleImagePath(url)
    Result.success(AsyncNetWork.imgUploadNetWork(multiPartBody))
}
