/*
 * Holds a location as four strings. Being Serializable, it can be stored through ACache's object
 * put and read back with getAsObject.
 */
package com.torsarex.common.cache;

import java.io.Serializable;

/**
 * 缓存的定位（经纬度以字符串保存）
 */
public class MapLocation implements Serializable {
    /**
     * Latitude and longitude are strings, so callers must parse them before doing any arithmetic.
     */
    private String latitude;
    private String longitude;
    private String city;
    private String district;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
