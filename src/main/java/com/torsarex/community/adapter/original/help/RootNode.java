/*
 * Models an expandable section header that holds a title, an icon, a mark icon and exactly one
 * child node. getChildNode wraps that child in a one-item list, so the node library sees the
 * section as having a single row beneath it.
 */
package com.torsarex.community.adapter.original.help;

import androidx.annotation.DrawableRes;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class RootNode extends BaseExpandNode implements Serializable {

    private String title;
    @DrawableRes
    private int resourceID;
    /**
     * Final, so the section keeps the child it was built with for its whole life.
     */
    private final BaseNode childNode;
    @DrawableRes
    private int markResourceID;

    public RootNode(BaseNode childNode, String title, @DrawableRes int resourceID, @DrawableRes int markResourceID) {
        this.childNode = childNode;
        this.title = title;
        this.resourceID = resourceID;
        this.markResourceID = markResourceID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }

    public int getMarkResourceID() {
        return markResourceID;
    }

    public void setMarkResourceID(int markResourceID) {
        this.markResourceID = markResourceID;
    }

    /**
     * A new list is built on each call, so adding to or removing from the returned list never
     * changes which child this node holds.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        List<BaseNode> baseNodes = new ArrayList<>();
        baseNodes.add(childNode);
        return baseNodes;
    }
}
