/* Stand-in for the ad consent SDK (not served by any registry here): no user is in the EEA, and a consent asked for is not given. */
package com.ayoubfletcher.consentsdk;

import android.content.Context;

public class ConsentSDK {

    public interface ConsentCallback {
        void onResult(boolean consent);
    }

    public static boolean isUserLocationWithinEea(Context context) {
        return false;
    }

    public void checkConsent(ConsentCallback callback) {
        callback.onResult(false);
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addCustomLogTag(String tag) {
            return this;
        }

        public Builder addPrivacyPolicy(String url) {
            return this;
        }

        public Builder addPublisherId(String publisherId) {
            return this;
        }

        public ConsentSDK build() {
            return new ConsentSDK();
        }
    }
}
