/*
 * Loads one page of the org list, sized by limit, and wraps the reply in Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrgListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orgListRequest(page: Int, limit: Int): Result<OrgListGson?> {
    val orgListGson = AsyncNetWork.orgListNetWork(page, limit)
    return Result.success(orgListGson)
}
