/*
 * Shows an intermediate page when login is needed and picks where to go when it closes. The close
 * icon, back, and both outcomes of the one-tap login end in exitTransit, and so does the
 * other-login button. exitTransit opens "/app/MainActivity" only when a logout type was injected,
 * then finishes.
 */
package com.torsarex.home.ui

import android.content.Intent
import android.view.View

import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.torsarex.common.LoginManager
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.home.R

import kotlinx.android.synthetic.main.home_activity_login_transit.*

/**
 * 需要登陆时过渡中间页
 */
@Route(path = "/home/LoginTransitActivity")
class LoginTransitActivity : BaseUIActivity() {
    /**
     * 退出时需要返回特定的类型页面，发生进行跳转
     */
    @JvmField
    @Autowired(name = "key login out type")
    var loginOutType = -1

    override fun getLayoutId(): Int {
        return R.layout.home_activity_login_transit
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            transit_closed_img,
            transit_phone_login,
            transit_other_login
        )
    }

    override fun onBackPressed() {
        // exitTransit runs after the default back handling so the MainActivity route still applies
        // when loginOutType is set.
        super.onBackPressed()
        exitTransit()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.transit_closed_img -> {
                //关闭
                exitTransit()
            }
            R.id.transit_phone_login -> {
                //手机号一键登录
                LoginManager.processLogin(
                    this,
                    this,
                    this,
                    object : LoginManager.CallBack {
                        // Success and failure close this page the same way; the login data passed
                        // in is not used here.
                        override fun success(data: BaseGson<LoginGson>) {
                            closeTransit(this@LoginTransitActivity)
                        }

                        override fun fail() {
                            closeTransit(this@LoginTransitActivity)
                        }

                    })
            }
            R.id.transit_other_login -> {
                //其他登录
                exitTransit()
                // The code login screen is started after exitTransit, so with loginOutType 2 the
                // main screen is opened first and the code login screen lands above it.
                startActivity(Intent(this, LoginCodeActivity::class.java))
            }
        }
    }

    /**
     * 关闭当前页面
     */
    fun exitTransit() {
        // -1 is the default when nothing was injected under "key login out type"; any other value,
        // including 0, opens the main screen before finishing.
        if (loginOutType != -1) {
            openActivity("/app/MainActivity")
        }
        finish()
    }

    companion object {
        /**
         * 关闭页面
         * @param activity
         */
        fun closeTransit(activity: LoginTransitActivity) {
            activity.exitTransit()
        }
    }
}
