/*
 * Leaf row type for the third level of the node tree; returning null children keeps it from ever
 * expanding.
 */
package com.torsarex.common.adapter.tree.entity;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Third-level row of the study-detail tree; it has no children.
 */
public class ThirdNode extends BaseNode {
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
