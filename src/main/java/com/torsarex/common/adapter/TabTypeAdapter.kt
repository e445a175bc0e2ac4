/*
 * Shows a row of tab labels in which the label at index i is current. The current label is full
 * size and disabled, while the others are scaled to 0.8 and can be clicked. A click moves i,
 * redraws every row and then calls the optional listener.
 */
package com.torsarex.common.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torsarex.common.R

class TabTypeAdapter(val list: MutableList<String>)
    : RecyclerView.Adapter<TabTypeAdapter.MyViewHolder>() {

    private var listener:OnItemClick? = null

    /**
     * Index of the current tab; it starts at 0, so the first label is current before any tap.
     */
    private var i = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.common_item_tab,parent, false))
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.type.text = list[position]

        if (position  == i){
            holder.type.scaleX = 1f
            holder.type.scaleY = 1f
        }else{
            holder.type.scaleX = 0.8f
            holder.type.scaleY = 0.8f
        }


        // Disabling the current tab keeps further clicks on it from firing the listener again.
        holder.type.isEnabled = position  != i

        // position is captured at bind time, and notifyDataSetChanged rebinds every row, so each
        // handler gets a fresh value.
        holder.type.setOnClickListener {
            this@TabTypeAdapter.i = position
            this@TabTypeAdapter.notifyDataSetChanged()
            this@TabTypeAdapter.listener?.onClick(position)
        }
    }

    private fun singlePosition(position: Int){
        i = position
        this.notifyDataSetChanged()
    }

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val type: TextView = view.findViewById(R.id.type_tab_text)
    }

    fun setOnItemClick(listener:OnItemClick){
        this.listener = listener
    }

    interface OnItemClick{
        fun onClick(position: Int)
    }
}
