/*
 * Saves, loads and deletes one settle-in draft under a single fixed key in the application-context
 * ACache, so each save replaces the previous draft.
 */
package com.torsarex.community.cache

import com.torsarex.common.MyApplication
import com.torsarex.common.cache.ACache
import com.torsarex.community.adapter.original.help.ChildNode

/**
 * 入驻资料草稿: the settle-in form as last edited, kept on disk until used or dropped.
 */
object CacheNode {
    private const val KEY = "community settle in node"

    fun cacheNode(node: ChildNode) = ACache.get(MyApplication.getContext()).put(KEY, node)

    /**
     * Any exception while reading or casting the stored object gives null, the same result as
     * having no draft.
     */
    fun getNode(): ChildNode? = try {
        ACache.get(MyApplication.getContext()).getAsObject(KEY) as ChildNode?
    } catch (e: Exception) {
        null
    }

    fun clearNode() {
        ACache.get(MyApplication.getContext()).remove(KEY)
    }
}
