/* Stand-in for Google Mobile Ads (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "Code: " + code + " Message: " + message;
    }
}
