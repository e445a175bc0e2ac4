/*
 * Fetches ReserveCourseGson data for orgId and returns it as a successful Result, even when null.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.ReserveCourseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun orgReserveCourseRequest(orgId: Int): Result<ReserveCourseGson?> {
    val reserveCourseGson = AsyncNetWork.orgReserveCourseNetWork(orgId)
    return Result.success(reserveCourseGson)
}
