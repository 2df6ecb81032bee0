package com.valviza.securevpn.utill;

/**
 * A server's connection quality, worked out from the list's figures when the list is stored:
 * 1 bad, 2 good, 3 excellent.
 */
public class tom_ConnectionQuality {

    /** speed in bits per second, ping in milliseconds; a figure that is no number counts as the worst. */
    public static int getConnectionQuality(String speed, String ping) {
        long bitsPerSecond = toNumber(speed, 0);
        long millis = toNumber(ping, Long.MAX_VALUE);
        if (bitsPerSecond >= 10000000 && millis <= 50)
            return 3;
        if (bitsPerSecond >= 1000000 && millis <= 200)
            return 2;
        return 1;
    }

    /** The name of the drawable for a quality. */
    public static String getConnectIcon(int quality) {
        switch (quality) {
            case 3:
                return "ic_connect_excellent";
            case 2:
                return "ic_connect_good";
            default:
                return "ic_connect_bad";
        }
    }

    private static long toNumber(String figure, long otherwise) {
        try {
            return Long.parseLong(figure.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
