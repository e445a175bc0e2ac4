/*
 * Builds one shared Retrofit instance over an OkHttp client and hands out service interfaces from
 * it. Requests pass through the header and log interceptors as application interceptors, then
 * through the body logger as a network interceptor, which therefore sees the headers already
 * added. A CallFactoryProxy wraps the client so a request can be redirected from Api.BASE_URL to
 * another base address.
 */
package com.torsarex.common.logic.network

import com.torsarex.common.logic.network.interceptor.CallFactoryProxy
import com.torsarex.common.logic.network.interceptor.HeaderInterceptor
import com.torsarex.common.logic.network.interceptor.LogInterceptor
import com.torsarex.common.util.LogUtil
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object ServiceCreator {
    private val logInterceptor = HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            LogUtil.d("----Retrofit--------: $message")
        }
    }).apply {
        level = HttpLoggingInterceptor.Level.BODY
        // Network interceptors run after HeaderInterceptor, so the token header it adds would
        // otherwise show in the body log.
        redactHeader("access-token")
    }// 日志拦截器

    private val okHttpClient: OkHttpClient.Builder by lazy {
        OkHttpClient()
            .newBuilder()
            .addNetworkInterceptor(logInterceptor)
            .addInterceptor(HeaderInterceptor())
            .addInterceptor(LogInterceptor())
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
    }

    private val client: OkHttpClient = okHttpClient.build()

    private val retrofit = Retrofit.Builder()
        .client(client)
        .baseUrl(Api.BASE_URL)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .callFactory(object : CallFactoryProxy(client) {
            override fun getNewUrl(baseUrlName: String?, request: Request?): HttpUrl? {
                val oldUrl = request?.url.toString()
                // 根据域名，替换请求的基础地址
                val newUrl = if (!baseUrlName.isNullOrEmpty()){
                    // E.g. a request to Api.BASE_URL + "user/info" becomes baseUrlName +
                    // "user/info"; a URL that does not contain Api.BASE_URL is left as it is.
                    oldUrl.replace(Api.BASE_URL, baseUrlName)
                }else {
                    // A null or empty name yields null instead of a URL.
                    return null
                }
                return newUrl.toHttpUrl()
            }
        })
        .build()

    fun <T> create(serviceClass: Class<T>): T = retrofit.create(serviceClass)

    inline fun <reified T> create(): T = create(T::class.java)

}
