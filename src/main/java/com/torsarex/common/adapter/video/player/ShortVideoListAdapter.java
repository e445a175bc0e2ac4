/*
 * Quick-adapter form of the video pager list. It inflates the same item layout and, during
 * convert, writes each item's data into its info view. The getters let callers pull the container,
 * cover, play icon and info view out of a given holder.
 */
package com.torsarex.common.adapter.video.player;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.common.R;
import com.torsarex.common.logic.gson.ShortVideoBean;

import java.util.List;

public class ShortVideoListAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> {

    private List<ShortVideoBean> list;

    public ShortVideoListAdapter(List<ShortVideoBean> data) {
        super(R.layout.common_item_view_pager, data);
        list = data;
    }

    public ViewGroup getContainView(BaseViewHolder helper) {
        return helper.getView(R.id.root_view);
    }

    public ImageView getCoverView(BaseViewHolder helper) {
        return helper.getView(R.id.img_thumb);
    }

    public ImageView getIconView(BaseViewHolder helper) {
        return helper.getView(R.id.iv_play_icon);
    }

    public VideoInfoView getInfoView(BaseViewHolder helper) {
        return helper.getView(R.id.content_view);
    }

    @Override
    public void convert(BaseViewHolder helper, ShortVideoBean item) {
        // Only the info view is bound here; convert leaves the cover, play icon and container
        // untouched.
        VideoInfoView infoView = helper.getView(R.id.content_view);
        infoView.setVideoInfo(item);
    }
}
