/*
 * Supplies the load-more footer for a BaseRecyclerViewAdapterHelper list. One layout is inflated,
 * and each load state maps to a child view inside it; the base class picks which of these views to
 * show.
 */
package com.torsarex.common.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.torsarex.common.R

class LoadMoreView:BaseLoadMoreView(){
    override fun getRootView(parent: ViewGroup): View {
        // attachToRoot is false because the adapter adds the footer itself; parent only supplies
        // the layout params.
        return LayoutInflater.from(parent.context).inflate(R.layout.common_rec_load_more, parent, false)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_no_more_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_fail_view)
    }

}
