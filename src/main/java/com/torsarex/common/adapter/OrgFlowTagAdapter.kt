/*
 * Inflates one rounded tag view per string for a FlowLayout. Colours and drawables are resolved
 * from the given OrgAdapter's context. Every tag gets the same grey text and light fill, and only
 * the first tag carries a location icon.
 */
package com.torsarex.common.adapter

import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.R
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter

class OrgFlowTagAdapter(
    private val org: OrgAdapter,
    private val inflater: LayoutInflater,
    private val list: List<*>,
    datas: List<String>
) : TagAdapter<String>(datas) {

    override fun getView(
        fLayout: FlowLayout,
        position: Int,
        s: String
    ): View {
        val view = inflater.inflate(
            R.layout.common_tag_layout,
            fLayout,
            false
        )
        val textView = view.findViewById<RoundTextView>(R.id.tag_txt)
        textView.text = s
        textView.setTextColor(ContextCompat.getColor(org.context, R.color.color_8590B5))
        textView.setContentColorResource(R.color.color_F6F6F6)
        // Position 0 gets the grey location icon on its left with 3 pixels of padding. Every other
        // tag has its compound drawables set to none.
        if (position == 0) {
            textView.setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(
                    org.context,
                    R.mipmap.common_icon_location_gray
                ), null,
                null, null
            )
            textView.compoundDrawablePadding = 3
        } else {
            textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
        }
        return view
    }
}
