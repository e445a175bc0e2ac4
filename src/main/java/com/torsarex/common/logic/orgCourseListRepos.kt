/*
 * Requests one page of CourseListGson, forwarding page, limit and orgId in that order.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.CourseListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orgCourseListRequest(page:Int,limit:Int,orgId: Int): Result<CourseListGson?> {
    val response =  AsyncNetWork.orgCourseListNetWork(page,limit,orgId)
    // Thrown exceptions propagate, so only success Results are built.
    return Result.success(response)
}
