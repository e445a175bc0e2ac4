/*
 * Shows a row of text tabs from a list of strings and keeps one selected index that controls how
 * each tab is drawn. When a tab is bound, the selected one is drawn at full scale and disabled,
 * and the others are drawn at 0.8 scale. A tap first reports the position and label to the
 * optional listener, then makes that position the selected one and redraws every row.
 */
package com.torsarex.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torsarex.home.R

class HomeHotTabAdapter(private val list: List<String>) : RecyclerView.Adapter<HomeHotTabAdapter.MyViewHolder>() {

    interface OnClickListener {
        fun onItem(position: Int, item: String)
    }
    private var listener: OnClickListener? = null
    fun setOnItemClickListener(listener: OnClickListener) {
        this.listener = listener
    }
    /**
     * This starts at 0, so the first tab is drawn as selected before any tap.
     */
    private var selectedPosition = 0 // 默认选中的位置

    class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tabText: TextView = view.findViewById(R.id.custom_text)
    }

    private fun singlePosition(position: Int) {
        selectedPosition = position
        // A full refresh is needed because both the old and the new selected rows change scale and
        // enabled state.
        notifyDataSetChanged()
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.home_table_layout, parent, false)
        return MyViewHolder(view)
    }
    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        if (position == selectedPosition) {
            holder.tabText.scaleX = 1.0f
            holder.tabText.scaleY = 1.0f
        } else {
            holder.tabText.scaleX = 0.8f
            holder.tabText.scaleY = 0.8f
        }
        // Only the text view is disabled, and the click handler is on itemView, so tapping the tab
        // that is already selected still calls the listener and refreshes again.
        holder.tabText.isEnabled = position != selectedPosition
        holder.itemView.setOnClickListener {
            if (listener != null) {
                listener!!.onItem(position, list[position])
            }
            singlePosition(position)
        }
    }
}
