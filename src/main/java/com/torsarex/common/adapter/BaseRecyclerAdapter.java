/*
 * Inflates the single row layout once per holder, binds through the abstract convert, and hands
 * convert a flag saying whether the list is currently moving. The scroll flag and the RecyclerView
 * reference are set when the adapter is attached to a RecyclerView; the click listener may be set
 * at any time, since each tap reads the field afresh.
 */
package com.torsarex.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView adapter over one row layout: subclasses bind each row in convert; a row tap goes to
 * the OnItemClickListener. singlePosition marks a chosen row (-1 for none).
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerHolder> {
    protected final Context context;
    protected final List<T> list;
    private final int layoutId;
    private boolean isScrolling;
    private RecyclerView recyclerView;
    private OnItemClickListener<T> listener;
    public int singlePosition = -1;

    /**
     * The list is kept as given, not copied, so the caller's later changes show after a notify
     * call.
     */
    public BaseRecyclerAdapter(Context context, List<T> list, @LayoutRes int layoutId) {
        this.context = context;
        this.list = list;
        this.layoutId = layoutId;
    }

    /**
     * isScrolling is the scroll state at bind time; position is the bind-time index into list.
     */
    public abstract void convert(BaseRecyclerHolder holder, T item, int position, boolean isScrolling);

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                // Dragging and settling both count as scrolling; only SCROLL_STATE_IDLE clears the
                // flag.
                isScrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
            }
        });
    }

    @NonNull
    @Override
    public BaseRecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new BaseRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerHolder holder, int position) {
        T item = list.get(position);
        // The click listener is rebuilt on every bind and captures the bound item, while the
        // position is read at tap time, so it follows moves since binding and is -1 (NO_POSITION)
        // once the row has been removed.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(recyclerView, v, item, holder.getAdapterPosition());
            }
        });
        convert(holder, item, position, isScrolling);
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder never reaches list.get.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(RecyclerView recyclerView, View view, T bean, int position);
    }
}
