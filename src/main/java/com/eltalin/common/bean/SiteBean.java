/*
 * Holds one picked place as plain properties with getters and setters and no checks. Being
 * Serializable, it can travel in an Intent extra or Bundle, which needs every field to be
 * serializable too, as these String and Double fields are.
 */
package com.eltalin.common.bean;

import java.io.Serializable;

/**
 * 选中的地点：名称、地址、坐标和所在省市区
 */
public class SiteBean implements Serializable {
    private String name;
    private String adress;
    private String snippet;
    private String province;
    private String city;
    private String county;
    /**
     * Boxed Double rather than double, so lat and lng read as null until set instead of 0, which
     * is itself a valid coordinate.
     */
    private Double lat;
    private Double lng;
    private String agentAddressId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getAgentAddressId() {
        return agentAddressId;
    }

    public void setAgentAddressId(String agentAddressId) {
        this.agentAddressId = agentAddressId;
    }
}
