/*
 * Sends a report for the given item parameters and wraps the network reply unchanged in a success
 * Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.ItemParams

suspend fun reportRequest(params: ItemParams) = Result.success(AsyncNetWork.reportNetWork(params))
