/*
 * Gives the UI layer access to network requests, file uploads and the JVerify one-tap phone login.
 * Most methods hand a suspend request to fire, which builds a LiveData that emits one Result. A
 * null payload or a thrown exception becomes a failure in that Result. Several callback-style
 * methods instead launch in a fresh main-dispatcher scope and invoke their lambda only when the
 * response is non-null or true. Upload helpers build multipart form bodies that carry a sign field
 * plus file parts. Login runs in a fixed order: initJPushPhone pre-checks, surePhoneLogin shows
 * the page configured by getFullScreenPortraitConfig, and jpLoginToken returns the token or an
 * empty string.
 */
package com.torsarex.common.logic

import com.aliyun.player.base.bean.AliyunSts
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.liveData
import cn.jiguang.verifysdk.api.AuthPageEventListener
import cn.jiguang.verifysdk.api.JVerificationInterface
import cn.jiguang.verifysdk.api.JVerifyUIConfig
import cn.jiguang.verifysdk.api.LoginSettings
import cn.jiguang.verifysdk.api.PreLoginListener
import cn.jiguang.verifysdk.api.VerifyListener
import com.torsarex.common.interfac.UploadCallBack
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CategoryGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.CreditScoreGson
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.logic.gson.VideoAuthGson
import com.torsarex.common.logic.network.AsyncNetWork
import com.torsarex.common.logic.params.AddDailyParams
import com.torsarex.common.logic.params.AttentionParams
import com.torsarex.common.logic.params.BindOrgParams
import com.torsarex.common.logic.params.IdParams
import com.torsarex.common.logic.params.ItemParams
import com.torsarex.common.logic.params.JPLoginToken
import com.torsarex.common.logic.params.LoginParams
import com.torsarex.common.logic.params.OrderRefundParams
import com.torsarex.common.logic.params.OrderScoreParams
import com.torsarex.common.logic.params.OrgReserveParams
import com.torsarex.common.logic.params.OrgUserMsgParams
import com.torsarex.common.logic.params.PayParams
import com.torsarex.common.logic.params.ReleaseTopicParams
import com.torsarex.common.logic.params.ResetPwdParams
import com.torsarex.common.logic.params.ResidencyParams
import com.torsarex.common.logic.params.TopicAddParams
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.logic.params.UserSuggestParams
import com.torsarex.common.logic.params.UserTagParams
import com.torsarex.common.logic.params.VerifyPhoneParams
import com.torsarex.common.util.DisplayUtil
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.encryption.RsaUtilHelper
import java.io.File
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * RESTFUL接口定义
 * Every method returns a LiveData that runs its request when first observed, through fire.
 */
object Repository {

    /**
     * The methods in this group call fire with no context of their own, so the block runs on the
     * liveData builder's main-thread dispatcher, unlike the fire(Dispatchers.IO) calls further
     * down.
     */
    fun addDailyRepos(params: AddDailyParams) = fire {
        val response = AsyncNetWork.addDailyNetWork(params)
        Result.success(response)
    }

    fun attentionRepos(state:Int,params: AttentionParams) = fire {
        val response = AsyncNetWork.attentionNetWork(state,params)
        Result.success(response)
    }

    fun bindContactRepos(params: BindOrgParams, state: Int) = fire {
        val response = AsyncNetWork.bindContactNetWork(params,state)
        Result.success(response)
    }

    fun cardAttRepos(params: ResidencyParams) = fire {
        val response = AsyncNetWork.cardAttNetWork(params)
        Result.success(response)
    }

    fun collectRepos(state:Int,params: ItemParams) = fire {
        val response = AsyncNetWork.collectNetWork(state,params)
        Result.success(response)
    }

    fun communityListRepos(page: Int, limit: Int) = fire {
        // The response may be null. Wrapping it in Result.success is still correct because fire
        // turns a null value into a failure.
        val response: BaseGson<CommunityListGson>? = AsyncNetWork.communityListNetWork(page,limit)
        Result.success(response)
    }

    fun creditScoreRepos(page: Int, limit: Int, id: String, type: Int) = fire {
        // If the network call yields null, observers get a failure carrying a message-less
        // Exception, not a success with null.
        val response: CreditScoreGson? = AsyncNetWork.creditScoreNetWork(page,limit,id,type)
        Result.success(response)
    }

    // Runs the request and emits its outcome; a missing value or an exception becomes a failure.
    fun <T> fire(context: CoroutineContext = EmptyCoroutineContext, block:suspend () -> Result<T?>)
    = liveData<Result<T>>(context) {
        // try/catch wraps the whole block, so an exception from any network call becomes a failed
        // Result instead of reaching the LiveData scope.
        val result =try {
            val model = block()
            // getOrNull is null both for a success holding null and for a failure returned by the
            // block. Either way the next branch replaces it with a fresh Exception, so an original
            // failure cause is not passed on.
            val data = model.getOrNull()
            if (data != null) {
                Result.success(data)
            } else {
                // Example: homeRepos gets null from homeNetWork → Result.success(null) → data is
                // null → observers receive Result.failure(Exception()), whose message is null.
                Result.failure<T>(Exception())
            }
        }catch (ex:Exception){
            // Only the message is logged, not the stack trace. The exception itself is still
            // forwarded to observers in the failed Result.
            LogUtil.e("---------Repository fail:${ex.message}------------")
            Result.failure<T>(ex)
        }
        // Exactly one value is emitted per run of the block, either success or failure.
        emit(result)

    }

    fun homeRepos() = fire {
        val response: BaseGson<HomeGson>? = AsyncNetWork.homeNetWork()
        Result.success(response)
    }


    //上传多图用MultipartBody.Builder，上传单文件用MultipartBody
    fun upLoadImage(urls: List<String>, callBack: UploadCallBack) {
        // Each call creates a new scope on the main dispatcher with its own Job. Nothing here
        // keeps or cancels that Job, so the work is not tied to the caller's lifecycle.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            upLoadImageRequest(callBack, urls)
        }
    }

    //-----------------------------  HTTP接口 ---------------------------------------------------//
    fun phoneCodeRepos(type: String, tel: String) = fire(Dispatchers.IO) { phoneCodeRequest(type, tel) }

    fun loginRepos(loginParams: LoginParams) = fire(Dispatchers.IO) { loginRequest(loginParams) }


    fun homeTagRepos() = fire(Dispatchers.IO) { homeTagRequest() }    //首页标签列表

    fun studyListRepos() = fire(Dispatchers.IO) { studyListRequest() }    //学习新人头部推荐和分类

    fun studyTabRepos() = fire(Dispatchers.IO) { studyTabRequest() }    //学习新人分类

    fun studyDetailListRepos(id: Int, page: Int, limit: Int) = fire(Dispatchers.IO) { studyDetailListRequest(id, page, limit) }    //学习新人分类列表详情

    fun studyDetailRepos(videoId: Int) = fire(Dispatchers.IO) { studyDetailRequest(videoId) }    //学习新人分类视频详情

    fun orgListRepos(page: Int, limit: Int) = fire(Dispatchers.IO) { orgListRequest(page, limit) }

    fun orgDetailRepos(orgId: Int) = fire(Dispatchers.IO) { orgDetailRequest(orgId) }    //机构详情

    fun orgHonorTimeRepos(orgId: Int) = fire(Dispatchers.IO) { orgHonorTimeRequest(orgId) }    //机构荣誉作品时间线

    fun orgHonorRepos(page: Int, limit: Int, createTime: String, id: Int, orgId: Int) = fire(Dispatchers.IO) { orgHonorRequest(page, limit, createTime, id, orgId) }    //机构荣誉作品列表

    fun teacherListRepos(page: Int, limit: Int, orgId: Int) = fire(Dispatchers.IO) { teacherListRequest(page, limit, orgId) }    //机构教师列表

    fun orgCourseListRepos(page: Int, limit: Int, orgId: Int) = fire(Dispatchers.IO) { orgCourseListRequest(page, limit, orgId) }    //机构课程列表

    fun orgCourseDetailRepos(goodsId: Int) = fire(Dispatchers.IO) { orgCourseDetailRequest(goodsId) }    //机构课程详情

    fun orgUserMsgRepos(params: OrgUserMsgParams) = fire(Dispatchers.IO) { orgUserMsgRequest(params) }    //用户绑定机构手机号

    fun orgReserveRepos(params: OrgReserveParams) = fire(Dispatchers.IO) { orgReserveRequest(params) }    //用户预约机构

    fun orgReserveCourseRepos(orgId: Int) = fire(Dispatchers.IO) { orgReserveCourseRequest(orgId) }    //用户预约机构


    fun orderScoreRepos(orderId: Int) = fire(Dispatchers.IO) { orderScoreRequest(orderId) }    //订单评分

    fun orderScoreCommitRepos(params: List<OrderScoreParams>) = fire(Dispatchers.IO) { orderScoreCommitRequest(params) }    //订单评分提交

    fun lineVideoStudyRepos(videoId: Int) = fire(Dispatchers.IO) { lineVideoStudyRequest(videoId) }    //线下活动视频访问

    fun orgWorkTypeRepos(orgId: Int) = fire(Dispatchers.IO) { orgWorkTypeRequest(orgId) }    //机构作品分类标签

    fun orgWorkListRepos(page: Int, limit: Int, orgId: Int, categoryId: Int) = fire(Dispatchers.IO) { orgWorkListRequest(page, limit, orgId, categoryId) }    //机构作品分类列表

    fun userInfoRepos(userId: String) = fire(Dispatchers.IO) { userInfoRequest(userId) }    //用户详情

    fun resetPwdRepos(params: ResetPwdParams) = fire(Dispatchers.IO) { resetPwdRequest(params) }    //重置密码

    fun verifyPhoneRepos(params: VerifyPhoneParams) = fire(Dispatchers.IO) { verifyPhoneRequest(params) }    //重置密码校验手机号

    fun userShieldRepos() = fire(Dispatchers.IO) { userShieldRequest() }    //用户屏蔽设置列表

    fun userBindOrgRepos(page: Int, limit: Int) = fire(Dispatchers.IO) { userBindOrgRequest(page, limit) }    //用户绑定机构列表


    fun userUpdateRepos(params: UserInfoParams) = fire(Dispatchers.IO) { userUpdateRequest(params) }    //用户详请修改

    fun userSuggestRepos(params: UserSuggestParams) = fire(Dispatchers.IO) { userSuggestRequest(params) }    //用户建议提交

    fun teacherSubjectRepos() = fire(Dispatchers.IO) { teacherSubjectRequest() }    //老师科目列表




    fun likeRepos(state: Int, params: ItemParams) = fire(Dispatchers.IO) { likeRequest(state, params) }    //点赞和取消

    fun reportRepos(params: ItemParams) = fire(Dispatchers.IO) { reportRequest(params) }    //举报


    fun releaseTopicRepos(params: ReleaseTopicParams) = fire(Dispatchers.IO) { releaseTopicRequest(params) }    //发布

    fun topicListRepos(page: Int, limit: Int) = fire(Dispatchers.IO) { topicListRequest(page, limit) }    //话题列表

    fun topicAddRepos(params: TopicAddParams) = fire(Dispatchers.IO) { topicAddRequest(params) }    //话题创建

    fun shieldIdRepos(params: IdParams) = fire(Dispatchers.IO) { shieldIdRequest(params) }    //用户屏蔽取消

    fun userTagRepos(params: UserTagParams, reponse: (Boolean?) -> Unit) {        //用户标签选中
        // The reponse lambda is passed straight to userTagRequest. Because the scope uses the main
        // dispatcher, the coroutine starts on the main thread.
        CoroutineScope(Dispatchers.Main + Job()).launch {
            userTagRequest(reponse, params)
        }
    }

    fun selectedTagRepos(id: String) = fire(Dispatchers.IO) { selectedTagRequest(id) }      //用户标签详情，用于选择

    fun userDynamicRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) { userDynamicRequest(page, limit, jsonString) }      //获取用户动态

    fun userCollectRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) { userCollectRequest(page, limit, jsonString) }      //获取用户收藏

    fun userDailyRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) { userDailyRequest(page, limit, jsonString) }      //获取用户日常


    fun orderRepos(page: Int, limit: Int, type: Int) = fire(Dispatchers.IO) { orderRequest(page, limit, type) }      //用户订单列表

    fun orderDetailRepos(orderId: Int) = fire(Dispatchers.IO) { orderDetailRequest(orderId) }      //用户订单详情

    fun orderStatusUpdateRepos(orderId: Int, status: Int) = fire(Dispatchers.IO) { orderStatusUpdateRequest(orderId, status) }      //用户订单状态更新

    fun orderReasonRepos() = fire(Dispatchers.IO) { orderReasonRequest() }      //订单退款原因

    fun orderRefundRepos(params: OrderRefundParams) = fire(Dispatchers.IO) { orderRefundRequest(params) }      //订单退款申请仅退款

    fun orderCancelRefundRepos(orgId: Int, status: Int) = fire(Dispatchers.IO) { orderCancelRefundRequest(orgId, status) }      //取消退款申请

    fun imagePathRepos(url: String) = fire(Dispatchers.IO) { imagePathRequest(url) }      //上传图片

    /**
     * This overload of imagePathRepos takes a list and goes to the multi-file request, while the
     * single-String overload above goes to imagePathRequest.
     */
    fun imagePathRepos(urlList: List<String>) = fire(Dispatchers.IO) { imagePathListRequest(urlList) }      //上传多图

    fun videoPathRepos(url: String, sign: String) = fire(Dispatchers.IO) { videoPathRequest(url, sign) }      //上传视频

    fun videoAddressRepos(path: String, sign: String) = fire(Dispatchers.IO) { videoAddressRequest(path, sign) }      //获取视频地址

    fun payRepos(body: PayParams) = fire(Dispatchers.IO) { payRequest(body) }      //获取提交订单

    //-----------------------------  HTTP请求支持 ---------------------------------------------------//

    /**
     * The type is set to FORM, matching the single-file helpers.
     */
    fun mulImagePath(urlList: List<String>): MultipartBody {
        // The sign field is added first, so it comes before every file part in the body. Its value
        // is produced by RsaUtilHelper.encode.
        val multipartBody = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("sign", RsaUtilHelper.encode("UPLOAD_SIGN_PLACEHOLDER"))
        // Each existing file is added as its own part, all under the same form name "file".
        for (url in urlList) {
            val file = File(url)        //filePath表示指向SD卡的上传文件路径，如"/storage/emulated/0/test.png"
            if (file.exists()) {
                // If toMediaTypeOrNull cannot parse the string it returns null, and asRequestBody
                // then creates the part without a content type.
                val type = "file/*".toMediaTypeOrNull()
                val fileBody = file.asRequestBody(type)
                multipartBody.addFormDataPart("file", file.name, fileBody)
            } else {
                // The loop stops at the first missing file. Example: [a exists, b missing, c
                // exists] gives a body with sign and a only; c is skipped.
                break
            }
        }
        return multipartBody.build()
    }

    fun singleImagePath(url: String): MultipartBody {
        // Unlike mulImagePath, there is no existence check here. asRequestBody reads the file only
        // when the body is written, so a missing path fails at send time, not while building.
        val file = File(url)        //filePath表示指向SD卡的上传文件路径，如"/storage/emulated/0/test.png"
        val type = "file/*".toMediaTypeOrNull()
        val fileBody = file.asRequestBody(type)
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("sign", RsaUtilHelper.encode("UPLOAD_SIGN_PLACEHOLDER"))
            .addFormDataPart("file", file.name, fileBody).build()
    }

    internal fun videoPath(url: String, sign: String): MultipartBody {
        val file = File(url)        //filePath表示指向SD卡的上传文件路径，如"/storage/emulated/0/test.png"
        val type = "video/*".toMediaTypeOrNull()
        val fileBody = file.asRequestBody(type)
        return MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("sign", sign)
            .addFormDataPart("file", file.name, fileBody).build()
    }

    // ------------------中间层ETL结构------------------//
    /*
     * JPush SDK触发层
     */

    fun jpPhoneRepos(loginToken: JPLoginToken, auth: String) = fire(Dispatchers.IO) { jpPhoneRequest(loginToken, auth) }      //获取号码

    /*
     * 登陆校验层
     */
    suspend fun jpLoginToken(context: Context, listener: View.OnClickListener): String {
        // The empty string is the default result: it is returned when pre-login does not give 7000
        // or when the auth page does not give 6000.
        var loginToken = ""
        // Pre-login must finish before the auth page is shown. Each step suspends until its SDK
        // callback resumes it, so the two never overlap.
        if (withContext(Dispatchers.IO) {
                initJPushPhone(context)
            } == 7000) {
            // Reached only when initJPushPhone returned 7000. Any other code, including the -1
            // used for an unsupported environment, skips the login page entirely.
            loginToken = withContext(Dispatchers.IO) {
                surePhoneLogin(context, listener)
            }
        }
        //若返回密钥则校验成功，否则为手机号登陆
        return loginToken
    }

    /*
     * 极光校验设置层
     */
    internal suspend fun initJPushPhone(context: Context): Int = suspendCoroutine { reponse ->
        if (JVerificationInterface.checkVerifyEnable(context)) {        //当前网络环境是否支持一键登录
            // The continuation can be resumed only once, so this relies on the PreLoginListener
            // calling onResult a single time.
            JVerificationInterface.preLogin(
                context,
                5000,
                object : PreLoginListener {    //接口请求结果监听器
                    override fun onResult(code: Int, content: String?) {
                        // The raw result code is returned and content is ignored. jpLoginToken
                        // decides what the code means by comparing it with 7000.
                        reponse.resume(code)
                    }
                }
            )
        } else {
            // -1 is chosen when checkVerifyEnable is false, so the suspension still ends without
            // calling preLogin.
            reponse.resume(-1)
        }
    }

    /*
     * 自定义登录界面层
     */
    internal suspend fun surePhoneLogin(context: Context, listener: View.OnClickListener): String = suspendCoroutine { reponse ->
        //设置自定义登录页面
        val settings = LoginSettings().apply {
            // timeout evaluates to 5000, the same number passed to preLogin above.
            isAutoFinish = true
            timeout = 5 * 1000
            authPageEventListener = object : AuthPageEventListener() {
                override fun onEvent(cmd: Int, msg: String?) {
                }
            }
        }   //设置登陆窗事件监听
        // The custom UI config has to be set before loginAuth is called, because loginAuth opens
        // the page that uses it.
        JVerificationInterface.setCustomUIWithConfig(getFullScreenPortraitConfig(context, listener)) //设置自定义布局
        //进行登录认证
        JVerificationInterface.loginAuth(context, settings, object : VerifyListener {
            override fun onResult(code: Int, content: String?, operator: String?) {
                // The token in content is passed on only when code is 6000. Any other code, or a
                // null content, resumes with an empty string.
                reponse.resume(if (code == 6000) content ?: "" else "")
            }
        })
    }

    /*
     * 获取自定义UI配置
     */
    private fun getFullScreenPortraitConfig(context: Context, listener: View.OnClickListener): JVerifyUIConfig {
        //自定义界面属性
        val uiConfigBuilder = JVerifyUIConfig.Builder()
        // apply changes uiConfigBuilder in place, so these settings remain on the builder when the
        // custom view is added and build is called again below.
        uiConfigBuilder.apply {
            // 通过代码添加XML文件中对应的控件，可以通过addCustomView将创建的Button添加进去
            setNavColor(0xFF333333.toInt())        //导航栏背景颜色
            setNavText("登录")
            setNavTextColor(Color.WHITE)
            setLogoWidth(70)
            setLogoHeight(70)
            setLogoHidden(false)
            setNumberColor(0xFF333333.toInt())
            setLogBtnText("本机号码一键登录")
            setLogBtnTextColor(Color.WHITE)
            setAppPrivacyColor(0xFF666666.toInt(), 0xFF0085D0.toInt())
            setSloganTextColor(0xFF999999.toInt())
            setLogoOffsetY(50)      //应用图标下边界与导航栏顶部距离
            setNumFieldOffsetY(170)      //号码栏下边界与导航栏顶部距离
            setSloganOffsetY(230)      //标语栏下边界与导航栏顶部距离
            setLogBtnOffsetY(254)      //登录按钮栏下边界与导航栏顶部距离
            setNumberSize(18)  //手机号码字体大小
            setPrivacyState(false)  //展示隐藏勾选框
            setNavTransparent(false)  //导航栏是否透明
            setPrivacyOffsetY(30)
        }.build()

        //添加自定义按钮，使用RelativeLayout布局，如果选择系统自带返回键或者替换返回键，则此处不用设置返回键
        val layoutParamPhoneLogin = RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        // The top margin is converted from 320 dp to pixels, which places the TextView at that
        // distance below the parent's top edge.
        layoutParamPhoneLogin.setMargins(0, DisplayUtil.dp2px(320f), 0, 0)
        layoutParamPhoneLogin.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE)
        layoutParamPhoneLogin.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE)

        // This TextView is created fresh for each config build and is bound to the given context.
        val tvPhoneLogin = TextView(context)
        tvPhoneLogin.text = "手机号码登录"
        tvPhoneLogin.layoutParams = layoutParamPhoneLogin
        // The click handler ignores the clicked view and passes tvPhoneLogin itself to the
        // listener, the same forwarding PhoneLoginClickCallback performs.
        uiConfigBuilder.addCustomView(
            tvPhoneLogin,
            true
        ) { _, _ -> listener.onClick(tvPhoneLogin) }
        // The returned config includes both the styling set in apply and the added custom view,
        // because both were applied to the same builder.
        return uiConfigBuilder.build()
    }

    //-----------------------------  小视频、课程 ---------------------------------------------------//
    fun videoListRepos(type: Int, page: Int, categoryId: Int, limit: Int) = fire(Dispatchers.IO) {
        // Argument order changes here: the network call takes limit before categoryId, while this
        // method's parameters list categoryId first.
        Result.success(AsyncNetWork.videoListNetWork(type, page, limit, categoryId))
    }    //小视频列表

    fun userVideoListRepos(type: Int, page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) {
        Result.success(AsyncNetWork.userVideoListNetWork(type, page, limit, jsonString))
    }    //用户的小视频

    fun collectVideoRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) {
        Result.success(AsyncNetWork.collectVideoNetWork(page, limit, jsonString))
    }    //收藏的小视频

    fun videoCollectionRepos(videoId: Int, state: Int) = fire(Dispatchers.IO) {
        // The Int videoId is converted to a String so this overload uses the same network call as
        // the String overload below.
        Result.success(AsyncNetWork.videoCollectionNetWork(videoId.toString(), state))
    }    //小视频点赞和取消

    fun videoCollectionRepos(videoId: String, state: Int, success: () -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // success runs only when the network result is exactly true. Both false and null leave
            // the callback uncalled, and no failure is reported.
            if (AsyncNetWork.videoCollectionNetWork(videoId, state) == true) success()
        }
    }    //小视频点赞和取消，成功后回调

    fun attentionRepos(state: Int, params: AttentionParams, success: () -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // Same rule as videoCollectionRepos: the callback fires only on a true result, and
            // there is no failure path.
            if (AsyncNetWork.attentionNetWork(state, params) == true) success()
        }
    }    //关注和取消，成功后回调

    fun userCourseListRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) {
        Result.success(AsyncNetWork.userCourseListNetWork(page, limit, jsonString))
    }    //用户的线上课程

    fun collectCourseRepos(page: Int, limit: Int, jsonString: String) = fire(Dispatchers.IO) {
        Result.success(AsyncNetWork.collectCourseNetWork(page, limit, jsonString))
    }    //用户收藏的线上课程

    fun firstCategoryRepos(success: (MutableList<CategoryGson>) -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // The response is copied into a new mutable list before it reaches the callback. A
            // null response means success is never called.
            AsyncNetWork.firstCategoryNetWork()?.let { success(it.toMutableList()) }
        }
    }    //小视频分类

    fun topicListRe(page: Int, limit: Int, success: (TopicListGson) -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // A null topic list means no callback at all, so the caller gets no signal for a
            // failed request.
            AsyncNetWork.topicListNetWork(page, limit)?.let { success(it) }
        }
    }    //话题列表

    fun aliyunUploadImg(path: String, success: (VideoAuthGson) -> Unit, failed: (String) -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // Only the file name is sent, not the full path. Example: "/a/b/pic.png" sends
            // "pic.png".
            val auth = AsyncNetWork.imageAuthNetWork(File(path).name)
            // This is the only callback method here with a failure branch; it passes a fixed
            // message when the auth response is null.
            if (auth != null) success(auth) else failed("获取上传凭证失败")
        }
    }    //阿里云图片上传凭证

    fun videoStsRepos(success: (AliyunSts.CredentialsBean?) -> Unit) {
        CoroutineScope(Dispatchers.Main + Job()).launch {
            // Skipped only when the whole response is null. If the response exists but its
            // credentials are null, success is still called with null.
            AsyncNetWork.videoStsNetWork()?.let { success(it.credentials) }
        }
    }    //阿里云播放凭证
}
