/*
 * Builds one tag view for each string in a flow layout, taking colors and drawables from the
 * context of the given MechanismAdapter. The first tag gets orange text, a location icon on its
 * left and a light warm fill. Every other tag gets blue text, no icon and a pale fill.
 */
package com.torsarex.home.adapter

import android.view.LayoutInflater
import android.view.View

import androidx.core.content.ContextCompat

import com.landetia.ui.round.RoundTextView
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter
import com.torsarex.home.R

class MechanismFlowTagAdapter(private val adapter: MechanismAdapter, private val inflater: LayoutInflater, private val list: List<String>, data: MutableList<String>) :
    TagAdapter<String>(data) {

    override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
        val view = inflater.inflate(R.layout.common_tag_layout, parent, false)
        val tagT: RoundTextView = view.findViewById(R.id.tag_txt)
        tagT.text = t
        if (position == 0) {
            tagT.setTextColor(ContextCompat.getColor(adapter.context, R.color.color_FE952B))
            tagT.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(adapter.context, R.mipmap.common_icon_location_ye), null, null, null)
            // compoundDrawablePadding is in raw pixels, so 3 means three pixels on any screen
            // density.
            tagT.compoundDrawablePadding=3
            tagT.setContentColorResource(R.color.color_FFF7E3)
        } else {
            tagT.setTextColor(ContextCompat.getColor(adapter.context, R.color.colorBlue_40A9FF))
            tagT.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            tagT.setContentColorResource(R.color.color_F2F4FF)
        }
        return view
    }
}
