/*
 * ARouter injector that copies intent extras into the @Autowired fields of
 * UserSmallVideoListActivity. The keys are the same strings as in the field annotations. Each int
 * extra that is missing keeps the field's current value, while the array is replaced by null when
 * its extra is absent.
 */
package com.torsarex.common.ui.base.video

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.logic.gson.ShortVideoBean

open class `UserSmallVideoListActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null

    override fun inject(target: Any) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        // Casts the target, which throws ClassCastException for any other target type.
        val substitute = target as UserSmallVideoListActivity

        substitute.userId =
            substitute.intent.getIntExtra("key user id", substitute.userId)
        substitute.videoType = substitute.intent.getIntExtra(
            "key video type",
            substitute.videoType
        )
        substitute.initPage = substitute.intent.getIntExtra(
            "key video current page",
            substitute.initPage
        )
        substitute.initPosition = substitute.intent.getIntExtra(
            "key video current position",
            substitute.initPosition
        )
        substitute.shortVideo =
            substitute.intent.getSerializableExtra("key video list") as Array<ShortVideoBean>?
    }

}
