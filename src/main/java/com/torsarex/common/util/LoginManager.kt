/*
 * Runs the one-tap phone-number login and falls back to the code-login screen when no token is
 * obtained. processLogin shows a loading dialog, observes the view model's loginLiveData and gets
 * the token in a main-thread coroutine before handing it to the view model. Its observer caches
 * the user, calls the listener and posts the login event. loginProgress does the whole chain
 * itself inside one coroutine: get the token, resolve the phone number, then log in, cache and
 * call back, without posting the event. Both do nothing when CacheRepository already reports a
 * logged-in user.
 */
package com.torsarex.common.util

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.logic.network.Api
import com.torsarex.common.EnumParams
import com.torsarex.common.R
import com.torsarex.common.event.CommonEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.JPLoginToken
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.ui.base.viewmodel.JPViewModel
import com.torsarex.common.util.encryption.BASE64Util
import com.torsarex.common.widget.LoadingDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 用户登录管理🍺
 */
object LoginManager {

    /**
     * 登录方法
     * @param storeOwner 用于获取JPViewModel的ViewModelStoreOwner
     * @param context 上下文对象
     * @param listener 结果回调方法
     */
    fun processLogin(owner: LifecycleOwner, storeOwner: ViewModelStoreOwner, context: Context, listener: CallBack?) {
        // ViewModelProvider returns the same JPViewModel for the same storeOwner, so repeated
        // calls share one loginLiveData. The guard in the overload depends on that.
        val jpViewModel = ViewModelProvider(storeOwner).get(JPViewModel::class.java)
        processLogin(owner, jpViewModel, context, listener)
    }

    /**
     * 登录方法
     * @param jpViewModel 页面的JPViewModel
     * @param context 上下文对象
     * @param listener 结果回调方法
     */
    fun processLogin(owner: LifecycleOwner, jpViewModel: JPViewModel, context: Context, listener: CallBack?) {
        var dialog = LoadingDialog(context)
        // A non-null loginLiveData value means an attempt has already produced a result. Skipping
        // then keeps a second observer from being registered on the same LiveData.
        if (jpViewModel.loginLiveData.value == null && !CacheRepository.loginStatus()) {
            dialog.show()
            jpViewModel.loginLiveData.observe(owner, Observer {
                dialog.cancel()
                // getOrNull is null when the Result holds a failure, which gives the generic
                // warrant toast. A non-null response with a non-success code or null data shows
                // the server's msg instead.
                var result = it.getOrNull()
                if (result != null) {
                    if (result.code == Api.API_SUCCESS && result.data != null) {
                        CacheRepository.cacheUserInfo(result)//保存当前登录用户信息
                        listener?.callBack(result)
                        CommonEvent.postLoginEvent()
                    } else
                        ToastUtil.showShort(context, result.msg)
                } else ToastUtil.showShort(context, R.string.common_str_warrant)
            })
            CoroutineScope(Dispatchers.Main + Job()).launch {
                // The click listener cancels the dialog and opens the code-login screen. It is the
                // route away from the one-tap prompt.
                var jpToken = jpViewModel.getJpLoginToken(owner, context, View.OnClickListener { dialog.cancel();goLogin() })
                if (jpToken.isNotEmpty())
                    // Nothing in this coroutine reads the outcome of the refresh. Success and
                    // failure are handled only by the observer registered above.
                    jpViewModel.refreshPhoneToken(jpToken)
                else {
                    dialog.cancel()
                    goLogin()
                }
            }
        }
    }

    /**
     * 显示验证码登录页面
     */
    private fun goLogin() {
        ARouter.getInstance().build("/home/CodeLoginActivity").navigation()
    }

    /**
     * 本机号码一键登录
     * @param context 上下文对象
     * @param listener 结果回调方法
     */
    fun loginProgress(context: Context, listener: CallBack?) {
        var dialog = LoadingDialog(context)
        if (!CacheRepository.loginStatus()) {
            CoroutineScope(Dispatchers.Main + Job()).launch {
                var jpToken = Repository.jpLoginToken(context, View.OnClickListener {
                    dialog.cancel();goLogin()
                })

                // An empty token means no one-tap login is possible. Routing to code login and
                // returning skips both network calls.
                if (jpToken.isEmpty()) {
                    goLogin()
                    dialog.cancel()
                    return@launch
                }

                val tokenParam = JPLoginToken()
                tokenParam.loginToken = jpToken
                val authorizationStr = "Basic " + BASE64Util.encrypt("YOUR_APP_KEY:YOUR_MASTER_SECRET")

                // The phone lookup sends the token with a Basic authorization header. A null
                // response or null data ends the flow with the warrant toast and never reaches the
                // login request.
                val jpPhone = AsyncNetWork.jpPhoneNetWork(tokenParam, authorizationStr)
                if (jpPhone != null && jpPhone.data != null) {
                    val loginParams = LoginParams()
                    // PHONE_AK marks this as a login by the resolved number, which goes into
                    // usertel.
                    loginParams.loginType = EnumParams.LoginType.PHONE_AK.type
                    loginParams.usertel = jpPhone.data
                    val loginGson = AsyncNetWork.loginNetWork(loginParams)
                    if (loginGson != null) {
                        if (loginGson.code == Api.API_SUCCESS && loginGson.data != null) {
                            CacheRepository.cacheUserInfo(loginGson)//保存当前登录用户信息
                            listener?.callBack(loginGson)
                        } else
                            ToastUtil.showShort(context, loginGson.msg)

                    } else
                        ToastUtil.showShort(context, R.string.common_str_warrant)

                } else ToastUtil.showShort(context, R.string.common_str_warrant)
                // Every path that gets past the empty-token check ends here, so the dialog is
                // cancelled once whether the login succeeded or failed.
                dialog.cancel()
            }
        }
    }

    /**
     * 外部调用时获取用户是否登录成功接口
     */
    interface CallBack {

        /**
         * 登录成功再登录成功后返回用户信息
         * @param data 用户登录相关信息字段
         */
        fun callBack(data: BaseGson<LoginGson>)
    }
}
