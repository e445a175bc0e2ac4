/*
 * Requests an SMS phone code, verifies a phone and resets a password through three separate flows.
 * Each refresh method stores its input in a field and re-sets its trigger's value, and switchMap
 * then calls the matching Repository method and exposes that call's LiveData. The three flows
 * share no state, so the code itself imposes no order among them.
 */
package com.torsarex.student.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.params.ResetPwdParams
import com.torsarex.common.logic.params.VerifyPhoneParams

/**
 * Description : 忘记密码修改密码
 */
class ResetPwdViewModel : ViewModel(){
    private val resetPwdModel = MutableLiveData<Boolean>()
    private val verifyModel = MutableLiveData<Boolean>()
    private val codeModel = MutableLiveData<BaseGson<String>>()
    private var resetPwdParams = ResetPwdParams()
    private var tel= ""
    private var verifyPhoneParams = VerifyPhoneParams()

    fun refreshSMSCode(tel:String) {
        this.tel = tel
        codeModel.value = codeModel.value
    }
    val codeLiveData = Transformations.switchMap(codeModel){
        // The code type is always PHONE_CODE; only the number varies.
        Repository.phoneCodeRepos(EnumParams.SMSCode.PHONE_CODE.type,tel)
    }

    fun refreshPwd(resetPwdParams:ResetPwdParams) {
        this.resetPwdParams = resetPwdParams
        resetPwdModel.value = resetPwdModel.value
    }
    val resetLiveData = Transformations.switchMap(resetPwdModel){
        Repository.resetPwdRepos(resetPwdParams)
    }

    fun refreshVerify(verifyPhoneParams:VerifyPhoneParams) {
        this.verifyPhoneParams = verifyPhoneParams
        verifyModel.value = verifyModel.value
    }
    val verifyLiveData = Transformations.switchMap(verifyModel){
        Repository.verifyPhoneRepos(verifyPhoneParams)
    }

}
