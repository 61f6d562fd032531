/*
 * Holds a place picked from a location list. The constructor sets the coordinates, title, snippet,
 * area code and the province, city and district names all at once. Coordinates and region names
 * have getters only, so they stay fixed once built. The title, snippet, area code and selection
 * flag can change later. Being Serializable lets the whole object be put into an Intent or Bundle.
 */
package com.torlarex.base_lib.model.main;

import java.io.Serializable;

/**
 * 定位/选点列表中的一个地点
 */
public class LocationAddress implements Serializable {

    private double longitude;
    private double latitude;
    private String title;
    private String snippet;
    private String adCode;
    private String province;
    private String city;
    private String district;
    /**
     * The constructor does not take this flag, so every new address starts with it false
     * (unselected).
     */
    private boolean flag;//是否选中

    /**
     * The arguments take longitude before latitude, the reverse of the order used by
     * LatlngConvertUtil.LatLng's constructor.
     */
    public LocationAddress(double longitude, double latitude, String title, String snippet,
                           String adCode, String province, String city, String district) {
        this.longitude = longitude;
        this.latitude = latitude;
        this.title = title;
        this.snippet = snippet;
        this.adCode = adCode;
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
