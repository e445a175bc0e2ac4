/*
 * Confirmation screen that reads the organization name, time and course type put in the extras by
 * the booking screen and shows them in one sentence. The button closes it.
 */
package com.torsarex.home.ui

import android.text.SpannableStringBuilder
import android.widget.TextView

import com.landetia.ui.round.RoundTextView
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.StringUtil
import com.torsarex.home.R

class ReserveSuccessActivity : BaseUIActivity() {

    override fun getLayoutId(): Int = R.layout.home_activity_reserve_success

    override fun initData() {
        super.initData()
        intent?.extras?.apply {
            val name = getString("key org name", "")
            val time = getString("selected time", "")
            val type = getString("selected type", "")
            // Name and type are wrapped in full-width brackets before display, so a type of Yoga
            // becomes （Yoga）. Missing extras give empty strings, and the brackets still show.
            setMsg(time, "（$name）", "（$type）")
        }
        findViewById<RoundTextView>(R.id.reserve_success_btn).setOnClickListener {
            finish()
        }
    }

    /**
     * Each value becomes a span builder in the same color. The three are appended between fixed
     * text pieces in the order time, agency, course.
     */
    private fun setMsg(time: String, agency: String, course: String) {
        val ssbTime =
            StringUtil.getSpanBuilder(time, resources.getColor(R.color.color_0290ff))
        val ssbAgency =
            StringUtil.getSpanBuilder(agency, resources.getColor(R.color.color_0290ff))
        val ssbCourse =
            StringUtil.getSpanBuilder(course, resources.getColor(R.color.color_0290ff))
        val ms =
            SpannableStringBuilder("请于")
                .append(ssbTime).append(SpannableStringBuilder("到"))
                .append(ssbAgency).append(SpannableStringBuilder("，体验"))
                .append(ssbCourse).append(SpannableStringBuilder("，请准时参与，谢谢！"))
        findViewById<TextView>(R.id.reserve_msg_txt).text = ms
    }
}
