package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * Returns the generic BaseGson as is; thrown errors are not caught here.
 */
suspend fun orgCourseDetailRepos(goodsId: Int): Result<BaseGson> {
    val response =  AsyncNetWork.orgCourseDetailNetWork(goodsId)
    return Result.success(response)
}
