/*
 * Builds one equally weighted TextView per CustomTabEntity and tracks the selected index in
 * mCurrentTab. setTabData rebuilds the row. Each tab's click handler either reports a reselect, or
 * moves the selection through setCurrentTab and then reports it. setCurrentTab only recolors and
 * never calls the listener.
 */
package com.torsarex.common.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torsarex.common.tablayout.listener.CustomTabEntity;
import com.torsarex.common.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

/**
 * A row of tabs built from CustomTabEntity titles; a tap selects the tab and reports it to the
 * OnTabSelectListener (a tap on the selected tab reports a reselect).
 */
public class CommonTabLayout extends LinearLayout {
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private OnTabSelectListener mListener;
    private int mCurrentTab = 0;

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(mTabEntitys.get(i).getTabTitle());
            // position is captured per tab at build time. mListener is read at click time, so the
            // listener may be set after setTabData.
            tab.setOnClickListener(v -> {
                if (mCurrentTab == position) {
                    if (mListener != null) mListener.onTabReselect(position);
                } else {
                    setCurrentTab(position);
                    if (mListener != null) mListener.onTabSelect(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        // Keeps the old selection when it still fits: with three tabs and mCurrentTab 5 this
        // selects 2. An empty list selects 0, with no tabs to color.
        setCurrentTab(Math.min(mCurrentTab, Math.max(0, mTabEntitys.size() - 1)));
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /**
     * There is no range check; an index outside the children leaves every tab unselected. Each
     * child is cast to TextView, so only TextViews may be added to this layout.
     */
    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == currentTab);
            tab.setTextColor(i == currentTab ? Color.parseColor("#2990FF") : Color.parseColor("#333333"));
        }
    }
}
