/*
 * Base for the paging video feed. It keeps the video list, replacing it or appending to it. On
 * each bind it shows the item's cover image through GlideUtil. Subclasses create holders that
 * expose the container, cover, play icon and info view.
 */
package com.torsarex.common.adapter.video.player;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torsarex.common.logic.gson.ShortVideoBean;
import com.torsarex.common.logic.params.BaseParams;
import com.torsarex.common.util.glide.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager adapter of the short-video feed: holds the videos and shows each one's cover until its
 * player takes over; subclasses make the holders.
 */
public abstract class BaseVideoListAdapter<VH extends BaseVideoListAdapter.BaseHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    protected List<ShortVideoBean> list = new ArrayList<>();

    public BaseVideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Copies the items into the existing list and redraws every row, so callers can reuse their
     * own list afterward.
     */
    public void setData(List<ShortVideoBean> data) {
        list.clear();
        list.addAll(data);
        notifyDataSetChanged();
    }

    public void addMoreData(List<ShortVideoBean> data) {
        int start = list.size();
        list.addAll(data);
        // Only the new range is announced, so rows already shown are not rebound; with 10 items
        // and 5 added it notifies start 10, count 5.
        notifyItemRangeInserted(start, data.size());
    }

    /**
     * Returns the live list itself, so edits made through it reach no notify call.
     */
    public List<ShortVideoBean> getDataList() {
        return list;
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The cover is made visible on every bind, so a holder whose cover was hidden starts
        // covered again when reused.
        holder.getCoverView().setVisibility(View.VISIBLE);
        GlideUtil.glide(context, holder.getCoverView(), BaseParams.INSTANCE.getHttpImgUrl(list.get(position).getVideoImg()));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One page: the container the player is put into, the cover, the play icon and the info view.
     */
    public abstract static class BaseHolder extends RecyclerView.ViewHolder {

        public BaseHolder(@NonNull View itemView) {
            super(itemView);
        }

        public abstract ViewGroup getContainerView();

        public abstract ImageView getCoverView();

        public abstract ImageView getPlayIcon();

        public abstract VideoInfoView getVideoInfoView();
    }
}
