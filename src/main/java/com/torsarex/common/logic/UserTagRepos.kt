/*
 * Sends tag params and passes only the reply's data flag to the callback, or null when there is no
 * reply.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.UserTagParams

/**
 * 业务逻辑层
 * 获取认领标签
 */
suspend fun userTagRequest(reponse: (Boolean?) -> Unit,params: UserTagParams){
    val gson = AsyncNetWork.userTagNetWork(params)
    reponse(gson?.data)
}
