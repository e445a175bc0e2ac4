/*
 * Overlay on a short video that shows the author, description and view, comment and like counts,
 * and turns taps into follow, like, comment, profile and publish actions. setVideoInfo stores the
 * bound item in tagBean and renders it. The follow, like, comment and profile actions all read
 * tagBean, so an item must be bound before they do anything useful. Follow and like requests pass
 * through the login check and the repository, and only their success callbacks flip the item's
 * stored state and redraw. Follow changes are also reported to the optional ItemVideoCallBack.
 */
package com.torsarex.common.adapter.video.player;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.alibaba.android.arouter.facade.Postcard;
import com.aliyun.player.common.utils.image.ImageLoaderImpl;
import com.torsarex.common.EnumParams;
import com.torsarex.common.LoginManager;
import com.torsarex.common.R;
import com.torsarex.common.interfac.ItemVideoCallBack;
import com.torsarex.common.logic.CacheRepository;
import com.torsarex.common.logic.Repository;
import com.torsarex.common.logic.gson.ShortVideoBean;
import com.torsarex.common.logic.params.AttentionParams;
import com.torsarex.common.logic.params.BaseParams;
import com.torsarex.common.ui.base.BaseUIActivity;
import com.torsarex.common.util.AnimationUtil;
import com.torsarex.common.util.StringUtil;
import com.torsarex.common.util.VideoIntentUtil;
import com.torsarex.common.widget.popup.VideoReplyPopup;
import com.lxj.xpopup.core.BasePopupView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.lxj.xpopup.XPopup;

import kotlin.Unit;

/**
 * @desc  短视频显示的内容
 */
public class VideoInfoView extends RelativeLayout implements View.OnClickListener {

    private CircleImageView userIcon;   //用户头像
    private AppCompatTextView videoDesc;     //视频描述
    private TextView goodNum;      //点赞数量
    private TextView browseNum;   //浏览数量
    private AppCompatTextView videoUserName; //视频用户名
    private ImageView attentionImg; //关注
    private ImageView collectImg; //收藏
    private TextView reviewNum;   //评论数
    private LinearLayout reviewLay;
    private RelativeLayout releaseVideoLay;  //发布视频
    private ItemVideoCallBack itemCallBack;  //界面按钮的监听事件
    /**
     * Item last passed to setVideoInfo, possibly null; the click handlers act on it and the
     * success callbacks change it in place.
     */
    private ShortVideoBean tagBean;
    /**
     * Cast to AppCompatActivity by the publish action and to BaseUIActivity by the profile action,
     * so for those taps this view must sit in such an activity.
     */
    private Context mContext;

    /**
     * Delegates to the two-argument constructor, which already inflates the layout and stores the
     * context.
     */
    public VideoInfoView(Context context) {
        this(context, null);
        mContext = context;
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    /**
     * 初始化各个控件
     */
    private void init() {
        // Attaches the layout to this view so the finds below resolve inside it; initListener must
        // run after them because it uses these references.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.layout_video_cotent_view, this, true);
        userIcon = root.findViewById(R.id.item_video_avatar_img);
        videoDesc = root.findViewById(R.id.item_square_title);
        attentionImg = root.findViewById(R.id.item_recommend_attention_img);
        collectImg = root.findViewById(R.id.item_video_good_img);
        goodNum = root.findViewById(R.id.item_video_good_num);
        browseNum = root.findViewById(R.id.item_video_browse_num);
        videoUserName = root.findViewById(R.id.item_video_user_name);
        reviewLay = root.findViewById(R.id.item_review_lay);
        reviewNum = root.findViewById(R.id.item_video_review_num);
        releaseVideoLay = root.findViewById(R.id.item_video_release_lay);
        initListener();
    }

    /**
     * 点击事件注册
     */
    private void initListener() {
        userIcon.setOnClickListener(this);
        attentionImg.setOnClickListener(this);
        reviewLay.setOnClickListener(this);
        collectImg.setOnClickListener(this);
        releaseVideoLay.setOnClickListener(this);
    }

    public void setVideoCallBack(ItemVideoCallBack callBack) {
        itemCallBack = callBack;
    }

    /**
     * Accepts null: the counts then show 0, the heart turns white and the follow icon is reset,
     * but the name, avatar and description keep whatever the previous item set.
     */
    @SuppressLint("SetTextI18n")
    public void setVideoInfo(ShortVideoBean videoInfo) {
        tagBean = videoInfo;
        if (videoInfo != null) {
            //设置浏览
            browseNum.setText(StringUtil.getFixedNum(videoInfo.getViewNum()) + StringUtil.appendSpace(1) + "人观看");
            //设置评论
            reviewNum.setText(StringUtil.getFixedNum(videoInfo.getCommentNum()));

            videoDesc.setText(videoInfo.getVideoDesc());
            // 获取作者的头像和名字
            if (videoInfo.getAuthorUserInfo() != null) {
                videoUserName.setText("@ " + videoInfo.getAuthorUserInfo().getUserNickName());
                new ImageLoaderImpl().loadImage(getContext(), BaseParams.INSTANCE.getHttpImgUrl(videoInfo.getAuthorUserInfo().getUserHeadImg())).into(userIcon);
            } else {
                videoUserName.setText("未知用户");
                userIcon.setImageResource(R.mipmap.common_icon_logo_square);
            }
            // 不显示自己的关注按钮。
            if (videoInfo.getAuthorUserInfo() != null
                    && CacheRepository.INSTANCE.getUserId().equals("" + videoInfo.getAuthorUserInfo().getUserId())) {
                // The cached user id is compared as text, so the author's numeric id is turned
                // into a string first; setAttention runs afterwards and can hide the button again
                // for authors who are already followed.
                attentionImg.setVisibility(GONE);
            } else {
                attentionImg.setVisibility(VISIBLE);
            }

        } else {
            goodNum.setText("0");
            browseNum.setText("0");
            reviewNum.setText("0");
        }
        //设置点赞
        setLikeView(videoInfo);
        //设置用户关注
        setAttention(videoInfo);
    }

    /**
     * Dispatches on view id; each branch plays a 0.95 scale animation on the tapped view before
     * running its action.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.item_review_lay) {   //评论框
            AnimationUtil.scaleAnimation(reviewLay, (float) 0.95);
            showReply();
        } else if (id == R.id.item_video_good_img) {   //点赞
            AnimationUtil.scaleAnimation(collectImg, (float) 0.95);
            collect();
        } else if (id == R.id.item_recommend_attention_img) {      //点击关注
            AnimationUtil.scaleAnimation(attentionImg, (float) 0.95);
            attention();
        } else if (id == R.id.item_video_avatar_img) {
            AnimationUtil.scaleAnimation(userIcon, (float) 0.95);
            intentAvatar(); // 发布者头像
        } else if (id == R.id.item_video_release_lay) {
            AnimationUtil.scaleAnimation(releaseVideoLay, (float) 0.95);
            LoginManager.INSTANCE.checkLogin(() -> {
                return showReviewPopup();
            });
        }
    }

    private Unit showReviewPopup() {
        // 发布视频界面
        VideoIntentUtil.INSTANCE.showReViewPopup((AppCompatActivity) mContext);
        return null;
    }

    //设置用户关注
    public void setAttention(ShortVideoBean videoInfo) {
        // A null item only resets the icon image and leaves its visibility as it was.
        if (videoInfo == null) {
            attentionImg.setImageResource(R.mipmap.common_icon_user_attention);
        } else {
            if (videoInfo.getAuthorUserInfo() != null && (videoInfo.getAuthorUserInfo().getIsFocus() == 1
                    || CacheRepository.INSTANCE.getUserId().equals("" + videoInfo.getAuthorUserInfo().getUserId()))) {
                // Hidden both for an author who is already followed (isFocus 1) and for the
                // current user, so a visible button only ever offers to follow.
                attentionImg.setVisibility(GONE);
            } else {
                attentionImg.setVisibility(VISIBLE);
                attentionImg.setImageResource(R.mipmap.common_icon_user_attention);
            }
        }
    }

    //设置视频点赞
    private void setLikeView(ShortVideoBean videoInfo) {
        if (videoInfo != null) {
            // Any praise state other than the CANCEL type counts as liked and shows the red heart.
            if (videoInfo.getIsPraise() == EnumParams.LikeStateType.CANCEL.getType()) {
                collectImg.setImageResource(R.mipmap.common_icon_video_heart_white);
            } else {
                collectImg.setImageResource(R.mipmap.common_icon_video_heart_red);
            }
            goodNum.setText(StringUtil.getFixedNum(videoInfo.getPraiseNum()));
        } else {
            collectImg.setImageResource(R.mipmap.common_icon_video_heart_white);
            goodNum.setText("" + 0);
        }

    }

    private void attention() {
        LoginManager.INSTANCE.checkLogin(() -> {
            return sendAttention();
        });
    }

    private Unit sendAttention() {
        if (tagBean != null && tagBean.getAuthorUserInfo() != null) {  //关注
            // Requests the opposite of the current state: isFocus 0 sends 1 (follow), and any
            // other value sends 0 (unfollow).
            int userFocusStatus = tagBean.getAuthorUserInfo().getIsFocus() == 0 ? 1 : 0; //关注或者取消关注
            if (tagBean.getAuthorUserInfo() != null) {
                AttentionParams params = new AttentionParams();
                params.setUserId("" + CacheRepository.INSTANCE.getUserId());
                params.setUserFocusId("" + tagBean.getAuthorUserInfo().getUserId());

                // Local state is not touched here; onAttentionSuccess flips it only when the
                // repository calls back.
                Repository.INSTANCE.attentionRepos(userFocusStatus, params, () -> {
                    return onAttentionSuccess();
                });
            }
        }
        return null;
    }

    /**
     * Does nothing until an item is bound, because sendCollection reads tagBean without its own
     * null check.
     */
    private void collect() {
        if (tagBean != null) {
            LoginManager.INSTANCE.checkLogin(() -> {
                return sendCollection();
            });
        }
    }
    // 点赞
    private Unit sendCollection() {
        // Same toggle for likes: a CANCEL state sends the COLLECTION type, and any other state
        // sends CANCEL.
        int lastColType = tagBean.getIsPraise() == EnumParams.LikeStateType.CANCEL.getType() ? EnumParams.LikeStateType.COLLECTION.getType() : EnumParams.LikeStateType.CANCEL.getType();
        Repository.INSTANCE.videoCollectionRepos("" + tagBean.getId(), lastColType, () -> {
            return onLikeSuccess();
        });
        return null;
    }

    private Unit putUserIdExtra(Postcard postcard) {
        // Runs inside the router callback from intentAvatar, which has already checked that
        // tagBean and its author are non-null.
        postcard.withInt("key user id", tagBean.getAuthorUserInfo().getUserId());
        return null;
    }

    private Unit onAttentionSuccess() {
        // Flips the stored state instead of using the value that was sent: 0 becomes 1 and any
        // other value becomes 0. This matches the request as long as the item has not changed in
        // between.
        int status = tagBean.getAuthorUserInfo().getIsFocus() == 0 ? 1 : 0; //关注或者取消关注
        tagBean.getAuthorUserInfo().setIsFocus(status);
        if (tagBean.getAuthorUserInfo().getIsFocus() == 1) {
            attentionImg.setImageResource(R.mipmap.common_icon_user_attention_success);
        } else {
            attentionImg.setImageResource(R.mipmap.common_icon_user_attention);
        }
        // Reports the new state so a list adapter can copy it to other videos by the same author;
        // without a callback, only this item changes.
        if (itemCallBack != null) {
            itemCallBack.attentionCallBack(tagBean, tagBean.getAuthorUserInfo().getIsFocus());
        }
        return null;
    }

    private Unit onLikeSuccess() {
        // Mirrors the server change locally: 12 likes while not liked becomes 13 and liked, and 13
        // while liked goes back to 12.
        if (tagBean.getIsPraise() == EnumParams.LikeStateType.CANCEL.getType()) {
            tagBean.setIsPraise(EnumParams.LikeStateType.COLLECTION.getType());
            tagBean.setPraiseNum(tagBean.getPraiseNum() + 1);
        } else {
            tagBean.setIsPraise(EnumParams.LikeStateType.CANCEL.getType());
            tagBean.setPraiseNum(tagBean.getPraiseNum() - 1);
        }
        // Redraws the heart and the count from the updated item.
        setLikeView(tagBean);
        return null;
    }

    /**
     * 评论框信息
     */
    private void showReply() {
        if (tagBean == null)
            return;
        initReplyPopup(tagBean);
    }

    private void initReplyPopup(ShortVideoBean tagBean) {
        if (tagBean != null) {
            XPopup.Builder builder = new XPopup.Builder(mContext);
            // The popup cannot be dragged or moved up for the keyboard, and it is destroyed on
            // dismiss, so each tap builds a new one.
            builder.enableDrag(false);
            builder.moveUpToKeyboard(false);
            builder.isDestroyOnDismiss(true);
            BasePopupView basePopupView = new VideoReplyPopup(mContext, tagBean);
            builder.asCustom(basePopupView);
            VideoReplyPopup popup = (VideoReplyPopup) basePopupView.show();
        }
    }

    /**
     * 用户头像
     */
    private void intentAvatar() {
        if (tagBean != null && tagBean.getAuthorUserInfo() != null) {
            // Ids are compared as text; tapping your own avatar does nothing, while any other
            // author opens the user detail route with that author's id.
            if (("" + tagBean.getAuthorUserInfo().getUserId()).equals(CacheRepository.INSTANCE.getUserId())) {
            } else {
                ((BaseUIActivity) mContext).openActivity("/home/UserDetailActivity", postcard -> {
                    return putUserIdExtra(postcard);
                });
            }
        }
    }
}
