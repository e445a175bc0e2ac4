/*
 * Copies the two serializable intent extras, "key user tag" and "key user tag selected", into
 * UserTagActivity's tag array fields. An extra that is absent leaves its field null. Any target
 * that is not a UserTagActivity fails at the cast.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.logic.gson.UserSelectTagGson

class `UserTagActivity$$ARouter$$Autowired` : ISyringe {

    private var serializationService: SerializationService? = null

    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as UserTagActivity
        substitute.tagArray = substitute.intent.getSerializableExtra("key user tag") as Array<TagGson>?
        substitute.selectedTagArray = substitute.intent.getSerializableExtra("key user tag selected") as Array<UserSelectTagGson.UserTagsBean>?
    }
}
