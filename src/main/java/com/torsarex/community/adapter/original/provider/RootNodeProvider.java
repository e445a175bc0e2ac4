/*
 * Binds a header row of the settle-in form, showing the RootNode's icon, its title and a mark
 * image for that section. The view type comes from the adapter that creates the provider, and that
 * type decides which nodes reach this provider.
 */
package com.torsarex.community.adapter.original.provider;

import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.torsarex.community.R;
import com.torsarex.community.adapter.original.help.RootNode;

import org.jetbrains.annotations.NotNull;

/**
 * Renders a section header of the form: its icon, title and completion mark.
 */
public class RootNodeProvider extends BaseNodeProvider {

    private final int viewType;

    public RootNodeProvider(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getItemViewType() {
        return viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.community_node_root;
    }

    @Override
    public void convert(@NotNull BaseViewHolder holder, BaseNode baseNode) {
        if (baseNode == null) {
            return;
        }
        // The cast assumes only RootNode rows use this view type; the mark shows whatever resource
        // the node holds at bind time, so the row has to be rebound after the node's mark changes.
        RootNode entity = (RootNode) baseNode;
        holder.setImageResource(R.id.node_root_icon, entity.getResourceID());
        holder.setText(R.id.node_root_title, entity.getTitle());
        holder.setImageResource(R.id.node_root_mark, entity.getMarkResourceID());
    }
}
