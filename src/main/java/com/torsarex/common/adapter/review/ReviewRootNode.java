/*
 * A top-level reply node that wraps a ReplyGson together with its list of child nodes. It starts
 * collapsed and exposes that list through getChildNode as its children.
 */
package com.torsarex.common.adapter.review;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.ReplyGson;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ReviewRootNode extends BaseExpandNode {
    private List<BaseNode> nodeList;
    private ReplyGson replyGson;

    public ReviewRootNode(List<BaseNode> list, ReplyGson replyGson) {
        // The list is kept by reference, not copied, so later changes to the caller's list also
        // change this node's children.
        this.nodeList = list;
        this.replyGson = replyGson;
        setExpanded(false);
    }

    public List<BaseNode> getNodeList() {
        return nodeList;
    }

    public void setNodeList(List<BaseNode> nodeList) {
        this.nodeList = nodeList;
    }

    public ReplyGson getReplyGson() {
        return replyGson;
    }

    public void setReplyGson(ReplyGson replyGson) {
        this.replyGson = replyGson;
    }

    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        // Returns whatever nodeList holds now, so after setNodeList the new list is what the next
        // read sees.
        return nodeList;
    }


}
