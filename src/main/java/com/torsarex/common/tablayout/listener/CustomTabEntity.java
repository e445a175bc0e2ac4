package com.torsarex.common.tablayout.listener;

import androidx.annotation.DrawableRes;

/**
 * What a tab needs to show: a title and two drawable resources.
 */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
