/*
 * Carries two strings, api_url and statistics_url, each with a plain getter and setter; nothing
 * checks them, so each stays null until set.
 */
package com.yr.base.bean;

/**
 * 获取Api_url实体类
 */
public class DomainBean {
    private String api_url;
    private String statistics_url;

    public String getApi_url() {
        return api_url;
    }

    public String getStatistics_url() {
        return statistics_url;
    }

    public void setApi_url(String api_url) {
        this.api_url = api_url;
    }

    public void setStatistics_url(String statistics_url) {
        this.statistics_url = statistics_url;
    }
}
