/*
 * Stores one city's name and its latitude and longitude as strings. getTarget hands the name to
 * the pinyin index base class.
 */
package com.torsarex.common.model.city;

import com.torsarex.common.widget.indextab.bean.BaseIndexPinyinBean;

/**
 * One city row of the city picker, indexed by the pinyin of its name.
 */
public class AreaBean extends BaseIndexPinyinBean {
    private String city;
    private String areaLat;
    private String areaLon;

    public AreaBean() {
    }

    public AreaBean(String city) {
        this.city = city;
    }

    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getAreaLat() { return areaLat; }
    public void setAreaLat(String areaLat) { this.areaLat = areaLat; }
    public String getAreaLon() { return areaLon; }
    public void setAreaLon(String areaLon) { this.areaLon = areaLon; }

    /**
     * Returns city unchanged, so a bean built with the no-argument constructor has a null target
     * until setCity is called.
     */
    @Override
    public String getTarget() {
        return city;
    }
}
