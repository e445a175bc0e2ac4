/*
 * Requests a phone code and returns the reply's data, possibly null, as a success Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun phoneCodeRequest(type: String, tel: String) =
    Result.success<String?>(AsyncNetWork.phoneCodeNetWork(type, tel)?.data)
