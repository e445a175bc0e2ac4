package com.torsarex.common.model;

import com.torsarex.common.logic.gson.HonorTimeGson;
import com.torsarex.common.tablayout.listener.CustomTabEntity;

/**
 * Tab entry backed by a HonorTimeGson; the tab title is the bean's creation time.
 */
public class HonorTimeEntity implements CustomTabEntity {
    public  HonorTimeGson bean;
    public int selectedIcon;
    public int unSelectedIcon;

    /**
     * bean must not be null, because getTabTitle reads it directly.
     */
    public HonorTimeEntity(HonorTimeGson bean) {
        this.bean = bean;
    }

    @Override
    public String getTabTitle() {
        return bean.getCreateTime();
    }

    @Override
    public int getTabSelectedIcon() {
        return selectedIcon;
    }

    @Override
    public int getTabUnselectedIcon() {
        return unSelectedIcon;
    }
}
