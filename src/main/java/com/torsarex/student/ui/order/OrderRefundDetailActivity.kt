/*
 * Shows one refund request: the order id from the launch extras is passed to
 * OrderDetailViewModel.refreshDetail, and the detailLiveData observer fills the reason, time and
 * amount texts, the goods card, the three-step progress bar and up to three proof images. The
 * cancel button shows the dialog and calls cancelRefundStatus, and the cancel observer hides it
 * and either opens OrderManagerActivity or shows a retry toast. The modify action forwards the
 * last loaded detail to OrderAfterSaleActivity. Both observers are registered before the request
 * is sent, so the first result always has a listener.
 */
package com.torsarex.student.ui.order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.logic.gson.OrderRefundGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.OrderDetailViewModel
import com.torsarex.common.util.AnimationUtil
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.makeramen.roundedimageview.RoundedImageView
import de.hdodenhof.circleimageview.CircleImageView
import kotlinx.android.synthetic.main.student_activity_refund_detail.*

class OrderRefundDetailActivity : BaseUIActivity() {

    // Lazy, so the view model is first created in initData after the activity exists.
    private val viewModel by lazy {
        ViewModelProvider(this).get(OrderDetailViewModel::class.java)
    }

    // Last loaded detail; it stays null until a load succeeds and becomes null again after a
    // failed load, and the modify action does nothing while it is null.
    private var orderDetailGson: OrderDetailGson? = null
    // 退款订单ID
    private var orderId = -1

    override fun getLayoutId(): Int {
        return R.layout.student_activity_refund_detail
    }

    override fun initView() {
        super.initView()
        // The cast requires this activity to be an ActionRxView; clicks on both views are then
        // delivered to onMultiClick below.
        RxMoreView.setOnClickListeners(this as RxMoreView.ActionRxView, cancel_refund_btn, refund_modify_action)
    }

    override fun initData() {
        super.initData()
        viewModel.detailLiveData.observe(this, Observer {
            // A failed result gives null, so the page keeps its previous content and only the
            // cached detail is cleared.
            val detailGson = it.getOrNull()
            orderDetailGson = detailGson
            if (detailGson != null) {
                initOrderStatus(detailGson.orderDetail, detailGson.orderRefundVo)
                initGoods(detailGson.org, detailGson.goodVo)
                initAction(detailGson.orderRefundVo)
            }
        })

        // 观察取消结果
        viewModel.orderCancelRefundLiveData.observe(this, Observer { result ->
            dialog.cancel()
            // Only an explicit true counts as success; a failure (null) or false both show the
            // retry toast.
            val isCancel = result.getOrNull()
            if (isCancel != null && isCancel) {
                // 取消成功后回到订单管理页
                startActivity(Intent(this, OrderManagerActivity::class.java))
            } else {
                ToastUtil.showShort(this, "请重新尝试")
            }
        })

        // With no extras no request is made and the page stays empty; a missing key makes getInt
        // return 0, and that 0 is what gets requested.
        intent?.run {
            intent.extras?.run {
                orderId = getInt("key order id")
                viewModel.refreshDetail(orderId)
            }
        }

    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        val viewId = v.id
        when (viewId) {
            R.id.cancel_refund_btn -> {
                // The dialog stays up until the cancel observer receives a result.
                dialog.show()
                viewModel.cancelRefundStatus(orderId, EnumParams.OrderRefundStatus.CANCEL.status)
            }
            R.id.refund_modify_action -> {
                // The whole detail is passed as a Serializable extra, so the next screen needs no
                // new request.
                orderDetailGson?.let {
                    val bundle = Bundle()
                    bundle.putSerializable("key order detail", orderDetailGson)
                    val intent = Intent(this, OrderAfterSaleActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initOrderStatus(orderDetail: OrderDetailGson.OrderDetail?, refundInfo: OrderRefundGson?) {
        // The rejection reason text is filled whatever the status; initAction colours it red only
        // for REFUSE.
        refundInfo?.let {
            // 商家驳回原因
            refund_org_reason.text = refundInfo.auditDesc
            // 申请时间
            refund_time_txt.text = "申请时间：" + StringUtil.appendSpace(3) + TimeUtil.formatData("yyyy-MM-dd HH:mm", refundInfo.refundTime)
            // 申请原因
            refund_reason_txt.text = "退款原因：" + StringUtil.appendSpace(3) + refundInfo.refundBak
        }
        // The amount shown comes from the order's payPrice, not from the refund record.
        orderDetail?.let {
            // 退款金额
            refund_money_txt.text = "退款金额：" + StringUtil.appendSpace(3) + it.payPrice
        }
    }

    /**
     * 商品
     */
    private fun initGoods(orgInfo: OrderOrgGson?, goodInfo: OrderGoodGson?) {
        // Views are looked up inside the included goods layout, so ids from other parts of the
        // page are not searched.
        refund_detail_good.run {
            orgInfo?.run {
                GlideUtil.glide(this@OrderRefundDetailActivity, findViewById<CircleImageView>(R.id.order_detail_org_avatar), BaseParams.getHttpImgUrl(orgLogo))
                findViewById<TextView>(R.id.org_detail_name).text = orgName
            }

            goodInfo?.run {
                GlideUtil.glide(this@OrderRefundDetailActivity, findViewById<RoundedImageView>(R.id.order_detail_avatar), BaseParams.getHttpImgUrl(goodsImgs))
                findViewById<TextView>(R.id.order_detail_title).text = goodsName
                // The price and its unit are hidden on this screen.
                findViewById<TextView>(R.id.order_money_unit).visibility = View.GONE
                findViewById<TextView>(R.id.order_detail_money).visibility = View.GONE
                // With no category the tag is hidden; otherwise it keeps its layout visibility and
                // only gets the text.
                if (categoryName.isNullOrEmpty()) {
                    findViewById<TextView>(R.id.order_detail_tag).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.order_detail_tag).text = categoryName
                }
            }

        }
    }

    /**
     * 退款进度：退款中，退款完成，商家驳回
     */
    private fun initAction(refundInfo: OrderRefundGson?) {
        // Without refund info the progress bar and the images are left as laid out.
        val refundDetail = refundInfo ?: return

        val orderStatus = refundDetail.refundStatus

        refund_detail_progress.run {
            AnimationUtil.alphaAnimation(this, 1.0f)
            val tv1 = findViewById<TextView>(R.id.progress_t_1)
            val tv2 = findViewById<TextView>(R.id.progress_t_2)
            val tv3 = findViewById<TextView>(R.id.progress_t_3)
            val tvC2 = findViewById<TextView>(R.id.progress_2)
            val tvC3 = findViewById<TextView>(R.id.progress_3)
            val tvTime = findViewById<TextView>(R.id.pay_progress_time)
            // Base styling first: steps 1 and 2 bold and black with circle 2 green, step 3 bold
            // but with its layout colour; the status branches below only change what differs from
            // this.
            tv1.text = "提交申请"
            tv1.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv1.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.colorBlack_33))
            tv2.text = "商家处理"
            tv2.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            tv2.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.colorBlack_33))
            tvC2.setBackgroundResource(R.mipmap.student_icon_circle_green)
            tvC2.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.color_A4EBC3))

            tvTime.visibility = View.GONE
            tv3.text = "完成"
            tv3.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            tv3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)

            val line2 = findViewById<View>(R.id.line_2)
            when (orderStatus) {
                EnumParams.OrderRefundStatus.SUCCESS.status -> {
                    refund_action_lay.visibility = View.GONE

                    line2.setBackgroundColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.color_A4EBC3))
                    tv3.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.colorBlack_33))
                    tvC3.setBackgroundResource(R.mipmap.student_icon_circle_green)
                    tvC3.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.color_A4EBC3))
                }
                EnumParams.OrderRefundStatus.REFUNDING.status -> {
                    tv2.text = "退款中"
                }
                EnumParams.OrderRefundStatus.REFUSE.status -> {
                    tv2.text = "商家驳回"
                    refund_org_reason.setTextColor(ContextCompat.getColor(this@OrderRefundDetailActivity, R.color.color_E01F20))
                }
            }
        }

        // Proof images are loaded for every status.
        initImage(refundDetail.refundImgs)

    }

    private fun initImage(imgs: String?) {
        // A null or empty string leaves the image row as laid out.
        imgs ?: return
        if (imgs.isNullOrEmpty()) return

        // 有可能收到空，空，空路径
        val datas = StringUtil.splitStr(imgs, ",").toList()

        val urlList = mutableListOf<String>()
        // Empty pieces are dropped and the rest become full image URLs; e.g. "a.png,,b.png" gives
        // two URLs.
        datas.forEach { url ->
            if (url.isNotEmpty()) {
                urlList.add(BaseParams.getHttpImgUrl(url))
            }
        }
        // With no usable path, both the label and the image row are hidden.
        if (urlList.isEmpty()) {
            // 如果没有图片要隐藏
            reason_t.visibility = View.GONE
            linear_lay.visibility = View.GONE
            return
        }

        // 最多显示3张
        val imgDatas = if (urlList.size > 3) urlList.subList(0, 3) else urlList

        // At most three images are added; e.g. five URLs show only the first three. Each is a 75dp
        // square with 10px margins and 4dp corners, and the logo background shows until Glide
        // loads the image.
        imgDatas.forEach {
            val imgParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            imgParams.width = DisplayUtil.dp2px(75f)
            imgParams.height = DisplayUtil.dp2px(75f)
            imgParams.setMargins(10, 10, 10, 10)

            val imageView = RoundedImageView(this)
            imageView.cornerRadius = DisplayUtil.dp2px(4f).toFloat()
            imageView.setBackgroundResource(R.mipmap.common_icon_logo_square)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.mutateBackground(true)
            imageView.layoutParams = imgParams
            GlideUtil.glide(this@OrderRefundDetailActivity, imageView, it)
            linear_lay.addView(imageView)
        }
    }

}
