/*
 * getItemOffsets reserves mTitleHeight above every row that starts a group, and onDraw paints the
 * band into that space. onDrawOver then repaints the first visible row's title at the list's top,
 * over the rows. All three map adapter positions to entries through dataAt, so the data list must
 * follow adapter order after mHeaderViewCount header rows. The list is held by reference, so
 * setmDatas is needed only when it is replaced.
 */
package com.torsarex.common.widget.indextab.suspension;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Group titles of an index list: each entry that starts a new suspension tag gets a title band
 * above it, and the current group's title stays pinned at the top.
 */
public class SuspensionDecoration extends RecyclerView.ItemDecoration {
    private List<? extends ISuspensionInterface> mDatas;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels, not dp; the constructor's text size of 36 is pixels too.
     */
    private int mTitleHeight = 60;
    private int mColorTitleBg = Color.LTGRAY;
    private int mColorTitleFont = Color.DKGRAY;
    private int mHeaderViewCount = 0;

    public SuspensionDecoration(Context context, List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        mPaint.setTextSize(36);
    }

    public SuspensionDecoration setmTitleHeight(int titleHeight) {
        mTitleHeight = titleHeight;
        return this;
    }

    public SuspensionDecoration setColorTitleBg(int colorTitleBg) {
        mColorTitleBg = colorTitleBg;
        return this;
    }

    public SuspensionDecoration setTitleFontSize(int titleFontSize) {
        mPaint.setTextSize(titleFontSize);
        return this;
    }

    public SuspensionDecoration setColorTitleFont(int colorTitleFont) {
        mColorTitleFont = colorTitleFont;
        return this;
    }

    public SuspensionDecoration setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    public SuspensionDecoration setmDatas(List<? extends ISuspensionInterface> datas) {
        mDatas = datas;
        return this;
    }

    private ISuspensionInterface dataAt(int adapterPosition) {
        // Header rows give a negative index and rows past the list give one that is too large;
        // both map to null, so those rows get no band.
        int index = adapterPosition - mHeaderViewCount;
        if (mDatas == null || index < 0 || index >= mDatas.size()) {
            return null;
        }
        return mDatas.get(index);
    }

    /** True when the entry at this adapter position starts a new group. */
    private boolean startsGroup(int adapterPosition) {
        ISuspensionInterface data = dataAt(adapterPosition);
        if (data == null || !data.isShowSuspension() || data.getSuspensionTag() == null) {
            return false;
        }
        ISuspensionInterface previous = dataAt(adapterPosition - 1);
        // The first entry after the headers always starts a group; for example, tags A, A, B start
        // groups at the first and third entries.
        return previous == null || !data.getSuspensionTag().equals(previous.getSuspensionTag());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // The layout position matches where the row is being placed, even while adapter updates
        // are pending.
        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        outRect.set(0, startsGroup(position) ? mTitleHeight : 0, 0, 0);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = ((RecyclerView.LayoutParams) child.getLayoutParams()).getViewLayoutPosition();
            if (startsGroup(position)) {
                // The band fills the gap left by getItemOffsets and ends at the child's top;
                // dataAt is non-null here because startsGroup was true.
                drawTitle(c, parent, child.getTop() - mTitleHeight, dataAt(position).getSuspensionTag());
            }
        }
    }

    @Override
    public void onDrawOver(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildCount() == 0) {
            return;
        }
        // In a vertical list the first child is the topmost row, and its entry's tag names the
        // pinned title.
        int position = ((RecyclerView.LayoutParams) parent.getChildAt(0).getLayoutParams()).getViewLayoutPosition();
        ISuspensionInterface data = dataAt(position);
        // Drawn after the rows, so the pinned band covers the top of the first row; header rows
        // draw none.
        if (data != null && data.isShowSuspension() && data.getSuspensionTag() != null) {
            drawTitle(c, parent, parent.getPaddingTop(), data.getSuspensionTag());
        }
    }

    private void drawTitle(Canvas c, RecyclerView parent, int top, String tag) {
        mPaint.setColor(mColorTitleBg);
        c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mTitleHeight, mPaint);
        mPaint.setColor(mColorTitleFont);
        // The text starts 30 px in, and its baseline sits a third of the text size below the
        // band's centre so the glyphs look roughly centred.
        c.drawText(tag, parent.getPaddingLeft() + 30, top + mTitleHeight / 2f + mPaint.getTextSize() / 3, mPaint);
    }
}
