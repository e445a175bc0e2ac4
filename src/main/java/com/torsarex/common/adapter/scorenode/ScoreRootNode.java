/*
 * Expandable root of the score tree: it pairs one DataInfosBean with at most one ScoreChildNode
 * and starts collapsed. The node adapter calls getChildNode to find the rows it shows when the
 * node is expanded.
 */
package com.torsarex.common.adapter.scorenode;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.ScoreDimensionGson;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class ScoreRootNode extends BaseExpandNode {
    private ScoreChildNode node;

    private ScoreDimensionGson.DataInfosBean data;

    public ScoreRootNode(ScoreChildNode node, ScoreDimensionGson.DataInfosBean data) {
        this.node = node;
        this.data = data;
        setExpanded(false);
    }

    public ScoreChildNode getNode() {
        return node;
    }

    public void setNode(ScoreChildNode node) {
        this.node = node;
    }

    public ScoreDimensionGson.DataInfosBean getData() {
        return data;
    }

    public void setData(ScoreDimensionGson.DataInfosBean data) {
        this.data = data;
    }

    @Override
    public @Nullable List<BaseNode> getChildNode() {
        // A new one-element list is built on each call, so the caller never holds this node's own
        // list. A null child gives null, which means there is nothing to expand.
        if (node != null) {
            List<BaseNode> nodeList = new ArrayList<>();
            nodeList.add(node);
            return nodeList;
        }
        return null;
    }
}
