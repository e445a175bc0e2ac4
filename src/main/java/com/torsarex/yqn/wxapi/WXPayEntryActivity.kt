/*
 * Receives the intent that the WeChat SDK sends back and hands it to the shared iwxapi, which
 * calls onReq or onResp on this activity. onNewIntent replaces the stored intent first, so a
 * reused instance handles the new callback. Every response closes the screen.
 */
package com.torsarex.yqn.wxapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import com.torsarex.common.MyApplication

/**
 * 微信支付结果页：微信客户端支付后回到这里（包名.wxapi.WXPayEntryActivity），支付成功时打开支付成功页
 */
class WXPayEntryActivity : Activity(), IWXAPIEventHandler {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MyApplication.iwxapi.handleIntent(intent, this)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        MyApplication.iwxapi.handleIntent(intent, this)
    }

    /**
     * Incoming requests are ignored.
     */
    override fun onReq(req: BaseReq?) {
    }

    override fun onResp(resp: BaseResp?) {
        // 支付结果以服务端通知为准，这里只在客户端报告成功时打开支付成功页
        if (resp?.type == ConstantsAPI.COMMAND_PAY_BY_WX && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ARouter.getInstance().build("/home/OrderSuccessActivity").navigation()
        }
        finish()
    }
}
