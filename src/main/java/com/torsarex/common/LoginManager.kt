/*
 * Opens login screens through ARouter and runs a one-tap phone login. A token is turned into a
 * login reply, which CacheRepository caches and CallBack reports. loginProgress makes the requests
 * itself inside a coroutine scope that it returns. processLogin hands the token to JPViewModel and
 * reacts to its loginLiveData. Both flows do nothing when CacheRepository already reports a login.
 * Both open the code login screen when no token comes back.
 */
package com.torsarex.common

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.logic.network.Api
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.JPLoginToken
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.ui.base.viewmodel.JPViewModel
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.BASE64Util
import com.torsarex.common.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

object LoginManager {

    /**
     * success gets the server reply only after it has been cached. fail is called only when no
     * token was obtained, right before the code login screen opens.
     */
    interface CallBack {
        fun success(gson: BaseGson<LoginGson>)
        fun fail()
    }

    fun goLogin() {
        ARouter.getInstance().build("/home/CodeLoginActivity").navigation()
    }

    /**
     * success runs only while logged in. Otherwise the transit screen opens with no type, and
     * success is never called.
     */
    fun checkLogin(success: () -> Unit) {
        if (!CacheRepository.loginStatus()) {
            goLoginTransit()
        } else {
            success.invoke()
        }
    }


    /**
     * Only the first type value is passed on as an int extra, and any others are ignored. With no
     * value, the screen opens without the extra.
     */
    fun goLoginTransit(vararg type: Int) {
        //type 需要传入与登录成功后逻辑有关系的内容，例如投稿成功页面，中奖页面跳转，邀请填写页面等等需要根据登录成功后的状态再处理逻辑的场景
        if (type.isNotEmpty()) {
            ARouter.getInstance().build("/home/LoginTransitActivity")
                .withInt("key login out type", type[0]).navigation()
        } else {
            ARouter.getInstance().build("/home/LoginTransitActivity").navigation()
        }
    }

    /**
     * 退出登录 同步
     */
    fun loginOut() {
        // 清除登录信息和缓存，跳转到主页
        CacheRepository.loginOut()
    }

    /**
     * The returned scope uses the Main dispatcher with a SupervisorJob, and the caller can cancel
     * it to stop the pending requests. When the user is already logged in, it is returned with
     * nothing launched.
     */
    fun loginProgress(context: Context, back: CallBack?): CoroutineScope {
        val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
        if (!CacheRepository.loginStatus()) {
            val loading = LoadingDialog(context)
            loading.show()
            scope.launch {
                // The listener given to Repository does only one thing: it cancels the loading
                // dialog.
                val loginToken = Repository.jpLoginToken(context, View.OnClickListener { loading.cancel() })
                if (loginToken.isNotEmpty()){
                    val tokenParams = JPLoginToken()
                    tokenParams.loginToken = loginToken
                    var verificationAes =
                        "Basic " + BASE64Util.encrypt("YOUR_APP_KEY:YOUR_MASTER_SECRET")
                    val phoneGson = AsyncNetWork.jpPhoneNetWork(tokenParams, verificationAes)
                    // A null reply or null data ends the flow with the warrant message, and back
                    // is not called.
                    if (phoneGson?.data == null) {
                        ToastUtil.showShort(context,R.string.common_str_warrant)
                        loading.cancel()
                        return@launch
                    }

                    val loginParams = LoginParams()
                    loginParams.loginType = EnumParams.LoginType.PHONE_AK.type
                    loginParams.usertel = phoneGson.data
                    val loginGson = AsyncNetWork.loginNetWork(loginParams)
                    if (loginGson != null) {
                        // The reply needs both the success code and non-null data. Any other reply
                        // shows the server's msg, and back is not called.
                        if (loginGson.code == Api.API_SUCCESS && loginGson.data != null) {
                            CacheRepository.cacheUserInfo(loginGson)
                            back?.success(loginGson)
                        } else {
                            ToastUtil.showShort(context,loginGson.msg)
                        }
                    } else {
                        ToastUtil.showShort(context,R.string.common_str_warrant)
                    }
                    // Every path after the phone lookup reaches this line, except the early
                    // return, which cancels the dialog itself.
                    loading.cancel()
                }else{
                    loading.cancel()
                    back?.fail()
                    goLogin()
                }
            }
        }
        return scope
    }

    fun processLogin(
        owner: LifecycleOwner,
        storeOwner: ViewModelStoreOwner,
        context: Context,
        back: CallBack?
    ) {
        // The model is scoped to storeOwner, so repeated calls with the same owner share one
        // JPViewModel and its loginLiveData.
        val model = ViewModelProvider(storeOwner).get(JPViewModel::class.java)
        processLogin(owner,model,context,back)
    }
    private fun processLogin(
        owner: LifecycleOwner,
        model: JPViewModel,
        context: Context,
        back: CallBack?
    ) {
        val loading = LoadingDialog(context)

        if (model.loginLiveData.value == null && !CacheRepository.loginStatus()) {//判空防止登录刷新多次
            loading.show()
            // The observer is added before the token request starts, so it sees the reply that
            // refreshPhoneToken leads to. It stays attached for owner's lifecycle and runs for
            // each new value.
            model.loginLiveData.observe(owner, Observer { result ->
                loading.cancel()
                val data = result.getOrNull()
                if (data != null) {
                    if (data.code == Api.API_SUCCESS && data.data != null) {
                        CacheRepository.cacheUserInfo(data)
                        back?.success(data)
                        // Unlike loginProgress, this flow also posts the login event after
                        // caching.
                        CommonEvent.postLoginEvent()
                    } else {
                        ToastUtil.showShort(context,data.msg)
                    }
                } else {
                    ToastUtil.showShort(context,R.string.common_str_warrant)
                }
            })
            CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                // The lambda cancels the dialog and shows the warrant message. When it runs is
                // decided inside getJpLoginToken.
                val loginToken = model.getJpLoginToken(owner, context) {
                    loading.cancel()
                    ToastUtil.showShort(context, com.torsarex.common.R.string.common_str_warrant)
                }
                if (loginToken.isNotEmpty()) {
                    model.refreshPhoneToken(loginToken)
                } else {
                    loading.cancel()
                    back?.fail()
                    goLogin()
                }
            }
        }
    }
}
