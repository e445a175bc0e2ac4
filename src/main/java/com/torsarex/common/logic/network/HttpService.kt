/*
 * Declares the app's REST endpoints as a Retrofit interface, with one method per request. Each
 * method pairs an HTTP verb and a relative URL with its argument bindings, and returns an RxJava3
 * Observable that emits a BaseGson envelope wrapping the typed payload. Values reach a request in
 * four ways: as path segments (page and limit for paged lists, ids and state flags), as JSON
 * bodies built from the params classes, as form fields, or as a single data query string that the
 * caller has already serialized. A few methods also send a fixed request header named HttpHeader,
 * set with @Headers, whose value is a URL; the other methods send only what their parameters add.
 * The interface holds no state.
 */
package com.torsarex.common.logic.network

import com.aliyun.player.base.bean.AliyunSts
import com.torsarex.common.logic.gson.AliyunVideoListBean
import com.torsarex.common.logic.params.VideoParams
import com.torsarex.common.logic.gson.BaseGson
import com.torsarex.common.logic.gson.CategoryGson
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.gson.CourseListGson
import com.torsarex.common.logic.gson.CreditScoreGson
import com.torsarex.common.logic.gson.DailyGson
import com.torsarex.common.logic.gson.GoodsDetailGson
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.gson.HonorListGson
import com.torsarex.common.logic.gson.HonorTimeGson
import com.torsarex.common.logic.gson.LoginGson
import com.torsarex.common.logic.gson.OpusListGson
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGson
import com.torsarex.common.logic.gson.OrderReasonGson
import com.torsarex.common.logic.gson.OrderScoreGson
import com.torsarex.common.logic.gson.OrgDetailGson
import com.torsarex.common.logic.gson.OrgListGson
import com.torsarex.common.logic.gson.ReViewGson
import com.torsarex.common.logic.gson.ReplyGson
import com.torsarex.common.logic.gson.ReserveCourseGson
import com.torsarex.common.logic.gson.StudyCourseGson
import com.torsarex.common.logic.gson.StudyDetailGson
import com.torsarex.common.logic.gson.StudyDetailListGson
import com.torsarex.common.logic.gson.StudyTabGson
import com.torsarex.common.logic.gson.TagGson
import com.torsarex.common.logic.gson.TeacherListGson
import com.torsarex.common.logic.gson.TeacherSubjectGson
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.logic.gson.UserInfoGson
import com.torsarex.common.logic.gson.UserSelectTagGson
import com.torsarex.common.logic.gson.UserShieldGson
import com.torsarex.common.logic.gson.VideoAuthGson
import com.torsarex.common.logic.gson.VideoAddressGson
import com.torsarex.common.logic.gson.WorkType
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
import com.torsarex.common.logic.params.SettlnParams
import com.torsarex.common.logic.params.TopicAddParams
import com.torsarex.common.logic.params.UserInfoParams
import com.torsarex.common.logic.params.UserSuggestParams
import com.torsarex.common.logic.params.UserTagParams
import com.torsarex.common.logic.params.VerifyPhoneParams
import com.torsarex.common.logic.params.VideoTalkParams

import io.reactivex.rxjava3.core.Observable

import okhttp3.MultipartBody

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface HttpService {

    /**
     * 第三方登录
     */
    @Headers("HttpHeader:https://api.verification.jpush.cn/")
    @POST("v1/web/loginTokenVerify/")
    fun jpPhoneService(
        @Body loginToken: JPLoginToken,
        @Header("Authorization") auth: String
    ): Observable<BaseGson<String>>

    /**
     * 获取验证码
     */
    @FormUrlEncoded
    @POST("/home/pub/send/code/{type}")
    fun phoneCodeService(
        @Path("type") type: String,
        @Field("tel") tel: String
    ): Observable<BaseGson<String>>


    /**
     * 登录
     */
    @POST("/home/pub/login")
    fun loginService(@Body loginParams: LoginParams): Observable<BaseGson<LoginGson>>

    /**
     * 我的信息
     */
    @GET("/study/pub/user/details/{id}")
    fun userInfoService(@Path("id") userId: String): Observable<BaseGson<UserInfoGson>>

    /**
     * 获取用户绑定的机构
     */
    @GET("/study/user/orgs/{page}/{limit}")
    fun userBindOrgService(@Path("page") page: Int, @Path("limit") limit: Int)
            : Observable<BaseGson<OrgListGson>>

    /**
     * 获取用户选择的标签
     */
    @GET("/study/user/info/personal/{id}")
    fun selectedTagService(@Path("id") id: String): Observable<BaseGson<UserSelectTagGson>>


    /**
     * 获取大家标签
     */
    @GET("/home/pub/index/tags")
    fun homeTagService(): Observable<BaseGson<List<TagGson>>>

    /**
     * 重置密码
     */
    @PUT("/study/user/pwd")
    fun resetPwdService(@Body params: ResetPwdParams): Observable<BaseGson<Boolean>>

    /**
     * 更新用户信息
     */
    @PUT("/study/user/info/personal")
    fun userUpdateService(@Body body: UserInfoParams): Observable<BaseGson<String>>

    /**
     * 意见提交
     */
    @POST("/study/user/feedback")
    fun userSuggestService(@Body body: UserSuggestParams): Observable<BaseGson<String>>

    /**
     * 上传文件
     */
    @Headers("HttpHeader:http:///203.0.113.10:19092/")
    @POST("/upload/sync")
    fun uploadImgService(@Body body: MultipartBody): Observable<BaseGson<String>>

    /**
     * 用户选择标签
     */
    @PUT("/study/pub/user/info/tags")
    fun userTagService(@Body params: UserTagParams): Observable<BaseGson<Boolean>>

    /**
     * 获取用户屏蔽列表
     */
    @GET("/study/user/permissions/users")
    fun userShieldService(): Observable<BaseGson<UserShieldGson>>


    /**
     * 屏蔽用户
     */
    @POST("/circle/user/permissions")
    fun shieldIdService(@Body params: IdParams): Observable<BaseGson<Boolean>>


    /**
     * 获取首页信息
     */
    @GET("/home/pub/index")
    fun homeService(): Observable<BaseGson<HomeGson>>


    /**
     * 获取订单列表
     */
    @GET("/study/order/list/{page}/{limit}/{type}")
    fun orderService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("type") type: Int
    ): Observable<BaseGson<OrderGson>>

    /**
     * 获取订单详情
     */
    @GET("/study/order/detail/{orderId}")
    fun orderDetailService(@Path("orderId") orgId: Int)
            : Observable<BaseGson<OrderDetailGson>>

    /**
     * 更新订单状态
     */
    @PUT("/study/order/update/{orderId}/{status}")
    fun orderStatusUpdateService(
        @Path("orderId") orgId: Int,
        @Path("status") status: Int
    ): Observable<BaseGson<Boolean>>

    /**
     * 申请退款
     */
    @POST("/study/refund/add")
    fun orderRefundService(@Body params: OrderRefundParams): Observable<BaseGson<Boolean>>


    /**
     * 获取退款原因
     */
    @GET("/study/order/refund/brief")
    fun orderReasonService(): Observable<BaseGson<List<OrderReasonGson>>>

    /**
     * 取消申请退款
     */
    @GET("/study/refund/update/{orderId}/{status}")
    fun orderCancelRefundService(
        @Path("orderId") orgId: Int,
        @Path("status") status: Int
    ): Observable<BaseGson<Boolean>>

    /**
     * 获取订单行为评分
     */
    @GET("/study/order/credit/{order}")
    fun orderScoreService(@Path("order") orderId: Int): Observable<BaseGson<OrderScoreGson>>

    /**
     * 提交订单评分
     */
    @POST("/study/credit/order/add")
    fun orderScoreCommitService(@Body params: MutableList<OrderScoreParams>)
            : Observable<BaseGson<Boolean>>


    /**
     * 获取学习信息
     */
    @GET("/home/pub/video/detail/{videoId}")
    fun studyDetailService(@Path("videoId") videoId: Int)
            : Observable<BaseGson<StudyDetailGson>>

    /**
     * 获取学习信息(线上)
     */
    @GET("/study/video/detail/{videoId}")
    fun lineVideoStudyService(@Path("videoId") videoId: Int)
            : Observable<BaseGson<StudyDetailGson>>

    /**
     * 获取学习列表
     */
    @GET("/home/pub/video/category/{categoryId}/{page}/{limit}")
    fun studyDetailListService(
        @Path("categoryId") id: Int, @Path("page") page: Int,
        @Path("limit") limit: Int
    )
            : Observable<BaseGson<StudyDetailListGson>>

    /**
     * 获取学习列表类型
     */
    @GET("/home/pub/video/categorys")
    fun studyTypeService(): Observable<BaseGson<List<StudyTabGson>>>

    /**
     * 获取学习详情列表
     */
    @GET("/home/pub/config/video")
    fun studyListService(): Observable<BaseGson<StudyCourseGson>>

    /**
     * 获取作品列表
     */
    @GET("/home/pub/ope/works/categoryList/{page}/{limit}/{orgId}/{categoryId}")
    fun orgWorkListService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("orgId") orgId: Int, @Path("categoryId") categoryId: Int
    )
            : Observable<BaseGson<OpusListGson>>

    /**
     * 获取作品类型
     */
    @GET("/home/pub/ope/works/categoryCate/{orgId}")
    fun orgWorkTypeService(@Path("orgId") orgId: Int): Observable<BaseGson<List<WorkType>>>

    /**
     * 获取作品视频列表
     */
    @GET("/home/video/apply/{orgId}/{page}/{limit}")
    fun orgCourseListService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("orgId") orgId: Int
    )
            : Observable<BaseGson<CourseListGson>>

    /**
     * 获取预约课程
     */
    @GET("/home/works/org/{orgId}")
    fun orgReserveCourseService(@Path("orgId") orgId: Int)
            : Observable<BaseGson<ReserveCourseGson>>

    /**
     * 获取机构列表
     */
    @GET("/home/pub/org/list/{page}/{limit}")
    fun orgListService(@Path("page") page: Int, @Path("limit") limit: Int)
            : Observable<BaseGson<OrgListGson>>

    /**
     * 获取机构详情
     */
    @GET("/home/pub/org/detail/{orgId}")
    fun orgDetailService(@Path("orgId") orgId: Int): Observable<BaseGson<OrgDetailGson>>


    /**
     * 获取课程详情
     */
    @GET("/home/pub/goods/detail/{goodsId}")
    fun orgCourseDetailService(@Path("goodsId") goodsId: Int)
            : Observable<BaseGson<GoodsDetailGson>>

    /**
     * 绑定机构
     */
    @POST("/study/user/stu/orgr/{state}")
    fun bindContactService(@Body params: BindOrgParams, @Path("state") state: Int)
            : Observable<BaseGson<Boolean>>

    /**
     * 获取老师列表
     */
    @GET("/home/pub/user/card/teacherList/{page}/{limit}/{orgId}")
    fun teacherListService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("orgId") orgId: Int
    )
            : Observable<BaseGson<TeacherListGson>>

    /**
     * 获取荣誉时间
     */
    @GET("/home/honor/createTime/{orgId}")
    fun orgHonorTimeService(@Path("orgId") orgId: Int)
            : Observable<BaseGson<List<HonorTimeGson>>>

    /**
     * 获取荣誉列表
     */
    @GET("/home/honor/categoryTime/{page}/{limit}/{createTime}/{id}/{orgId}")
    fun orgHonorService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("createTime") createTime: String,
        @Path("id") id: Int, @Path("orgId") orgId: Int
    )
            : Observable<BaseGson<HonorListGson>>

    /**
     * 机构预约
     */
    @POST("/home/ope/Inspect/reserve")
    fun orgReserveService(@Body params: OrgReserveParams): Observable<BaseGson<Boolean>>

    /**
     * 预约留言
     */
    @POST("/home/ope/credit/event")
    fun orgUserMsgService(@Body params: OrgUserMsgParams): Observable<BaseGson<Boolean>>

    /**
     * 身份认证
     */
    @POST("/circle/user/card/attestation")
    fun cardAttentionService(@Body params: ResidencyParams): Observable<BaseGson<Boolean>>


    /**
     * 获取课程链接
     */
    @GET("/upload/video/cover/player/{path}")
    @Headers("HttpHeader:http:///203.0.113.10:19092/")
    fun videoAddressService(
        @Path("path") page: String, @Query("sign") sign: String
    ): Observable<BaseGson<VideoAddressGson>>


    /**
     * 举报
     */
    @POST("/circle/ope/dynamic/report")
    fun reportService(@Body params: ItemParams): Observable<BaseGson<Boolean>>

    /**
     * 添加学习记录
     */
    @POST("/study/user/record")
    fun addDailyService(@Body params: AddDailyParams): Observable<BaseGson<Boolean>>


    /**
     * 关注/取消关注
     */
    @POST("/circle/user/follow/{state}")
    fun attentionService(
        @Path("state") state: Int, @Body params: AttentionParams
    ): Observable<BaseGson<Boolean>>

    /**
     * 点赞/取消点赞
     */
    @POST("/circle/ope/dynamic/praise/{state}")
    fun likeService(
        @Path("state") state: Int, @Body params: ItemParams
    ): Observable<BaseGson<Boolean>>

    /**
     * 收藏/取消收藏
     */
    @POST("/circle/ope/dynamic/collect/{state}")
    fun collectService(
        @Path("state") state: Int, @Body params: ItemParams
    ): Observable<BaseGson<Boolean>>

    /**
     * 获取圈子列表
     */
    @GET("/circle/pub/ope/dynamic/community/{page}/{limit}")
    fun communityListService(@Path("page") page: Int, @Path("limit") limit: Int)
            : Observable<BaseGson<CommunityListGson>>

    /**
     * 我的动态
     */
    @GET("/study/pub/ope/dynamic/personal/{page}/{limit}")
    fun userDynamicService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<CommunityListGson>>

    /**
     * 我的收藏
     */
    @GET("/study/pub/ope/dynamic/relevant/{page}/{limit}")
    fun userCollectService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<CommunityListGson>>


    /**
     * 提交评论
     */
    @POST("/circle/ope/commont")
    fun reviewTalkService(@Body params: ReviewTalkParams): Observable<BaseGson<ReplyGson>>


    /**
     * 获取评论
     */
    @GET("/circle/pub/ope/commonts/{page}/{limit}")
    fun reviewService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<ReViewGson>>

    /**
     * 点赞评论/取消点赞
     */
    @POST("/circle/ope/commont/fabulous/{commentId}/{state}")
    fun talkGoodService(
        @Path("commentId") commentId: Int, @Path("state") state: Int
    ): Observable<BaseGson<Boolean>>

    /**
     * 获取老师科目
     */
    @GET("/circle/pub/ope/categorys")
    fun teacherSubjectService(): Observable<BaseGson<List<TeacherSubjectGson>>>


    /**
     * 获取用户行为分
     */
    @GET("/home/pub/credit/user/detail/{page}/{limit}/{id}/{type}")
    fun creditScoreService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Path("id") id: String, @Path("type") type: Int
    ): Observable<BaseGson<CreditScoreGson>>

    /**
     * 获取用户学习情况
     */
    @GET("/study/pub/user/record/{page}/{limit}")
    fun userDailyService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<DailyGson>>

    /**
     * 圈子话题
     */
    @GET("/circle/ope/topic/{page}/{limit}")
    fun topicListService(@Path("page") page: Int, @Path("limit") limit: Int)
            : Observable<BaseGson<TopicListGson>>

    /**
     * 新增圈子话题
     */
    @POST("/circle/ope/topic")
    fun topicAddService(@Body params: TopicAddParams): Observable<BaseGson<TopicListGson.ListBean>>

    /**
     * 发表话题
     */
    @POST("/circle/ope/dynamic/publish")
    fun releaseTopicService(@Body params: ReleaseTopicParams)
            : Observable<BaseGson<Boolean>>

    /**
     * 更新手机号
     */
    @PUT("/study/user/tel")
    fun verifyPhoneService(@Body params: VerifyPhoneParams)
            : Observable<BaseGson<Boolean>>

    /**
     * 验证码校验
     */
    @POST("/circle/pub/user/card/verify")
    fun settlnPhoneService(@Body params: SettlnParams)
            : Observable<BaseGson<Boolean>>

    /**
     * 发送验证码
     */
    @FormUrlEncoded
    @POST("/circle/pub/send/code/{type}")
    fun settlnService(
        @Path("type") type: String,
        @Field("tel") tel: String
    ): Observable<BaseGson<Boolean>>


    /**
     * 支付宝支付
     */
    @POST("/home/generate/order")
    fun zfbPayService(@Body body: PayParams
    ): Observable<BaseGson<String>>

    /**
     * 删除学习记录
     */
    @DELETE("/study/user/record/{id}")
    fun userDailyDeleteService(@Path("id") id: Int): Observable<BaseGson<Boolean>>

    /**
     * 用户的线上课程
     */
    @GET("/study/pub/user/video/{page}/{limit}")
    fun userCourseListService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<StudyDetailListGson>>

    /**
     * 小视频列表
     */
    @GET("/circle/pub/video/small/list/{type}/{page}/{limit}/{categoryId}")
    fun videoListService(
        @Path("type") type: Int, @Path("page") page: Int,
        @Path("limit") limit: Int, @Path("categoryId") categoryId: Int
    ): Observable<BaseGson<AliyunVideoListBean>>

    /**
     * 用户发布/点赞的小视频
     */
    @GET("/circle/pub/video/small/personal/{type}/{page}/{limit}")
    fun userVideoListService(
        @Path("type") type: Int, @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<AliyunVideoListBean>>

    /**
     * 收藏的小视频
     */
    @GET("/circle/video/small/collect/{page}/{limit}")
    fun collectVideoService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<AliyunVideoListBean>>

    /**
     * 小视频点赞/取消点赞
     */
    @POST("/circle/video/small/praise/{videoId}/{state}")
    fun videoCollectionService(
        @Path("videoId") videoId: String, @Path("state") state: Int
    ): Observable<BaseGson<Boolean>>

    /**
     * 删除小视频
     */
    @DELETE("/circle/video/small/{videoId}")
    fun userVideoDeleteService(@Path("videoId") videoId: Int): Observable<BaseGson<Boolean>>

    /**
     * 小视频评论列表
     */
    @GET("/circle/pub/video/small/commonts/{page}/{limit}")
    fun videoReplyListService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<ReViewGson>>

    /**
     * 小视频评论
     */
    @POST("/circle/video/small/commont")
    fun videoTalkService(@Body params: VideoTalkParams): Observable<BaseGson<ReplyGson>>

    /**
     * 小视频评论点赞/取消点赞
     */
    @POST("/circle/video/small/commont/fabulous/{commentId}/{state}")
    fun videoReplyLikeService(
        @Path("commentId") commentId: Int, @Path("state") state: Int
    ): Observable<BaseGson<Boolean>>

    /**
     * 删除小视频评论，返回剩余评论数
     */
    @DELETE("/circle/video/small/commont/{videoId}/{commentId}")
    fun videoReplyDeleteService(
        @Path("videoId") videoId: Int, @Path("commentId") commentId: Int
    ): Observable<BaseGson<Int>>

    /**
     * 小视频分类
     */
    @GET("/circle/pub/video/categorys")
    fun firstCategoryService(): Observable<BaseGson<List<CategoryGson>>>

    /**
     * 阿里云图片上传凭证
     */
    @Headers("HttpHeader:http:///203.0.113.10:19092/")
    @FormUrlEncoded
    @POST("/upload/aliyun/image/auth")
    fun imageAuthService(@Field("fileName") fileName: String): Observable<BaseGson<VideoAuthGson>>

    /**
     * 阿里云播放凭证
     */
    @Headers("HttpHeader:https://api.video-host.example/")
    @GET("up/aliyun/player/video/sts")
    fun videoStsService(): Observable<BaseGson<AliyunSts.DataBean>>

    /**
     * 发布小视频
     */
    @POST("/circle/video/small/publish")
    fun videoReleaseService(@Body params: VideoParams): Observable<BaseGson<Boolean>>

    /**
     * 收藏的视频课程
     */
    @GET("/study/video/collect/{page}/{limit}")
    fun collectCourseService(
        @Path("page") page: Int, @Path("limit") limit: Int,
        @Query("data") jsonString: String
    ): Observable<BaseGson<StudyDetailListGson>>
}
