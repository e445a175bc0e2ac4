/*
 * Forwards state and item params to the like call, wrapping the reply in Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ItemParams

suspend fun likeRequest(state:Int,params:ItemParams)= run {
    Result.success(AsyncNetWork.likeNetWork(state,params))
}
