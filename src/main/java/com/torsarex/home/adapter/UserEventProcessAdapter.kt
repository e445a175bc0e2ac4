/*
 * Lists the audit steps of one user event, each with its creation time formatted by TimeUtil as
 * year-month-day hour:minute and the auditor's description.
 */
package com.torsarex.home.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.UserEventGson
import com.torsarex.common.util.TimeUtil
import com.torsarex.home.R

/**
 * 事件处理结果: one row per audit step of an event (time and the auditor's note).
 */
class UserEventProcessAdapter(list: MutableList<UserEventGson.ListBean.OpeEventAuditVoListBean>) :
    BaseQuickAdapter<UserEventGson.ListBean.OpeEventAuditVoListBean, BaseViewHolder>(R.layout.home_item_user_event_process, list) {
    override fun convert(holder: BaseViewHolder, item: UserEventGson.ListBean.OpeEventAuditVoListBean) {
        holder.setText(R.id.item_process_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime))
        // A null description sets an empty string, so a recycled row never keeps the previous
        // step's note.
        holder.setText(R.id.item_process_content, item.auditDesc ?: "")
    }
}
