package com.torsarex.common.tablayout.listener;

/**
 * onTabReselect is for a tab that is already selected being tapped again.
 */
public interface OnTabSelectListener {
    void onTabSelect(int position);

    void onTabReselect(int position);
}
