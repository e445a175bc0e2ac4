/*
 * Shows one order's details. The order id comes from the launching intent, and the view model
 * loads the order for that id. When the loaded detail arrives, it fills the merchant and goods
 * card, the creation time and order number, the payment list and total, and the action buttons.
 * initActionBtn records the order's status, type and refund status in fields. The click handlers
 * read those fields to decide where each button leads. Confirming an order sends a status change
 * to the view model. Its result comes back through a second observer, which switches the local
 * state to the scoring step.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.landetia.ui.round.RoundTextView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.logic.gson.OrderPayWayGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.OrderDetailViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.adapter.OrderPayInfoAdapter
import com.makeramen.roundedimageview.RoundedImageView

import de.hdodenhof.circleimageview.CircleImageView

class OrderDetailActivity : BaseUIActivity() {

    /**
     * Created lazily on first access in initData. It is scoped to this activity, so both LiveData
     * observers below share one instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }
    /**
     * Stays -1 only when the intent has no extras. If extras exist but lack the key, Bundle.getInt
     * returns 0.
     */
    private var orderId = -1
    /**
     * Set by initActionBtn, or by the confirm observer. Until the detail loads, -1 matches no
     * branch in initIntent, so tapping the blue button does nothing.
     */
    private var orderStatus = -1
    /**
     * Updated only for goods orders that carry a refund object. Otherwise the -1 start value sends
     * refund taps to the after-sale branch.
     */
    private var orderRefundStatus = -1
    private var orderType = -1
    /**
     * Replaced on every detail result, including with null when the load fails. The refund and
     * score handlers read it later.
     */
    private var orderDetailGson: OrderDetailGson? = null

    override fun getLayoutId(): Int {
        return R.layout.student_activity_order_complete
    }

    override fun initView() {
        super.initView()
        // Both rows start hidden. The action row is shown once a detail arrives. The progress row
        // is faded in only for the FILL status.
        findViewById<RelativeLayout>(R.id.pay_action_lay).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.pay_progress_layout).visibility = View.GONE
        // Registers both action buttons for click handling. onMultiClick below branches on their
        // view ids.
        RxMoreView.setOnClickListeners(this, findViewById(R.id.order_refund_action),
            findViewById(R.id.order_detail_blue_action))
        // Needs a layout manager before initPay attaches an adapter, or the payment list would not
        // lay out.
        findViewById<RecyclerView>(R.id.pay_way_rec).layoutManager = LinearLayoutManager(this)
    }

    override fun initData() {
        super.initData()
        // getOrNull turns a failed result into null. On failure the cached detail is cleared and
        // every section keeps its current visibility.
        viewModel.detailLiveData.observe(this) {
            val data = it.getOrNull()
            this.orderDetailGson = data
            data?.let {
                findViewById<RelativeLayout>(R.id.pay_action_lay).visibility = View.VISIBLE
                //订单商家信息、商品信息
                initGoods(data.org, data.goodVo)
                //订单状态、创建时间、订单号
                initOrderStatus(data.orderDetail)
                //订单支付信息、支付总金额
                initPay(data.orderPayVos)
                //订单状态，是否有退款
                initActionBtn(data)
            }
        }
        // Answers the status change requested from the SURE branch of initIntent. It closes the
        // dialog shown there whether the change succeeded or failed.
        viewModel.orderStatusLiveData.observe(this) {
            dialog.cancel()
            val data = it.getOrNull()
            // Only an explicit true counts as success. A false value or a failed result both show
            // the retry toast.
            if (null != data && data) {
                findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("评分")
                // Updates both the cached detail and the field. The next tap on the blue button
                // then takes the SCORE branch without reloading the order.
                orderDetailGson!!.orderDetail.orderStatus = EnumParams.OrderPayStatus.SCORE.status
                orderStatus = EnumParams.OrderPayStatus.SCORE.status
            } else {
                ToastUtil.showShort(this, "请重新尝试")
            }
        }
        // With no extras nothing is loaded, and the screen keeps its hidden rows.
        intent?.extras?.let {
            orderId = it.getInt("key order id")
            viewModel.refreshDetail(orderId)
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.order_detail_blue_action -> {
                initIntent()
            }
            R.id.order_refund_action -> {
                // A refund that succeeded, was refused or is in progress opens its detail screen
                // by id. Any other value, including -1, opens the after-sale screen with the whole
                // detail serialized.
                if (orderRefundStatus == EnumParams.OrderRefundStatus.SUCCESS.status
                    ||orderRefundStatus==EnumParams.OrderRefundStatus.REFUSE.status
                    ||orderRefundStatus==EnumParams.OrderRefundStatus.REFUNDING.status
                ) {
                    val bundle = Bundle()
                    bundle.putInt("key order id", orderId)
                    val intent = Intent(this, OrderRefundDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    // Before a detail has loaded, tapping the refund button does nothing.
                    if (null != orderDetailGson) {
                        val bundle = Bundle()
                        bundle.putSerializable("key order detail", orderDetailGson!!)
                        val intent = Intent(this, OrderAfterSaleActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    /**
     * The merchant part and the goods part are each filled only when present, so a missing one
     * leaves its views as laid out.
     */
    private fun initGoods(orgInfo: OrderOrgGson?, goodInfo: OrderGoodGson?) {
        val goodView = findViewById<View>(R.id.goods_lay)
        orgInfo?.let {
            val orgImg = goodView.findViewById<CircleImageView>(R.id.order_detail_org_avatar)
            GlideUtil.glide(this, orgImg, BaseParams.getHttpImgUrl(orgInfo.orgLogo))
            val orgNameTxt = goodView.findViewById<TextView>(R.id.org_detail_name)
            orgNameTxt.text = orgInfo.orgName
        }
        goodInfo?.let {
            val goodImg = goodView.findViewById<RoundedImageView>(R.id.order_detail_avatar)
            GlideUtil.glide(this, goodImg, BaseParams.getHttpImgUrl(goodInfo.goodsImgs))
            goodView.findViewById<TextView>(R.id.order_detail_title).text = goodInfo.goodsName
            goodView.findViewById<TextView>(R.id.order_detail_money).text = goodInfo.goodsPrice
            val tagView = goodView.findViewById<TextView>(R.id.order_detail_tag)
            // A null or empty category hides the tag. The tag is never made visible again here, so
            // a later refresh that has a category would not show it.
            if (!goodInfo.categoryName.isNullOrEmpty()) {
                tagView.text = goodInfo.categoryName
            } else {
                tagView.visibility = View.GONE
            }
        }
    }

    /**
     * The time is formatted as year-month-day hour:minute. The order number is shown as received.
     */
    private fun initOrderStatus(detail: OrderDetailGson.OrderDetail?) {
        detail?.let {
            val createTimeTxt = findViewById<TextView>(R.id.order_create_time)
            createTimeTxt.text = TimeUtil.formatData("yyyy-MM-dd HH:mm", detail.createTime)
            val idTxt = findViewById<TextView>(R.id.order_number)
            idTxt.text = detail.orderNo
        }
    }

    /**
     * A null or empty list hides the whole payment section. Otherwise a new adapter is attached on
     * each load.
     */
    private fun initPay(payList: MutableList<OrderPayWayGson>?) {
        if (null != payList && payList.isNotEmpty()) {
            val payAdapter = OrderPayInfoAdapter(payList)
            val payRec = findViewById<RecyclerView>(R.id.pay_way_rec)
            payRec.adapter = payAdapter
            // The total is a Float sum of each entry's payPrice. For example, 10.5 and 20 sum to
            // 30.0+0.5, which is shown as "30.5".
            var totalMoney = 0F
            payList.forEach {
                totalMoney += it.payPrice
            }
            findViewById<TextView>(R.id.detail_pay_total_money).text = totalMoney.toString()
        } else {
            findViewById<LinearLayout>(R.id.pay_info_layout).visibility = View.GONE
        }
    }

    /**
     * Picks the button labels from the order type and status, and stores both in fields for
     * initIntent.
     */
    private fun initActionBtn(detail: OrderDetailGson?) {
        if (null != detail && null != detail.orderDetail) {
            val goodInfo=detail.goodVo
            orderStatus = detail.orderDetail.orderStatus
            orderType = detail.orderDetail.orderType
            // For video orders the refund button is always hidden. The blue button reads "go
            // study" when complete and "pay" for any other status. initIntent only acts on the
            // payment statuses, so a video order in a non-payment, non-complete status gets a
            // "pay" label that does nothing.
            if (orderType == EnumParams.OrderDetailType.VIDEO.type) {
                // Video 支付
                if (orderStatus == EnumParams.OrderPayStatus.COMPLETE.status) {
                    // 完成
                    findViewById<RoundTextView>(R.id.order_refund_action).visibility = View.GONE
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("去学习")
                } else {
                    //付款
                    findViewById<RoundTextView>(R.id.order_refund_action).visibility = View.GONE
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("付款")
                }
            } else {
                // Good 支付
                if (orderStatus == EnumParams.OrderPayStatus.UNDONE.status) {
                    //待付款（付款）
                    findViewById<RoundTextView>(R.id.order_refund_action).visibility = View.GONE
                    // A goods order that is complete hides the whole action row. Any status that
                    // matches no branch keeps the layout's default labels.
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("付款")
                } else if (orderStatus == EnumParams.OrderPayStatus.COMPLETE.status) {
                    //完成
                    findViewById<RelativeLayout>(R.id.pay_action_lay).visibility = View.GONE
                } else if (orderStatus == EnumParams.OrderPayStatus.SPLIT.status) {
                    //继续付款（付定金）(分阶段支付)
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("继续付款")
                } else if (orderStatus == EnumParams.OrderPayStatus.FILL.status) {
                    //补齐尾款（付尾款）(分阶段支付)
                    AnimationUtil.alphaAnimation(findViewById<RelativeLayout>(R.id.pay_progress_layout), 1F)
                    // For the final-payment stage, the progress row shows the goods' final payment
                    // time when goods info is present.
                    val progressView = findViewById<View>(R.id.pay_progress)
                    if (null != goodInfo) {
                        progressView.findViewById<TextView>(R.id.pay_progress_time).text =
                            TimeUtil.formatData("yyyy-MM-dd HH:mm", goodInfo.payFinalTime)
                    }
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("补齐尾款")
                } else if (orderStatus == EnumParams.OrderPayStatus.SURE.status) {
                    //确认状态（确认）
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("确认订单")
                } else if (orderStatus == EnumParams.OrderPayStatus.SCORE.status) {
                    //评分
                    findViewById<RoundTextView>(R.id.order_detail_blue_action).setText("评分")
                }

                // The refund state is checked only for goods orders and only when a refund object
                // exists. For a finished, refused or ongoing refund, the blue button is hidden and
                // the refund button becomes "view details".
                detail.orderRefundVo?.let {
                    orderRefundStatus = detail.orderRefundVo.refundStatus
                    when (orderRefundStatus) {
                        EnumParams.OrderRefundStatus.SUCCESS.status,
                        EnumParams.OrderRefundStatus.REFUSE.status,
                        EnumParams.OrderRefundStatus.REFUNDING.status -> {
                            findViewById<RoundTextView>(R.id.order_detail_blue_action).visibility = View.GONE
                            findViewById<RoundTextView>(R.id.order_refund_action).setText("查看详情")
                        }
                    }
                }

            }
        }
    }

    /**
     * Routes the blue button by the stored status. UNDONE, SPLIT and FILL all go to a payment
     * screen chosen by order type, passing orderId.
     */
    private fun initIntent() {
        when (orderStatus) {
            EnumParams.OrderPayStatus.UNDONE.status, EnumParams.OrderPayStatus.SPLIT.status,
            EnumParams.OrderPayStatus.FILL.status -> {
                //支付
                if (orderType == EnumParams.OrderDetailType.VIDEO.type) {
                    openActivity("/home/PayOrderVideoActivity") {
                        withInt("key order id", orderId)
                    }
                } else {
                    //Good支付
                    openActivity("/home/PayOrderActivity") {
                        withInt("key order id", orderId)
                    }
                }
            }
            // A completed goods order has no destination here, but its action row is already
            // hidden.
            EnumParams.OrderPayStatus.COMPLETE.status -> {
                //去学习
                if (orderType == EnumParams.OrderDetailType.VIDEO.type) {
                    openActivity("/home/VideoDetailStudyActivity") {
                        // Passes the goods id as the video id. This relies on the detail having
                        // loaded, which had to happen for orderStatus to equal COMPLETE.
                        withInt("key video id", orderDetailGson!!.goodVo.id)
                    }
                }
            }
            EnumParams.OrderPayStatus.SURE.status -> {
                //确认
                dialog.show()
                // Requests a move to SCORE. The UI changes only after the observer receives a true
                // result.
                viewModel.refreshStatus(orderId, EnumParams.OrderPayStatus.SCORE.status)
            }
            EnumParams.OrderPayStatus.SCORE.status -> {
                //评分
                orderDetailGson?.let { data ->
                    data.orderDetail?.let {
                        val bundle = Bundle()
                        // Uses the id from the loaded order detail rather than the id from the
                        // intent.
                        bundle.putInt("key order id", it.id)
                        val intent = Intent(this, OrderScoreActivity::class.java)
                        intent.putExtras(bundle)
                        startActivity(intent)
                    }
                }
            }
        }
    }
}
