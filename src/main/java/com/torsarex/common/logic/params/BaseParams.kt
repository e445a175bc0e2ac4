/*
 * Collects the values sent with every request, plus a few display helpers, reading them from
 * CacheRepository, the package info and fixed strings.
 */
package com.torsarex.common.logic.params

import com.torsarex.common.MyApplication
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.network.interceptor.CallFactoryProxy
import com.torsarex.common.util.PackageUtils
import com.torsarex.common.util.StringUtil

object BaseParams {
    fun getAppType(): String = "Android"
    fun getIMSI(): String = CacheRepository.IMSI
    fun getVersionName(): String {
        // A null version name becomes an empty string, which HeaderInterceptor treats as absent.
        return PackageUtils.getVersionName(MyApplication.getContext()) ?:""
    }
    fun getLocationStr(): String {
        val location = CacheRepository.getLocation()
        // E.g. longitude "120.1" and latitude "30.2" give "120.1,30.2"; if either is null or empty
        // the result is "" and no location header is sent.
        return if (location.longitude.isNullOrEmpty() || location.latitude.isNullOrEmpty()) {
            ""
        } else {
            "${location.longitude},${location.latitude}"
        }
    }

    fun getUserToken():String{
        return CacheRepository.getUserToken()
    }

    /**
     * 拿到图片地址
     */
    fun getHttpImgUrl(url:String):String{
        // Any of these schemes anywhere in the string keeps it as is; otherwise e.g. "a/b.png" is
        // appended to the host returned by hostFor.
        if (!url.contains("http://") &&
            !url.contains("https://") &&
            !url.contains("Http://") &&
            !url.contains("Https://")){
            return CallFactoryProxy.hostFor("http://imgs.sample-host.example/") + url
        }
        return url
    }

    /**
     * 价格显示: two decimals, e.g. "99" gives "99.00".
     */
    fun getPrice(price: String?): String = StringUtil.twoDecimalPoint(price)
}
