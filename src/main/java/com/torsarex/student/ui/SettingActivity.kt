/*
 * A settings screen that sends taps on its rows to other screens, shows the app version and lets
 * users of the normal type bind to or unbind from an organization. initView builds the bind or
 * unbind row from the cached bound organization, then sets up a debug-build picker for the API
 * address. initData subscribes to the view model's unbind result: cancelBind shows the dialog and
 * starts the request, and the observer closes the dialog and updates the rows and cached user
 * info. onNewIntent takes an OrgGson passed in under the extra "key org" and shows and caches it
 * as the bound organization.
 */
package com.torsarex.student.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.Constant
import com.torsarex.common.EnumParams
import com.torsarex.common.cache.ACache
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.BindOrgGson
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.network.Api
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.BindOrgParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.PackageUtils
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.BuildConfig
import com.torsarex.student.R
import com.torsarex.student.ui.bind.BindingListActivity
import com.torsarex.student.viewmodel.BindListViewModel
import com.makeramen.roundedimageview.RoundedImageView

class SettingActivity : BaseUIActivity() {
    /**
     * Built lazily on first use, either by the observer in initData or by cancelBind, through a
     * provider scoped to this activity.
     */
    private val bindViewModel: BindListViewModel by lazy {
        ViewModelProvider(this).get(BindListViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.student_activity_setting

    override fun initView() {
        super.initView()
        // RxMoreView routes taps on these six views to onMultiClick, which picks the action by
        // view id, so a view left out here gets no action there.
        RxMoreView.setOnClickListeners(
            this,
            findViewById<LinearLayout>(R.id.setting_security_lay),
            findViewById<LinearLayout>(R.id.setting_secret_lay),
            findViewById<AppCompatTextView>(R.id.setting_bind_txt),
            findViewById<AppCompatTextView>(R.id.setting_cancel_bind_txt),
            findViewById<LinearLayout>(R.id.setting_suggest_lay),
            findViewById<RoundTextView>(R.id.login_out_btn)
        )

        // The version row is shown only when PackageUtils returns an app name; a null name hides
        // the whole row instead of showing a version without a name.
        if (PackageUtils.getAppName(this@SettingActivity) != null) {
            findViewById<TextView>(R.id.app_version_txt).apply {
                text = PackageUtils.getVersionName(this@SettingActivity)
            }
        } else {
            findViewById<LinearLayout>(R.id.version_lay).visibility = View.GONE
        }

        // Only normal users get a bind or unbind row; every other user type has both rows hidden.
        // For normal users, a null cached organization means unbound, so only the bind entry is
        // shown.
        if (CacheRepository.getUserType() == EnumParams.UserType.NORMAL.type) {
            val bindOrg = CacheRepository.getBindOrg()
            if (bindOrg == null) {
                findViewById<LinearLayout>(R.id.bind_lay).visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.cancel_bind_lay).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.bind_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.cancel_bind_lay).visibility = View.VISIBLE
                // The organization's logo is stored as a path and turned into a full image address
                // by BaseParams before Glide loads it.
                GlideUtil.glide(
                    this,
                    findViewById<RoundedImageView>(R.id.bind_org_avatar),
                    BaseParams.getHttpImgUrl(bindOrg.orgLogo)
                )
                findViewById<TextView>(R.id.bind_agency_name_txt).text = bindOrg.orgName
            }
        } else {
            findViewById<LinearLayout>(R.id.cancel_bind_lay).visibility = View.GONE
            findViewById<LinearLayout>(R.id.bind_lay).visibility = View.GONE
        }
        // Runs last so the debug address panel is set up after the bind rows, and it returns early
        // in release builds.
        checkOutUrl()
    }

    override fun initData() {
        super.initData()
        // The observer is tied to this activity's lifecycle, so results are only delivered while
        // the screen is active.
        bindViewModel.contactLiveData.observe(this, Observer {
            // The dialog is closed before checking the result, so it goes away on success and on
            // failure alike.
            dialog.cancel()
            // Only a successful Result holding true counts as unbound; a failed Result, a null
            // value or false all show the retry toast.
            if (it.getOrNull() != null && it.getOrNull()!!) {
                findViewById<LinearLayout>(R.id.cancel_bind_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.bind_lay).visibility = View.VISIBLE
                val userInfo = CacheRepository.getUserInfo()
                // Clearing the organization and saving the user info again keeps the cache in step
                // with the rows just switched to the unbound state.
                userInfo.orgBean = null
                CacheRepository.cacheUserInfo(userInfo)
            } else {
                // The message asks the user to try unbinding again.
                ToastUtil.showShort(this, "解绑失败，请重新尝试")
            }
        })
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.setting_security_lay -> {
                startActivity(Intent(this, AccountSecurityActivity::class.java))
            }
            R.id.setting_secret_lay -> {
                startActivity(Intent(this, SecretActivity::class.java))
            }
            R.id.setting_bind_txt -> {
                startActivity(Intent(this, BindingListActivity::class.java))
            }
            R.id.setting_cancel_bind_txt -> {
                cancelBind()
            }
            R.id.setting_suggest_lay -> {
                startActivity(Intent(this, UserSuggestActivity::class.java))
            }
            R.id.login_out_btn -> {
                // Logging out goes straight through CacheRepository, with no confirmation step.
                CacheRepository.loginOut()
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // An intent without extras, or without an entry under "key org", leaves the screen
        // unchanged.
        if (intent != null && intent.extras != null) {
            val bean = intent.extras!!.getSerializable("key org")
            if (bean != null) {
                findViewById<LinearLayout>(R.id.bind_lay).visibility = View.GONE
                findViewById<LinearLayout>(R.id.cancel_bind_lay).visibility = View.VISIBLE
                // The cast throws ClassCastException if the extra is serializable but not an
                // OrgGson, after the rows have already been switched.
                bean as OrgGson
                val userInfo = CacheRepository.getUserInfo()
                // OrgGson's id, logo and name are copied into a new BindOrgGson. The result is
                // saved as the user's organization, so the cache holds the same shape that
                // initView reads back as the bound organization.
                val orgBean = BindOrgGson()
                orgBean.orgId = bean.id
                orgBean.orgLogo = bean.orgLogo
                orgBean.orgName = bean.orgName
                userInfo.orgBean = orgBean
                CacheRepository.cacheUserInfo(userInfo)
                GlideUtil.glide(
                    this,
                    findViewById<RoundedImageView>(R.id.bind_org_avatar),
                    BaseParams.getHttpImgUrl(bean.orgLogo)
                )
                findViewById<TextView>(R.id.bind_agency_name_txt).text = bean.orgName
            }
        }
    }

    private fun cancelBind() {
        // Does nothing when no organization is cached, so a stray tap on the unbind entry sends no
        // request and shows no dialog.
        val orgGson = CacheRepository.getBindOrg()
        if (orgGson != null) {
            val params = BindOrgParams()
            params.userId = CacheRepository.getUserId()
            // The organization id is sent as a string, converted from whatever type BindOrgGson
            // stores.
            params.orgId = orgGson.orgId.toString()
            // The dialog opened here is closed only by the contactLiveData observer in initData,
            // so the request's result must reach that LiveData.
            dialog.show()
            bindViewModel.bindContact(params, 0)
        }
    }

    // Debug-only switcher for the API base URL; picking one stores it and logs out
    @SuppressLint("SetTextI18n")
    private fun checkOutUrl() {
        // In release builds the panel is hidden and no click handlers are attached, so the address
        // cannot be changed there.
        if (!BuildConfig.DEBUG) {
            findViewById<LinearLayout>(R.id.debug_url).visibility = View.GONE
            return
        } else {
            findViewById<LinearLayout>(R.id.debug_url).visibility = View.VISIBLE
        }
        // Only the first two entries get their text here; the third keeps the text its layout
        // gives it, which the comparisons below read back.
        findViewById<TextView>(R.id.url_1).text = "http://192.168.2.7:18888/"
        findViewById<TextView>(R.id.url_2).text = "http://api.service.example/"


        // The entry whose text equals Api.BASE_URL is marked red and its row disabled, so tapping
        // the address already in use does nothing. For example, if BASE_URL equals url_2's text,
        // rows 1 and 3 stay tappable and row 2 does not. If no entry matches, colors and enabled
        // states stay as the layout sets them.
        if (Api.BASE_URL == findViewById<TextView>(R.id.url_1).text.toString()) {
            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<TextView>(R.id.url_type2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<RelativeLayout>(R.id.url_lay_test_local_1).isEnabled = false
            findViewById<RelativeLayout>(R.id.url_lay_test_local_2).isEnabled = true
            findViewById<RelativeLayout>(R.id.url_lay_test_line).isEnabled = true
        } else if (Api.BASE_URL == findViewById<TextView>(R.id.url_2).text.toString()) {
            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.url_type2).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_2).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<RelativeLayout>(R.id.url_lay_test_local_1).isEnabled = true
            findViewById<RelativeLayout>(R.id.url_lay_test_local_2).isEnabled = false
            findViewById<RelativeLayout>(R.id.url_lay_test_line).isEnabled = true
        } else if (Api.BASE_URL == findViewById<TextView>(R.id.url_3).text.toString()) {
            findViewById<TextView>(R.id.url_type3).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_3).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<RelativeLayout>(R.id.url_lay_test_local_1).isEnabled = true
            findViewById<RelativeLayout>(R.id.url_lay_test_local_2).isEnabled = true
            findViewById<RelativeLayout>(R.id.url_lay_test_line).isEnabled = false
        }

        // Each row's handler turns its own entry red and the other two grey. It then writes that
        // entry's text to ACache under API_CACHE and logs out, so the cache is written before the
        // session ends.
        findViewById<RelativeLayout>(R.id.url_lay_test_local_1).setOnClickListener {
            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<TextView>(R.id.url_type2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.url_type3).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_3).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )


            // The label shows Api.BASE_URL as read at tap time; the picked address goes only to
            // ACache in this handler.
            findViewById<TextView>(R.id.current_packet_url).text = "当前打包环境：${Api.BASE_URL}"
            ACache.get(this)
                .put(Constant.CacheKey.API_CACHE, findViewById<TextView>(R.id.url_1).text.toString())
            CacheRepository.loginOut()
        }

        findViewById<RelativeLayout>(R.id.url_lay_test_local_2).setOnClickListener {
            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.url_type2).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_2).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<TextView>(R.id.url_type3).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_3).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.current_packet_url).text = "当前打包环境：${Api.BASE_URL}"
            ACache.get(this)
                .put(Constant.CacheKey.API_CACHE, findViewById<TextView>(R.id.url_2).text.toString())
            CacheRepository.loginOut()
        }

        findViewById<RelativeLayout>(R.id.url_lay_test_line).setOnClickListener {
            findViewById<TextView>(R.id.url_type3).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )
            findViewById<TextView>(R.id.url_3).setTextColor(ContextCompat.getColor(this,R.color.color_E01F20) )

            findViewById<TextView>(R.id.url_type1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_1).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.url_type2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )
            findViewById<TextView>(R.id.url_2).setTextColor(ContextCompat.getColor(this,R.color.colorBlack_99) )

            findViewById<TextView>(R.id.current_packet_url).text = "当前打包环境：${Api.BASE_URL}"
            ACache.get(this)
                .put(Constant.CacheKey.API_CACHE, findViewById<TextView>(R.id.url_3).text.toString())
            CacheRepository.loginOut()
        }

        // Sets the label once when the screen opens, so it is filled before any row is tapped.
        findViewById<TextView>(R.id.current_packet_url).text = "当前打包环境：${Api.BASE_URL}"
    }
}
