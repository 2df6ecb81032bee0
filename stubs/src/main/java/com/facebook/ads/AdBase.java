/* Stand-in for Facebook Audience Network (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;

/** What every full-screen and native ad of the stand-in shares: a load that answers "no fill". */
public abstract class AdBase implements Ad {
    AdBase(Context context, String placementId) {
    }

    public LoadConfig.Builder buildLoadAdConfig() {
        return new LoadConfig.Builder();
    }

    public void loadAd(LoadConfig config) {
        if (config.listener != null)
            config.listener.onError(this, AdError.NO_FILL);
    }

    public boolean isAdLoaded() {
        return false;
    }

    public static class LoadConfig {
        final AdListener listener;

        LoadConfig(AdListener listener) {
            this.listener = listener;
        }

        public static class Builder {
            private AdListener listener;

            public Builder withAdListener(AdListener listener) {
                this.listener = listener;
                return this;
            }

            public LoadConfig build() {
                return new LoadConfig(listener);
            }
        }
    }
}
