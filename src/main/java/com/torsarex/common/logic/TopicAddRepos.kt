/*
 * Sends topic parameters and wraps the single topic list entry returned by the network call as a
 * success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.TopicAddParams

/**
 * If the network call throws, the exception reaches the caller instead of becoming a failure
 * Result.
 */
suspend fun topicAddRequest(params: TopicAddParams): Result<TopicListGson.ListBean?> {
    return Result.success(AsyncNetWork.topicAddNetWork(params))
}
