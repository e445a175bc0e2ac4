package com.torsarex.common.logic

import com.torsarex.common.logic.gson.OpusCategoryGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * Wraps the returned category list in a success Result; a throwing network call escapes uncaught.
 */
suspend fun orgWorkTypeRepos(orgId: Int): Result<MutableList<OpusCategoryGson>> {
    val opusCategoryGson = AsyncNetWork.orgWorkTypeNetWork(orgId)
    return Result.success(opusCategoryGson)
}
