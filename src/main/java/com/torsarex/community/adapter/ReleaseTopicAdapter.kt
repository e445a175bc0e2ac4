/*
 * Shows the topics chosen for a post in a RecyclerView, each row with a delete icon. addData
 * appends a batch only if the combined length of all topics, measured by
 * StringUtil.calculateLength, stays at or below 20. Otherwise it rolls the batch back, shows a
 * toast and returns false. Deleting a row removes it from the shared list and refreshes every row.
 */
package com.torsarex.community.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.landetia.ui.round.RoundTextView
import com.torsarex.common.logic.gson.TopicListGson
import com.torsarex.common.util.LogUtil
import com.torsarex.common.util.StringUtil
import com.torsarex.common.util.ToastUtil
import com.torsarex.community.R

class ReleaseTopicAdapter(val context: Context, val list: MutableList<TopicListGson.ListBean>) :
    RecyclerView.Adapter<ReleaseTopicAdapter.MyHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_release_topic, parent, false)
        return MyHolder(view)

    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.content.text = list[position].topicContent
       holder.deleteImg.setOnClickListener {
           // Uses the position captured at bind time; notifyDataSetChanged then rebinds all rows
           // so their listeners get current positions.
           list.removeAt(position)
           LogUtil.d(list.size.toString())
           notifyDataSetChanged()
       }
    }

    fun addData(data: MutableList<TopicListGson.ListBean>):Boolean {
        return checkLength(data)
    }

    private fun checkLength(dataList: MutableList<TopicListGson.ListBean>):Boolean {
        var charLength = 0f
        // The batch is appended first so the total covers old and new topics together. Example:
        // existing topics measuring 12 plus a batch measuring 10 give 22, which is over 20, so the
        // batch is removed.
        list.addAll(dataList)
        for (data in list) {
            charLength += StringUtil.calculateLength(data.topicContent)
        }
        if (charLength > 20) {
            // Only the batch just appended is dropped; topics already in list stay.
            list.subList(list.size - dataList.size, list.size).clear()
            ToastUtil.showShort(context, R.string.community_str_topic)
            return false
        }
        // Only a successful append refreshes the view; after a rollback the list already holds its
        // earlier contents.
        notifyDataSetChanged()
        return true
    }

    /**
     * Looks up the row's text and delete views once, when the row is inflated.
     */
    class MyHolder(view: View) : RecyclerView.ViewHolder(view) {
        val content = view.findViewById<RoundTextView>(R.id.item_release_tp)
        val deleteImg = view.findViewById<ImageView>(R.id.item_delete_tp)
    }
}
