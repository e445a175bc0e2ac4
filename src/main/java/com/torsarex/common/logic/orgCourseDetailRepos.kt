/*
 * Fetches details for one goodsId; unlike the other functions here, the payload stays inside a
 * BaseGson wrapper.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.GoodsDetailGson

suspend fun orgCourseDetailRequest(goodsId: Int): Result<BaseGson<GoodsDetailGson>?> {
    val response =  AsyncNetWork.orgCourseDetailNetWork(goodsId)
    // The BaseGson is returned as is, without unwrapping.
    return Result.success(response)
}
