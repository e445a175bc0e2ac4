/*
 * Scales each vertical scroll step before the staggered grid applies it, then tells RecyclerView
 * how much of the finger's distance was used.
 */
package com.landetia.ui.rec;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Vertical one-column staggered grid whose scrolling is scaled by a ratio: 0.8 scrolls 80% of the
 * finger's distance.
 */
public class CustomSGLayoutManager extends StaggeredGridLayoutManager {
    private float speedRatio = 1f;

    public CustomSGLayoutManager(Context context) {
        super(1, VERTICAL);
    }

    public void setSpeedRatio(float speedRatio) {
        this.speedRatio = speedRatio;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scaled = (int) (speedRatio * dy);
        int scrolled = super.scrollVerticallyBy(scaled, recycler, state);
        // If the grid consumed the whole scaled step, the full dy is reported as used; e.g. ratio
        // 0.8 and dy 50 give scaled 40, and scrolled 40 returns 50. At an edge the smaller actual
        // amount is returned.
        return scrolled == scaled ? dy : scrolled;
    }
}
