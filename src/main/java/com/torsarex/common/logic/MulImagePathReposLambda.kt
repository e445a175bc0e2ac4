/*
 * Uploads several images: Repository packs the path list into one multipart body first.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun imagePathListRequest(urlList:List<String>)= run {
    val multiPartBody = Repository.mulImagePath(urlList)
    Result.success(AsyncNetWork.imgUploadNetWork(multiPartBody))
}
