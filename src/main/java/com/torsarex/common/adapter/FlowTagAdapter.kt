/*
 * Builds tag chips for a FlowLayout: each string in the data list gets its own inflated layout,
 * with the string set as the text of the RoundTextView inside.
 */
package com.torsarex.common.adapter

import android.view.LayoutInflater
import android.view.View

import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter

class FlowTagAdapter(private val inflater: LayoutInflater, private val flowList: MutableList<*>, data: MutableList<String>?)
    :TagAdapter<String>(data) {


    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        // Passing false leaves the view unattached, so the FlowLayout can add it itself.
        val view = inflater.inflate(R.layout.common_tag_layout_community,parent,false)
        val btn = view.findViewById(R.id.item_topic_tag_txt) as RoundTextView
        btn.text = t
        return view
    }
}
