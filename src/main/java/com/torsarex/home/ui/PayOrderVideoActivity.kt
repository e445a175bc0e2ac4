/*
 * Runs the payment screen for a video. It shows the organisation, the video and the amount due,
 * lets the user pick the wechat or zfb option, and submits the payment through PayViewModel. The
 * goods come either from an existing order, fetched by id through OrderDetailViewModel, or from a
 * detail object passed in the intent. Both paths end in initGoods, which stores the detail that
 * commitPay reads, so a pay tap before that does nothing. The two circle images work as a radio
 * pair, and their selected state is the only record of the chosen payment type.
 */
package com.torsarex.home.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.PayParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.OrderDetailViewModel
import com.torsarex.common.util.PayUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import com.torsarex.home.viewmodel.PayViewModel

/**
 * 线上视频支付：未购买的视频（"key order detail"）或待付款的视频订单（"key order id"），全额支付
 */
@Route(path = "/home/PayOrderVideoActivity")
class PayOrderVideoActivity : BaseUIActivity() {

    private val payViewModel: PayViewModel by lazy {
        ViewModelProvider(this).get(PayViewModel::class.java)
    }

    private val viewModel: OrderDetailViewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }

    /**
     * One PayParams instance is reused for every submit, so a value set on an earlier attempt
     * stays unless a later attempt overwrites it.
     */
    private val payParams = PayParams()

    /**
     * Stays null until initGoods runs, and commitPay returns early while it is null.
     */
    private var orderDetailGson: OrderDetailGson? = null

    override fun getLayoutId(): Int = R.layout.home_activity_pay_video

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<LinearLayout>(R.id.wechat_lay),
            findViewById<LinearLayout>(R.id.zfb_lay),
            findViewById<TextView>(R.id.order_pay_btn)
        )
        // 默认支付宝
        findViewById<ImageView>(R.id.zfb_circle_img).isSelected = true
        // Both states are set explicitly so the pair starts with exactly one image selected.
        findViewById<ImageView>(R.id.wechat_circle_img).isSelected = false
    }

    override fun initData() {
        super.initData()
        viewModel.detailLiveData.observe(this, Observer { result ->
            result.getOrNull()?.let { initGoods(it) }
        })
        // -1 means no order id was passed. An id means an unpaid order whose detail has to be
        // fetched; otherwise the intent carries the detail to buy.
        val orderId = intent.getIntExtra("key order id", -1)
        if (orderId != -1) {
            // The observer registered above receives the fetched detail and calls initGoods; a
            // failed fetch leaves the screen unfilled and commitPay with nothing to send.
            viewModel.refreshDetail(orderId)
        } else {
            (intent.getSerializableExtra("key order detail") as OrderDetailGson?)?.let { initGoods(it) }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.wechat_lay -> {
                // Selecting one option always clears the other, so commitPay finds exactly one
                // selected.
                findViewById<ImageView>(R.id.wechat_circle_img).isSelected = true
                findViewById<ImageView>(R.id.zfb_circle_img).isSelected = false
            }
            R.id.zfb_lay -> {
                findViewById<ImageView>(R.id.wechat_circle_img).isSelected = false
                findViewById<ImageView>(R.id.zfb_circle_img).isSelected = true
            }
            R.id.order_pay_btn -> commitPay()
        }
    }

    private fun initGoods(detail: OrderDetailGson) {
        orderDetailGson = detail
        // The organisation and goods parts are optional, and a missing part leaves its views as
        // they were.
        detail.org?.let {
            GlideUtil.glide(this, findViewById(R.id.pay_org_avatar), BaseParams.getHttpImgUrl(it.orgLogo ?: ""))
            findViewById<TextView>(R.id.pay_org_name).text = it.orgName
        }
        detail.goodVo?.let {
            if (!it.goodsImgs.isNullOrEmpty()) {
                GlideUtil.glide(this, findViewById(R.id.pay_type_img), BaseParams.getHttpImgUrl(it.goodsImgs))
            }
            findViewById<TextView>(R.id.pay_type_title).text = it.goodsName
            findViewById<TextView>(R.id.pay_money).text = it.goodsPrice
            // The amount due can differ from the list price: with goodsPrice 99 and an order
            // balance of 49, pay_money shows 99 and current_pay_money shows 49.
            findViewById<TextView>(R.id.current_pay_money).text = payMoney(detail)
        }
    }

    /** 待付款订单付未付金额，新购买付视频价格 */
    private fun payMoney(detail: OrderDetailGson): String =
        detail.orderDetail?.balancePrice ?: detail.goodVo.goodsPrice

    private fun commitPay() {
        val detail = orderDetailGson ?: return
        val good = detail.goodVo ?: return
        // A selected zfb image gives type 0 and anything else gives 1; the choice is read from the
        // views at this point rather than stored when tapped.
        payParams.orderPayType = if (findViewById<ImageView>(R.id.zfb_circle_img).isSelected) 0 else 1
        payParams.remark = findViewById<AppCompatEditText>(R.id.order_mark_t).text.toString()
        // Without organisation data, toUserId keeps whatever the reused params already held.
        detail.org?.let { payParams.toUserId = it.orgId }
        payParams.aid = good.id
        // Uses the same payMoney as the screen, so the amount sent matches the amount shown.
        payParams.total_amount = payMoney(detail)
        payParams.product_code = "YQN_VIDEO"
        payParams.subject = good.goodsName
        // Only an existing order supplies out_trade_no; a new purchase sends whatever value the
        // params already hold.
        detail.orderDetail?.orderNo?.let { payParams.out_trade_no = it }
        // The dialog is shown before the request and passed to the view model together with this
        // activity.
        dialog.show()
        payViewModel.commitPay(PayUtil.checkParam(payParams), dialog, this)
    }
}
