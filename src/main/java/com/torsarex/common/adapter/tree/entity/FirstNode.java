/*
 * Expandable top-level tree node holding one VideoGroupBean and the child nodes listed under it.
 * It starts collapsed.
 */
package com.torsarex.common.adapter.tree.entity;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.torsarex.common.logic.gson.StudyDetailGson;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public class FirstNode extends BaseExpandNode {

    private List<BaseNode> childNode;

    private StudyDetailGson.VideoGroupBean data;

    public FirstNode(List<BaseNode> childNode, StudyDetailGson.VideoGroupBean data) {
        this.childNode = childNode;
        this.data = data;
        setExpanded(false);
    }

    public StudyDetailGson.VideoGroupBean getData() {
        return data;
    }

    @Override
    public @Nullable List<BaseNode> getChildNode() {
        // Returns the list reference given to the constructor, so changes to that list change what
        // the adapter shows.
        return childNode;
    }
}
