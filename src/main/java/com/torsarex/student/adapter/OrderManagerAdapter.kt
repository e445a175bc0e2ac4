/*
 * Binds each order to a row showing its organization, goods and paid price, then picks which
 * status label and buttons appear. convert fills the data views and passes the status views to
 * initOrderStatus. That method hides them all, then shows the set that fits the order type, order
 * status and refund status. initOrderStatusText lays a refund label over it. Taps on the three
 * buttons registered in init go to the caller's child click listener; they are not handled here.
 */
package com.torsarex.student.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.gson.OrderGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.student.R
import com.makeramen.roundedimageview.RoundedImageView

import de.hdodenhof.circleimageview.CircleImageView

class OrderManagerAdapter(list: MutableList<OrderGson.ListBean>) :
    BaseQuickAdapter<OrderGson.ListBean, BaseViewHolder>(
        R.layout.student_item_order_mannager,
        list
    ) {

    init {
        // These ids make BaseQuickAdapter forward taps on the info, action and study buttons to
        // the child click listener set by the caller.
        addChildClickViewIds(
            R.id.item_order_info_msg,
            R.id.item_order_status_action,
            R.id.item_order_go_study
        )
    }

    override fun convert(helper: BaseViewHolder, item: OrderGson.ListBean) {
        // Rows are recycled, so both branches must set visibility. Otherwise a row would keep the
        // org or goods section of the order bound before it.
        if (item.org != null) {
            helper.getView<RelativeLayout>(R.id.item_order_org_lay).visibility = View.VISIBLE
            val orgImg = helper.getView<CircleImageView>(R.id.item_order_org_avatar)
            GlideUtil.glide(context, R.mipmap.common_icon_logo_square, orgImg,
                    BaseParams.getHttpImgUrl(item.org.orgLogo))
            helper.setText(R.id.item_order_name, item.org.orgName)
        } else {
            helper.getView<RelativeLayout>(R.id.item_order_org_lay).visibility = View.GONE
        }
        if (item.goodVo != null) {
            helper.getView<RelativeLayout>(R.id.item_order_good_lay).visibility = View.VISIBLE
            helper.setText(R.id.item_order_subject_title, item.goodVo.goodsName)
            helper.setText(R.id.item_order_money, item.goodVo.goodsPrice)
            val goodImg = helper.getView<RoundedImageView>(R.id.item_order_bg_img)
            if (item.goodVo.goodsImgs != null)
                GlideUtil.glide(context, goodImg, BaseParams.getHttpImgUrl(item.goodVo.goodsImgs))
            val goodTag = helper.getView<TextView>(R.id.item_order_tag_t)
            // The category tag shows only for a non-empty categoryName; null and "" both hide it.
            if (!item.goodVo.categoryName.isNullOrEmpty()) {
                goodTag.visibility = View.VISIBLE
                goodTag.text = item.goodVo.categoryName
            } else goodTag.visibility = View.GONE
        } else helper.getView<RelativeLayout>(R.id.item_order_good_lay).visibility = View.GONE

        // The paid amount is always set, but its row (real_lay) stays hidden unless
        // initOrderStatus shows it.
        helper.setText(R.id.item_real_money, item.payPrice)
        val currentStatus = helper.getView<TextView>(R.id.item_order_current_status)
        val needRealPayLay = helper.getView<View>(R.id.pay_final_lay)
        val realMoneyLay = helper.getView<RelativeLayout>(R.id.real_lay)
        val info = helper.getView<RoundTextView>(R.id.item_order_info_msg)
        val action = helper.getView<RoundTextView>(R.id.item_order_status_action)
        val goStudy = helper.getView<RoundTextView>(R.id.item_order_go_study)
        val bottomLay = helper.getView<RelativeLayout>(R.id.item_order_status_layout)

        initOrderStatus(item.orderType,item.orderStatus, item.refundStatus, currentStatus, needRealPayLay, realMoneyLay, action, info, goStudy, bottomLay)
    }

    /**
     * orderType 1 reads only status; orderType 0 also reads refundStatus. Any other orderType, or
     * a status with no branch, leaves every view hidden except the bottom layout.
     */
    private fun initOrderStatus(orderType:Int,
        status: Int,
        refundStatus: Int,
        statusText: TextView,
        payView: View,
        realLay: RelativeLayout,
        actionTxt: TextView,
        infoTxt: TextView,
        studyTxt: TextView,
        layout: RelativeLayout
    ) {
        // Everything is reset first, including the blue text color. A recycled row may still carry
        // the red refund color or visible buttons from a previous order.
        statusText.visibility = View.GONE
        statusText.setTextColor(ContextCompat.getColor(context, R.color.color_2C68FF))
        payView.visibility = View.GONE
        realLay.visibility = View.GONE
        actionTxt.visibility = View.GONE
        infoTxt.visibility = View.GONE
        studyTxt.visibility = View.GONE
        layout.visibility = View.VISIBLE
        // For orderType 1 the refund code is ignored. For example, status SCORE shows "待评分", the
        // paid row, a "评分" action and the study button together.
        if(orderType==1){
            if (status == EnumParams.OrderPayStatus.UNDONE.status) {
                statusText.visibility = View.VISIBLE
                statusText.text = "待付款"
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "付款"
            } else if (status == EnumParams.OrderPayStatus.COMPLETE.status) {
                statusText.visibility = View.VISIBLE
                statusText.text = "已完成"
                realLay.visibility = View.VISIBLE
                studyTxt.visibility = View.VISIBLE
            } else if (status == EnumParams.OrderPayStatus.SURE.status) {
                statusText.visibility = View.VISIBLE
                statusText.text = "确认订单"
                realLay.visibility = View.VISIBLE
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "确认订单"
            }else if (status == EnumParams.OrderPayStatus.SCORE.status) {
                statusText.visibility = View.VISIBLE
                statusText.text = "待评分"
                realLay.visibility = View.VISIBLE
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "评分"
                studyTxt.visibility = View.VISIBLE
            }
        }else if(orderType==0){
            if (status == EnumParams.OrderPayStatus.UNDONE.status) {
                statusText.visibility = View.VISIBLE
                statusText.text = "待付款"
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "付款"
            } else if (status == EnumParams.OrderPayStatus.COMPLETE.status) {
                statusText.visibility = View.VISIBLE
                realLay.visibility = View.VISIBLE
                // refundStatus 1 shows the red refund label and the info button. Any other code
                // hides the whole bottom bar and reads "已完成".
                if (refundStatus == 1) {
                    initOrderStatusText(refundStatus, statusText, infoTxt)
                } else {
                    layout.visibility = View.GONE
                    statusText.text = "已完成"
                }
            } else if (status == EnumParams.OrderPayStatus.SPLIT.status) {
                // Codes 0 and 3 keep the order payable, and initOrderStatusText has no case for
                // them, so "待付款" survives. Code 2 or 1 replaces the label in red, and code 4
                // replaces it with "退款中".
                if (refundStatus == 0 || refundStatus == 3) {
                    statusText.visibility = View.VISIBLE
                    statusText.text = "待付款"
                    actionTxt.visibility = View.VISIBLE
                    actionTxt.text = "付款"
                }
                initOrderStatusText(refundStatus, statusText, infoTxt)
            } else if (status == EnumParams.OrderPayStatus.FILL.status) {
                // Example: FILL with refundStatus 3 shows the final-payment row, "待付款" in blue and
                // a "补齐尾款" button. With refundStatus 2 it shows only "商家驳回" in red plus the info
                // button.
                if (refundStatus == 0 || refundStatus == 3) {
                    payView.visibility = View.VISIBLE
                    actionTxt.visibility = View.VISIBLE
                    statusText.visibility = View.VISIBLE
                    statusText.text = "待付款"
                    actionTxt.text = "补齐尾款"
                }
                initOrderStatusText(refundStatus, statusText, infoTxt)
            } else if (status == EnumParams.OrderPayStatus.SURE.status) {
                // The action button shows for every refund code here. The status label appears
                // only when initOrderStatusText sets one, that is for codes 1, 2 or 4.
                realLay.visibility = View.VISIBLE
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "确认订单"
                initOrderStatusText(refundStatus, statusText, infoTxt)
            } else if (status == EnumParams.OrderPayStatus.SCORE.status) {
                realLay.visibility = View.VISIBLE
                actionTxt.visibility = View.VISIBLE
                actionTxt.text = "评分"
                initOrderStatusText(refundStatus, statusText, infoTxt)
            }
        }


    }

    /**
     * Codes 2 and 1 also turn the label red and show the info button, code 4 keeps the current
     * color, and any other code changes nothing.
     */
    private fun initOrderStatusText(
        refundStatus: Int,
        statusText: TextView,
        infoTxt: TextView
    ) {

        when (refundStatus) {
            2 -> {
                statusText.visibility = View.VISIBLE
                statusText.text = "商家驳回"
                statusText.setTextColor(ContextCompat.getColor(context, R.color.color_cb1010))
                infoTxt.visibility = View.VISIBLE
            }
            1 -> {
                statusText.visibility = View.VISIBLE
                statusText.text = "退款成功"
                statusText.setTextColor(ContextCompat.getColor(context, R.color.color_cb1010))
                infoTxt.visibility = View.VISIBLE
            }
            4 -> {
                statusText.visibility = View.VISIBLE
                statusText.text = "退款中"
            }
        }
    }

}
