/*
 * Lists work entries and shows each one's category name and image. The image is loaded through
 * GlideUtil from the URL that BaseParams.getHttpImgUrl builds from workImg. Views are looked up
 * once per holder, so binding only sets the text and starts the image load.
 */
package com.torsarex.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.logic.gson.OrgGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class MechanismImgAdapter(val context: Context, private val list: List<OrgGson.WorkBean>) :
    RecyclerView.Adapter<MechanismImgAdapter.MyViewHolder>() {
    private var selectedPosition = 0 // 默认选中的位置
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.item_type_t)
        val img: RoundedImageView = view.findViewById(R.id.item_home_child_score_img)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.home_item_child_score, parent, false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Binding reads list[position] directly, so the list must not shrink unless the adapter is
     * notified.
     */
    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.type.text = list[position].cateName
        GlideUtil.glide(context,holder.img, BaseParams.getHttpImgUrl(list[position].workImg))
    }
}
