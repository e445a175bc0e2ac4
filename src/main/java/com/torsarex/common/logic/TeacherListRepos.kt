/*
 * Fetches one page of teachers for an organization and always returns success, even when the body
 * is null.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.TeacherListGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun teacherListRequest(page: Int, limit: Int, orgId: Int): Result<TeacherListGson?> {
    return Result.success(AsyncNetWork.teacherListNetWork(page, limit, orgId))
}
