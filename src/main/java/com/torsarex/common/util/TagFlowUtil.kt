/*
 * Fills a TagFlowLayout with one text view per tag, inflated from common_tag_layout, taking the
 * tags either as a comma-separated string or as a list. Both overloads remove the existing child
 * views first and set a new TagAdapter only when tags remain. Empty input therefore leaves the
 * layout with no views but with its previous adapter still attached.
 */
package com.torsarex.common.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter
import com.torsarex.common.widget.flowlayout.TagFlowLayout

object TagFlowUtil {
    fun initFlowLayout(context: Context, flowLayout: TagFlowLayout, tagNames: String) {
        val ss = StringUtil.splitStr(tagNames, ",")
        // Pieces from StringUtil.splitStr that are null or empty are dropped, so blank parts of
        // tagNames produce no tag.
        val tagS = ss.toMutableList().filter { !it.isNullOrEmpty() }
        if (flowLayout.childCount > 0) {
            flowLayout.removeAllViews()
        }
        if (tagS.isNotEmpty()) {
            val inflater = LayoutInflater.from(context)
            flowLayout.adapter = object :
                TagAdapter<String>(tagS) {
                // Called once for each position. parent is passed only to supply layout params,
                // and with attachToRoot false the returned view is not attached here, so
                // TagFlowLayout adds it.
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val view: View = inflater.inflate(R.layout.common_tag_layout, parent as ViewGroup?,
                        false)
                    val btn = view.findViewById<RoundTextView>(R.id.tag_txt)
                    btn.text = t
                    return view
                }
            }
        }
    }

    fun initFlowLayout(context: Context, flowLayout: TagFlowLayout, tagList: List<String>) {
        if (flowLayout.childCount > 0) {
            flowLayout.removeAllViews()
        }
        if (tagList.isNotEmpty()) {
            val inflater = LayoutInflater.from(context)
            flowLayout.adapter = object :
                TagAdapter<String>(tagList) {
                override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                    val view: View = inflater.inflate(R.layout.common_tag_layout, parent as ViewGroup?,
                        false)
                    val btn = view.findViewById<RoundTextView>(R.id.tag_txt)
                    btn.text = t
                    return view
                }
            }
        }
    }
}
