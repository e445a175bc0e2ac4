/*
 * Loads the WorkType list for orgId and returns it, possibly null, as a successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.WorkType

suspend fun orgWorkTypeRequest(orgId: Int): Result<List<WorkType>?> {
    val opusCategoryGson = AsyncNetWork.orgWorkTypeNetWork(orgId)
    return Result.success(opusCategoryGson)
}
