/*
 * Loads the study list with no arguments and wraps the reply as success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun studyListRequest() = Result.success(AsyncNetWork.studyListNetWork())
