/*
 * Fills LoginTransitActivity's loginOutType from the launching intent when ARouter injects the
 * activity; if the extra is absent, the field keeps its current value.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.template.ISyringe

/**
 * ARouter injector of LoginTransitActivity's @Autowired field, in the form of ARouter's generated ones.
 */
class `LoginTransitActivity$$ARouter$$Autowired` : ISyringe {
    override fun inject(target: Any?) {
        val substitute = target as LoginTransitActivity
        substitute.loginOutType = substitute.intent.getIntExtra("key login out type", substitute.loginOutType)
    }
}
