/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, birth date and interest
 * tags. Each onResume reloads the profile through userTagViewModel; its observer fills the screen
 * and stores userSelectTag, and clicks are ignored until that has happened. An avatar change goes
 * from the picture popup to mediaCallback, then Repository.aliyunUploadImg for upload credentials,
 * then the VOD client, and finally refreshUserInfo. A birth date goes from the picker straight to
 * refreshUserInfo. Both updates come back through the single userInfoLiveData observer, which uses
 * birthChanged to tell them apart, while name and sex are edited in child activities and read back
 * in onActivityResult.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.sdk.android.vod.upload.VODUploadCallback
import com.alibaba.sdk.android.vod.upload.VODUploadClient
import com.alibaba.sdk.android.vod.upload.VODUploadClientImpl
import com.alibaba.sdk.android.vod.upload.model.UploadFileInfo
import com.alibaba.sdk.android.vod.upload.model.VodInfo
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.torsarex.common.Constant
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.Repository
import com.torsarex.common.logic.gson.UserSelectTagGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import com.torsarex.common.ui.base.viewmodel.UserTagViewModel
import com.torsarex.common.util.GsonUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.initTimePicker
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.student.widget.PicturePopupView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import kotlinx.android.synthetic.main.student_activity_user_info.*
import java.io.Serializable
import java.util.Date

class MyUserInfoActivity : BaseUIActivity() {

    /**
     * Built on first use and kept, because the popup is created with isDestroyOnDismiss(false) and
     * is shown again from the same instance.
     */
    private var picturePopup: BasePopupView? = null

    /**
     * Tags from the latest profile load, or null when the user has none; passed to the tag screen
     * as the preselected set.
     */
    private var selectedTags: Array<UserSelectTagGson.UserTagsBean>? = null

    private var timePicker: TimePickerView? = null

    /**
     * Latest loaded profile; while null, onMultiClick ignores every click and showBirthPicker does
     * nothing.
     */
    private var userSelectTag: UserSelectTagGson? = null

    private val userTagViewModel by lazy {
        ViewModelProvider(this).get(UserTagViewModel::class.java)
    }

    private val userInfoViewModel by lazy {
        ViewModelProvider(this).get(UserInfoViewModel::class.java)
    }

    /**
     * Set by the birth picker just before refreshUserInfo; the userInfoLiveData observer reads it
     * to tell a birth update from an avatar update, then clears birthChanged.
     */
    private var birth: Date? = null
    private var birthChanged = false

    /**
     * avatarPath is the local file chosen for upload; avatarUrl is what tapping the avatar
     * previews, either the server URL from showUserInfo or the local path after an upload.
     */
    private var avatarPath = ""
    private var avatarUrl = ""
    private lateinit var uploader: VODUploadClient
    /**
     * Filled by the aliyunUploadImg success callback before uploadFile runs, then handed to the
     * client in onUploadStarted.
     */
    private var uploadAddress = ""
    private var uploadAuth = ""

    override fun getLayoutId(): Int {
        return R.layout.student_activity_user_info
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            user_avatar_lay, user_avatar_img, user_name_lay, user_sex_lay, user_age_lay,user_interest_lay
        )
        user_tag_t.text = ""
        // Organisation accounts get no sex or birth date rows.
        if (CacheRepository.getUserInfo().userType == EnumParams.UserType.ORG.type) {
            user_sex_lay.visibility = View.GONE
            user_age_lay.visibility = View.GONE
        }
    }

    override fun initData() {
        super.initData()
        initUploader()
        // Fires after either refreshUserInfo call. If birthChanged is set and a date is held, only
        // the birth text changes; any other success is treated as the avatar upload and shows
        // avatarPath. On a failed result nothing changes and birthChanged stays set.
        userInfoViewModel.userInfoLiveData.observe(this, Observer {
            it.getOrNull()?.let {
                val date = birth
                if (birthChanged && date != null) {
                    user_age.text = TimeUtil.getStringByFormat(date, "yyyy-MM-dd")
                    birthChanged = false
                } else {
                    GlideUtil.glide(this, R.mipmap.common_icon_avatar, user_avatar_img, avatarPath)
                    avatarUrl = avatarPath
                }
            }
        })
        // Closes the loading dialog that the interest click opened; a failed or empty tag list
        // opens no screen.
        userTagViewModel.tagLiveData.observe(this, Observer { it ->
            dialog.cancel()
            it.getOrNull()?.takeIf { it.isNotEmpty() }?.let {
                openActivity("/home/UserTagActivity") {
                    withInt("key user tag source", 5)
                    withSerializable("key user tag", it.toTypedArray() as Serializable)
                    selectedTags?.run { withSerializable("key user tag selected", this as Serializable) }
                }
            }
        })
        // Even when loading fails, gson is null, so the tag label falls to the unset text and
        // selectedTags is cleared.
        userTagViewModel.userSelectTagLiveData.observe(this, Observer {
            val gson = it.getOrNull()
            gson?.let {
                showUserInfo(it)
            }
            if (gson?.userTags.isNullOrEmpty()) {
                user_tag_t.text = "未设置"
                selectedTags = null
            } else {
                user_tag_t.text = "已设置"
                selectedTags = gson?.userTags?.toTypedArray()
            }
        })
    }

    private fun initUploader() {
        uploader = VODUploadClientImpl(this)
        uploader.init(object : VODUploadCallback() {
            override fun onUploadFailed(info: UploadFileInfo?, code: String?, message: String?) {
                LogUtil.d("-------onUploadFailed---------$message")
            }

            override fun onUploadStarted(info: UploadFileInfo?) {
                // Gives the client the auth and address fetched before uploadFile added this file.
                uploader.setUploadAuthAndAddress(info, uploadAuth, uploadAddress)
            }

            override fun onUploadSucceed(info: UploadFileInfo?) {
                LogUtil.d("-------onUploadSucceed---------${GsonUtil.toJson(info)}")
                // refreshUserInfo is posted to the main thread because this callback gives no
                // guarantee of running there.
                runOnUiThread {
                    val user = UserInfoParams().apply {
                        setUserId(CacheRepository.getUserId())
                        // The uploaded object's key becomes the new avatar value sent to the
                        // server.
                        userHeadImg = info?.`object`
                    }
                    userInfoViewModel.refreshUserInfo(user)
                }
            }
        })
    }

    private fun showUserInfo(gson: UserSelectTagGson) {
        userSelectTag = gson
        GlideUtil.glide(
            this,
            R.mipmap.common_icon_avatar,
            user_avatar_img,
            BaseParams.getHttpImgUrl(gson.userHeadImg)
        )
        avatarUrl = BaseParams.getHttpImgUrl(gson.userHeadImg)
        user_name_t.text = gson.userNickName
        user_sex_t.text =
            if (gson.userSex == EnumParams.UserSexType.GIRL.type) "女" else "男"
        // userBirth is in seconds, with 0 meaning unset; e.g. 946684800 becomes 946684800000 ms
        // and shows as 2000-01-01.
        if (gson.userBirth == 0L) {
            user_age.text = "未设置"
        } else {
            user_age.text = TimeUtil.getStringByFormat(gson.userBirth * 1000, "yyyy-MM-dd")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on resultCode, not requestCode, so the child screens must return these codes as
        // their result code. A missing sex extra falls back to the cached user sex; only 0 shows
        // the girl label, and a null intent shows the boy label.
        when (resultCode) {
            Constant.IntentCode.CODE_USER_SEX -> {
                val sexType = data?.getIntExtra(
                    "key sex type",
                    CacheRepository.getUserInfo().userSex
                )
                user_sex_t.text = if (sexType == 0) {
                    "女"
                } else {
                    "男"
                }
            }
            Constant.IntentCode.CODE_USER_NAME -> {
                val name = data?.getStringExtra("key user name")
                user_name_t.text = name
            }
        }
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        // Clicks are dropped until the first profile load has set userSelectTag.
        if (userSelectTag == null) {
            return
        }
        when (v.id) {
            R.id.user_avatar_lay -> {
                showPicturePopup()
            }
            R.id.user_interest_lay -> {
                // The dialog is cancelled in the tagLiveData observer once the tag list arrives.
                dialog.show()
                userTagViewModel.refreshTag()
            }
            R.id.user_age_lay -> {
                showBirthPicker()
            }
            R.id.user_avatar_img -> {
                // Previews only once an avatar URL or uploaded path is known.
                if (avatarUrl.isNotEmpty()) {
                    ScanImageUtil.showSingleImage(this, user_avatar_img, avatarUrl)
                }
            }
            R.id.user_name_lay -> {
                val bundle = Bundle().apply {
                    putString("key user name", user_name_t.text.toString())
                }
                val intent = Intent(this, UserNameActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, Constant.IntentCode.CODE_USER_NAME)
            }
            R.id.user_sex_lay -> {
                val bundle = Bundle().apply {
                    val sex = user_sex_t.text.toString()
                    // Maps the shown label back to a type: only text equal to GIRL.desc counts as
                    // girl, and anything else is sent as boy.
                    val sexType = if (sex == EnumParams.UserSexType.GIRL.desc) {
                        EnumParams.UserSexType.GIRL.type
                    } else {
                        EnumParams.UserSexType.BOY.type
                    }
                    putInt("key sex type", sexType)
                }
                val intent = Intent(this, UserSexActivity::class.java)
                intent.putExtras(bundle)
                startActivityForResult(intent, Constant.IntentCode.CODE_USER_SEX)
            }
        }
    }

    /**
     * 选择出生年月
     */
    private fun showBirthPicker() {
        val userInfo = userSelectTag ?: return
        // The picker is created once, so its initial date comes from the profile at the first open
        // and does not follow later picks.
        if (timePicker == null) {
            val birthValue = if (userInfo.userBirth == 0L) {
                ""
            } else {
                TimeUtil.getStringByFormat(userInfo.userBirth * 1000, "yyyy-MM-dd")
            }
            timePicker = initTimePicker(
                this,
                "选择日期",
                birthValue,
                OnTimeSelectListener { date, v ->
                    val user = UserInfoParams().apply {
                        setUserId(CacheRepository.getUserId())
                        // Milliseconds to seconds for the server, e.g. 946684800000 / 1000 =
                        // 946684800.
                        userBirth = date.time / 1000
                    }
                    birth = date
                    birthChanged = true
                    userInfoViewModel.refreshUserInfo(user)

                })
        }
        // Non-null here because the branch above assigns it on the first call.
        timePicker!!.show()
    }

    /**
     * Logs every picked item but uploads only the first, preferring its compressed file and
     * falling back to realPath when no compressed path exists.
     */
    private val mediaCallback = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
            for (localMedia in result!!) {
                LogUtil.i("---------是否压缩:" + localMedia.isCompressed);
                LogUtil.i("---------压缩:" + localMedia.compressPath);
                LogUtil.i("---------原图:" + localMedia.path);
                LogUtil.i("---------绝对路径:" + localMedia.realPath);
                LogUtil.i("---------是否裁剪:" + localMedia.isCut);
                LogUtil.i("---------裁剪:" + localMedia.cutPath);
                LogUtil.i("---------是否开启原图:" + localMedia.isOriginal);
                LogUtil.i("---------原图路径:" + localMedia.originalPath);
                LogUtil.i("---------Android Q 特有Path:" + localMedia.androidQToPath);
                LogUtil.i("---------宽高: " + localMedia.width + "x" + localMedia.height);
                LogUtil.i("---------Size: " + localMedia.size);
            }
            if (result.size > 0) {
                avatarPath = if (result[0].compressPath.isNullOrEmpty()) {
                    result[0].realPath
                } else {
                    result[0].compressPath
                }
                // Two-step upload: this call fetches the upload auth and address, and uploadFile
                // then hands the file to the VOD client; a failure here does nothing.
                Repository.aliyunUploadImg(
                    avatarPath,
                    success = { auth ->
                        uploadAuth = auth.uploadAuth
                        uploadAddress = auth.uploadAddress
                        uploadFile(avatarPath)
                    },
                    failed = {})
            }
        }

        override fun onCancel() {

        }
    }

    private fun uploadFile(path: String) {
        // Each call adds one file to the client's list and starts the upload; the callback from
        // initUploader handles the rest.
        val vodInfo = VodInfo().apply {
            title = "用户头像"
            desc = "描述"
        }
        uploader.addFile(path, vodInfo)
        uploader.start()
    }

    private fun showPicturePopup() {
        // XPopup wraps the picker view, which reports the chosen images to mediaCallback.
        if (picturePopup == null) {
            picturePopup = XPopup.Builder(this)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(PicturePopupView(this, mediaCallback))
        }
        picturePopup?.show()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to this screen, so edits made in the name, sex or tag screens are
        // reloaded from the server.
        userTagViewModel.refreshUserTag()
    }

}
