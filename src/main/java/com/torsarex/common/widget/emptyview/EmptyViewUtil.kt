/*
 * Creates empty-state views for a RecyclerView, where tapping the image calls the caller's refresh
 * lambda. One overload keeps the layout's default image and text, and the other replaces both.
 */
package com.torsarex.common.widget.emptyview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torsarex.common.R

object EmptyViewUtil {
    fun getDataView(
        context: Context,
        rec: RecyclerView,
        onRefresh: () -> Unit
    ): View {
        // A new view is inflated on every call. rec is used only for layout params and the view is
        // not attached, so the caller decides where it goes.
        val dataView = LayoutInflater.from(context).inflate(R.layout.common_view_empty, rec, false)
        val img = dataView.findViewById<ImageView>(R.id.view_content_img)
        img.setOnClickListener { onRefresh() }
        return dataView
    }

    fun getDataView(
        context: Context,
        rec: RecyclerView,
        resImg: Int,
        msg: CharSequence,
        onRefresh: () -> Unit
    ): View {
        val dataView = LayoutInflater.from(context).inflate(R.layout.common_view_empty, rec, false)
        val img = dataView.findViewById<ImageView>(R.id.view_content_img)
        val text = dataView.findViewById<TextView>(R.id.view_content_txt)
        img.setImageResource(resImg)
        text.text = msg
        img.setOnClickListener { onRefresh() }
        return dataView
    }
}
