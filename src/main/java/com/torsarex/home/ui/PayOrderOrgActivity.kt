/*
 * Shows a payment screen for one order: the organization, the goods, the unpaid balance, a choice
 * between paying the whole balance or a split amount, and a choice between two pay-way rows. Order
 * data comes either from OrderDetailViewModel, when a route-supplied orderId is present, or from
 * the injected orderDetailGson; in both cases initGoods and initPay fill the views. Selection
 * state is not kept in fields but in the isSelected flags of the circle images and the text of
 * current_pay_money, which commitPay later reads back. commitPay builds the shared PayParams from
 * that view state and hands it to PayViewModel.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.logic.gson.OrderPayWayGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.PayParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.OrderDetailViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.PayUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R
import com.torsarex.home.adapter.PayWaysAdapter
import com.torsarex.home.viewmodel.PayViewModel

import kotlin.Result
import kotlin.jvm.JvmField

@Route(path = "/home/PayOrderActivity")
class PayOrderOrgActivity : BaseUIActivity() {

    /**
     * Injected route extra, used only when orderId is -1; when a detail is fetched it is
     * overwritten, so commitPay always works from the latest loaded order.
     */
    @Autowired(name = "key order detail")
    @JvmField
    var orderDetailGson: OrderDetailGson? = null

    private val payViewModel: PayViewModel by lazy {
        ViewModelProvider(this).get(PayViewModel::class.java)
    }

    /**
     * One instance is reused across pay attempts, and commitPay overwrites its fields on each
     * attempt.
     */
    private val payParams = PayParams()

    /**
     * Set from balancePrice in initPay and shown as the amount in full-payment mode; for example
     * "120.50" becomes 120.5F and displays through toString as "120.5".
     */
    private var currentOrderMoney: Float = 0F

    /**
     * -1 means no id was routed, and initData then falls back to orderDetailGson.
     */
    @Autowired(name = "key order id")
    @JvmField
    var orderId: Int = -1

    private val viewModel: OrderDetailViewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_pay_order
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById(R.id.pay_type_total_lay),
            findViewById(R.id.pay_type_split_lay),
            findViewById(R.id.wechat_lay),
            findViewById(R.id.zfb_lay),
            findViewById(R.id.order_pay_btn)
        )
        // Default state is full payment with the split-amount section hidden and the zfb row
        // selected; the selected row of each pair is disabled so tapping it again does nothing.
        findViewById<ImageView>(R.id.total_circle_img).isSelected = true
        findViewById<ImageView>(R.id.split_circle_img).isSelected = false
        findViewById<LinearLayout>(R.id.pay_split_money_lay).visibility = View.GONE
        findViewById<ImageView>(R.id.wechat_circle_img).isSelected = false
        findViewById<ImageView>(R.id.zfb_circle_img).isSelected = true
        findViewById<LinearLayout>(R.id.wechat_lay).isEnabled = true
        findViewById<LinearLayout>(R.id.zfb_lay).isEnabled = false
    }


    override fun initData() {
        super.initData()
        // A failed or null result is ignored, so the screen keeps whatever it showed before.
        viewModel.detailLiveData.observe(this, Observer { result ->
            val response = result.getOrNull()
            if (response != null) {
                orderDetailGson = response
                initGoods(response.org, response.goodVo)
                initPay(response.orderDetail, response.orderPayVos)
            }
        })

        // Mirrors the typed amount into current_pay_money, which is the value commitPay validates
        // and sends as total_amount.
        findViewById<AppCompatEditText>(R.id.current_pay_money_edt).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<TextView>(R.id.current_pay_money).text =
                    StringUtil.subZeroAndDot(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

        })
        // The observer above is registered before refreshDetail so the fetched result is not
        // missed.
        if (orderId != -1){
            viewModel.refreshDetail(orderId)
        }else{
            orderDetailGson?.let {
                initGoods(it.org, it.goodVo)
                initPay(it.orderDetail, it.orderPayVos)
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.pay_type_total_lay -> {
                moneySelected(false)
            }

            R.id.pay_type_split_lay -> {
                moneySelected(true)
            }

            // The two pay-way rows behave as a radio pair, and commitPay reads only zfb_circle_img
            // to pick the pay type.
            R.id.wechat_lay -> {
                findViewById<ImageView>(R.id.wechat_circle_img).isSelected = true
                findViewById<ImageView>(R.id.zfb_circle_img).isSelected = false
                findViewById<LinearLayout>(R.id.wechat_lay).isEnabled = false
                findViewById<LinearLayout>(R.id.zfb_lay).isEnabled = true
            }

            R.id.zfb_lay -> {
                findViewById<ImageView>(R.id.wechat_circle_img).isSelected = false
                findViewById<ImageView>(R.id.zfb_circle_img).isSelected = true
                findViewById<LinearLayout>(R.id.wechat_lay).isEnabled = true
                findViewById<LinearLayout>(R.id.zfb_lay).isEnabled = false
            }

            R.id.order_pay_btn -> {
                commitPay()
            }
        }
    }

    /**
     * Switches the amount mode and the displayed amount: split mode shows the edit text, or "0"
     * when it is empty, which commitPay then rejects; full mode shows the stored balance.
     */
    private fun moneySelected(isSplit: Boolean) {
        if (isSplit) {
            findViewById<ImageView>(R.id.total_circle_img).isSelected = false
            findViewById<ImageView>(R.id.split_circle_img).isSelected = true
            findViewById<LinearLayout>(R.id.pay_type_total_lay).isEnabled = true
            findViewById<LinearLayout>(R.id.pay_type_split_lay).isEnabled = false
            AnimationUtil.alphaAnimation(
                findViewById(R.id.pay_split_money_lay),
                1.0f
            )
            findViewById<TextView>(R.id.current_pay_money).text =
                if (TextUtils.isEmpty(findViewById<AppCompatEditText>(R.id.current_pay_money_edt).text)) "0" else StringUtil.subZeroAndDot(
                    findViewById<AppCompatEditText>(R.id.current_pay_money_edt).text.toString()
                )
        } else {
            findViewById<ImageView>(R.id.total_circle_img).isSelected = true
            findViewById<ImageView>(R.id.split_circle_img).isSelected = false
            findViewById<LinearLayout>(R.id.pay_type_total_lay).isEnabled = false
            findViewById<LinearLayout>(R.id.pay_type_split_lay).isEnabled = true
            AnimationUtil.alphaAnimation(
                findViewById(R.id.pay_split_money_lay),
                0.0f
            )
            findViewById<TextView>(R.id.current_pay_money).text =
                StringUtil.subZeroAndDot(currentOrderMoney.toString())
        }
    }

    /**
     * Either argument may be null and its views are then left untouched; a null logo is passed on
     * as an empty path.
     */
    private fun initGoods(orgInfo: OrderOrgGson?, goodInfo: OrderGoodGson?) {
        orgInfo?.let {
            GlideUtil.glide(
                this,
                findViewById(R.id.pay_org_avatar),
                BaseParams.getHttpImgUrl(orgInfo.orgLogo ?: "")
            )
            findViewById<TextView>(R.id.pay_org_name).text = orgInfo.orgName
        }
        goodInfo?.apply {
            // goodsImgs holds comma-separated paths and only the first is loaded; "a.jpg,b.jpg"
            // loads "a.jpg".
            if (!goodsImgs.isNullOrEmpty()) {
                GlideUtil.glide(
                    this@PayOrderOrgActivity,
                    findViewById(R.id.pay_type_img),
                    BaseParams.getHttpImgUrl(StringUtil.splitStr(goodInfo.goodsImgs, ",")[0])
                )
            }
            findViewById<TextView>(R.id.pay_type_title).text = goodsName
            findViewById<TextView>(R.id.pay_money).text = goodsPrice
            // The tag view is hidden rather than left blank when there is no category.
            if (!categoryName.isNullOrEmpty()) {
                findViewById<RoundTextView>(R.id.order_pay_tag).text = goodInfo.categoryName
            } else {
                findViewById<RoundTextView>(R.id.order_pay_tag).visibility = View.GONE
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initPay(
        orderMsg: OrderDetailGson.OrderDetail?,
        orderPays: MutableList<OrderPayWayGson>?
    ) {
        orderMsg?.apply {
            // Stores the balance as a Float for full-payment display while showing the raw string
            // in the unpaid label.
            findViewById<TextView>(R.id.no_pay_money).text = "未支付：$balancePrice"
            currentOrderMoney = balancePrice.toFloat()
        }
        // Split payment is offered only when the order allows it; the pay-ways list gets an
        // adapter only when it has entries, and the screen then opens in split mode.
        if (orderMsg != null && orderMsg.isCanSplit) {
            if (!orderPays.isNullOrEmpty()) {
                val payWaysAdapter = PayWaysAdapter(orderPays)
                findViewById<RecyclerView>(R.id.order_pay_rec).adapter = payWaysAdapter
            }
            moneySelected(true)
        } else {
            // Without split support the split row and amount section are hidden and the full
            // amount is fixed as the pay amount.
            findViewById<LinearLayout>(R.id.pay_type_split_lay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pay_split_money_lay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pay_type_total_lay).isEnabled = false
            findViewById<TextView>(R.id.current_pay_money).text =
                StringUtil.subZeroAndDot(currentOrderMoney.toString())
        }
    }

    /**
     * Returns silently when no order detail or goods is loaded, because the params need the goods
     * id and name.
     */
    private fun commitPay() {
        val orderDetailGson = this.orderDetailGson ?: return
        val orderGoodGson = orderDetailGson.goodVo ?: return
        // An empty amount or exactly "0" counts as no amount chosen.
        if (TextUtils.isEmpty(findViewById<TextView>(R.id.current_pay_money).text) || findViewById<TextView>(
                R.id.current_pay_money
            ).text.toString() == "0"
        ) {
            ToastUtil.showShort(this, "请选择支付金额")
            return
        }
        // 0 when the zfb row is selected, otherwise 1.
        payParams.orderPayType =
            if (findViewById<ImageView>(R.id.zfb_circle_img).isSelected) 0 else 1
        payParams.remark = findViewById<AppCompatEditText>(R.id.order_mark_t).text.toString()
        orderDetailGson.org?.apply {
            payParams.toUserId = orgId
        }

        payParams.aid = orderGoodGson.id
        payParams.total_amount = findViewById<TextView>(R.id.current_pay_money).text.toString()
        // The product code follows the amount mode, read from total_circle_img.
        payParams.product_code =
            if (findViewById<ImageView>(R.id.total_circle_img).isSelected) "YQN_GOODS" else "YQN_SPLIT"
        payParams.subject = orderGoodGson.goodsName

        orderDetailGson.orderDetail?.apply {
            // out_trade_no is only assigned when the order has a number.
            if (!orderNo.isNullOrEmpty()) {
                payParams.out_trade_no = orderNo
            }
        }


        // Guards against paying more than the unpaid balance.
        val balancePrice: String = orderDetailGson.orderDetail.balancePrice
        // Compare amounts numerically; fall back to text comparison if either is not a number
        val totalAmount = payParams.total_amount.toBigDecimalOrNull()
        val balanceAmount = balancePrice.toBigDecimalOrNull()
        // Numeric comparison matters: "100" against "99.5" is greater as numbers, but as text '1'
        // sorts before '9', so a text comparison would let it pass.
        val exceedsBalance = if (totalAmount != null && balanceAmount != null) totalAmount > balanceAmount
        else payParams.total_amount.compareTo(balancePrice) > 0
        if (exceedsBalance) {
            ToastUtil.showShort(this, "输入金额不匹配")
            return
        }

        // The dialog is shown before the request and handed to commitPay along with the checked
        // params.
        dialog.show()
        // The value returned by checkParam, not payParams itself, is what gets submitted.
        val checkParam = PayUtil.checkParam(payParams)
        payViewModel.commitPay(checkParam, dialog, this)
    }
}
