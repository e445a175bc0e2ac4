/*
 * Headers take adapter positions 0 to count-1 and the inner rows follow, shifted by the header
 * count. A header's view type is its key (headerPos + BASE_ITEM_TYPE_HEADER), which
 * onCreateViewHolder looks up to tell a header from an inner row, and every inner call gets the
 * position minus the header count.
 */
package com.torsarex.common.adapter.citytab;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps a list adapter and puts header rows before it; each header has its own layout and bean,
 * bound by onBindHeaderHolder.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class HeaderRecyclerAndFooterWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Inner view types must stay below this; an inner type equal to a header key would be created
    // as that header.
    private static final int BASE_ITEM_TYPE_HEADER = 1000000;

    private final RecyclerView.Adapter mInnerAdapter;
    private final SparseArrayCompat<HeaderData> mHeaderDatas = new SparseArrayCompat<>();

    private static class HeaderData {
        final int layoutId;
        final Object bean;

        HeaderData(int layoutId, Object bean) {
            this.layoutId = layoutId;
            this.bean = bean;
        }
    }

    public HeaderRecyclerAndFooterWrapperAdapter(RecyclerView.Adapter innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public void setHeaderView(int headerPos, int layoutId, Object bean) {
        // Keys sort ascending, so headers show in headerPos order whatever the call order, and
        // reusing a headerPos replaces that header; e.g. setHeaderView(1, …) then (0, …) puts
        // header 0 on top.
        mHeaderDatas.put(headerPos + BASE_ITEM_TYPE_HEADER, new HeaderData(layoutId, bean));
    }

    public int getHeaderViewCount() {
        return mHeaderDatas.size();
    }

    protected abstract void onBindHeaderHolder(IndexTabViewHolder holder, int headerPos, int layoutId, Object headerBean);

    @Override
    public int getItemViewType(int position) {
        if (position < getHeaderViewCount()) {
            // keyAt relies on the sorted keys: with headerPos 0 and 5 set, they occupy positions 0
            // and 1.
            return mHeaderDatas.keyAt(position);
        }
        return mInnerAdapter.getItemViewType(position - getHeaderViewCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        HeaderData header = mHeaderDatas.get(viewType);
        if (header != null) {
            return new IndexTabViewHolder(LayoutInflater.from(parent.getContext()).inflate(header.layoutId, parent, false));
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < getHeaderViewCount()) {
            HeaderData header = mHeaderDatas.valueAt(position);
            // Passes the adapter position, not the headerPos given to setHeaderView; the two match
            // only when headerPos values run 0, 1, 2 without gaps.
            onBindHeaderHolder((IndexTabViewHolder) holder, position, header.layoutId, header.bean);
            return;
        }
        mInnerAdapter.onBindViewHolder(holder, position - getHeaderViewCount());
    }

    @Override
    public int getItemCount() {
        // Example: 2 headers over 30 inner rows give 32 rows, inner row 0 at position 2.
        return getHeaderViewCount() + mInnerAdapter.getItemCount();
    }
}
