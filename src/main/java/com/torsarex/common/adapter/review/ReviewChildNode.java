/*
 * A leaf reply node in the review tree. It wraps one ReplyGson and starts collapsed, and
 * getChildNode returns null, so it has no children to expand.
 */
package com.torsarex.common.adapter.review;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.ReplyGson;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ReviewChildNode extends BaseExpandNode {
    private ReplyGson replyGson;

    public ReviewChildNode(ReplyGson replyGson) {
        this.replyGson = replyGson;
        setExpanded(false);
    }

    public ReplyGson getReplyGson() {
        return replyGson;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
