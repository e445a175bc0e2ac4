/*
 * Lists credit dimensions, each with a name and an icon, and highlights the title of one row in a
 * different color. tagPosition holds the highlighted row, which starts at 0, so the first row is
 * highlighted until setSinglePosition picks another.
 */
package com.torsarex.home.adapter

import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.logic.gson.StarIntroduceGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R

class CreditInfoAdapter(val list:MutableList<StarIntroduceGson>):BaseQuickAdapter<StarIntroduceGson, BaseViewHolder>(R.layout.home_item_credit_chart,list) {
    override fun convert(holder: BaseViewHolder, item: StarIntroduceGson) {
        val title=holder.getView<TextView>(R.id.item_credit_type_t)
        // Compares against the holder's adapter position, so the highlight follows the row's
        // position in the list.
        if(tagPosition==holder.adapterPosition){
            title.setTextColor(ContextCompat.getColor(context,R.color.color_918CFC))
        }else{
            title.setTextColor(ContextCompat.getColor(context,R.color.colorBlack_33))
        }
        title.text=item.dimensionName
        val img=holder.getView<ImageView>(R.id.item_credit_chart_img)
        // A null icon skips the image load.
        if(item.dimensionIcon!=null){
            GlideUtil.glide(context,img, BaseParams.getHttpImgUrl(item.dimensionIcon))
        }
    }
    private var tagPosition=0
    fun setSinglePosition(position:Int){
        this.tagPosition=position
        // Rebinds every row, so the old and new highlighted rows both update.
        notifyDataSetChanged()
    }
}
