/*
 * Fetches the teacher subject list and wraps whatever comes back, null included, as a success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.gson.TeacherSubjectGson

suspend fun teacherSubjectRequest(): Result<List<TeacherSubjectGson>?> {
    return Result.success(AsyncNetWork.teacherSubjectNetWork())
}
