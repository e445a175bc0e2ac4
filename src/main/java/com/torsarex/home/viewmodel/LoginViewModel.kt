/*
 * Keeps three request streams for the login screen, each a MutableLiveData trigger mapped by
 * switchMap to a Repository call. Each refresh method first stores its inputs in a field (a params
 * object or tel) and then sets the trigger to its own current value. Setting a value dispatches
 * even when the value is unchanged (null here), so switchMap runs again and reads the field as it
 * stands at that moment. Nothing is sent unless phoneLoginLiveData, codeLiveData or
 * accountLiveData has an active observer, because switchMap only runs its function while its
 * result is observed.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.torsarex.common.EnumParams
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.util.encryption.RsaUtilHelper

class LoginViewModel : ViewModel() {
    //验证码登录
    private val loginModel = MutableLiveData<BaseGson<LoginGson>>()
    /**
     * Each login kind keeps its own params object, so code login and password login fields never
     * mix.
     */
    private var phoneParams = LoginParams()
    /**
     * The trigger's value is ignored and only phoneParams is read, so a second call sends the
     * newest fields.
     */
    val phoneLoginLiveData = Transformations.switchMap(loginModel) {
        Repository.loginRepos(phoneParams)
    }
    //获取验证码
    private val codeModel = MutableLiveData<BaseGson<String>>()
    /**
     * Written by refreshSMSCode just before the trigger fires.
     */
    private var tel = ""
    val codeLiveData = Transformations.switchMap(codeModel){
        // The SMS type is always the phone-code type; tel is sent as given, without encoding.
        Repository.phoneCodeRepos(EnumParams.SMSCode.PHONE_CODE.type,tel)
    }
    //密码登录
    private var accountPwdParams = LoginParams()
    private val accountModel = MutableLiveData<BaseGson<LoginGson>>()
    val accountLiveData = Transformations.switchMap(accountModel){
        Repository.loginRepos(accountPwdParams)
    }

    fun refreshCodeLogin(tel: String, code: String) {
        // Phone and code are RSA-encoded here, so the params object never holds them in plain
        // text.
        phoneParams.loginType = EnumParams.LoginType.PHONE_CODE.type
        phoneParams.usertel = RsaUtilHelper.encode(tel)
        phoneParams.code = RsaUtilHelper.encode(code)
        // Setting the same value again serves only as a signal. It must come after the fields are
        // set, because the switchMap lambda reads them when the value is dispatched.
        loginModel.value = loginModel.value
    }

    fun refreshSMSCode(tel: String) {
        this.tel = tel
        codeModel.value = codeModel.value
    }

    fun refreshPwd(account:String, pwd: String){
        // Same request path as code login, told apart only by loginType and the encoded account
        // and password fields.
        accountPwdParams.loginType = EnumParams.LoginType.PHONE_PWD.type
        accountPwdParams.useraccount = RsaUtilHelper.encode(account)
        accountPwdParams.password = RsaUtilHelper.encode(pwd)
        // Same signalling as code login, on its own trigger, so the two login streams never fire
        // each other.
        accountModel.value = accountModel.value
    }
}
