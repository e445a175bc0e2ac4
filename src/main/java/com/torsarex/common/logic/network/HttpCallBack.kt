/*
 * Six callbacks for an HTTP call; all but httpBeforeBack take a BaseGson envelope, which only
 * unKnownError allows to be null.
 */
package com.torsarex.common.logic.network

import com.torsarex.common.logic.gson.BaseGson

interface HttpCallBack {

    fun httpBeforeBack()

    fun httpSuccessBack(data: BaseGson<*>)

    fun httpNetError(data: BaseGson<*>)

    fun jsonError(data: BaseGson<*>)

    fun serviceError(data: BaseGson<*>)

    fun unKnownError(data: BaseGson<*>?)
}
