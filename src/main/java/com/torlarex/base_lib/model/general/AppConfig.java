/*
 * Holds the URLs the server sends as app config. Each field is a plain string that stays null
 * until set, and the class applies no checks or fallbacks.
 */
package com.torlarex.base_lib.model.general;

/**
 * 服务端下发的应用配置（各页面地址和公共资源地址）
 */
public class AppConfig extends DoObject {

    private String startPicUrl;
    private String homePageUrl;
    private String routeUrl;
    private String agreementUrl;
    private String customerServiceUrl;
    private String publicResourceUrl;

    public AppConfig() {
    }

    public String getStartPicUrl() {
        return startPicUrl;
    }

    public void setStartPicUrl(String startPicUrl) {
        this.startPicUrl = startPicUrl;
    }

    public String getHomePageUrl() {
        return homePageUrl;
    }

    public void setHomePageUrl(String homePageUrl) {
        this.homePageUrl = homePageUrl;
    }

    public String getRouteUrl() {
        return routeUrl;
    }

    public void setRouteUrl(String routeUrl) {
        this.routeUrl = routeUrl;
    }

    public String getAgreementUrl() {
        return agreementUrl;
    }

    public void setAgreementUrl(String agreementUrl) {
        this.agreementUrl = agreementUrl;
    }

    public String getCustomerServiceUrl() {
        return customerServiceUrl;
    }

    public void setCustomerServiceUrl(String customerServiceUrl) {
        this.customerServiceUrl = customerServiceUrl;
    }

    public String getPublicResourceUrl() {
        return publicResourceUrl;
    }

    public void setPublicResourceUrl(String publicResourceUrl) {
        this.publicResourceUrl = publicResourceUrl;
    }
}
