/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex and interest tags. Nickname
 * and sex are edited in UserNameActivity and UserSexActivity, and their results come back through
 * onActivityResult to update the labels. The avatar goes through a chain: the picker callback
 * stores a local path in tagPath and asks UserInfoViewModel to upload it, avatarLiveData then
 * triggers refreshUserInfo, and userInfoLiveData reloads the image. UserTagViewModel fills the tag
 * label at start, and tapping the interest row fetches all tags before it opens the tag screen.
 */
package com.torsarex.student.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import com.torsarex.common.Constant
import com.torsarex.common.EnumParams
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.UserSelectTagGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.ui.base.viewmodel.UserTagViewModel
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.student.R
import com.torsarex.common.ui.base.viewmodel.UserInfoViewModel
import com.torsarex.student.widget.PicturePopupView
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.listener.OnResultCallbackListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.core.BasePopupView
import com.makeramen.roundedimageview.RoundedImageView

class UserInfoActivity : BaseUIActivity() {


    /**
     * Both ViewModels are scoped to this activity, so the observers below see only requests made
     * from this screen.
     */
    private val tagViewModel by lazy { ViewModelProvider(this).get(UserTagViewModel::class.java) }
    private val userInfoViewModel by lazy { ViewModelProvider(this).get(UserInfoViewModel::class.java) }

    /**
     * Tags the user has already chosen, set by the userSelectTagLiveData observer; while null, the
     * tag screen opens without a preselection.
     */
    var userSelectedTag: Array<UserSelectTagGson.UserTagsBean>? = null
    /**
     * Local path of the last picked avatar image; written in the picker callback and read again
     * when the profile update succeeds.
     */
    private var tagPath: String = ""
    override fun getLayoutId(): Int {
        return R.layout.student_activity_user_info
    }

    override fun initView() {
        super.initView()
        RxMoreView.setOnClickListeners(
            this,
            findViewById<LinearLayout>(R.id.user_avatar_lay),
            findViewById<RoundedImageView>(R.id.user_avatar_img),
            findViewById<LinearLayout>(R.id.user_name_lay),
            findViewById<LinearLayout>(R.id.user_sex_lay),
            findViewById<LinearLayout>(R.id.user_interest_lay),
        )
        // Left blank until refreshUserTag answers.
        findViewById<AppCompatTextView>(R.id.user_tag_t).text =""
    }

    override fun initData() {
        super.initData()

        initUserInfo()

        // Second step of the avatar chain: a non-null value from refreshAvatar is sent as
        // userHeadImg with the cached user id, and a failed result ends the chain without
        // feedback.
        userInfoViewModel.avatarLiveData.observe(this, {
            it.getOrNull()?.let {file->
                val params = UserInfoParams()
                params.userId = CacheRepository.getUserId()
                params.userHeadImg = file
                userInfoViewModel.refreshUserInfo(params)
            }
        })

        userInfoViewModel.userInfoLiveData.observe(this, {
            val result = it.getOrNull()
            // The avatar is drawn from tagPath, the local file, with common_icon_avatar as the
            // placeholder.
            if (result != null) {
                GlideUtil.glide(
                    this,
                    R.mipmap.common_icon_avatar,
                    findViewById<RoundedImageView>(R.id.user_avatar_img),
                    tagPath
                )
            }
        })

        tagViewModel.tagLiveData.observe(this, {
            // Closes the loading dialog opened by the interest row click, whether the fetch
            // succeeded or not.
            getDialog().cancel()
            val result = it.getOrNull()
            if (!result.isNullOrEmpty()) {
                // The tag screen opens only for a non-empty list; an empty or failed result just
                // closes the dialog.
                openActivity("/home/UserTagActivity") {
                    withInt("key user tag source", 5)
                    withSerializable("key user tag", result.toTypedArray())
                    userSelectedTag?.let {
                        withSerializable("key user tag selected", it)
                    }
                }
            }
        })

        // Shows 已设置 (set) and keeps the tags when the list is non-empty; a null result, null
        // userTags or an empty list all fall through to 未设置 (not set).
        tagViewModel.userSelectTagLiveData.observe(this, {
            val userSelectTagGson = it.getOrNull()
            userSelectTagGson?.run {
                    val userTags = userSelectTagGson.userTags
                    if(!userTags.isNullOrEmpty()){
                        userSelectedTag = userTags.toTypedArray()
                        findViewById<AppCompatTextView>(R.id.user_tag_t).text ="已设置"
                        return@observe
                    }
                }
            findViewById<AppCompatTextView>(R.id.user_tag_t).text ="未设置"
        })

        tagViewModel.refreshUserTag()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            R.id.user_avatar_lay, R.id.user_avatar_img -> initPhotoPopupView()
            R.id.user_name_lay -> {
                val params = Bundle()
                params.putString(
                    "key user name",
                    findViewById<AppCompatTextView>(R.id.user_name_t).text.toString()
                )
                val intent = Intent(this, UserNameActivity::class.java)
                intent.putExtras(params)
                startActivityForResult(intent, Constant.IntentCode.CODE_USER_NAME)
            }
            R.id.user_sex_lay -> {
                val params = Bundle()
                params.putInt(
                    "key sex type",
                    if (findViewById<AppCompatTextView>(R.id.user_sex_t).text.toString() == EnumParams.UserSexType.GIRL.desc) {
                        EnumParams.UserSexType.GIRL.type
                    } else {
                        EnumParams.UserSexType.BOY.type
                    }
                )
                val intent = Intent(this, UserSexActivity::class.java)
                intent.putExtras(params)
                startActivityForResult(intent, Constant.IntentCode.CODE_USER_SEX)
            }
            R.id.user_interest_lay -> {
                // The dialog stays up until tagLiveData emits and its observer cancels it.
                getDialog().show()
                tagViewModel.refreshTag()
            }
        }
    }

    private fun initUserInfo() {
        // Fills the rows from the cached profile without a request; the stored head image value
        // goes through BaseParams.getHttpImgUrl before Glide loads it.
        val userInfo = CacheRepository.getUserInfo()
        GlideUtil.glide(
            this,
            R.mipmap.common_icon_avatar,
            findViewById<RoundedImageView>(R.id.user_avatar_img),
            BaseParams.getHttpImgUrl(userInfo.userHeadImg)
        )
        findViewById<AppCompatTextView>(R.id.user_name_t).text = userInfo.userNickName
        findViewById<AppCompatTextView>(R.id.user_sex_t).text = userInfo.userSexName
    }


    /**
     * Built on the first tap and kept, since isDestroyOnDismiss(false) lets the same popup be
     * shown again.
     */
    private var photoPopupView: BasePopupView? = null
    private val callBack = object : OnResultCallbackListener<LocalMedia> {
        override fun onResult(result: MutableList<LocalMedia>?) {
            // 结果回调
            result!!.run {
                for (media in this) {
                    LogUtil.i("---------是否压缩:" + media.isCompressed)
                    LogUtil.i("---------压缩:" + media.compressPath)
                    LogUtil.i("---------原图:" + media.path)
                    LogUtil.i("---------绝对路径:" + media.realPath)
                    LogUtil.i("---------是否裁剪:" + media.isCut)
                    LogUtil.i("---------裁剪:" + media.cutPath)
                    LogUtil.i("---------是否开启原图:" + media.isOriginal)
                    LogUtil.i("---------原图路径:" + media.originalPath)
                    LogUtil.i("---------Android Q 特有Path:" + media.androidQToPath)
                    LogUtil.i("---------宽高: " + media.width + "x" + media.height)
                    LogUtil.i("---------Size: " + media.size)
                }
                // Only the first picked item is used; the loop above only logs each one.
                if (result.size > 0) {
                    val media = result[0]
                    val isCompress = media.compressPath.isNullOrEmpty()
                    // When compressPath is null or empty the original path is used, otherwise the
                    // compressed file; a compressPath of "" falls back to media.path.
                    tagPath = if (isCompress) media.path else media.compressPath
                    userInfoViewModel.refreshAvatar(tagPath)
                }
            }
        }

        override fun onCancel() {
            // 取消
        }
    }

    private fun initPhotoPopupView() {
        if (photoPopupView == null)
            photoPopupView = XPopup.Builder(this)
                .enableDrag(false)
                .isDestroyOnDismiss(false)
                .asCustom(PicturePopupView(this, callBack))
        photoPopupView?.show()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch is picked by resultCode, which matches because the child screens pass these
        // constants to setResult, as UserNameActivity does with CODE_USER_NAME.
        when (resultCode) {
            Constant.IntentCode.CODE_USER_SEX -> {
                // A missing extra falls back to the cached userSex; if data is null, sex is null,
                // which is not 0, so the label shows 男. Only 0 shows 女.
                val sex = data?.getIntExtra(
                    "key sex type",
                    CacheRepository.getUserInfo()!!.userSex
                )
                findViewById<AppCompatTextView>(R.id.user_sex_t).text =
                    if (sex ==0) "女" else "男"
            }
            Constant.IntentCode.CODE_USER_NAME -> {
                val name = data?.getStringExtra("key user name")
                findViewById<AppCompatTextView>(R.id.user_name_t).text = name
            }
        }
    }
}
