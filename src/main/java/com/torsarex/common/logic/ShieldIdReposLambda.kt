/*
 * Sends a shield request for an id and wraps the nullable Boolean reply as success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.IdParams

suspend fun shieldIdRequest(params: IdParams) = Result.success<Boolean?>(AsyncNetWork.shieldIdNetWork(params))
