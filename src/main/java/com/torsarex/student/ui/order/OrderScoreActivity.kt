/*
 * Shows the rating cards for one order and sends the ratings back. `initData` reads the order id
 * from the intent, observes the view model's score result and asks it to load. When the result
 * arrives, the adapter is built, with an extra card for the organization placed first if that
 * organization has rating dimensions. The commit button sends the adapter's collected parameters
 * through the view model. The commit observer then closes the progress dialog and either leaves
 * for the order list or asks the user to resubmit.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.landetia.ui.rec.CustomRecyclerView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.gson.OrderScoreTeacherGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.adapter.OrderScoreAdapter
import com.torsarex.student.viewmodel.OrderScoreViewModel

/**
 * Description: 订单评价Activity
 */
class OrderScoreActivity : BaseUIActivity() {

    /**
     * Created on first use and owned by this activity through ViewModelProvider.
     */
    private val viewModel: OrderScoreViewModel by lazy {
        ViewModelProvider(this).get(OrderScoreViewModel::class.java)
    }

    /**
     * Stays -1 when the extra is missing, and that value is still passed to `refresh` and the
     * adapter.
     */
    private var orderId = -1

    private var adapter: OrderScoreAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.student_activity_order_score
    }

    override fun initView() {
        super.initView()
        findViewById<CustomRecyclerView>(R.id.order_score_rec).apply {
            layoutManager = LinearLayoutManager(this@OrderScoreActivity)
        }
        // The activity itself is passed as the listener, and the button's id is handled in
        // `onMultiClick`.
        RxMoreView.setOnClickListeners(this, findViewById<TextView>(R.id.commit_btn))
    }

    override fun initData() {
        super.initData()
        intent?.apply {
            extras?.apply {
                // The key must match the one the caller used; any other key leaves `orderId` at
                // -1.
                orderId = getInt("key order id", -1)
            }
        }

        findViewById<CustomRecyclerView>(R.id.order_score_rec).apply {
            // A one-span vertical staggered grid lays the cards out as a single column and
            // replaces whatever manager the view already had.
            layoutManager = StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL)
        }

        // A failed or null result is ignored, so the list and adapter stay as they were.
        viewModel.scoreLiveData.observe(this, androidx.lifecycle.Observer { data ->
            data?.getOrNull()?.apply {
                if (userOrgInfoIdVo != null && orderCreditPoVos != null && orderCreditPoVos.isNotEmpty()) {
                    // The organization itself is rated as the first card of the list
                    val orgBean = OrderScoreTeacherGson().apply {
                        yqnUserCardVo = OrderScoreTeacherGson.YqnUserCardVoBean().apply {
                            userId = userOrgInfoIdVo.orgId
                            userImg = userOrgInfoIdVo.orgLogo
                            userType = EnumParams.UserType.ORG.type
                            realName = userOrgInfoIdVo.orgName
                            teacherDesc = userOrgInfoIdVo.orgBrief
                        }
                        creditDimensionVo = ArrayList()
                    }

                    // Without dimensions from the server, the organization card keeps an empty
                    // list and is left out below.
                    if (userOrgInfoIdVo.creditDimensionVo != null
                        && userOrgInfoIdVo.creditDimensionVo.isNotEmpty()
                    ) {
                        orgBean.creditDimensionVo?.addAll(userOrgInfoIdVo.creditDimensionVo)
                    }

                    // With two teacher cards and an organization that has three dimensions,
                    // `cards` holds three entries, organization first, and the flag is true.
                    adapter = if (!orgBean.creditDimensionVo.isNullOrEmpty()) {
                        // The card goes into a copy: the result the view model keeps, and hands
                        // again after a turn of the screen, stays as the server sent it.
                        val cards = ArrayList(orderCreditPoVos)
                        cards.add(0, orgBean)
                        OrderScoreAdapter(orderId, cards, true)
                    } else {
                        OrderScoreAdapter(orderId, orderCreditPoVos, false)
                    }

                    findViewById<CustomRecyclerView>(R.id.order_score_rec).adapter = adapter
                }
            }
        })

        viewModel.refresh(orderId)

        // Closes the dialog opened on commit, whatever the outcome.
        viewModel.scoreCommitLiveData.observe(this, androidx.lifecycle.Observer { data ->
            dialog.cancel()
            val globalResult = data?.getOrNull()
            // Only an explicit true counts as success; false, null or a failure shows the toast.
            if (globalResult == true) {
                finish()
                startActivity(
                    Intent(
                        this@OrderScoreActivity,
                        OrderManagerActivity::class.java
                    )
                )
            } else {
                ToastUtil.showShort(this@OrderScoreActivity, "请重新提交")
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.commit_btn -> {
                adapter?.apply {
                    // A null or empty list shows no dialog and sends nothing.
                    if (getParamsList() != null && getParamsList().isNotEmpty()) {
                        dialog.show()

                        viewModel.commit(getParamsList())
                    }
                }
            }
            else -> {
            }
        }
    }
}
