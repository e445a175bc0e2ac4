/*
 * Wraps another Call.Factory so that a request carrying the Api.URL_HEADER header is rebuilt for
 * another address before the wrapped factory makes the call. hostFor resolves the header value to
 * a base address, and a subclass turns that into the final URL through getNewUrl. Requests without
 * the header pass through untouched.
 */
package com.torsarex.common.logic.network.interceptor

import com.torsarex.common.logic.network.Api
import java.util.concurrent.ConcurrentHashMap
import okhttp3.Call
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * Retrofit callFactory：请求带 `HttpHeader` 头（Api.URL_HEADER）时换用头里写的基础地址，并去掉该头。
 *
 * Host setting: the header value is first looked up in [HOSTS] (key = the value written in
 * HttpService, e.g. "http:///203.0.113.10:19092/" or "https://api.verification.jpush.cn/"), then in
 * the system property `yqn.header.host` (one base URL for every header host). The start and the
 * tests point these at the local API stand-in; with neither set the header value is used as written.
 */
abstract class CallFactoryProxy(private val delegate: Call.Factory) : Call.Factory {

    companion object {
        const val HOST_PROPERTY = "yqn.header.host"

        @JvmField
        val HOSTS: MutableMap<String, String> = ConcurrentHashMap()

        /**
         * Lookup order is the map, then a non-empty system property, then the value itself. For
         * example, with no map entry and the property set to X, every header value resolves to X;
         * an empty property counts as unset.
         */
        fun hostFor(headerValue: String): String =
            HOSTS[headerValue] ?: System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotEmpty() } ?: headerValue
    }

    override fun newCall(request: Request): Call {
        val baseUrlName = request.header(Api.URL_HEADER)
        if (baseUrlName != null) {
            val newUrl = getNewUrl(hostFor(baseUrlName), request)
            if (newUrl != null) {
                // The header is dropped from the rebuilt request. When getNewUrl returns null, the
                // request goes out unchanged, header included.
                return delegate.newCall(
                    request.newBuilder().url(newUrl).removeHeader(Api.URL_HEADER).build()
                )
            }
        }
        return delegate.newCall(request)
    }

    /**
     * Returns the URL the request goes to for the given base address, or null to keep its URL.
     */
    abstract fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl?
}
