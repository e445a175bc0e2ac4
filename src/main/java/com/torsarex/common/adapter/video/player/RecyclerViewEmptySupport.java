/*
 * RecyclerView that swaps itself with a separate empty view. When its adapter has no items, the
 * empty view is shown and the list is hidden; otherwise the reverse happens. An observer
 * registered on each non-null adapter passed to setAdapter checks the item count again on data
 * notifications, and setAdapter also runs the check once right away.
 */
package com.torsarex.common.adapter.video.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerViewEmptySupport extends RecyclerView {
    /**
     * Stays null until setEmptyView is called; while it is null, the observer changes no
     * visibility.
     */
    private View emptyView;
    private Context context;

    /**
     * onChanged, item-range insert and item-range remove notifications all toggle the empty view.
     */
    private RecyclerView.AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            // Reads the current adapter at call time instead of holding one, so the check follows
            // whatever adapter is set.
            Adapter adapter = getAdapter();
            if (adapter != null && emptyView != null) {
                if (adapter.getItemCount() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    setVisibility(View.GONE);
                } else {
                    emptyView.setVisibility(View.GONE);
                    setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
        this.context = context;
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs,
                                    int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        //设置适配器后立即刷新空视图和列表的显隐
        emptyObserver.onChanged();
    }

    /**
     * Does not refresh visibility by itself, so an empty view set after setAdapter only takes
     * effect at the next data notification.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }
}
