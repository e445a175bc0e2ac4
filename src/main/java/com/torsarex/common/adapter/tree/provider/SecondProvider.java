/*
 * Binds the video rows under a chapter and forwards taps to one listener. The listener is set from
 * outside through setClick, which can be called at any time. Until it is set, taps on the row do
 * nothing.
 */
package com.torsarex.common.adapter.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.common.R;
import com.torsarex.common.adapter.tree.NodeTreeAdapter;
import com.torsarex.common.adapter.tree.entity.SecondNode;

import org.jetbrains.annotations.NotNull;

/**
 * Video row (view type 2): name and length in minutes; a tap reaches the ChildListener.
 */
public class SecondProvider extends BaseNodeProvider {

    /**
     * Null until setClick is called; one listener serves every row of this provider.
     */
    private NodeTreeAdapter.ChildListener click;

    public void setClick(NodeTreeAdapter.ChildListener click) {
        this.click = click;
    }

    @Override
    public int getItemViewType() {
        return 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_item_tree_second;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        SecondNode node = (SecondNode) baseNode;
        holder.setText(R.id.tree_second_title, node.getData().getVideoName());
        // Integer division drops the remainder, so 125 shows as 2 and any value under 60 shows as
        // 0.
        holder.setText(R.id.tree_second_time, (node.getData().getVideoTime() / 60) + "分钟");
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // Casts without a check, so only SecondNode rows may be bound to view type 2.
        if (click != null) click.childClick((SecondNode) data);
    }
}
