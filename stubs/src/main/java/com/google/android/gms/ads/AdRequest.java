/* Stand-in for Google Mobile Ads (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
