/*
 * Runs phone login in two steps: first it requests an SMS code, then it logs in with that code.
 * Each refresh method stores its inputs in a field, then re-sets its trigger LiveData; the
 * switchMap on that trigger ignores the value and reads the field to start a new repository
 * request.
 */
package com.torsarex.community.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.params.LoginParams

class PhoneCheckViewModel : ViewModel() {

    private val codeModel = MutableLiveData<Boolean>()
    //存储手机号
    private var tel: String = ""
    private val phoneModel = MutableLiveData<Boolean>()
    //验证码登录参数类
    private val params = LoginParams()

    //获取验证码对应的liveData
    val codeLiveData = Transformations.switchMap(codeModel) {
        Repository.phoneCodeRepos(EnumParams.SMSCode.PHONE_CODE.type, tel)
    }
    //验证码登录对应的liveData
    val phoneLiveData = Transformations.switchMap(phoneModel) {
        Repository.loginRepos(params)
    }

    //刷新获取验证码livedata
    fun refreshSMSCode(tel: String) {
        this.tel = tel
        // Re-assigning the current value, even when it is still null, notifies switchMap, so each
        // call starts a new request with the tel just stored.
        codeModel.value = codeModel.value
    }

    //刷新手机号livedata
    fun refreshPhone(tel: String, code: String) {
        params.loginType = EnumParams.LoginType.PHONE_CODE.type
        params.usertel = tel
        params.code = code
        phoneModel.value = phoneModel.value
    }
}
