/*
 * The letters start as the fixed A–Z plus "#". After setNeedRealIndex(true), setmSourceDatas
 * rebuilds them from the tags found in the data, so that call must come second. setmSourceDatas
 * also has the helper write each entry's pinyin and tag in place, and selectIndex later matches
 * letters against those tags. An entry's index plus the header count gives its adapter position.
 */
package com.torsarex.common.widget.indextab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean;
import com.torsarex.common.widget.indextab.helper.IIndexBarDataHelper;
import com.torsarex.common.widget.indextab.helper.IndexBarDataHelperImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Side index bar: draws the index letters; touching a letter shows it in the hint view and scrolls
 * the list to the first entry with that letter.
 */
public class IndexBar extends View {
    private static final String[] INDEX_STRING = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final List<String> mIndexDatas = new ArrayList<>(Arrays.asList(INDEX_STRING));
    private final IIndexBarDataHelper mDataHelper = new IndexBarDataHelperImpl();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isNeedRealIndex;
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Rows the adapter shows before the first entry; this count is added to an entry's index when
     * scrolling.
     */
    private int mHeaderViewCount = 0;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.parseColor("#666666"));
        // 11sp is turned into pixels, so the letters follow the user's font scale.
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public IIndexBarDataHelper getDataHelper() {
        return mDataHelper;
    }

    public IndexBar setmPressedShowTextView(TextView pressedShowTextView) {
        mPressedShowTextView = pressedShowTextView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        isNeedRealIndex = needRealIndex;
        // Only true changes the letters: they stay empty until setmSourceDatas fills them, so
        // until then nothing draws or reacts to touch.
        if (needRealIndex) {
            mIndexDatas.clear();
        }
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public IndexBar setHeaderViewCount(int headerViewCount) {
        mHeaderViewCount = headerViewCount;
        return this;
    }

    /** The list's entries in adapter order (headers first); they get their pinyin tags here. */
    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> sourceDatas) {
        mSourceDatas = sourceDatas;
        mDataHelper.convert(sourceDatas);
        mDataHelper.fillInexTag(sourceDatas);
        if (isNeedRealIndex) {
            mIndexDatas.clear();
            // Tags are appended in the order they first appear, so the letters come out sorted
            // only when the list already is, for example after sortSourceDatas.
            mDataHelper.getSortedIndexDatas(sourceDatas, mIndexDatas);
        }
        requestLayout();
        return this;
    }

    /** The letters shown, in order. */
    public List<String> getIndexDatas() {
        return mIndexDatas;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mIndexDatas.isEmpty()) {
            return;
        }
        // Each letter gets an equal slot of the inner height; for example, 540 px, no padding and
        // 27 letters give 20 px slots.
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        for (int i = 0; i < mIndexDatas.size(); i++) {
            // Centre of slot i, plus a third of the text size to lower the baseline so the glyph
            // looks centred; slot 0 in that example draws at 10 + size/3.
            float y = getPaddingTop() + gap * i + gap / 2 + mPaint.getTextSize() / 3;
            canvas.drawText(mIndexDatas.get(i), getWidth() / 2f, y, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mIndexDatas.isEmpty()) {
            return false;
        }
        float gap = (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) mIndexDatas.size();
        // Slot under the finger; for example, y 45 with 20 px slots is index 2. A zero or negative
        // slot height falls back to 0.
        int index = gap <= 0 ? 0 : (int) ((event.getY() - getPaddingTop()) / gap);
        // Clamping lets a finger dragged above or below the bar keep selecting the first or last
        // letter.
        index = Math.max(0, Math.min(index, mIndexDatas.size() - 1));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                selectIndex(mIndexDatas.get(index));
                break;
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(View.GONE);
                }
                break;
        }
        // Returning true keeps the move events coming after the down event.
        return true;
    }

    /** Shows the letter and scrolls the list to its first entry. */
    public void selectIndex(String tag) {
        if (mPressedShowTextView != null) {
            mPressedShowTextView.setVisibility(View.VISIBLE);
            mPressedShowTextView.setText(tag);
        }
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        // Only the first entry with the tag is used. With the fixed letters, a tag that no entry
        // has shows the hint but leaves the list where it is.
        for (int i = 0; i < mSourceDatas.size(); i++) {
            if (tag.equals(mSourceDatas.get(i).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(i + mHeaderViewCount, 0);
                return;
            }
        }
    }
}
