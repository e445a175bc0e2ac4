/*
 * Binds short-video items to full-page holders built from one item layout, on top of the base
 * video list adapter whose inherited list supplies the data. Each holder hands its container,
 * cover, play icon and info view to the base class through the overridden getters, so the base
 * class can reach them without knowing the layout. Binding runs the base binding first, then fills
 * the info view and hooks its follow callback so that a follow change spreads across the loaded
 * list.
 */
package com.torsarex.common.adapter.video.player;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torsarex.common.R;
import com.torsarex.common.interfac.ItemVideoCallBack;
import com.torsarex.common.logic.gson.ShortVideoBean;

public class LittleVideoListAdapter extends BaseVideoListAdapter<LittleVideoListAdapter.MyHolder> {
    public static final String TAG = "LittleVideoListAdapter";

    /**
     * Finds its views once at construction; the getters below only return these stored references.
     */
    public final class MyHolder extends BaseHolder {
        private ImageView thumb;
        public FrameLayout playerView;
        private ViewGroup mRootView;
        private VideoInfoView mVideoInfoView;
        private ImageView mPlayIconImageView;

        public MyHolder(View itemView) {
            super(itemView);
            Log.d(TAG, "new PlayerManager");
            thumb = (ImageView) itemView.findViewById(R.id.img_thumb);
            playerView = (FrameLayout) itemView.findViewById(R.id.player_view);
            mRootView = itemView.findViewById(R.id.root_view);
            mVideoInfoView = itemView.findViewById(R.id.content_view);
            mPlayIconImageView = itemView.findViewById(R.id.iv_play_icon);
        }

        @Override
        public ViewGroup getContainerView() {
            return mRootView;
        }

        @Override
        public ImageView getCoverView() {
            return thumb;
        }

        @Override
        public ImageView getPlayIcon() {
            return mPlayIconImageView;
        }

        @Override
        public VideoInfoView getVideoInfoView() {
            return mVideoInfoView;
        }
    }

    public LittleVideoListAdapter(Context context) {
        super(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_view_pager, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyHolder vh, int position) {
        super.onBindViewHolder(vh, position);

        // A new callback is set on every bind, so a recycled holder's info view drops the callback
        // it had for its previous item.
        vh.mVideoInfoView.setVideoInfo(list.get(position));
        vh.mVideoInfoView.setVideoCallBack(new ItemVideoCallBack() {
            @Override
            public void attentionCallBack(ShortVideoBean shortVideoBean, int isFollow) {
                // 同步更新同一作者所有视频的关注状态
                for (ShortVideoBean data : list) {
                    // Matches by author user id and skips entries with no author; for example,
                    // following author 42 marks every loaded video by author 42 as followed, so
                    // those items show the right state when bound again.
                    if (data.getAuthorUserInfo() != null && shortVideoBean.getAuthorUserInfo() != null && data.getAuthorUserInfo().getUserId() == shortVideoBean.getAuthorUserInfo().getUserId()) {
                        data.getAuthorUserInfo().setIsFocus(isFollow);
                    }
                }
            }

            @Override
            public void collectCallBack(int position, ShortVideoBean shortVideoBean, int isCollect) {

            }
        });
    }
}
