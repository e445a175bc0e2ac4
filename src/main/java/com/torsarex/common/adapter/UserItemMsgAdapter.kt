/*
 * Keeps one pending post in tagBean, plus tagIsCollect, between a tap and the view model's reply:
 * click handlers set them and call UserTopicViewModel, and the observers registered in init read
 * them back when a LiveData result arrives. A confirmed result flips the post's flags locally,
 * notifies the list and posts a UserAttentionEvent. A reply always applies to the post tapped
 * last. The observers follow owner's lifecycle, so they stop once the fragment is destroyed.
 */
package com.torsarex.common.adapter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R
import com.torsarex.common.event.UserAttentionEvent
import com.torsarex.common.logic.CacheRepository
import com.torsarex.common.logic.gson.CommunityListGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.ui.base.viewmodel.JPViewModel
import com.torsarex.common.ui.base.viewmodel.UserTopicViewModel
import com.torsarex.common.util.LoginManager
import com.torsarex.common.util.picture.ScanImageUtil
import com.torsarex.common.util.TimeUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.popup.CustomAttachPopup
import com.torsarex.common.widget.popup.ReViewPopup
import com.torsarex.common.widget.popup.ReportPopup
import com.lxj.xpopup.XPopup

/**
 * 动态列表: one row per post with author, text, up to three pictures, like, collect, comment,
 * follow, report and block. Actions go through UserTopicViewModel; a logged-out tap starts the
 * login instead.
 */
class UserItemMsgAdapter(
    private val owner: Fragment,
    list: MutableList<CommunityListGson.ListBean>,
    private val jpViewModel: JPViewModel,
    private val topicViewModel: UserTopicViewModel
) : BaseQuickAdapter<CommunityListGson.ListBean, BaseViewHolder>(R.layout.common_item_user_msg, list),
    LoadMoreModule {

    /** The post whose like, collect, follow or block request is on its way. */
    private var tagBean: CommunityListGson.ListBean? = null
    /**
     * True when the pending collectLiveData result is for a collect, false for a like; both
     * actions share that LiveData.
     */
    private var tagIsCollect = false

    init {
        topicViewModel.collectLiveData.observe(owner) {
            // A result with no pending post, such as a value LiveData redelivers to this new
            // observer before any tap, is ignored.
            val bean = tagBean ?: return@observe
            // Anything but a success holding true, including a failed Result, shows the failure
            // toast and leaves the post as it was.
            if (it.getOrNull() != true) {
                ToastUtil.showShort(context, "操作失败")
                return@observe
            }
            if (tagIsCollect) {
                // Flags change only after the server confirms, so the row never shows a state the
                // server refused.
                bean.isCollect = if (bean.isCollect == 1) 0 else 1
                UserAttentionEvent.postCollectEvent(bean)
            } else {
                // Example: isPraise 1 with praiseNum 12 becomes 0 and 11; isPraise 0 with 11
                // becomes 1 and 12.
                if (bean.isPraise == 1) {
                    bean.isPraise = 0
                    bean.praiseNum--
                } else {
                    bean.isPraise = 1
                    bean.praiseNum++
                }
                UserAttentionEvent.postGoodEvent(bean)
            }
            // The row is looked up by the post object in data, so the right row updates even if
            // the list shifted since the tap.
            notifyItemChanged(getItemPosition(bean))
        }
        topicViewModel.attentionLiveData.observe(owner) {
            val bean = tagBean ?: return@observe
            if (it.getOrNull() == true) {
                // The opposite of the tapped post's state, which is the value the follow tap sent.
                val focus = if (bean.authorUserInfo.isFocus == 1) 0 else 1
                // One author may have several posts in the list; all of them follow the new state.
                data.forEach { item ->
                    if (item.authorUserInfo.userId == bean.authorUserInfo.userId) item.authorUserInfo.isFocus = focus
                }
                // The whole list redraws because several rows may have changed.
                notifyDataSetChanged()
                UserAttentionEvent.postDynamicEvent(bean)
            } else ToastUtil.showShort(context, "操作失败")
        }
        topicViewModel.reportLiveData.observe(owner) {
            // Report results touch neither the list nor tagBean; a missing or non-true data counts
            // as failure.
            ToastUtil.showShort(context, if (it.getOrNull()?.data == true) "举报成功" else "举报失败")
        }
        topicViewModel.shieldLiveData.observe(owner) {
            val bean = tagBean ?: return@observe
            if (it.getOrNull() == true) {
                // A blocked author's posts leave the list at once.
                val userId = bean.authorUserInfo.userId
                // filter builds a separate list first, so remove does not change data while it is
                // being iterated.
                data.filter { item -> item.authorUserInfo.userId == userId }.forEach { item -> remove(item) }
                ToastUtil.showShort(context, "已屏蔽")
            } else ToastUtil.showShort(context, "屏蔽失败")
        }
    }

    override fun convert(holder: BaseViewHolder, item: CommunityListGson.ListBean) {
        val author = item.authorUserInfo
        // A null head image gives getHttpImgUrl an empty path.
        GlideUtil.glide(context, holder.getView(R.id.item_msg_avatar), BaseParams.getHttpImgUrl(author.userHeadImg ?: ""))
        holder.setText(R.id.item_msg_name, author.userNickName)
        holder.setText(R.id.item_msg_time, TimeUtil.formatData("yyyy-MM-dd HH:mm", item.createTime))
        holder.setText(R.id.item_msg_content, item.content)
        // The author id is compared as text with the cached user id; a match hides the follow
        // button and makes the avatar tap do nothing.
        val isMine = author.userId.toString() == CacheRepository.userId
        holder.setGone(R.id.item_msg_attention, isMine)
        holder.setText(R.id.item_msg_attention, if (author.isFocus == 1) "已关注" else "+关注")
        holder.setImageResource(R.id.item_msg_good_img,
            if (item.isPraise == 1) R.mipmap.common_icon_heart_red else R.mipmap.common_icon_heart_white)
        holder.setText(R.id.item_msg_good_num, item.praiseNum.toString())
        holder.setText(R.id.item_msg_collect_txt, if (item.isCollect == 1) "已收藏" else "收藏")
        holder.setText(R.id.item_msg_review_num, item.commontNum.toString())
        bindImages(holder, item)

        holder.getView<View>(R.id.item_msg_avatar).setOnClickListener {
            if (!isMine) ARouter.getInstance().build("/home/UserDetailActivity").withInt("key user id", author.userId).navigation()
        }
        holder.getView<View>(R.id.item_msg_good_lay).setOnClickListener {
            login { send(item, false) }
        }
        holder.getView<View>(R.id.item_msg_collect_txt).setOnClickListener {
            login { send(item, true) }
        }
        holder.getView<View>(R.id.item_msg_attention).setOnClickListener {
            login {
                // Only tagBean is set here; attentionLiveData does not read tagIsCollect.
                tagBean = item
                // Sends the wanted state: 0 to unfollow a followed author, 1 to follow.
                topicViewModel.refreshAttention(if (author.isFocus == 1) 0 else 1, author.userId)
            }
        }
        holder.getView<View>(R.id.item_msg_review_lay).setOnClickListener {
            // Opening the comments needs no login; the popup gets the post id as text.
            XPopup.Builder(context).asCustom(ReViewPopup(context, item.id.toString())).show()
        }
        holder.getView<View>(R.id.item_msg_more_img).setOnClickListener {
            // it is the tapped more icon, used as the popup's anchor.
            login { showMore(it, item) }
        }
    }

    private fun bindImages(holder: BaseViewHolder, item: CommunityListGson.ListBean) {
        // Example: imgs "a.jpg,,b.jpg" gives two urls and a null imgs gives none; more than three
        // urls are all kept for the viewer though only three slots show.
        val urls = (item.imgs ?: "").split(",").filter { it.isNotEmpty() }.map { BaseParams.getHttpImgUrl(it) }
        listOf(R.id.item_msg_img_1, R.id.item_msg_img_2, R.id.item_msg_img_3).forEachIndexed { index, id ->
            val img = holder.getView<ImageView>(id)
            // Each slot is set visible or gone on every bind, since a recycled row may carry the
            // previous post's visibility.
            if (index < urls.size) {
                img.visibility = View.VISIBLE
                GlideUtil.glide(context, img, urls[index])
                // The viewer gets every url of the post and this slot's index.
                img.setOnClickListener { ScanImageUtil.showImgListPopup(context, urls, img, index) }
            } else img.visibility = View.GONE
        }
    }

    private fun send(item: CommunityListGson.ListBean, isCollect: Boolean) {
        tagBean = item
        tagIsCollect = isCollect
        // The state sent is the one wanted: 1 to like or collect, 0 to take it back.
        val current = if (isCollect) item.isCollect else item.isPraise
        // One refreshCollect call serves both actions; isCollect tells the view model which one.
        topicViewModel.refreshCollect(if (current == 1) 0 else 1, item.id, isCollect)
    }

    /** The post's report/block popup (CustomAttachPopup), attached to the tapped view. */
    private fun showMore(anchor: View, item: CommunityListGson.ListBean) {
        val more = CustomAttachPopup(context)
        more.setOnItemClick(object : CustomAttachPopup.AttentionListener {
            override fun report() {
                val popup = ReportPopup(context)
                popup.setOnItemClick(object : ReportPopup.OnItemClick {
                    override fun onClick(type: Int) {
                        // The type picked in ReportPopup is sent as text; the outcome arrives
                        // through reportLiveData.
                        topicViewModel.refreshReport(item.id, type.toString())
                    }
                })
                XPopup.Builder(context).asCustom(popup).show()
            }

            override fun screen() {
                // Blocking needs tagBean so shieldLiveData knows whose posts to remove.
                tagBean = item
                topicViewModel.refreshShieldId(item.authorUserInfo.userId.toString())
            }
        })
        XPopup.Builder(context).atView(anchor).asCustom(more).show()
    }

    /** Runs the action for a logged-in user; otherwise starts the login flow. */
    private fun login(action: () -> Unit) {
        // The action is not handed to processLogin, so it does not run after the login; the user
        // taps again.
        if (CacheRepository.loginStatus()) action()
        else LoginManager.processLogin(owner, jpViewModel, context, null)
    }
}
