/*
 * Resolves the device location and requests runtime permissions, suspending coroutines until the
 * library callbacks answer. getLocationS first waits for a coarse-location permission request. If
 * permission is refused, it returns whatever CacheRepository holds. If it is granted, it starts a
 * one-shot AMap fix, caches that result and returns it, or returns the cache again if the fix
 * reports an error. currentLocationS wraps this suspend path for callback-style callers on the
 * main dispatcher. cameraFilePermission is a separate, callback-only request for camera, audio and
 * storage.
 */
package com.torsarex.common.util

import android.Manifest
import android.content.Context

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.hjq.permissions.OnPermission
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.torsarex.common.MyApplication
import com.torsarex.common.cache.MapLocation
import com.torsarex.common.logic.CacheRepository
import com.lxj.xpopup.XPopup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object PermissionUt {
    /**
     * The permission answer decides whether a fresh fix is tried at all, so a denied request never
     * creates a location client and returns the cached value instead.
     */
    suspend fun getLocationS(context: Context):MapLocation{
        val isPermission= withContext(Dispatchers.IO){
            initPerMissionLocation(context)
        }
        return withContext(Dispatchers.IO){
            if (!isPermission){
                CacheRepository.getLocation()
            }else{
                initLocation()
            }
        }
    }

    /**
     * Turns the callback request into a suspend call: the coroutine resumes with true only when
     * every requested permission was granted, and with false on any denial.
     */
    private suspend fun initPerMissionLocation(context: Context)= suspendCoroutine<Boolean> { itr->
        XXPermissions.with(context)
            .permission(Permission.ACCESS_COARSE_LOCATION)
            .request(object :OnPermission{
                override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                    itr.resume(all)
                }

                override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                    // When never is true, a confirm dialog is shown whose confirm button opens the
                    // app's system details page; the coroutine resumes with false right away and
                    // does not wait for the dialog.
                    if (never){
                        XPopup.Builder(context).asConfirm("提示", "定位权限被拒绝，请手动设置", "取消", "确定",
                            {
                                XXPermissions.startApplicationDetails(context)
                            }, null, false).show()
                        itr.resume(false)
                    }else{
                        itr.resume(false)
                    }
                }

            })
    }

    /**
     * Suspends until the AMap listener reports. An errorCode of 0 builds a fresh MapLocation and
     * also writes it to the cache; any other code logs the error and returns the cached location.
     */
    private suspend fun initLocation()= suspendCoroutine<MapLocation> { itr ->
        getLocation(object :AMapLocationListener{
            override fun onLocationChanged(amapLocation: AMapLocation?) {
                if (null != amapLocation) {
                    if (amapLocation.errorCode == 0) {
                        //可在其中解析amapLocation获取相应内容。
                       val cacheLocation= MapLocation()
                        // Coordinates are stored as strings, and currentLocationS later checks
                        // these strings for emptiness.
                        cacheLocation.latitude=amapLocation.latitude.toString()
                        cacheLocation.longitude=amapLocation.longitude.toString()
                        cacheLocation.city= amapLocation.city
                        cacheLocation.district= amapLocation.district
                        CacheRepository.cacheLocation(cacheLocation)
                        LogUtil.d("--------location----city-" + amapLocation.city + "----\n----district---" + amapLocation.district + "--")
                        itr.resume(cacheLocation)
                    } else {
                        LogUtil.e(
                            "--------location----Error, ErrCode:"
                                    + amapLocation.errorCode + ", errInfo:"
                                    + amapLocation.errorInfo
                        )
                        val location=CacheRepository.getLocation()
                        itr.resume(location)
                    }
                }
            }
        })
    }

    /**
     * Builds a new client on the application context for each request, set for a single
     * high-accuracy fix; results arrive only through the listener passed in.
     */
    private fun getLocation(mLocationListener: AMapLocationListener?) {
        val mLocationClient=AMapLocationClient(MyApplication.context)
        mLocationClient.setLocationListener(mLocationListener)
        val option = AMapLocationClientOption()
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        option.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        //单次定位
        option.isOnceLocation = true
        //获取更高精度的定位结果
        option.isOnceLocationLatest = true
        mLocationClient.setLocationOption(option)
        mLocationClient.startLocation()
    }

    /**
     * 定位并回调结果：拿到经纬度时回调 success，否则回调 fail；返回定位所在的 Job
     */
    fun currentLocationS(context: Context, success: (MapLocation) -> Unit, fail: (String) -> Unit): Job =
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // Runs in its own scope on the main dispatcher, so success and fail are called on the
            // main thread; the returned Job is the only handle for cancelling it, because the
            // scope is not tied to any lifecycle.
            val location = getLocationS(context)
            // A location counts as usable only when both longitude and latitude are non-empty; a
            // cached value missing either one leads to the fixed failure message.
            if (location != null && !location.longitude.isNullOrEmpty() && !location.latitude.isNullOrEmpty()) {
                success(location)
            } else {
                fail("定位失败")
            }
        }

    /**
     * 相机、录音、存储权限，全部授予后回调
     */
    fun cameraFilePermission(context: Context, success: () -> Unit) {
        // Asks for all three permissions in one request; success runs only when every one is
        // granted, so a partial grant calls nothing.
        XXPermissions.with(context)
            .permission(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .request(object : OnPermission {
                override fun hasPermission(granted: MutableList<String>?, all: Boolean) {
                    if (all) success()
                }

                override fun noPermission(denied: MutableList<String>?, never: Boolean) {
                    // Only a denial flagged never gets feedback, and the dialog's confirm opens
                    // the permission screen for the denied list; other denials end silently.
                    if (never) {
                        XPopup.Builder(context).asConfirm("提示", "相机、录音或存储权限被拒绝，请手动设置", "取消", "确定",
                            {
                                XXPermissions.startPermissionActivity(context, denied)
                            }, null, false).show()
                    }
                }
            })
    }
}
