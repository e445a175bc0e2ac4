/*
 * Fetches one page of study detail entries, passing page and limit straight through, wrapped as
 * success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun studyDetailListRequest(id: Int, page: Int, limit: Int) =
    Result.success(AsyncNetWork.studyDetailListNetWork(id, page, limit))
