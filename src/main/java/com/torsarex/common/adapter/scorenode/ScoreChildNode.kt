/*
 * Leaf tree node that holds one dimension's score data and an index whose remainder by five picks
 * the row's color scheme; it never has children.
 */
package com.torsarex.common.adapter.scorenode

import com.chad.library.adapter.base.entity.node.BaseNode
import com.torsarex.common.logic.gson.ScoreDimensionGson

class ScoreChildNode(
    /**
     * 阶段计数使用
     */
    val type: Int,
    val data: ScoreDimensionGson.DataInfosBean
) : BaseNode() {
    override val childNode: MutableList<BaseNode>? = null
}
