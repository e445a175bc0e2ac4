/*
 * Fills the paying user into an order's parameters from the cached login.
 */
package com.torsarex.common.util

import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.params.PayParams

/**
 * 支付参数
 */
object PayUtil {

    /**
     * 补全下单参数中的付款用户（当前登录用户），返回同一参数对象
     */
    fun checkParam(params: PayParams): PayParams {
        // A non-numeric or empty cached id gives a null userId.
        params.userId = CacheRepository.getUserId().toIntOrNull()
        params.userName = CacheRepository.getUserNickName()
        return params
    }
}
