/*
 * Wraps a Retrofit HTTP service so coroutine code can call each endpoint as a suspend function.
 * Each public endpoint function builds one request through the shared httpService and hands it to
 * one of three private bridges. The Call-based await returns the response body or throws. The
 * Observable-based await always resumes with the whole BaseGson envelope. awaitFilter resumes with
 * only the unwrapped result, or null on failure. Which await overload an endpoint reaches follows
 * from the return type of its HttpService method, and that choice decides whether a failure
 * reaches the caller as an exception, as an envelope to inspect, or as a plain null.
 */
package com.torsarex.common.logic.network

import com.torsarex.common.logic.params.VideoParams
import com.torsarex.common.logic.gson.BaseGson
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
import com.torsarex.common.logic.params.ReviewTalkParams
import com.torsarex.common.logic.params.TopicAddParams
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.logic.params.UserSuggestParams
import com.torsarex.common.logic.params.UserTagParams
import com.torsarex.common.logic.params.VerifyPhoneParams
import com.torsarex.common.logic.params.VideoTalkParams

import com.torsarex.common.util.LogUtil

import io.reactivex.rxjava3.core.Observable

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * As a Kotlin object this is a process-wide singleton. Its initializer, and so the creation of
 * httpService, runs on the first access to any member, which means the first endpoint call pays
 * the setup cost.
 */
object AsyncNetWork {

    /**
     * One service proxy is shared by every endpoint function below. Because it is built during
     * object initialization, an exception thrown by ServiceCreator.create surfaces on the first
     * access to AsyncNetWork rather than at a later call.
     */
    private val httpService = ServiceCreator.create(HttpService::class.java)
    /**
     * Bridges a callback-style Retrofit Call into a suspend function. enqueue sends the request
     * off the calling thread, and suspendCoroutine parks the caller until exactly one of the two
     * callbacks resumes it. suspendCoroutine is not cancellable, so cancelling the caller's
     * coroutine neither aborts the HTTP call nor wakes the caller early. Although the return type
     * is nullable, this function only returns when the body was non-null; every other outcome is
     * thrown to the caller.
     */
    private suspend fun <T> await(call: Call<T>): T? {
        return suspendCoroutine { continuation ->
            call.enqueue(object : Callback<T?> {
                // Retrofit calls onResponse for any HTTP response, including error statuses. For a
                // non-2xx status such as 404 or 500, body() is null and the payload sits in
                // errorBody() instead. Such responses therefore take the else branch and become
                // exceptions rather than returned values.
                override fun onResponse(call: Call<T?>, response: Response<T?>) {
                    // The body is checked before use because a successful status can still carry
                    // no body. For example, a 204 reply or a converter that yields null both land
                    // in the else branch.
                    if (response.body() != null) {
                        // body() is read a second time here, and it returns the same object
                        // already checked above, so the !! assertion holds.
                        continuation.resume(response.body()!!)
                    } else {
                        // Logs the failure before throwing, so a null body leaves a trace in the
                        // log even if the caller swallows the exception.
                        LogUtil.e("---------response body is null------------")
                        // The caller receives a RuntimeException with the fixed message "response
                        // body is null". The same message covers error statuses and empty
                        // successes alike, so the HTTP status code is not available from the
                        // exception.
                        continuation.resumeWithException(RuntimeException("response body is null"))
                    }
                }

                // Reached when no HTTP response was obtained, for example a connection or timeout
                // IOException, a cancelled call, or a body that failed to convert.
                override fun onFailure(call: Call<T?>, t: Throwable) {
                    // Only the throwable's message is logged; a throwable without a message prints
                    // the text "null".
                    LogUtil.e("---------response fail:${t.message}------------")
                    // The original throwable is rethrown unchanged at the suspension point, so
                    // callers can catch specific types such as IOException.
                    continuation.resumeWithException(t)
                }

            })
        }
    }

    /**
     * Bridges an Rx Observable that emits a BaseGson envelope into a suspend function.
     * NetScheduler.compose() is applied before subscribing. BaseObserver decides whether onSuccess
     * or onFailure fires. Both paths resume normally, so this overload never throws to the caller.
     * The caller must inspect the returned envelope, which may be null, to tell success from
     * failure.
     */
    private suspend fun <T> await(observable: Observable<BaseGson<T>>): BaseGson<T>? {
        return suspendCoroutine { continuation ->
            observable.compose(NetScheduler.compose())
                .subscribe(object : BaseObserver<T>() {
                    // A continuation may be resumed only once. If BaseObserver ever invoked both
                    // callbacks, or one of them twice, the second resume would throw
                    // IllegalStateException.
                    override fun onSuccess(result: T?, gson: BaseGson<T>?) {
                        // The cast does not change the value, since gson is already typed as
                        // BaseGson<T>?. The whole envelope is returned, so the caller still sees
                        // whatever status fields it carries alongside the payload.
                        continuation.resume(gson as BaseGson<T>?)
                    }

                    // The throwable e is discarded. The caller gets only the envelope BaseObserver
                    // supplies, which can be null, for example when no envelope was parsed at all.
                    override fun onFailure(e: Throwable?, gson: BaseGson<T>?) {
                        // Resuming with a value instead of an exception means a network error and
                        // a server-reported error both come back as an ordinary return value.
                        continuation.resume(gson as BaseGson<T>?)
                    }

                })
        }
    }

    /**
     * Like the envelope bridge, this runs the Observable through NetScheduler.compose() and
     * BaseObserver, but it strips the envelope and returns only the payload. A success whose
     * result is null and any failure both yield null, so callers cannot tell "no data" apart from
     * "request failed"; they get no error detail either way.
     */
    private suspend fun <T> awaitFilter(observable: Observable<BaseGson<T>>): T? {
        return suspendCoroutine { continuation ->
            observable.compose(NetScheduler.compose())
                .subscribe(object : BaseObserver<T>() {
                    // Only the result argument is kept from a success; any status or message
                    // fields in gson are dropped here.
                    override fun onSuccess(result: T?, gson: BaseGson<T>?) {
                        // The cast does not change the value, since result is already typed as T?.
                        continuation.resume(result as T?)
                    }

                    // Both the throwable and any error envelope are ignored, so failure
                    // information is lost at this point. Only BaseObserver's own handling, if any,
                    // can still report it.
                    override fun onFailure(e: Throwable?, gson: BaseGson<T>?) {
                        // Resumes with null rather than an exception, so endpoints built on
                        // awaitFilter never throw for failed requests and callers must null-check
                        // the result.
                        continuation.resume(null)
                    }

                })
        }
    }

    /**
     * 极光手机号登录请求
     */
    suspend fun jpPhoneNetWork(loginToken: JPLoginToken, auth: String) =
        await(httpService.jpPhoneService(loginToken, auth))

    /**
     * 获取验证码
     */
    suspend fun phoneCodeNetWork(type: String, tel: String) =
        await(httpService.phoneCodeService(type, tel))

    /**
     * 登录请求
     */
    suspend fun loginNetWork(loginParams: LoginParams) =
        await(httpService.loginService(loginParams))

    /**
     * 图片文件上传
     */
    suspend fun imgUploadNetWork(body: MultipartBody) =
        awaitFilter(httpService.uploadImgService(body))

    /**
     * 获取视频播放地址
     */
    suspend fun videoAddressNetWork(path: String, sign: String) =
        awaitFilter(httpService.videoAddressService(path, sign))


    /**
     * 支付宝支付
     */
    suspend fun zfbPayNetWork(body: PayParams) = await(httpService.zfbPayService(body))

    /**
     * 首页列表查询
     */
    suspend fun communityListNetWork(page: Int, limit: Int) =
        await(httpService.communityListService(page, limit))

    /**
     * 取消收藏
     */
    suspend fun collectNetWork(state: Int, params: ItemParams) =
        awaitFilter(httpService.collectService(state, params))

    /**
     * 取消点赞
     */
    suspend fun likeNetWork(state: Int, params: ItemParams) = awaitFilter(httpService.likeService(state, params))

    /**
     * 举报
     */
    suspend fun reportNetWork(params: ItemParams) = await(httpService.reportService(params))

    /**
     * 关注、取消关注某个用户
     */
    suspend fun attentionNetWork(state: Int, params: AttentionParams) =
        awaitFilter(httpService.attentionService(state, params))

    /**
     * 完善信息-老师专业列表
     */
    suspend fun teacherSubjectNetWork() = awaitFilter(httpService.teacherSubjectService())

    /**
     * 老师发布指定用户可见的动态
     */
    suspend fun releaseTopicNetWork(params: ReleaseTopicParams) =
        awaitFilter(httpService.releaseTopicService(params))

    /**
     * 动态话题列表
     */
    suspend fun topicListNetWork(page: Int, limit: Int) = awaitFilter(httpService.topicListService(page, limit))

    /**
     * 动态发布时新增话题
     */
    suspend fun topicAddNetWork(params: TopicAddParams) = awaitFilter(httpService.topicAddService(params))

    /**
     * 屏蔽
     */
    suspend fun shieldIdNetWork(params: IdParams) = awaitFilter(httpService.shieldIdService(params))

    /**
     * 获取获取点评评论中的点评数据
     */
    suspend fun reviewNetWork(page: Int, limit: Int, jsonString: String) =
        awaitFilter(httpService.reviewService(page, limit, jsonString))

    /**
     * 点评评论
     */
    suspend fun reviewTalkNetWork(params: ReviewTalkParams) =
        awaitFilter(httpService.reviewTalkService(params))

    /**
     * 点评评论点赞
     */
    suspend fun talkGoodNetWork(commentId: Int, state: Int) =
        awaitFilter(httpService.talkGoodService(commentId, state))

    /**
     * 标签修改
     */
    suspend fun userTagNetWork(params: UserTagParams) = await(httpService.userTagService(params))

    /**
     * 已选标签
     */
    suspend fun selectedTagNetWork(id: String) = await(httpService.selectedTagService(id))

    /**
     * 他人/我的
     */
    suspend fun userDynamicNetWork(page: Int, limit: Int, jsonString: String) =
        await(httpService.userDynamicService(page, limit, jsonString))

    /**
     * 他人/我的
     */
    suspend fun userCollectNetWork(page: Int, limit: Int, jsonString: String) =
        await(httpService.userCollectService(page, limit, jsonString))

    /**
     * 个人中心
     */
    suspend fun userDailyNetWork(page: Int, limit: Int, jsonString: String) =
        await(httpService.userDailyService(page, limit, jsonString))

    /**
     * 个人中心
     */
    suspend fun addDailyNetWork(params: AddDailyParams) = awaitFilter(httpService.addDailyService(params))

    /**
     * 首页
     */
    suspend fun homeNetWork() = await(httpService.homeService())

    /**
     * 首页
     */
    suspend fun homeTagNetWork() = awaitFilter(httpService.homeTagService())

    /**
     * 学习
     */
    suspend fun studyListNetWork() = await(httpService.studyListService())

    /**
     * 学习-大类
     */
    suspend fun studyTabNetWork() = awaitFilter(httpService.studyTypeService())

    /**
     * 学习-分类列表
     */
    suspend fun studyDetailListNetWork(id: Int, page: Int, limit: Int) =
        awaitFilter(httpService.studyDetailListService(id, page, limit))

    /**
     * 学习-视频详情
     */
    suspend fun studyDetailNetWork(videoId: Int) = await(httpService.studyDetailService(videoId))

    /**
     * 机构列表
     */
    suspend fun orgListNetWork(page: Int, limit: Int) = awaitFilter(httpService.orgListService(page, limit))

    /**
     * 机构详情
     */
    suspend fun orgDetailNetWork(orgId: Int) = await(httpService.orgDetailService(orgId))

    /**
     * 荣誉日期
     */
    suspend fun orgHonorTimeNetWork(orgId: Int) = awaitFilter(httpService.orgHonorTimeService(orgId))

    /**
     * 荣誉列表
     */
    suspend fun orgHonorNetWork(
        page: Int,
        limit: Int,
        createTime: String,
        id: Int,
        orgId: Int
    ) = awaitFilter(httpService.orgHonorService(page, limit, createTime, id, orgId))

    /**
     * 老师列表
     */
    suspend fun teacherListNetWork(page: Int, limit: Int, orgId: Int) = awaitFilter(
        httpService.teacherListService(page, limit, orgId)
    )

    /**
     * 课程列表
     */
    suspend fun orgCourseListNetWork(page: Int, limit: Int, orgId: Int) =
        awaitFilter(httpService.orgCourseListService(page, limit, orgId))

    /**
     * 课程详情
     */
    suspend fun orgCourseDetailNetWork(goodsId: Int) =
        await(httpService.orgCourseDetailService(goodsId))

    /**
     * 咨询
     */
    suspend fun orgUserMsgNetWork(params: OrgUserMsgParams) =
        awaitFilter(httpService.orgUserMsgService(params))

    /**
     * 预约
     */
    suspend fun orgReserveNetWork(params: OrgReserveParams) =
        awaitFilter(httpService.orgReserveService(params))

    /**
     * 预约列表
     */
    suspend fun orgReserveCourseNetWork(orgId: Int) =
        awaitFilter(httpService.orgReserveCourseService(orgId))

    /**
     *机构 信用流水
     * id userId或orgid 看Type类型
     */
    suspend fun creditScoreNetWork(page: Int, limit: Int, id: String, type: Int) =
        awaitFilter(httpService.creditScoreService(page, limit, id, type))

    /**
     * 订单评分
     */
    suspend fun orderScoreNetWork(orderId: Int) =
        awaitFilter(httpService.orderScoreService(orderId))

    /**
     * 订单评价
     */
    suspend fun orderScoreCommitNetWork(params: List<OrderScoreParams>) =
        awaitFilter(httpService.orderScoreCommitService(params.toMutableList()))

    /**
     * 学习-开始播放
     */
    suspend fun lineVideoStudyNetWork(videoId: Int) =
        await(httpService.lineVideoStudyService(videoId))

    /**
     * 机构-查询佳作类型
     */
    suspend fun orgWorkTypeNetWork(orgId: Int) =
        awaitFilter(httpService.orgWorkTypeService(orgId))

    /**
     * 机构-作品列表
     */
    suspend fun orgWorkListNetWork(page: Int, limit: Int, orgId: Int, categoryId: Int) =
        awaitFilter(httpService.orgWorkListService(page, limit, orgId, categoryId))

    /**
     * 关注收藏点赞
     */
    suspend fun cardAttNetWork(params: ResidencyParams) =
        awaitFilter(httpService.cardAttentionService(params))

    /**
     * 个人主页
     */
    suspend fun userInfoNetWork(id: String) =
        awaitFilter(httpService.userInfoService(id))

    /**
     * 个人中心-reset pwd
     */
    suspend fun resetPwdNetWork(params: ResetPwdParams) =
        awaitFilter(httpService.resetPwdService(params))

    /**
     * 个人中心-verify phone
     */
    suspend fun verifyPhoneNetWork(params: VerifyPhoneParams) =
        awaitFilter(httpService.verifyPhoneService(params))


    /**
     * 个人中心-屏蔽
     */
    suspend fun userShieldNetWork() =
        awaitFilter(httpService.userShieldService())

    /**
     * User企业分页列表
     */
    suspend fun userBindOrgNetWork(page: Int, limit: Int) =
        awaitFilter(httpService.userBindOrgService(page, limit))

    /**
     * 绑定、修改联系人
     */
    suspend fun bindContactNetWork(params: BindOrgParams, state: Int) =
        awaitFilter(httpService.bindContactService(params, state))

    /**
     * 个人信息修改
     */
    suspend fun userUpdateNetWork(params: UserInfoParams) =
        awaitFilter(httpService.userUpdateService(params))

    /**
     * 意见反馈
     */
    suspend fun userSuggestNetWork(params: UserSuggestParams) =
        awaitFilter(httpService.userSuggestService(params))

    /**
     * 订单列表
     */
    suspend fun orderNetWork(page: Int, limit: Int, type: Int) =
        awaitFilter(httpService.orderService(page, limit, type))

    /**
     * 订单详情
     */
    suspend fun orderDetailNetWork(orderId: Int) =
        awaitFilter(httpService.orderDetailService(orderId))

    /**
     * user 订单取消 确定完成
     */
    suspend fun orderStatusUpdateNetWork(orderId: Int, status: Int) =
        awaitFilter(httpService.orderStatusUpdateService(orderId, status))

    /**
     * 退款理由查询
     */
    suspend fun orderReasonNetWork() =
        awaitFilter(httpService.orderReasonService())

    /**
     * 订单退款
     */
    suspend fun orderRefundNetWork(params: OrderRefundParams) =
        awaitFilter(httpService.orderRefundService(params))

    /**
     * order-取消退款
     */
    suspend fun orderCancelRefundNetWork(orgId: Int, status: Int) =
        awaitFilter(httpService.orderCancelRefundService(orgId, status))

    /**
     * 删除学习记录
     */
    suspend fun userDailyDeleteNetWork(id: Int) =
        awaitFilter(httpService.userDailyDeleteService(id))

    /**
     * 用户的线上课程
     */
    suspend fun userCourseListNetWork(page: Int, limit: Int, jsonString: String) =
        await(httpService.userCourseListService(page, limit, jsonString))

    /**
     * 小视频列表
     */
    suspend fun videoListNetWork(type: Int, page: Int, limit: Int, categoryId: Int) =
        awaitFilter(httpService.videoListService(type, page, limit, categoryId))

    /**
     * 用户的小视频
     */
    suspend fun userVideoListNetWork(type: Int, page: Int, limit: Int, jsonString: String) =
        awaitFilter(httpService.userVideoListService(type, page, limit, jsonString))

    /**
     * 收藏的小视频
     */
    suspend fun collectVideoNetWork(page: Int, limit: Int, jsonString: String) =
        awaitFilter(httpService.collectVideoService(page, limit, jsonString))

    /**
     * 小视频点赞/取消点赞
     */
    suspend fun videoCollectionNetWork(videoId: String, state: Int) =
        awaitFilter(httpService.videoCollectionService(videoId, state))

    /**
     * 删除小视频
     */
    suspend fun userVideoDeleteNetWork(videoId: Int) =
        awaitFilter(httpService.userVideoDeleteService(videoId))

    /**
     * 小视频评论列表
     */
    suspend fun videoReplyListNetWork(page: Int, limit: Int, jsonString: String) =
        awaitFilter(httpService.videoReplyListService(page, limit, jsonString))

    /**
     * 小视频评论
     */
    suspend fun videoTalkNetWork(params: VideoTalkParams) =
        awaitFilter(httpService.videoTalkService(params))

    /**
     * 小视频评论点赞
     */
    suspend fun videoReplyLikeNetWork(commentId: Int, state: Int) =
        awaitFilter(httpService.videoReplyLikeService(commentId, state))

    /**
     * 删除小视频评论
     */
    suspend fun videoReplyDeleteNetWork(videoId: Int, commentId: Int) =
        await(httpService.videoReplyDeleteService(videoId, commentId))

    /**
     * 小视频分类
     */
    suspend fun firstCategoryNetWork() = awaitFilter(httpService.firstCategoryService())

    /**
     * 阿里云图片上传凭证
     */
    suspend fun imageAuthNetWork(fileName: String) =
        awaitFilter(httpService.imageAuthService(fileName))

    /**
     * 阿里云播放凭证
     */
    suspend fun videoStsNetWork() = awaitFilter(httpService.videoStsService())

    /**
     * 发布小视频
     */
    suspend fun videoReleaseNetWork(params: VideoParams) = awaitFilter(httpService.videoReleaseService(params))

    /**
     * 收藏的视频课程
     */
    suspend fun collectCourseNetWork(page: Int, limit: Int, jsonString: String) =
        await(httpService.collectCourseService(page, limit, jsonString))
}
