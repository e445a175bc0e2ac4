/*
 * Keeps a tab row inside a HorizontalScrollView and syncs it with a ViewPager in both directions.
 * Taps go through onTabClick to setCurrentTab, which moves the pager. The pager's callbacks then
 * update currentTab, the text colors and the scroll position. onDraw paints the indicator from the
 * selected tab's bounds, blended toward the next tab while a swipe is in progress.
 */
package com.torsarex.common.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.torsarex.common.R;
import com.torsarex.common.tablayout.listener.OnTabSelectListener;

/**
 * A row of title tabs over a ViewPager with a line under the selected one. A tapped tab turns the
 * pager to its page and tells the OnTabSelectListener; turning the pager moves the selection.
 * XML: tl_indicator_color, tl_indicator_height, tl_indicator_width, tl_textSelectColor,
 * tl_textUnselectColor, tl_textsize, tl_tab_space_equal.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float indicatorHeight;
    /**
     * Any non-positive value, including the default -1, makes the indicator span the whole tab;
     * only a positive width narrows it around the tab's center.
     */
    private final float indicatorWidth;
    private final int textSelectColor;
    private final int textUnselectColor;
    private final float textSize;
    private final boolean tabSpaceEqual;
    private ViewPager viewPager;
    private int currentTab;
    /**
     * currentPositionOffset and scrollPosition hold the latest swipe state from onPageScrolled,
     * for onDraw to read.
     */
    private float currentPositionOffset;
    private int scrollPosition;
    private OnTabSelectListener listener;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // fillViewport lets the container stretch to the visible width, which the equal-weight
        // layout needs. willNotDraw is set to false because a ViewGroup otherwise skips onDraw,
        // and the indicator would never appear.
        setFillViewport(true);
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        indicatorPaint.setColor(ta.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, Color.parseColor("#2C68FF")));
        // The defaults are 2dp for the indicator height and 15sp for the text size, both converted
        // to pixels here.
        indicatorHeight = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, 2 * density);
        indicatorWidth = ta.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        textSelectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, Color.parseColor("#333333"));
        textUnselectColor = ta.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, Color.parseColor("#999999"));
        textSize = ta.getDimension(R.styleable.SlidingTabLayout_tl_textsize, 15 * getResources().getDisplayMetrics().scaledDensity);
        tabSpaceEqual = ta.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        ta.recycle();
    }

    public void setViewPager(ViewPager vp, String[] titles) {
        viewPager = vp;
        // Removing first keeps the listener from being registered twice when setViewPager is
        // called again.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        tabsContainer.removeAllViews();
        int padding = (int) (15 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            tab.setPadding(padding, 0, padding, 0);
            final int position = i;
            tab.setOnClickListener(v -> onTabClick(position));
            LinearLayout.LayoutParams lp = tabSpaceEqual
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // The selection starts at the pager's current page rather than at 0.
        currentTab = viewPager.getCurrentItem();
        updateTabSelection();
    }

    private void onTabClick(int position) {
        if (currentTab != position) {
            setCurrentTab(position);
            if (listener != null) listener.onTabSelect(position);
        } else if (listener != null) {
            listener.onTabReselect(position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
        // ViewPager calls onPageSelected when the item actually changes, which repeats the color
        // update and also scrolls the tab into view.
        if (viewPager != null) viewPager.setCurrentItem(currentTab);
        updateTabSelection();
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    private void updateTabSelection() {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabsContainer.getChildAt(i);
            tab.setTextColor(i == currentTab ? textSelectColor : textUnselectColor);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        scrollPosition = position;
        currentPositionOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        currentPositionOffset = 0;
        updateTabSelection();
        View tab = tabsContainer.getChildAt(position);
        // Centers the tab: with a tab at left 400, width 100 and a view width of 360, it scrolls
        // to 400 - 130 = 270.
        if (tab != null) smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // While the offset is positive, the swipe's left page is the base; otherwise the selected
        // tab is.
        int base = currentPositionOffset > 0 ? scrollPosition : currentTab;
        View tab = tabsContainer.getChildAt(base);
        if (tab == null) return;
        float left = tab.getLeft();
        float right = tab.getRight();
        View next = tabsContainer.getChildAt(base + 1);
        if (next != null && currentPositionOffset > 0) {
            // With the base tab at 0..100, the next tab at 100..250 and an offset of 0.4, the
            // indicator spans 40..160.
            left += (next.getLeft() - left) * currentPositionOffset;
            right += (next.getRight() - right) * currentPositionOffset;
        }
        if (indicatorWidth > 0) {
            float center = (left + right) / 2;
            // With an indicator width of 20 and a center of 100, it draws from 90 to 110.
            left = center - indicatorWidth / 2;
            right = center + indicatorWidth / 2;
        }
        int paddingLeft = tabsContainer.getPaddingLeft();
        // Tab bounds are relative to the container, so its left padding is added. The bar fills
        // the bottom indicatorHeight pixels of the view.
        canvas.drawRect(paddingLeft + left, getHeight() - indicatorHeight, paddingLeft + right, getHeight(), indicatorPaint);
    }
}
