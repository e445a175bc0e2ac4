/*
 * Copies the order detail object and the order id from the launching intent into
 * PayOrderOrgActivity during ARouter injection. A missing extra leaves the field unchanged: the
 * elvis keeps orderDetailGson when the extra is null, and getIntExtra falls back to the current
 * orderId.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.template.ISyringe
import com.torsarex.common.logic.gson.OrderDetailGson

/**
 * ARouter injector of PayOrderOrgActivity's @Autowired fields, in the form of ARouter's generated ones.
 */
class `PayOrderOrgActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as PayOrderOrgActivity
        substitute.orderDetailGson =
            substitute.intent.getSerializableExtra("key order detail") as OrderDetailGson? ?: substitute.orderDetailGson
        substitute.orderId = substitute.intent.getIntExtra("key order id", substitute.orderId)
    }
}
