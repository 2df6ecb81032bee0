/* Stand-in for Google Mobile Ads (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/** A banner of the stand-in: an empty view, gone, that loads nothing. */
public class AdView extends View {
    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }
}
