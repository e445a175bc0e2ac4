/*
 * Shows one video course and plays it. On start it requests the course detail for videoId, and the
 * detail observer fills in the title, price, chapter tree, HTML description and organization
 * block, then requests the playable address. The address observer sets up the player with its
 * cover, title and callbacks, and rotation stays off until the player reports it is prepared.
 * Clicks go through onMultiClick to expand the chapters, open the study or payment page, toggle
 * the organization follow state or open the organization page. bean holds the last loaded detail
 * and is read by the click handlers and by the address and follow observers, so these rely on the
 * detail having arrived first.
 */
package com.torsarex.home.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.chad.library.adapter.base.entity.node.BaseNode
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.adapter.tree.NodeTreeAdapter
import com.torsarex.common.adapter.tree.entity.FirstNode
import com.torsarex.common.adapter.tree.entity.SecondNode
import com.torsarex.common.logic.gson.OrderDetailGson
import com.torsarex.common.logic.gson.OrderGoodGson
import com.torsarex.common.logic.gson.OrderOrgGson
import com.torsarex.common.logic.gson.StudyDetailGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.BaseUIActivity
import com.torsarex.common.util.WebUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.util.rxview.RxMoreView
import com.torsarex.common.widget.emptyview.EnumStatus
import com.torsarex.common.widget.emptyview.MulLinearLayout
import com.torsarex.home.R
import com.torsarex.home.viewmodel.FreeCourseViewModel
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/**
 * 视频详情
 */
@Route(path = "/home/VideoDetailActivity")
class VideoDetailActivity : BaseUIActivity() {

    /**
     * Created on first access and scoped to this activity, so all observers and refresh calls
     * share one FreeCourseViewModel.
     */
    val viewModel by lazy { ViewModelProvider(this).get(FreeCourseViewModel::class.java) }

    /**
     * Filled by ARouter injection and then overwritten in initData from the intent extras; if
     * extras exist without this key, Bundle.getInt returns 0.
     */
    @JvmField
    @Autowired(name = "key video id")
    var videoId: Int = -1

    //视频播放
    private var isPlay: Boolean = false
    private lateinit var orientationUtils: OrientationUtils
    /**
     * Tracks whether the activity is paused, so that a configuration change while paused is not
     * passed to the player.
     */
    private var isPause: Boolean = false
    private lateinit var adapter: NodeTreeAdapter
    /**
     * Holds the full chapter tree built by initEntity; the adapter is first given only its first
     * two nodes, and the whole list only after more_txt is clicked.
     */
    private val rootList: MutableList<BaseNode> = mutableListOf()
    /**
     * Latest course detail, assigned only when the detail response carries data.
     */
    private var bean: StudyDetailGson? = null

    override fun getLayoutId(): Int = R.layout.home_activity_free_detail

    override fun initView() {
        super.initView()
        // The teacher attention views, the follow button and the organization row start hidden,
        // and nothing in this class shows them again.
        findViewById<ImageView>(R.id.teacher_att_img).visibility = View.GONE
        findViewById<TextView>(R.id.teacher_att_txt).visibility = View.GONE
        findViewById<RoundTextView>(R.id.org_focus).visibility = View.GONE
        findViewById<LinearLayout>(R.id.video_org_lay).visibility = View.GONE

        RxMoreView.setOnClickListeners(this, findViewById<LinearLayout>(R.id.video_org_lay))
        //章节
        findViewById<RecyclerView>(R.id.node_recycler).layoutManager = LinearLayoutManager(this)

        // The views registered here are the ones handled by the branches of onMultiClick.
        RxMoreView.setOnClickListeners(
            this,
            findViewById(R.id.more_txt),
            findViewById(R.id.detail_free_btn),
            findViewById(R.id.org_focus)
        )
        // Hidden until the detail observer finds more than two chapter groups.
        findViewById<RoundTextView>(R.id.more_txt).visibility = View.GONE

        //设置html语法
        WebUtil.setWeb(findViewById(R.id.detail_webview))
        //orientationUtils 用于旋转
        orientationUtils = OrientationUtils(this, findViewById(R.id.sample_video_v))
        //是否旋转
        orientationUtils.isEnable = false

        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).setTitleBarTitle("视频详情")
        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).setTitleBarVisible(View.VISIBLE)
        // The loading status stays until the detail observer switches it to HIDE, NO_DATA or
        // UNKNOWN_ERROR; a refresh from this layout calls mulRefresh.
        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).showStatus(EnumStatus.LOADING)
        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).setMulRefreshListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        super.initData()
        intent?.extras?.let {
            videoId = it.getInt("key video id")
        }
        adapter = NodeTreeAdapter()
        findViewById<RecyclerView>(R.id.node_recycler).adapter = adapter
        // Registers the observers and then sends the first detail request.
        observe()
    }

    override fun onMultiClick(v: View) {
        super.onMultiClick(v)
        when (v.id) {
            //加载全部
            R.id.more_txt -> {
                findViewById<RoundTextView>(R.id.more_txt).visibility = View.GONE
                // Hands the adapter the whole rootList instead of the two-node slice it was given
                // before.
                adapter.setList(rootList)
            }
            //到详情
            R.id.detail_free_btn -> {
                // isShop chooses the path: true opens the study page with the course id, false
                // builds an order and opens payment.
                if (bean!!.isShop) {
                    val bundle = Bundle()
                    bundle.putInt("key video id", bean!!.id)
                    val intent = Intent(this, VideoDetailStudyActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    intentVideoPay()
                }
            }
            //组织关注
            R.id.org_focus -> {
                // Sends 0 when the organization is already followed and 1 when it is not; the
                // attention observer then flips the local flag.
                viewModel.refreshAttention(if (bean!!.org.isFocus) 0 else 1, bean!!.org.orgId)
            }
            //去组织
            R.id.video_org_lay -> {
                val bundle = Bundle()
                bundle.putInt("key org id", bean!!.org.orgId)
                val intent = Intent(this, OrgDetailActivity::class.java)
                intent.putExtras(bundle)
                startActivity(intent)
            }
        }
    }

    /**
     * Copies the organization and goods fields of the loaded detail into a new OrderDetailGson and
     * passes it on; nothing happens while bean is null.
     */
    private fun intentVideoPay() {
        bean?.let { detailGson ->
            val orderDetail = OrderDetailGson()
            orderDetail.org = OrderOrgGson().apply {
                orgId = detailGson.org.orgId
                orgLogo = detailGson.org.orgLogo
                orgName = detailGson.org.orgName
                // A null phone number becomes an empty string.
                orgTel = detailGson.org.orgTel ?: ""
            }
            orderDetail.goodVo = OrderGoodGson().apply {
                id = detailGson.id
                goodsImgs = detailGson.videoImg
                goodsName = detailGson.videoName
                goodsPrice = detailGson.price
            }
            openActivity("/home/PayOrderVideoActivity") {
                withSerializable("key order detail", orderDetail)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun observe() {
        viewModel.attentionLiveData.observe(this,
            Observer {
                // The response content is not read; each emission flips isFocus and redraws the
                // button to match.
                bean!!.org.isFocus = !bean!!.org.isFocus
                initOrgAttention(bean!!.org.isFocus)
            }
        )
        viewModel.videoLiveData.observe(this,
            Observer {
                val result = it.getOrNull()
                if (result != null) {
                    // Cover and title come from bean, which the detail observer set before it
                    // asked for the address.
                    initVideo(bean!!.videoImg, result.videoPath, bean!!.videoName)
                }
            }
        )
        viewModel.detailLiveData.observe(this,
            Observer { result ->
                val detail = result.getOrNull()?.data
                if (detail != null) {
                    bean = detail
                    // A detail with no chapter groups counts as empty and shows NO_DATA, not the
                    // course.
                    if (detail.videoLists.isNullOrEmpty()) {
                        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).showStatus(
                            EnumStatus.NO_DATA)
                    } else {
                        findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).showStatus(EnumStatus.HIDE)
                        findViewById<TextView>(R.id.video_title).text = bean!!.videoName
                        findViewById<TextView>(R.id.video_price).text = "￥${BaseParams.getPrice(bean!!.price)}"

                        findViewById<RoundTextView>(R.id.more_txt).visibility =
                            if (bean!!.videoLists.size > 2) View.VISIBLE else View.GONE
                        initEntity(detail.videoLists)
                        // Shows at most two top-level nodes, e.g. five groups show the first two
                        // and one group shows one.
                        adapter.setList(rootList.subList(0, if (rootList.size > 2) 2 else rootList.size))
                        // With no base URL, the description HTML is rendered as given.
                        findViewById<WebView>(R.id.detail_webview).loadDataWithBaseURL(
                            null,
                            bean!!.videoDesc,
                            "text/html",
                            "UTF-8",
                            null
                        )
                        //组织
                        findViewById<TextView>(R.id.video_org_name).text = bean!!.org.orgName
                        GlideUtil.glide(
                            findViewById(R.id.video_org_head),
                            this,
                            BaseParams.getHttpImgUrl(bean!!.org.orgLogo),
                            R.drawable.comm_user_ic
                        )
                        initOrgAttention(bean!!.org.isFocus)
                        //获取视频地址
                        viewModel.refreshAddress(bean!!.videoId.toString())
                    }
                } else {
                    findViewById<MulLinearLayout>(R.id.video_detail_mul_lay).showStatus(EnumStatus.UNKNOWN_ERROR)
                }
            }
        )
        // Sent after all observers are in place, so the first result reaches them.
        viewModel.refreshDetail(videoId)
    }

    override fun mulRefresh() {
        super.mulRefresh()
        // The retry from the status layout sends the same detail request again with the current
        // videoId.
        viewModel.refreshDetail(videoId)
    }

    /**
     * Rebuilds rootList: one FirstNode per group, holding one SecondNode per video, e.g. groups A
     * with three videos and B with none give two nodes, A expanded with three children and B with
     * none.
     */
    private fun initEntity(list: MutableList<StudyDetailGson.VideoGroupBean>) {
        rootList.clear()
        list.forEachIndexed { index, rootData ->
            val childNodeList: MutableList<BaseNode> = mutableListOf()
            if (!rootData.videoLists.isNullOrEmpty()) {
                for (child in rootData.videoLists) {
                    val seNode = SecondNode(child)
                    childNodeList.add(seNode)
                }
            }
            val entity = FirstNode(childNodeList, rootData)
            //展开第一章
            if (index == 0) {
                entity.isExpanded = true
            }
            rootList.add(entity)
        }
    }

    /**
     * Followed shows white text on the grey fill, not followed shows blue text on the light blue
     * fill.
     */
    private fun initOrgAttention(isFocus: Boolean) {
        if (isFocus) {
            findViewById<RoundTextView>(R.id.org_focus).text = "已关注"
            findViewById<RoundTextView>(R.id.org_focus).setTextColor(
                ContextCompat.getColor(this, R.color.white)
            )
            findViewById<RoundTextView>(R.id.org_focus).setContentColorResource(R.color.colorBlack_99)
        } else {
            findViewById<RoundTextView>(R.id.org_focus).text = "关注"
            findViewById<RoundTextView>(R.id.org_focus).setTextColor(
                ContextCompat.getColor(this, R.color.color_0290ff)
            )
            findViewById<RoundTextView>(R.id.org_focus).setContentColorResource(R.color.color_E6F2FF)
        }
    }

    /**
     * The cover ImageView is set both on the player and in the option builder, so the same view
     * shows the loaded image before playback.
     */
    private fun initVideo(bgImg: String, url: String, title: String) {
        //增加封面
        val coverImageView = ImageView(this)
        coverImageView.scaleType = ImageView.ScaleType.CENTER_CROP
        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).thumbImageView = coverImageView
        GlideUtil.glide(coverImageView, coverImageView, BaseParams.getHttpImgUrl(bgImg))
        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).titleTextView.visibility = View.GONE
        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).backButton.visibility = View.VISIBLE

        val gsyVideoOption = GSYVideoOptionBuilder()
        gsyVideoOption.setThumbImageView(coverImageView)
            .setIsTouchWiget(true)
            .setRotateViewAuto(false)
            .setLockLand(false)
            .setAutoFullWithSize(false)
            .setShowFullAnimation(false)
            .setNeedLockFull(true)
            .setUrl(url)
            .setCacheWithPlay(false)
            .setVideoTitle(title)
            .setVideoAllCallBack(object : GSYSampleCallBack() {
                override fun onPrepared(url: String, vararg objects: Any) {
                    super.onPrepared(url, *objects)
                    //开始播放了才能旋转和全屏
                    orientationUtils.isEnable =
                        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).isRotateWithSystem
                    isPlay = true
                }

                override fun onQuitFullscreen(url: String, vararg objects: Any) {
                    super.onQuitFullscreen(url, *objects)
                    // Leaving fullscreen also sets the orientation back to portrait.
                    orientationUtils.backToProtVideo()
                }
            }).setLockClickListener { _, lock -> orientationUtils.isEnable = !lock }
            .build(findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v))

        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).fullscreenButton.setOnClickListener {
            //直接横屏
            orientationUtils.resolveByClick()
            //第一个true是否需要隐藏actionbar，第二个true是否需要隐藏statusbar
            findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).startWindowFullscreen(this, true, true)
        }

        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).backButton.setOnClickListener { onBackPressed() }
    }

    override fun onResume() {
        // currentPlayer is used so that the fullscreen player, when shown, is the one resumed or
        // paused.
        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).currentPlayer.onVideoResume(false)
        super.onResume()
        isPause = false
    }

    override fun onBackPressed() {
        // Back first restores portrait; if a fullscreen window was open, closing it uses up the
        // press and the activity stays.
        orientationUtils.backToProtVideo()
        if (GSYVideoManager.backFromWindowFull(this)) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).currentPlayer.onVideoPause()
        super.onPause()
        isPause = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The player is released only if it ever reached onPrepared.
        if (isPlay) {
            findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).currentPlayer.release()
        }
        // Called even when no video played, since orientationUtils is always created in initView.
        orientationUtils.releaseListener()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        //如果旋转了就全屏
        if (isPlay && !isPause) {
            findViewById<StandardGSYVideoPlayer>(R.id.sample_video_v).onConfigurationChanged(this, newConfig, orientationUtils, true, true)
        }
    }
}
