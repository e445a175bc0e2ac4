/*
 * Calls the line video study request for videoId and wraps the reply in Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun lineVideoStudyRequest(videoId:Int)= run {
    Result.success(AsyncNetWork.lineVideoStudyNetWork(videoId))
}
