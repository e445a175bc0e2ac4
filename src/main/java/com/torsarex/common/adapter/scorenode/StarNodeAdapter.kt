/*
 * Adapter for a tree of score nodes with two providers: root nodes are registered full-span, so
 * they take the whole row in a grid, and child nodes use an ordinary provider.
 */
package com.torsarex.common.adapter.scorenode

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class StarNodeAdapter : BaseNodeAdapter() {
    private val rootNodeProvider = ScoreRootNodeProvider()
    private val childNodeProvider = ScoreChildNodeProvider()
    init {
        addFullSpanNodeProvider(rootNodeProvider)
        addNodeProvider(childNodeProvider)
    }

    /**
     * Root nodes map to 1, child nodes to 2, and any other node class to -1.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        val node = data[position]
        val type: Int
        when (node) {
            is ScoreRootNode -> {
                type = 1
            }
            is ScoreChildNode -> {
                type = 2
            }
            else -> type = -1

        }
        return type
    }
}
