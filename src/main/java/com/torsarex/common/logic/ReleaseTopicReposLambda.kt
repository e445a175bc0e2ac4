/*
 * Submits a topic release and wraps the nullable Boolean reply in a success Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ReleaseTopicParams

suspend fun releaseTopicRequest(params: ReleaseTopicParams) =
    Result.success<Boolean?>(AsyncNetWork.releaseTopicNetWork(params))
