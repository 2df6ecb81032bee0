/*
 * Stand-in for the OpenVPN engine (a device service, not served by any registry here): it records
 * whether a connection was started and with which configuration, and connects nothing.
 */
package de.blinkt.openvpn.core;

public class VpnStatus {
    private static String config;

    public static void startVpn(String openVpnConfig) {
        config = openVpnConfig;
    }

    public static void stopVpn() {
        config = null;
    }

    public static boolean isVPNActive() {
        return config != null;
    }
}
