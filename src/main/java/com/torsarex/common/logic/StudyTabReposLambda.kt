/*
 * Loads the study tabs and wraps the reply unchanged in a success Result.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork

suspend fun studyTabRequest() = Result.success(AsyncNetWork.studyTabNetWork())
