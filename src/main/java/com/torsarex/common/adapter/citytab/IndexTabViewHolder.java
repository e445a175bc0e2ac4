/*
 * Holds the row root as convertView and caches findViewById results per id in a SparseArray, so
 * getView searches the tree only the first time an id is asked for. setText returns the holder so
 * calls chain.
 */
package com.torsarex.common.adapter.citytab;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * View holder of the city index lists: finds views by id once and keeps them.
 */
public class IndexTabViewHolder extends RecyclerView.ViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    public IndexTabViewHolder(View itemView) {
        super(itemView);
        convertView = itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);
        // An id absent from the row yields null, which is stored but reads as no entry, so that
        // search reruns each time.
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: the wrong view type fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return convertView;
    }

    public IndexTabViewHolder setText(int viewId, CharSequence text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }
}
