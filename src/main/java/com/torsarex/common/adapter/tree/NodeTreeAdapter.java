/*
 * Flattens a tree of node entities into one list and gives each row a view type by its node class.
 * Each row is drawn by the provider registered for that type. Clicks on second-level rows reach
 * callers through ChildListener, which is set on the one SecondProvider instance.
 */
package com.torsarex.common.adapter.tree;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.adapter.tree.entity.FirstNode;
import com.torsarex.common.adapter.tree.entity.SecondNode;
import com.torsarex.common.adapter.tree.entity.ThirdNode;
import com.torsarex.common.adapter.tree.provider.FirstProvider;
import com.torsarex.common.adapter.tree.provider.SecondProvider;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class NodeTreeAdapter extends BaseNodeAdapter {
    public static final int EXPAND_COLLAPSE_PAYLOAD = 110;

    /**
     * Kept as a field so that setChildClick reaches the same instance that was registered.
     */
    private final SecondProvider secondProvider;

    public NodeTreeAdapter() {
        this.secondProvider = new SecondProvider();
        addNodeProvider(new FirstProvider());
        addNodeProvider(secondProvider);
    }

    public void setChildClick(ChildListener listener) {
        secondProvider.setClick(listener);
    }

    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> data, int position) {
        BaseNode node = data.get(position);
        // The checks run in order and stop at the first match, so a SecondNode gives 2. A node of
        // none of these classes gives -1.
        if (node instanceof FirstNode) {
            return 1;
        } else if (node instanceof SecondNode) {
            return 2;
        } else if (node instanceof ThirdNode) {
            return 3;
        }
        return -1;
    }

    public interface ChildListener {
        void childClick(SecondNode node);
    }
}
