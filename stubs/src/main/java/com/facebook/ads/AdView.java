/* Stand-in for Facebook Audience Network (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner of the stand-in: an empty view, gone, that loads nothing. */
public class AdView extends View {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        setVisibility(GONE);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
    }

    public static class AdViewLoadConfig {
    }

    public static class AdViewLoadConfigBuilder {
        public AdViewLoadConfig build() {
            return new AdViewLoadConfig();
        }
    }
}
