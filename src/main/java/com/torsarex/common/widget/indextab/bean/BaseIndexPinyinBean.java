/*
 * IndexBarDataHelperImpl writes both fields from getTarget(); until it runs they are null, and no
 * group title is drawn for the entry.
 */
package com.torsarex.common.widget.indextab.bean;

import com.torsarex.common.widget.indextab.suspension.ISuspensionInterface;

/**
 * An entry of an index-bar list: getTarget() is the text whose pinyin gives the entry its index
 * letter (baseIndexTag) and its sort key (baseIndexPinyin); the letter is also its sticky title.
 */
public abstract class BaseIndexPinyinBean implements ISuspensionInterface {
    private String baseIndexTag;
    private String baseIndexPinyin;

    public String getBaseIndexTag() { return baseIndexTag; }
    public void setBaseIndexTag(String baseIndexTag) { this.baseIndexTag = baseIndexTag; }
    public String getBaseIndexPinyin() { return baseIndexPinyin; }
    public void setBaseIndexPinyin(String baseIndexPinyin) { this.baseIndexPinyin = baseIndexPinyin; }

    public abstract String getTarget();

    /**
     * Returning false keeps the entry out of the pinyin pass: its tag is left as it is (null when
     * never set), it sorts ahead of all lettered entries, and a null tag draws no group title.
     */
    public boolean isNeedToPinyin() { return true; }

    @Override
    public boolean isShowSuspension() { return true; }

    @Override
    public String getSuspensionTag() { return baseIndexTag; }
}
