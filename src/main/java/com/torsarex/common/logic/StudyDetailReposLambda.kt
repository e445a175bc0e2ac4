/*
 * Loads study details for one video id and wraps the whole reply as success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun studyDetailRequest(videoId: Int) = Result.success(AsyncNetWork.studyDetailNetWork(videoId))
