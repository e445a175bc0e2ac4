/*
 * Starts payment for an order through Alipay or WeChat Pay, chosen by orderPayType. Each path asks
 * the server for payment data on a main-dispatcher coroutine and cancels the loading dialog. On
 * failure it shows either a confirm popup with the server message, whose confirm button opens the
 * order manager screen, or a toast. Alipay runs the SDK pay task on the IO dispatcher and, on
 * success, closes the activity and opens the order success screen. WeChat parses the returned JSON
 * into a PayReq and sends it through the app-wide WeChat API.
 */
package com.torsarex.home.viewmodel

import androidx.lifecycle.ViewModel

import com.alibaba.android.arouter.launcher.ARouter
import com.alipay.sdk.app.PayTask
import com.torsarex.common.MyApplication
import com.torsarex.common.logic.gson.WXPayGson
import com.torsarex.common.logic.gson.ZfbPayResultGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.PayParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.widget.LoadingDialog
import com.lxj.xpopup.XPopup
import com.tencent.mm.opensdk.modelpay.PayReq

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayViewModel : ViewModel() {
    fun commitPay(params: PayParams, dialog: LoadingDialog, activity: BaseUIActivity) {
        // A value of 0 selects Alipay and 1 selects WeChat; any other value starts no request and
        // leaves the dialog open.
        when (params.orderPayType) {
            0 -> {
                zfbPay(params, dialog, activity)
            }
            1 -> {
                wxPay(params, dialog, activity)
            }
            else -> {

            }
        }
    }

    private fun zfbPay(params: PayParams, dialog: LoadingDialog, activity: BaseUIActivity) {
        val job = Job()
        // Uses the main dispatcher so the dialog, popup and navigation calls that follow run on
        // the UI thread.
        val scope = CoroutineScope(Dispatchers.Main + job)
        scope.launch {
            val json = AsyncNetWork.zfbPayNetWork(params)
            if (json?.code == 200 && json.data != null) {
                // payV2 runs off the main thread on IO, and the map it returns is wrapped in
                // ZfbPayResultGson.
                val result = withContext(Dispatchers.IO) {
                    val alipay = PayTask(activity)
                    alipay.payV2(json.data as String?, true)
                }
                val payResult = ZfbPayResultGson(result as Map<String?, String?>)
                /**
                 * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                 */
                val resultStatus: String = payResult.getResultStatus()
                LogUtil.d("-----------zfb---$payResult-----")
                dialog.cancel()
                // 判断resultStatus 为9000则代表支付成功
                if (resultStatus == "9000") {
                    // The payment screen is finished before the success screen is opened; any
                    // other status only dismisses the dialog.
                    activity.finish()
                    ARouter.getInstance().build("/home/OrderSuccessActivity").navigation()

                } else {
                    // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                }
            } else {
                dialog.cancel()
                // When the server sends a message, the popup's confirm button opens the order
                // manager screen.
                if (json?.msg != null) {
                    XPopup.Builder(activity).asConfirm(
                        "提示",
                        json.msg,
                        "取消",
                        "确定",
                        { activity.openActivity("/student/OrderManagerActivity") },
                        null,
                        false
                    ).show()
                } else {
                    // In this branch msg is null, so the fixed failure text is always shown.
                    val msg = json?.msg ?: "支付失败"
                    ToastUtil.showShort(activity, msg)
                }
            }
        }
    }

    private fun wxPay(params: PayParams, dialog: LoadingDialog, activity: BaseUIActivity) {
        // WeChat uses the same server call as Alipay, with orderPayType forced to 1.
        params.orderPayType = 1
        val job = Job()
        val scope = CoroutineScope(Dispatchers.Main + job)
        scope.launch {
            val json = AsyncNetWork.zfbPayNetWork(params)
            // Unlike zfbPay, the dialog is cancelled before the result is checked, so both
            // outcomes close it.
            dialog.cancel()
            if (json?.code == 200 && json.data != null) {
                wxRequest(activity, json.data as String)
            } else {
                if (json?.msg != null) {
                    XPopup.Builder(activity).asConfirm(
                        "提示",
                        json.msg,
                        "取消",
                        "确定",
                        { activity.openActivity("/student/OrderManagerActivity") },
                        null,
                        false
                    ).show()
                } else {
                    val msg = json?.msg ?: "支付失败"
                    ToastUtil.showShort(activity, msg)
                }

            }
        }

    }

    private fun wxRequest(activity: BaseUIActivity, json: String) {
        val wxPayGson = GsonUtil.toObject(json, WXPayGson::class.java)
        wxPayGson?.let {
            val request = PayReq().apply {
                // An appid other than the expected one aborts: return leaves wxRequest from inside
                // the inline apply, so no request is sent.
                if (it.appid != "WECHAT_APP_ID_PLACEHOLDER") {
                    ToastUtil.showShort(
                        activity,
                        "服务器验证出错"
                    )
                    return
                }
                appId = it.appid
                partnerId = it.partnerid
                prepayId = it.prepayid
                packageValue = it.packageX
                nonceStr = it.noncestr
                // The timestamp is converted to a string because PayReq's field is a string.
                timeStamp = it.timestamp.toString()
                sign = it.sign
            }
            // If the JSON does not parse, let skips this block and nothing is sent.
            MyApplication.iwxapi.sendReq(request)
        }

    }


}
