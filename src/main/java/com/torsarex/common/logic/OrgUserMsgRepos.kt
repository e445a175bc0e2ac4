/*
 * Sends OrgUserMsgParams through AsyncNetWork and returns the nullable Boolean reply as a
 * successful Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.OrgUserMsgParams

suspend fun orgUserMsgRequest(params: OrgUserMsgParams): Result<Boolean?> {
    val upload = AsyncNetWork.orgUserMsgNetWork(params)
    return Result.success(upload)
}
