package com.valviza.securevpn.model;

import java.io.Serializable;

/**
 * One VPN server of the public list. Serializable, since it travels to tom_ServerActivity as an
 * intent extra.
 */
public class tom_Server implements Serializable {
    private String hostName;
    private String ip;
    private String countryLong;
    private String countryShort;
    private String type;
    private String configData;
    private int quality;
    private String city;

    public tom_Server(String hostName, String ip, String countryLong, String countryShort, String type,
                      String configData, int quality, String city) {
        this.hostName = hostName;
        this.ip = ip;
        this.countryLong = countryLong;
        this.countryShort = countryShort;
        this.type = type;
        this.configData = configData;
        this.quality = quality;
        this.city = city;
    }

    public String getHostName() {
        return hostName;
    }

    public String getIp() {
        return ip;
    }

    public String getCountryLong() {
        return countryLong;
    }

    public String getCountryShort() {
        return countryShort;
    }

    /** The list's log type, e.g. "2weeks". */
    public String getType() {
        return type;
    }

    /** The OpenVPN configuration, Base64 encoded as the list gives it. */
    public String getConfigData() {
        return configData;
    }

    public int getQuality() {
        return quality;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
