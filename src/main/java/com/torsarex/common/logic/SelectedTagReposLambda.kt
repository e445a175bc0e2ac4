/*
 * Loads selected tags for an id, returning the reply's data or null as success.
 */
package com.torsarex.common.logic

import com.torsarex.common.logic.gson.UserSelectTagGson
import com.torsarex.common.logic.network.AsyncNetWork

suspend fun selectedTagRequest(id: String) =
    Result.success<UserSelectTagGson?>(AsyncNetWork.selectedTagNetWork(id)?.data)
