/*
 * Represents a header row of the picker. It carries a list of MapLocation entries and returns
 * fixed tags instead of a name-derived one.
 */
package com.torsarex.common.model.city;

import com.torsarex.common.cache.MapLocation;
import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean;

import java.util.List;

/**
 * Header entry of the city picker (locate item and recent cities): a fixed suspension title and a
 * fixed index-bar letter, never converted to pinyin.
 */
public class AreaHeaderBean extends BaseIndexPinyinBean {
    private final List<MapLocation> cityList;
    private final String suspensionTag;

    /**
     * The list is kept as passed, not copied. The index-bar letter goes straight into the base
     * tag, because isNeedToPinyin returning false leaves no conversion to replace it.
     */
    public AreaHeaderBean(List<MapLocation> cityList, String suspensionTag, String indexBarTag) {
        this.cityList = cityList;
        this.suspensionTag = suspensionTag;
        setBaseIndexTag(indexBarTag);
    }

    public List<MapLocation> getCityList() { return cityList; }

    @Override
    public String getTarget() { return null; }

    @Override
    public boolean isNeedToPinyin() { return false; }

    @Override
    public String getSuspensionTag() { return suspensionTag; }
}
