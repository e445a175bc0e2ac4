/*
 * Plain RecyclerView adapter that shows a thumbnail for each hot video from the given list. Each
 * row loads its image with Glide from a URL built by BaseParams.getHttpImgUrl. Taps are passed to
 * an optional OnItemListener along with the position and the video bean. The listener is read at
 * tap time, so it can be set after the adapter is attached.
 */
package com.torsarex.home.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.logic.gson.HomeGson
import com.torsarex.common.logic.params.BaseParams
import com.torsarex.common.util.glide.GlideUtil
import com.torsarex.home.R
import com.makeramen.roundedimageview.RoundedImageView

class HomeHotAdapter(val context: Context, private val list: List<HomeGson.VideoHotVosBean.VideoBean>):RecyclerView.Adapter<HomeHotAdapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view=LayoutInflater.from(parent.context).inflate(R.layout.home_item_img,parent,false)
        return MyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        GlideUtil.glide(context,holder.img, BaseParams.getHttpImgUrl(list[position].videoImg))
        // The position and bean are captured at bind time, so the click reports the item this row
        // was last bound to.
        holder.itemView.setOnClickListener {
            itemListener?.onItemClick(position,list[position])
        }
    }
    private fun singlePosition(position: Int){
        i=position
        notifyDataSetChanged()
    }
    /**
     * Null until setOnItemListener is called; a tap with no listener does nothing.
     */
    private var itemListener:OnItemListener? =null
    fun setOnItemListener(itemListener: OnItemListener){
        this.itemListener=itemListener
    }
    interface OnItemListener{fun onItemClick(position: Int,videoBean: HomeGson.VideoHotVosBean.VideoBean)}
    private var i=0
    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img:RoundedImageView=view.findViewById(R.id.item_hot_img)
    }
}
