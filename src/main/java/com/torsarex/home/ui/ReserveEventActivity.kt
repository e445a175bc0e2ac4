/*
 * Booking form for a course at one organization, whose name and id arrive as extras. Course types
 * are fetched for that id, and the user picks a course from a bottom list popup and a time from an
 * hour picker, then types a name and phone. Course results arrive through courseLiveData and the
 * booking result through reserveLiveData. A successful booking passes the displayed name, time and
 * course text to ReserveSuccessActivity and closes this screen.
 */
package com.torsarex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider

import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.ReserveCourseGson
import com.torsarex.common.logic.params.OrgReserveParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.initHourPicker
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.popup.BottomListPopup
import com.torsarex.home.R
import com.torsarex.home.viewmodel.ReserveEventViewModel
import com.lxj.xpopup.XPopup

import java.util.Date

@Route(path = "/home/ReserveEventActivity")
class ReserveEventActivity : BaseUIActivity() {

    private val viewModel by lazy { ViewModelProvider(this).get(ReserveEventViewModel::class.java) }
    /**
     * Holds only items that are non-null and have a non-null workType and cateName. It stays null
     * until a non-empty list arrives, and that null is what makes a course tap fetch again.
     */
    private var courseList: MutableList<ReserveCourseGson.ListBean>? = null;
    /**
     * Stays -1 when the extra is absent, and that value is still sent in both the course request
     * and the booking.
     */
    private var orgId = -1
    /**
     * Holds the workType of the picked course. While it is empty, submission is blocked.
     */
    private var tagCourseType = ""
    /**
     * True until the first course response has been handled, so the automatic load in initData
     * never opens the popup.
     */
    private var isFirst = true
    private var listPopup: BottomListPopup? = null
    private var pickerView: TimePickerView? = null
    /**
     * Milliseconds of the picked time. It stays 0 if no time is chosen and is sent as is.
     */
    private var createTime: Long = 0L

    override fun getLayoutId(): Int = R.layout.home_activity_reserve_event

    @SuppressLint("SetTextI18n")
    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<TextView>(R.id.selected_org_course),
            findViewById<TextView>(R.id.org_reserve_time),
            findViewById<RoundTextView>(R.id.reserve_event_btn)
        )
    }

    override fun initData() {
        super.initData()
        intent?.extras?.apply {
            val name = getString("key org name", "")
            findViewById<TextView>(R.id.org_reserve_name).text =
                name
            // orgId must be set before the refreshCourse call at the end of this method, which
            // uses it.
            orgId = getInt("key org id", -1)
        }

        viewModel.courseLiveData.observe(this) {
            dialog.cancel()
            val gson = it.getOrNull()
            val list = gson?.list
            if (!list.isNullOrEmpty()) {
                // If the filter removes every item, courseList becomes an empty list rather than
                // null. Later taps then call showPopup, which returns without showing anything,
                // and no new fetch is made.
                courseList = list.filter { it != null && it.workType != null && it.cateName != null }.toMutableList()
            }
            // 首次加载不弹出选择框
            if (!isFirst) {
                // A failed or empty response leaves courseList unchanged. The failure toast
                // appears only for requests the user triggered, since isFirst suppresses it on the
                // first load.
                if (courseList == null) {
                    ToastUtil.showShort(this, "预约课程获取失败")
                } else {
                    showPopup()
                }
            }
            isFirst = false
        }

        viewModel.reserveLiveData.observe(this) {
            val isSuccess = it.getOrNull()
            if (isSuccess == true) {
                // The success screen reads these three keys. The values are the texts on screen,
                // for example the formatted time string rather than createTime.
                val bundle = Bundle().apply {
                    putString("key org name", findViewById<TextView>(R.id.org_reserve_name).text.toString())
                    putString("selected time", findViewById<TextView>(R.id.org_reserve_time).text.toString())
                    putString("selected type", findViewById<TextView>(R.id.selected_org_course).text.toString())
                }
                val intent = Intent(this, ReserveSuccessActivity::class.java).apply {
                    putExtras(bundle)
                }
                startActivity(intent)
                finish()
            } else {
                ToastUtil.showShort(this, "请重新提交")
            }
        }
        viewModel.refreshCourse(orgId)
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.selected_org_course -> {
                // Null means there is no usable list yet, so the tap fetches again behind the
                // loading dialog, and the observer opens the popup when the list arrives.
                if (courseList == null) {
                    dialog.show()
                    viewModel.refreshCourse(orgId)
                } else {
                    showPopup()
                }
            }
            R.id.org_reserve_time -> {
                showTimeView()
            }
            R.id.reserve_event_btn -> {
                commitReserve()
            }
        }
    }

    private fun showPopup() {
        val cList = courseList
        if (cList.isNullOrEmpty())
            return
        // The popup is built once and kept, because isDestroyOnDismiss is false. Its labels come
        // from the list at first show, and later shows reuse the same popup.
        if (listPopup == null) {
            val list = cList.map { it.cateName }.toMutableList()
            listPopup = XPopup.Builder(this)
                .enableDrag(true)
                .moveUpToKeyboard(false)
                .isDestroyOnDismiss(false)
                .asCustom(BottomListPopup(this, "选择预约课程", list)) as BottomListPopup
            listPopup?.setOnItemClickListener(object : BottomListPopup.BottomListPopupCallBack {
                override fun onItemClick(position: Int, bean: String) {
                    // position indexes courseList, which matches the labels mapped from it in the
                    // same order.
                    tagCourseType = courseList!![position].workType ?: ""
                    findViewById<TextView>(R.id.selected_org_course).text = bean
                }
            })
        }
        listPopup?.show()
    }

    private fun showTimeView() {
        // The picker is also built once. Each selection updates both the visible text and
        // createTime, and a null date sets createTime to 0.
        if (pickerView == null) {
            pickerView = initHourPicker(
                this, "预约时间",
                object : OnTimeSelectListener {
                    override fun onTimeSelect(date: Date?, v: View?) {
                        val str = TimeUtil.getStringByFormat(date, "yyyy-MM-dd HH:mm")
                        findViewById<TextView>(R.id.org_reserve_time).text = str
                        createTime = date?.time ?: 0
                    }
                }
            )
        }
        pickerView?.show()
    }

    private fun commitReserve() {
        val name = findViewById<AppCompatEditText>(R.id.reserve_user_name)
        if (TextUtils.isEmpty(name.text)) {
            ToastUtil.showShort(this, "请提交正确的内容")
            return
        }
        val tel = findViewById<AppCompatEditText>(R.id.reserve_user_tel)
        if (TextUtils.isEmpty(tel.text)) {
            ToastUtil.showShort(this, "请提交正确的内容")
            return
        }
        // Name, phone and course are required. The time is sent as whatever createTime currently
        // holds.
        if (tagCourseType.isEmpty()) {
            ToastUtil.showShort(this, "请提交正确的内容")
            return
        }
        val reserveParams = OrgReserveParams()
        reserveParams.inspectUserId = CacheRepository.getUserId()
        reserveParams.inspectName = findViewById<AppCompatEditText>(R.id.reserve_user_name).text.toString()
        reserveParams.inspectTel = findViewById<AppCompatEditText>(R.id.reserve_user_tel).text.toString()
        reserveParams.inspectOrgId = orgId
        reserveParams.inspectType = tagCourseType
        reserveParams.createTime = createTime
        viewModel.refreshCommit(reserveParams)
    }


}
