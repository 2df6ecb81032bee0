/* Stand-in for Facebook Audience Network (not served by any registry here): nothing is ever loaded, every load answers "no fill". */
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdOptionsView extends View {
    public AdOptionsView(Context context, NativeAdBase ad, NativeAdLayout layout) {
        super(context);
    }
}
