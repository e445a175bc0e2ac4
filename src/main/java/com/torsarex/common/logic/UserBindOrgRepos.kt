/*
 * Fetches one page of organizations for user binding and always wraps the network result as a
 * success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OrgListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun userBindOrgRequest(page: Int, limit: Int): Result<OrgListGson?> {
    return Result.success(AsyncNetWork.userBindOrgNetWork(page, limit))
}
