/*
 * Binds the chapter rows of the node tree and toggles them on tap. Each bind shows the group name
 * and an arrow label that reflects the node's expanded state at that moment.
 */
package com.torsarex.common.adapter.tree.provider;

import android.view.View;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.common.R;
import com.torsarex.common.adapter.tree.NodeTreeAdapter;
import com.torsarex.common.adapter.tree.entity.FirstNode;

import org.jetbrains.annotations.NotNull;

/**
 * Chapter row (view type 1): its name; a tap opens or closes the chapter's videos.
 */
public class FirstProvider extends BaseNodeProvider {

    /**
     * The adapter picks a provider by this number, so it must differ from SecondProvider's 2.
     */
    @Override
    public int getItemViewType() {
        return 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_item_tree_first;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        FirstNode node = (FirstNode) baseNode;
        holder.setText(R.id.tree_first_title, node.getData().getGroupName());
        // The label is read from isExpanded on each bind, so it changes only when this row is
        // bound again.
        holder.setText(R.id.tree_first_arrow, node.isExpanded() ? "收起" : "展开");
    }

    @Override
    public void onClick(@NotNull BaseViewHolder helper, @NotNull View view, BaseNode data, int position) {
        // The two true flags animate the change and notify this row, passing the adapter's shared
        // payload.
        getAdapter().expandOrCollapse(position, true, true, NodeTreeAdapter.EXPAND_COLLAPSE_PAYLOAD);
    }
}
