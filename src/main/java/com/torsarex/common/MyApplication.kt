/*
 * Runs once per process: onCreate stores the application context in the companion so static
 * callers can reach it, overrides Api.BASE_URL from the cache before requests are built, starts
 * ARouter, then creates and registers the WeChat IWXAPI. The companion's init block runs when the
 * MyApplication class is loaded, so the refresh-layout defaults are set before any activity
 * inflates a SmartRefreshLayout.
 */
package com.torsarex.common

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.cache.ACache
import com.torsarex.common.logic.network.Api
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * The app: takes the server picked in the debug settings, keeps the application context and the
 * WeChat API object for the rest of the code, starts ARouter, and gives every SmartRefreshLayout its
 * pull-down header and load-more footer.
 */
open class MyApplication : Application() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        private lateinit var appContext: Context

        /**
         * Reads appContext, so calling it before onCreate throws
         * UninitializedPropertyAccessException.
         */
        val context: Context
            @JvmName("context") get() = appContext

        /**
         * Only onCreate assigns it; a read before that throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic
        lateinit var iwxapi: IWXAPI
            private set

        @JvmStatic
        fun getContext(): Context = appContext

        init {
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        // the server picked in the debug settings (SettingActivity's url rows) serves from the next start on
        ACache.get(this).getAsString(Constant.CacheKey.API_CACHE)?.let { Api.BASE_URL = it }
        ARouter.init(this)
        iwxapi = WXAPIFactory.createWXAPI(this, Constant.WX_APPID, true)
        // The app is registered with the same WX_APPID the API object was created with.
        iwxapi.registerApp(Constant.WX_APPID)
    }
}
