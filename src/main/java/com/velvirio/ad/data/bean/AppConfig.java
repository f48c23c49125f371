/*
 * Plain holder for a delivery region and a carrier value.
 */
package com.velvirio.ad.data.bean;

public class AppConfig {

    /**
     * 投放地区
     **/
    public String country;

    /**
     * 运营商
     **/
    public String sid;

}
