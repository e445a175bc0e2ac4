package com.torsarex.common.logic

import cn.jiguang.verifysdk.api.AuthPageEventListener

import com.torsarex.common.util.LogUtil

class SurePhoneLoginListener : AuthPageEventListener() {

    /**
     * Every page event, whatever cmd and msg hold, only logs an empty string.
     */
    override fun onEvent(cmd: Int, msg: String) {
        LogUtil.d("")
    }
}
