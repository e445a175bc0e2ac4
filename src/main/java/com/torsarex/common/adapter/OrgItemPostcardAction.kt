/*
 * Writes the id of the OrgGson at a fixed adapter position into a Postcard under "key org id".
 * This matches the shape of a block that sets extras before navigation. The item at that position
 * must be an OrgGson, or the cast throws.
 */
package com.torsarex.common.adapter

import com.alibaba.android.arouter.facade.Postcard
import com.chad.library.adapter.base.BaseQuickAdapter
import com.torsarex.common.logic.gson.OrgGson

class OrgItemPostcardAction(
    private val adapter: BaseQuickAdapter<*, *>,
    private val position: Int
) : (Postcard) -> Unit {

    override fun invoke(postcard: Postcard) {
        (adapter.getItem(position) as OrgGson).let {
            postcard.withInt("key org id", it.id)
        }
    }
}
