// Stand-in for the AMap search SDK's PoiItem (com.amap.api.services.core): one place of a search result.
package com.amap.api.services.core;

public class PoiItem {

    private final String title, snippet, provinceName, cityName, adName, adCode;
    private final LatLonPoint latLonPoint;

    /**
     * Unlike the SDK constructor (id, point, title, snippet), this one takes no id and also takes
     * the region fields.
     */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint, String provinceName, String cityName,
                   String adName, String adCode) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
        this.provinceName = provinceName;
        this.cityName = cityName;
        this.adName = adName;
        this.adCode = adCode;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    /** 区县名 */
    public String getAdName() {
        return adName;
    }

    public String getAdCode() {
        return adCode;
    }
}
