/*
 * Binds organisation rows for a single-choice list. convert fills each row with the logo, name,
 * credit, a tag flow and four counters, and marks the row whose adapter position equals
 * selectedPosition. Setting selectedPosition redraws the old and new rows, so the selected image
 * moves with the value. convert calls initFlow on every bind, so each rebind replaces the flow
 * layout's adapter.
 */
package com.torsarex.student.adapter

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.common.widget.flowlayout.FlowLayout
import com.torsarex.common.widget.flowlayout.TagAdapter
import com.torsarex.common.widget.flowlayout.TagFlowLayout
import com.torsarex.student.R
import de.hdodenhof.circleimageview.CircleImageView

class BindOrgAdapter(list: MutableList<OrgGson>) :
    BaseQuickAdapter<OrgGson, BaseViewHolder>(R.layout.student_item_bind_org, list) {

    /**
     * -1 means no row is selected. The setter ignores an unchanged value; otherwise it stores the
     * new value before notifying, so the redrawn rows read it in convert.
     */
    var selectedPosition = -1
        set(value) {
            val oldPosition = field
            if (oldPosition != value) {
                field = value
                notifyItemChanged(oldPosition)
                notifyItemChanged(field)
            }
        }

    init {
        // Registering the score layout sends taps on it to the adapter's child-click listener
        // instead of the item click.
        addChildClickViewIds(R.id.item_bind_score_layout)
    }

    fun initFlow(flowLayout: TagFlowLayout, org: OrgGson) {
        val list = ArrayList<String?>()
        // The area name is added first, so it lands at position 0 when present; without it, the
        // first tag takes that slot.
        if (!org.area?.areaName.isNullOrEmpty()) {
            list.add(org.area!!.areaName)
        }
        if (!org.tagNames.isNullOrEmpty()) {
            val tags = StringUtil.splitStr(org.tagNames!!, ",").toList()
            if (tags.isNotEmpty()) {
                // Null or empty pieces from the split are dropped so no blank tag is drawn.
                list.addAll(tags.filterNot { it.isNullOrEmpty() })
            }
        }
        val inflater = LayoutInflater.from(context)
        flowLayout.adapter = object : TagAdapter<String?>(list) {
            override fun getView(parent: FlowLayout?, position: Int, t: String?): View {
                val tagView = inflater.inflate(R.layout.common_tag_layout, parent, false)
                val tagTxt: RoundTextView = tagView.findViewById(R.id.tag_txt)
                tagTxt.text = t
                // Only position 0 gets the orange text, location icon and lighter background.
                // Every other tag is blue, and its icon is cleared explicitly so a recycled view
                // keeps no icon.
                if (position == 0) {
                    tagTxt.setTextColor(ContextCompat.getColor(context, R.color.color_FE952B))
                    tagTxt.setCompoundDrawablesWithIntrinsicBounds(
                        ContextCompat.getDrawable(context, R.mipmap.common_icon_location_ye),
                        null,
                        null,
                        null
                    )
                    tagTxt.setCompoundDrawablePadding(3)
                    tagTxt.setContentColorResource(R.color.color_F2F4FF)
                } else {
                    tagTxt.setTextColor(ContextCompat.getColor(context, R.color.color_498EFF))
                    tagTxt.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
                    tagTxt.setContentColorResource(R.color.color_E3E6FB)
                }
                return tagView
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: OrgGson) {
        val agencyAvatar: CircleImageView = holder.getView(R.id.item_agency_avatar)
        GlideUtil.glide(
            context,
            R.mipmap.common_icon_logo_square,
            agencyAvatar,
            BaseParams.getHttpImgUrl(item.orgLogo)
        )
        holder.setText(R.id.item_bind_name, item.orgName)
        // The credit is passed through oneDecimalPoint first, and that result through
        // subZeroAndDot, before it is shown.
        holder.setText(
            R.id.item_bind_score_t,
            StringUtil.subZeroAndDot(StringUtil.oneDecimalPoint(item.orgCredit))
        )
        initFlow(holder.getView(R.id.item_bind_org_flo), item)
        holder.setText(R.id.item_bind_org_honor_num, "${item.orgHonorNum}")
        holder.setText(R.id.item_bind_org_work_num, "${item.orgWorksNum}")
        holder.setText(R.id.item_bind_org_good_num, "${item.orgPraiseNum}")
        holder.setText(R.id.item_bind_org_view_num, "${item.orgViewNum}")
        // The selected state is recomputed on every bind, so a recycled view never keeps a stale
        // mark.
        holder.getView<ImageView>(R.id.item_bind_selected_img)
            .setSelected(selectedPosition == holder.adapterPosition)
    }

}
