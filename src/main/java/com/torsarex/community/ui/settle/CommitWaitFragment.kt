/*
 * Last settle-in page. Its one button posts a CommunityEvent whose text SettleInActivity matches
 * to close itself.
 */
package com.torsarex.community.ui.settle

import android.view.View
import com.landetia.ui.round.RoundButton
import com.torsarex.common.ui.base.BaseUIFragment
import com.torsarex.community.R
import com.torsarex.community.event.CommunityEvent
import org.greenrobot.eventbus.EventBus

class CommitWaitFragment : BaseUIFragment() {
    override fun getLayoutId(): Int = R.layout.community_fragment_commit_wait

    override fun initView() {
        super.initView()
        requireView().findViewById<RoundButton>(R.id.commit_wait_btn).setOnClickListener(this)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            //先去逛一逛
            R.id.commit_wait_btn -> {
                // The activity checks only the text, so it must stay identical to the activity's
                // case or the button does nothing.
                val msgEvent = CommunityEvent()
                msgEvent.text = "先去逛一逛"
                EventBus.getDefault().post(msgEvent)
            }
        }
    }
}
