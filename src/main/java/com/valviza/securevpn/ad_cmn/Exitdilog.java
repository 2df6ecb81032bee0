/*
 * Shows a full-screen confirmation dialog whose "yes" image closes the host activity's whole task
 * stack and whose "no" image only dismisses the dialog. The constructor just stores the activity
 * and two native ads, either of which may be null. onCreate shows the AdMob template when the
 * unified ad is present and hides it otherwise, then does the same for the Facebook ad area, which
 * inflateAd fills. Nothing here requests an ad; the dialog only displays what the caller hands in.
 */
package com.valviza.securevpn.ad_cmn;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.valviza.securevpn.R;

import java.util.ArrayList;
import java.util.List;

public class Exitdilog extends Dialog {
    UnifiedNativeAd ad;
    Activity activity;
    NativeAd nativeAd;

    public Exitdilog(Activity activity, UnifiedNativeAd unifiedNativeAd, NativeAd nativeAd) {
        super(activity, R.style.DialogCustomTheme);
        this.ad = unifiedNativeAd;
        this.activity = activity;
        this.nativeAd = nativeAd;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The no-title feature has to be requested before setContentView builds the window decor;
        // requesting it afterwards throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_dialog);
        // Called after setContentView, this stretches the dialog window to fill the screen in both
        // directions instead of wrapping its content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView yes = findViewById(R.id.yes);
        ImageView no = findViewById(R.id.no);
        RelativeLayout fbntv = findViewById(R.id.fbntv);
        yes.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so "yes" closes the app's stack rather than a single
                // screen.
                Exitdilog.this.activity.finishAffinity();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                Exitdilog.this.dismiss();
            }
        });
        TemplateView templateView = findViewById(R.id.my_template);
        if (this.ad == null) {
            templateView.setVisibility(View.GONE);
        } else {
            templateView.setVisibility(View.VISIBLE);
            templateView.setNativeAd(this.ad);
        }
        // Any exception while building the Facebook ad view is swallowed here, so the dialog still
        // opens with whatever was already set up; the early return only skips inflateAd.
        try {
            if (this.nativeAd == null) {
                fbntv.setVisibility(View.GONE);
                return;
            }
            fbntv.setVisibility(View.VISIBLE);
            inflateAd(this.nativeAd);
        } catch (Exception e) {
        }
    }

    private void inflateAd(NativeAd nativeAd) {
        // Detaching the ad from views it was registered with earlier lets the same NativeAd be
        // bound to the freshly inflated layout below.
        nativeAd.unregisterView();
        NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container_sec);
        // Inflating with attachToRoot false applies the container's layout params without
        // attaching the view, and the next line adds it explicitly.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.native_ad_layout_1, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.activity, nativeAd, nativeAdLayout);
        // Clearing first keeps the container to a single AdOptionsView at index 0, even if the
        // layout already held a placeholder.
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        MediaView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the rest of the ad layout does
        // not shift when there is no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        // Only the title and the button are passed as click targets; registerViewForInteraction
        // also receives the media and icon views to render the creative.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
