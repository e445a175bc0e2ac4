/*
 * Passes each request on unchanged and, once the response has come back, logs the request URL
 * serialized as JSON before returning that response.
 */
package com.torsarex.common.logic.network.interceptor

import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 响应拦截器，记录请求地址
 */
class ResponseInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Proceeding first means the log line appears only after a response arrives; a call that
        // throws here is never logged.
        var response = chain.proceed(chain.request())
        val url = request.url
        val scheme = url.scheme
        val host = url.host
        val path = url.encodedPath
        val query = url.encodedQuery
        LogUtil.d("----retrofit---HttpUrl---" + GsonUtil.toJson(url))
        return response
    }
}
