/*
 * Fetches one page of topics and always wraps the network result, even null, as a success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun topicListRequest(page: Int, limit: Int): Result<TopicListGson?> {
    return Result.success(AsyncNetWork.topicListNetWork(page, limit))
}
