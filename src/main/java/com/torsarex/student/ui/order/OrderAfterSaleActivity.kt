/*
 * Collects and submits a refund request for an order that arrives as a serialized OrderDetailGson
 * in the intent extras. The screen shows the goods and the paid price, loads refund reasons
 * through OrderAfterSaleViewModel, and lets the user pick a reason from an attach popup and add up
 * to 3 images. Submitting uploads any images through Repository first, writes the returned path
 * into orderParams, and then calls viewModel.refreshRefund. The refundLiveData observer closes the
 * progress dialog and either opens the success screen or shows a toast. The fields orderDetail,
 * reasonData, tagReasonId and adapter carry state between these steps.
 */
package com.torsarex.student.ui.order

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.adapter.imagehelper.GridImageAdapter
import com.torsarex.common.interfac.UploadCallBack
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderReasonGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.OrderRefundParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.picture.ImgCallBack
import com.torsarex.common.util.picture.intentPicture
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.viewmodel.OrderAfterSaleViewModel
import com.luck.picture.lib.entity.LocalMedia
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.AttachPopupView
import com.lxj.xpopup.interfaces.OnSelectListener
import com.makeramen.roundedimageview.RoundedImageView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class OrderAfterSaleActivity : BaseUIActivity() {

    override fun getLayoutId(): Int {
        return R.layout.student_activity_after_sale
    }

    /**参数*/
    val orderParams = OrderRefundParams()

    private var orderDetail: OrderDetailGson? = null
    /**
     * Stays null until reasonLiveData emits a successful result, because a failed Result maps to
     * null through getOrNull.
     */
    private var reasonData: List<OrderReasonGson>? = null
    /**
     * Built once from the first reason list and reused, so a later refresh of reasonData does not
     * change the popup's items.
     */
    private var attachPopupView: AttachPopupView? = null

    val viewModel by lazy {
        ViewModelProvider(this)[OrderAfterSaleViewModel::class.java]
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<RoundTextView>(R.id.order_reason_t),
            findViewById<RoundTextView>(R.id.refund_commit_t)
        )

        initRec()
    }

    override fun initData() {
        super.initData()
        if (intent != null)
            if (intent.extras != null)
                // The extra is read twice, once for the null check and once for the cast; any
                // other non-null type here would throw ClassCastException.
                if (intent.extras!!.getSerializable("key order detail") != null) {
                    orderDetail =
                        intent.extras!!.getSerializable("key order detail") as OrderDetailGson
                }
        val goodsView = findViewById<View>(R.id.commodity_lay)
        val goodsPriceUnit = goodsView.findViewById<TextView>(R.id.order_money_unit)
        goodsPriceUnit.visibility = View.GONE
        val orgName = goodsView.findViewById<TextView>(R.id.org_detail_name)
        val goodsImg = goodsView.findViewById<RoundedImageView>(R.id.order_detail_avatar)
        val goodsTitle = goodsView.findViewById<TextView>(R.id.order_detail_title)
        val goodsTag = goodsView.findViewById<RoundTextView>(R.id.order_detail_tag)
        // payPrice is shown directly as the refund amount; with no orderDetail the field keeps its
        // layout text.
        orderDetail?.orderDetail?.let {
            val refundMoneyTxt = findViewById<TextView>(R.id.refund_money_txt)
            refundMoneyTxt.text = it.payPrice
        }
        orderDetail?.org?.let {
            orgName.text = it.orgName
        }
        orderDetail?.goodVo?.let {
            GlideUtil.glide(goodsImg, goodsImg, BaseParams.getHttpImgUrl(it.goodsImgs))
            goodsTitle.text = it.goodsName
            goodsTag.text = it.categoryName
        }

        // The observer is registered before refreshReason() so the first result is delivered to
        // it.
        viewModel.reasonLiveData.observe(this) { result ->
            reasonData = result.getOrNull()
        }
        viewModel.refreshReason()
        // Only a value of exactly true counts as success; a failure or false keeps the user on
        // this screen with a prompt to resubmit.
        viewModel.refundLiveData.observe(this) { result ->
            dialog.cancel()
            val success = result.getOrNull()
            if (success == true) {
                finish()
                startActivity(Intent(this, OrderRefundSuccessActivity::class.java))
            } else {
                ToastUtil.showShort(this, "请重新提交")
            }
        }
    }

    /**
     * 点击
     */
    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.order_reason_t -> {
                // With no reasons loaded, a tap only refetches them, so the user has to tap again
                // once they arrive.
                if (reasonData == null || reasonData!!.isEmpty()) {
                    viewModel.refreshReason()
                } else {
                    showReasonPopup(v, reasonData!!)
                }
            }
            R.id.refund_commit_t -> {
                commit()
            }
        }
    }

    /**
     * Popup rows follow the order of the list, so the selected position maps straight back to an
     * id; picking the second row sets tagReasonId to list[1].id.
     */
    private fun showReasonPopup(v: View, list: List<OrderReasonGson>) {
        if (attachPopupView == null) {
            val strList = ArrayList<String>()
            list.forEach {
                strList.add(it.refundBak)
            }
            val attachPopupBuilder =
                XPopup.Builder(this).hasShadowBg(false).atView(v)
            attachPopupView = attachPopupBuilder.asAttachList(
                strList.toTypedArray(),
                intArrayOf(),
                OnSelectListener { position, text ->
                    findViewById<RoundTextView>(R.id.order_reason_t).text = text
                    tagReasonId = list[position].id
                },
                0, 0
            )
        }
        attachPopupView?.show()
    }

    /**
     * 图片
     */
    private lateinit var adapter: GridImageAdapter
    /**
     * Sets a 4-column grid capped at 3 images. It prefills the grid from the comma-separated
     * refundImgs, so "a.jpg,b.jpg" gives two LocalMedia with full URLs. This only works if
     * orderDetail is already set when initView runs.
     */
    private fun initRec() {
        findViewById<RecyclerView>(R.id.refund_rec).layoutManager = GridLayoutManager(this, 4)
        adapter = GridImageAdapter(this, callBack)
        adapter.setSelectMax(3)
        findViewById<RecyclerView>(R.id.refund_rec).adapter = adapter
        orderDetail?.orderRefundVo?.let {
            val imgUrls = it.refundImgs
            val split = imgUrls.split(",")
            val list = mutableListOf<LocalMedia>()
            split.forEach { url ->
                val localMedia = LocalMedia()
                localMedia.path = BaseParams.getHttpImgUrl(url)
                list.add(localMedia)
            }
            adapter.setList(list)
        }
    }

    /**
     * Opens the picker with a limit of 3 and the current items as the selection. Returned items
     * are removed and then re-added so that entries equal to them are not listed twice.
     */
    private val callBack = object : GridImageAdapter.AddPicClickListener {
        override fun onAddPicClick() {
            intentPicture(
                this@OrderAfterSaleActivity,
                3, adapter.data,
                object : ImgCallBack() {
                    override fun callBack(path: List<String>, localMedia: List<LocalMedia>) {
                        adapter.data.removeAll(localMedia)
                        adapter.data.addAll(localMedia)
                        adapter.setList(adapter.data)
                        adapter.notifyDataSetChanged()
                    }
                })
        }
    }

    /**
     * -1 means no reason has been chosen; any negative value blocks commit().
     */
    private var tagReasonId = -1
    private fun commit() {
        if (tagReasonId < 0) {
            ToastUtil.showShort(this, "请选择退款原因")
            return
        }
        orderDetail?.let { orderDetailGson ->
            orderParams.orderId = orderDetailGson.orderDetail.id
            orderParams.refundId = tagReasonId
            orderParams.refundBak = findViewById<AppCompatEditText>(R.id.refund_content_edt).text.toString()
        }
        // A new main-thread scope is created on each commit, and the dialog opens before either
        // path runs.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            dialog.show()
            // The check uses adapter.data, but the upload sends adapter.imgList copied into
            // imgList.
            if (!adapter.data.isNullOrEmpty()) {
                imgList.clear()
                imgList.addAll(adapter.imgList)
                Repository.upLoadImage(imgList, object : UploadCallBack {
                    override fun before() {
                        dialog.show()
                    }

                    // Only a successful upload leads to the refund request; on failure the dialog
                    // closes and nothing is sent.
                    override fun success(imgPath: String?) {
                        orderParams.refundImgs = imgPath
                        viewModel.refreshRefund(orderParams)
                    }

                    override fun fail(msg: String?) {
                        dialog.cancel()
                    }
                })
            } else {
                // Without images the request goes out with refundImgs left as it was.
                viewModel.refreshRefund(orderParams)
            }
        }
    }

    /**
     * Cleared and refilled on each commit, so it holds only the paths from the latest upload.
     */
    val imgList = mutableListOf<String>()

}
