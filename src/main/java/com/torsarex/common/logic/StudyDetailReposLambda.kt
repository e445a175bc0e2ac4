package com.torsarex.common.logic

import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.network.AsyncNetWork

/**
 * Success always wraps the raw BaseGson, which may be null.
 */
suspend fun studyDetailRepos(videoId: Int) = Result.success<BaseGson?>(AsyncNetWork.studyDetailNetWork(videoId))
