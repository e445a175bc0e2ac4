/*
 * Adds the app's common headers to every request before passing it on down the OkHttp chain. Each
 * value is read from BaseParams on each request, so a changed token, location or version shows up
 * on the next call.
 */
package com.torsarex.common.logic.network.interceptor

import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * header拦截器
 */
class HeaderInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // The request itself is immutable, so headers go on a copy built from it.
        val build = request.newBuilder()
        build.addHeader("request-cmd", BaseParams.getAppType())
        build.addHeader("device-token", BaseParams.getIMSI())
        // Recomputed on each request from a fixed input.
        val sign: String = RsaUtilHelper.encode("jyy_yiqiniu")
        build.addHeader("sign", sign)
        // An empty version name means the header is left off rather than sent empty.
        if (BaseParams.getVersionName().isNotEmpty()) {
            build.addHeader("version", BaseParams.getVersionName())
        }
        val locStr = BaseParams.getLocationStr()
        if (locStr.isNotEmpty()) {
            build.addHeader("request-location", locStr)
        }
        // No token is sent when the token is empty or the encoded path is exactly
        // "//home/pub/login".
        if (BaseParams.getUserToken().isNotEmpty() &&
            request.url.encodedPath != "//home/pub/login" &&
            BaseParams.getUserToken().isNotEmpty()
        ) {
            build.addHeader("access-token", BaseParams.getUserToken())
        }
        LogUtil.d("---------" + request.url.encodedPath)
        return chain.proceed(build.build())
    }

    /**
     * Logs the whole URL serialized as JSON.
     */
    private fun logHttpUrl(request: Request) {
        val url = request.url                   //完整的url信息
        val scheme = url.scheme                 //http或者https
        val host = url.host                     //主机地址 域名 ip地址
        val path = url.encodedPath              //子路径 方法上的路径
        val query = url.encodedQuery               //请求参数：a=1&b=2
        LogUtil.d("----Retrofit--------HttpUrl---" + GsonUtil.toJson(url))
    }
}
