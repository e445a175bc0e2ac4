/*
 * Adapter for a two-level reply tree. Root reply nodes are drawn by a full-span provider and child
 * reply nodes by a normal provider, and both are registered once in the constructor.
 */
package com.torsarex.common.adapter.review;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.ReplyGson;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ReviewAd extends BaseNodeAdapter {

    private ReviewRootProvider rootProvider;
    private ReviewChildProvider childProvider;

    public ReviewAd() {
        rootProvider = new ReviewRootProvider();
        childProvider = new ReviewChildProvider();
        addFullSpanNodeProvider(rootProvider);
        addNodeProvider(childProvider);
    }


    @Override
    protected int getItemType(@NotNull List<? extends BaseNode> list, int i) {
        BaseNode baseNode = list.get(i);
        if (baseNode instanceof ReviewRootNode) {
            return 0;
        } else if (baseNode instanceof ReviewChildNode) {
            return 1;
        }
        return -1;
    }

    public void setOnClick(ReviewClick reviewClick) {

    }

    /**
     * Callbacks for parent, child and "more" actions. The parent and child callbacks receive an
     * int and the reply.
     */
    public interface ReviewClick {
        void parentClick(int click, ReplyGson replyGson);

        void childClick(int click, ReplyGson replyGson);

        void moreClick();
    }
}
