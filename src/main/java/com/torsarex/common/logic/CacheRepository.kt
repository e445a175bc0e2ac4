/*
 * Keeps the app's small persistent state in ACache under string keys, opened with the application
 * context. Most user data is one UserInfo object under USER_INFO. Every getter reads and casts it
 * again, and every setter reads it, changes one field and writes the whole object back. The object
 * also stores home data, the community list, the current location, a location history and a device
 * id. Login state depends only on whether the cached token is non-empty.
 */
package com.torsarex.common.logic

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.Constant
import com.torsarex.common.MyApplication
import com.torsarex.common.cache.ACache
import com.torsarex.common.cache.MapLocation
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.BindOrgGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.model.UserInfo
import com.torsarex.common.LoginManager
import com.torsarex.common.util.StringUtil

object CacheRepository {

    /**
     * This is read once, when the object is first used, so the application must already be created
     * by then.
     */
    private val context = MyApplication.getContext()
    /**
     * 获取设备的唯一标识
     * 首次调用时生成32位随机串并缓存
     */
    fun getIMSI(): String {
        // The first call stores a random 32-character string, and later calls return that same
        // string. The value does not come from the phone's hardware.
        val uniqueids = ACache.get(context).getAsString("phone IMEI UNIQUEID")
        if (uniqueids == null) {
            val strRandom = StringUtil.getRandomString(32)
            ACache.get(context).put("phone IMEI UNIQUEID", strRandom)
        }
        return ACache.get(context).getAsString("phone IMEI UNIQUEID")
    }

    /**
     * 是否选择了标签
     */
    fun getSelectedTag(): Boolean{
        val uniqueids = ACache.get(context).getAsString("like type tag")
       // The flag counts as set only when the stored value is "0". A missing entry gives false.
       return uniqueids=="0"


    }

    fun setSelectedTag(){
        ACache.get(context).put("like type tag", "0")
    }

    /**
     * 获取用户信息对象
     */
    fun getUserInfo(): UserInfo {
        // A missing entry, or one that is not a UserInfo (the cast throws and the exception is
        // caught), gives a new default UserInfo, so callers never get null.
        val info = ACache.get(context).getAsObject(Constant.CacheKey.USER_INFO)
        if (info != null) {
            return try {
                info as UserInfo
            } catch (e: Exception) {
                UserInfo()
            }
        } else return UserInfo()
    }

    /**
     * 缓存用户信息
     *
     * @param info
     */
    fun cacheUserInfo(info: UserInfo) {
        ACache.get(context)
            .put(Constant.CacheKey.USER_INFO, info)
    }

    /**
     * 缓存用户信息
     *
     * @param model
     */
    fun cacheUserInfo(model: BaseGson<LoginGson>) {
        // A new UserInfo with only these six login fields replaces the cached one, so avatar,
        // nickname and bound school saved before are lost. Any exception is swallowed, and the
        // cache is then left as it was.
        val loginData = model.data
        if (loginData != null) {
            try {
                val userInfo = UserInfo()
                userInfo.id = loginData.id
                userInfo.userNum = loginData.userNum
                userInfo.userAccount = loginData.userAccount
                userInfo.token = loginData.token
                userInfo.userTel = loginData.userTel
                userInfo.userType = loginData.userType
                ACache.get(context)
                    .put(Constant.CacheKey.USER_INFO, userInfo)
            }catch (e:Exception){

            }
        }
    }

    /**
     * 清除登录信息
     */
    fun clearUserInfo() {
        cacheUserToken("")
        // Once the entry is removed, getUserInfo returns a default UserInfo.
        ACache.get(context).remove(Constant.CacheKey.USER_INFO)
    }

    // Property forms of the getters below, for callers that read them as properties.
    val IMSI: String @JvmName("imsiValue") get() = getIMSI()
    val userInfo: UserInfo @JvmName("userInfoValue") get() = getUserInfo()
    val userId: String @JvmName("userIdValue") get() = getUserId()
    val userType: Int @JvmName("userTypeValue") get() = getUserType()
    val location: MapLocation @JvmName("locationValue") get() = getLocation()

    /**
     * 获取用户token
     */
    fun getUserToken(): String {
        val userInfo = getUserInfo()
        return userInfo.token
    }

    /**
     * 缓存用户token
     */
    fun cacheUserToken(token: String) {
        // This is a read-modify-write of the whole cached UserInfo; only the token changes.
        val userInfo = getUserInfo()
        userInfo.token = token
        ACache.get(context)
            .put(Constant.CacheKey.USER_INFO, userInfo)
    }

    /**
     * 获取用户id
     *
     */
    fun getUserId(): String {
        val userInfo = getUserInfo()
        return userInfo.id.toString()
    }

    /**
     * 用户身份
     */
    fun getUserType(): Int {
        val userInfo = getUserInfo()
        return userInfo.userType
    }

    /**
     * 手机号
     */
    fun getUserPhone(): String {
        val userInfo = getUserInfo()
        return userInfo.userTel
    }

    /**
     * 获取用户头像
     *
     */
    fun getUserAvatar(): String {
        val userInfo = getUserInfo()
        return userInfo.userHeadImg
    }

    /**
     * 获取用户昵称
     *
     */
    fun getUserNickName(): String {
        val userInfo = getUserInfo()
        return userInfo.userNickName
    }

    /**
     * 获取绑定的学校
     */
    fun getBindOrg(): BindOrgGson? {
        // Returns null when no school is bound.
        val userInfo = getUserInfo()
        return userInfo.orgBean
    }

    /**
     * 缓存绑定的学校
     *
     * @param orgGson
     */
    fun setBindOrg(orgGson: BindOrgGson?) = getUserInfo().run {
        // run works on a copy just read from the cache, and writing this back saves it. Passing
        // null removes the binding.
        orgBean = orgGson
        ACache.get(context).put(Constant.CacheKey.USER_INFO, this)
    }

    /**
     * 当前登录状态
     */
    fun loginStatus(): Boolean {
        // Logged in means the cached token is non-empty; logout sets it to "".
        return if (getUserToken().length > 0) {
            true
        } else {
            false
        }
    }


    /**
     * 退出登录
     *
     */
    fun loginOut() {
        cacheUserToken("")
        ACache.get(context).remove(Constant.CacheKey.USER_INFO)
        // After the user data is cleared, ARouter opens the "/app/MainActivity" route.
        ARouter.getInstance().build("/app/MainActivity").navigation()
    }


    fun checkLogin(owner: LifecycleOwner, storeOwner: ViewModelStoreOwner, context: Context, success: () -> Unit) {
        if (!loginStatus()) {
            // When not logged in, the login flow starts and success is not called here.
            LoginManager.processLogin(owner, storeOwner, context,null)
        } else {
            success.invoke()
        }
    }

    /**
     * 获取缓存的首页数据
     */
    fun getHomeData(): HomeGson? {
        // Unlike getCommunityData, this cast is not wrapped in try, so a stored object of another
        // type throws ClassCastException.
        val model = ACache.get(context).getAsObject(Constant.CacheKey.USER_HOME_KEY)
        return if (model != null) model as HomeGson
        else null
    }

    /**
     * 缓存首页数据
     */
    fun cacheHomeData(homeGson: HomeGson) = ACache.get(context)
        .put(Constant.CacheKey.USER_HOME_KEY, homeGson)

    /**
     * 获取缓存的位置
     */
    fun getLocation(): MapLocation {
        // With nothing cached, a location with the placeholder "未定位" as district and city is
        // returned.
        val location1=MapLocation()
        location1.district="未定位"
        location1.city="未定位"
        var latLot=location1
        val location = ACache.get(context).getAsObject(Constant.CacheKey.USER_LOCATION)
        if (location != null) latLot=location as MapLocation
        return latLot
    }

    /**
     * 缓存位置信息
     */
    fun cacheLocation(cacheLocation: MapLocation) = ACache.get(context)
        .put(Constant.CacheKey.USER_LOCATION, cacheLocation)

    /**
     * 缓存历史位置信息
     */
    fun cacheHistoryLocation(location: MapLocation) {
        val list = ACache.get(context)
            .getAsObject("user history location")
        val locationList = if (list != null) (list as Array<MapLocation>).toMutableList() else mutableListOf<MapLocation>()
        val noSame = locationList.filter {
            // An entry is kept only if both its latitude and its longitude differ. So a new (30,
            // 120) also drops an old (30, 121), because their latitudes match.
            it.latitude != location.latitude && it.longitude != location.longitude
        }.toMutableList()
        // The newest location goes first, at index 0.
        noSame.add(0, location)
        ACache.get(context).put("user history location", noSame.toTypedArray())
    }

    /**
     * 获取历史位置信息
     */
    fun getHistoryLocation():MutableList<MapLocation>?{
       val list = ACache.get(context)
            .getAsObject("user history location")
        // Returns null, not an empty list, when no history has been saved.
        return if (list != null) (list as Array<MapLocation>).toMutableList() else null
    }




    /**
     * 获取缓存的社区列表数据
     */
    fun getCommunityData(): CommunityListGson? {
        val model = ACache.get(context).getAsObject(Constant.CacheKey.USER_COMMUNITY_KEY)
        // A missing entry (null cannot be cast to the non-null type) or one of another type makes
        // the cast throw, and this returns null.
        return try {
            model as CommunityListGson
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 缓存社区列表数据
     */
    fun cacheCommunityData(gson: CommunityListGson) = ACache.get(context)
        .put(Constant.CacheKey.USER_COMMUNITY_KEY, gson)

}
