/*
 * Fetches org detail for orgId through AsyncNetWork and returns the reply wrapped in a Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.OrgDetailGson

suspend fun orgDetailRequest(orgId: Int): Result<BaseGson<OrgDetailGson>?> {
    val orgDetailGson = AsyncNetWork.orgDetailNetWork(orgId)
    // A null reply still counts as success.
    return Result.success(orgDetailGson)
}
