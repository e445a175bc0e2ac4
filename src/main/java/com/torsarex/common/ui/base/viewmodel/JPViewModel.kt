/*
 * Runs a two-step one-tap phone login. refreshPhoneToken stores a token and re-triggers a phone
 * lookup. The observer registered by getJpLoginToken hands the returned number to oneClickLogin,
 * which fills loginParams and re-triggers loginLiveData. The steps share state only through the
 * mutable jpToken and loginParams, which are read inside the switchMap lambdas.
 */
package com.torsarex.common.ui.base.viewmodel

import android.content.Context
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.logic.network.Api
import com.torsarex.common.EnumParams
import com.torsarex.common.R
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.params.JPLoginToken
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.encryption.BASE64Util
import com.torsarex.common.widget.PublicMutableLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 一键登录ViewModel
 */
class JPViewModel : ViewModel() {
    private val jpModel = PublicMutableLiveData<BaseGson<String>>()
    private val jpToken = JPLoginToken()
    private val loginModel = PublicMutableLiveData<BaseGson<LoginGson>>()
    private var loginParams = LoginParams()
    /**
     * The lambda reads jpToken only when it runs, so loginToken must be set before the trigger
     * fires.
     */
    private val jpLiveData = Transformations.switchMap(jpModel) {
        Repository.jpPhoneRepos(
            jpToken,
            BASE64Util.encrypt("JP_APP_KEY:JP_MASTER_SECRET")
        )
    }
    fun refreshPhoneToken(token: String) {
        jpToken.loginToken = token
        // Reassigning the current value, even null, still notifies observers, so switchMap calls
        // the repository again.
        jpModel.value = jpModel.value
    }
    val loginLiveData: LiveData<Result<BaseGson<LoginGson>>> =
        Transformations.switchMap(loginModel) { Repository.loginRepos(loginParams) }
    private fun oneClickLogin(tel: String) {
        loginParams.loginType = EnumParams.LoginType.PHONE_AK.type
        loginParams.usertel = tel
        loginModel.value = loginModel.value
    }

    //获取手机数字
    suspend fun getJpLoginToken(
        owner: LifecycleOwner,
        context: Context,
        listener: View.OnClickListener
    ): String {
        // Dropping earlier observers stops repeated calls from stacking observers that would each
        // start a login.
        jpLiveData.removeObservers(owner)
        jpLiveData.observe(owner, Observer {
            val model = it.getOrNull()
            // Any other outcome, including a failed Result or missing data, shows the warrant
            // toast.
            if (model != null && model.code == Api.JP_PHONE_CODE && model.data != null) {
                oneClickLogin(model.data!!)
            } else {
                ToastUtil.showShort(context, R.string.common_str_warrant)
            }
        })
        // The token request runs on the IO dispatcher, and its String is returned to the suspended
        // caller.
        return withContext(Dispatchers.IO) {
            Repository.jpLoginToken(
                context,
                listener
            )
        }
    }

}
