/*
 * Inflates mLayoutId for every row, calls convert with the row's entity, and then, only if a
 * listener is set at bind time, wires click and long click on the whole row view. setDatas swaps
 * the list reference without notifying, so a notify call must follow for the rows to change.
 */
package com.torsarex.common.adapter.citytab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One-layout list adapter of the city picker: subclasses bind a row in convert(); a row tap goes
 * to the OnItemClickListener with the row's entity.
 */
public abstract class CommonAdapter<T> extends RecyclerView.Adapter<IndexTabViewHolder> {
    protected final Context mContext;
    protected final int mLayoutId;
    protected List<T> mDatas;
    /**
     * Setting it after rows are bound reaches those rows only when they are bound again.
     */
    private OnItemClickListener<T> mOnItemClickListener;

    public CommonAdapter(Context context, int layoutId, List<T> datas) {
        mContext = context;
        mLayoutId = layoutId;
        mDatas = datas;
    }

    public abstract void convert(IndexTabViewHolder holder, T t);

    public List<T> getDatas() {
        return mDatas;
    }

    public void setDatas(List<T> datas) {
        mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public IndexTabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new IndexTabViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull IndexTabViewHolder holder, int position) {
        final T entity = mDatas.get(position);
        convert(holder, entity);
        if (mOnItemClickListener != null) {
            // position is the bind-time one, so it stays stale if items move without a rebind; the
            // parent passed is the row's parent view.
            holder.getConvertView().setOnClickListener(v ->
                    mOnItemClickListener.onItemClick((ViewGroup) v.getParent(), v, entity, position));
            // The listener's boolean result decides whether the long click is consumed.
            holder.getConvertView().setOnLongClickListener(v ->
                    mOnItemClickListener.onItemLongClick((ViewGroup) v.getParent(), v, entity, position));
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reaches mDatas.get.
        return mDatas == null ? 0 : mDatas.size();
    }
}
