/*
 * Plain holder for one entry of the more-apps list: name, logo and store link. Each is set and
 * read through getters and setters that do no checks.
 */
package com.valviza.securevpn.ad_cmn;

/** One app of the "more apps" list. */
public class ModelList {
    private String app_name;
    private String logo;
    private String app_link;

    public String getApp_name() {
        return app_name;
    }

    public void setApp_name(String app_name) {
        this.app_name = app_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getApp_link() {
        return app_link;
    }

    public void setApp_link(String app_link) {
        this.app_link = app_link;
    }
}
