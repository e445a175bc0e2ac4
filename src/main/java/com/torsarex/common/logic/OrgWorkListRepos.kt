/*
 * Requests one page of org works filtered by orgId and categoryId, wrapping the reply in
 * Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OpusListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orgWorkListRequest(page: Int, limit: Int, orgId: Int, categoryId: Int): Result<OpusListGson?> {
    val opusListGson = AsyncNetWork.orgWorkListNetWork(page, limit, orgId, categoryId)
    return Result.success(opusListGson)
}
