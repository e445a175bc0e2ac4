/*
 * Copies the "key user id" int extra from the launching intent into UserDetailActivity.userId;
 * when the extra is missing, getIntExtra returns the field's current value, so userId keeps its
 * default of -1.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `UserDetailActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UserDetailActivity
        substitute.userId = substitute.intent.getIntExtra("key user id", substitute.userId)
    }
}
