package com.torsarex.common.model.city;

/**
 * Header row text for an area list; the setter returns this so calls can be chained.
 */
public class AreaTopHeaderBean {
    private String txt;

    public AreaTopHeaderBean(String txt) {
        this.txt = txt;
    }

    public String getTxt() {
        return txt;
    }

    public AreaTopHeaderBean setTxt(String txt) {
        this.txt = txt;
        return this;
    }
}
