/*
 * Logs the method and URL before passing the request on, then logs the status code, URL and
 * elapsed time once the response returns.
 */
package com.torsarex.common.logic.network.interceptor

import com.torsarex.common.util.LogUtil
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 日志拦截器：记录每个请求的方法、地址、响应码和耗时
 */
class LogInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val start = System.nanoTime()
        LogUtil.d("----request----${request.method} ${request.url}")
        val response = chain.proceed(request)
        // Integer division truncates, so 1,999,999 ns logs as 1ms. If proceed throws, the
        // exception propagates and no response line is logged.
        val tookMs = (System.nanoTime() - start) / 1_000_000
        LogUtil.d("----response----${response.code} ${request.url} (${tookMs}ms)")
        return response
    }
}
