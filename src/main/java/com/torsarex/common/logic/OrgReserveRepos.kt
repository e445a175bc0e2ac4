/*
 * Submits OrgReserveParams through AsyncNetWork and wraps its Boolean reply, which may be null, in
 * Result.success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrgReserveParams

suspend fun orgReserveRequest(params: OrgReserveParams): Result<Boolean?> {
    val upload = AsyncNetWork.orgReserveNetWork(params)
    return Result.success(upload)
}
