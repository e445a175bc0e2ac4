package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun teacherSubjectRepos(): Result<List<*>> {
    // Always success; exceptions from the network call escape uncaught.
    return Result.success(AsyncNetWork.teacherSubjectNetWork())
}
