/*
 * Second-level tree node holding one VideoListBean, which is fixed at construction.
 */
package com.torsarex.common.adapter.tree.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.StudyDetailGson;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class SecondNode extends BaseExpandNode {

    private final StudyDetailGson.VideoGroupBean.VideoListBean data;

    public SecondNode(StudyDetailGson.VideoGroupBean.VideoListBean data) {
        this.data = data;
        setExpanded(false);
    }

    public StudyDetailGson.VideoGroupBean.VideoListBean getData() {
        return data;
    }

    @Override
    public @Nullable List<BaseNode> getChildNode() {
        // Always returns null, so expanding this node adds no rows even though it extends the
        // expandable base.
        return null;
    }
}
