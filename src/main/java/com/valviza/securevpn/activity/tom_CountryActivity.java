/*
 * Shows a grid of countries taken from the local database and, on a tap, opens the server list for
 * that country, usually after a full-screen ad. The preference display_ad_type picks the ad
 * network for every ad on the screen: "0" uses Facebook Audience Network, "1" and "2" use Google
 * Mobile Ads, and any other value shows no interstitial. onCreate preloads the interstitial, and a
 * tap stores the grid position and calls show(). show() waits two seconds and then either displays
 * the loaded ad, whose dismiss or close callback calls tonext(), or calls tonext() at once.
 * tonext() reads pos and SPECIFIC, so both must still match the grid the user tapped.
 */
package com.valviza.securevpn.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.valviza.securevpn.R;
import com.valviza.securevpn.ad_cmn.DialogUtility;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;
import com.valviza.securevpn.adapter.tom_GalleryAdapter;
import com.valviza.securevpn.database.tom_DBHelper;
import com.valviza.securevpn.model.tom_Server;
import com.valviza.securevpn.tom_Help;
import com.valviza.securevpn.utill.tom_CountriesNames;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class tom_CountryActivity extends Activity {
    /**
     * Static, so every onCreate replaces it and it is shared by all instances of this activity.
     */
    static tom_DBHelper COMSUPERVPNDbHelper;
    /**
     * Static list bound to the grid adapter; onCreate rebuilds it in the same order as SPECIFIC,
     * so one grid position indexes both lists.
     */
    public static List<tom_Server> MycountryListName;
    /**
     * Copy of the country rows that tonext() reads by pos to find the chosen entry.
     */
    private List<tom_Server> SPECIFIC;
    ImageView back;
    Context context;
    private List<tom_Server> countryList;
    DialogUtility dialogUtility;
    private InterstitialAd interstitialAdfb;
    InterstitialAdListener interstitialAdListener = null;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    LinearLayout lvl;

    private NativeAdLayout nativeAdLayout1;
    private NativeBannerAd nativeBannerAd1;
    /**
     * Grid position of the last tap; it is set before show() and read later in tonext(), after the
     * delay or after the ad is dismissed.
     */
    int pos;
    PreferenceHelper preferenceHelper;
    GifImageView qrka;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.tom_choose_country);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.context = this;
        this.preferenceHelper = new PreferenceHelper(this);
        this.dialogUtility = new DialogUtility(this.context);
        // Hands the banner container to preferenceHelper; "1" and "2" take the same Google banner
        // path.
        if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
            this.preferenceHelper.setFBannerViews(findViewById(R.id.banner_container));
        } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            this.preferenceHelper.setGbanner(findViewById(R.id.banner_container));
        } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            this.preferenceHelper.setGbanner(findViewById(R.id.banner_container));
        }
        this.qrka = findViewById(R.id.qrka);
        // The game shortcut appears only when a Qgame URL is configured; an empty string hides it.
        if (!this.preferenceHelper.getQgame().equalsIgnoreCase("")) {
            this.qrka.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(tom_CountryActivity.this.getResources().getColor(R.color.black));
                    CustomTabsIntent build = builder.build();
                    // Pins the Custom Tab to the Chrome package instead of letting the system pick
                    // a browser.
                    build.intent.setPackage("com.android.chrome");
                    build.launchUrl(tom_CountryActivity.this.context, Uri.parse(tom_CountryActivity.this.preferenceHelper.getQgame()));
                }
            });
        } else {
            this.qrka.setVisibility(View.GONE);
        }
        this.nativeAdLayout1 = findViewById(R.id.native_banner_ad_container1);
        this.lvl = findViewById(R.id.lvl);
        this.templateView = findViewById(R.id.my_template);
        // The native banner shows only when is_native_banner is "0"; the Facebook container and
        // the Google layout (lvl) are toggled so that just one of them is visible.
        if (this.preferenceHelper.getis_native_banner().equalsIgnoreCase("0")) {
            if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                this.nativeAdLayout1.setVisibility(View.VISIBLE);
                fbloadnativebanner1();
            } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
                this.nativeAdLayout1.setVisibility(View.GONE);
                this.lvl.setVisibility(View.VISIBLE);
                loadsmallbanner();
            } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                this.nativeAdLayout1.setVisibility(View.GONE);
                this.lvl.setVisibility(View.VISIBLE);
                loadsmallbanner();
            }
        }
        // Preloads the interstitial here so it is usually ready by the time show() checks it after
        // a tap.
        if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
            LoadAds();
        } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            setGFullScreen();
        } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            setGFullScreen();
        }
        MycountryListName = new ArrayList<>();
        COMSUPERVPNDbHelper = new tom_DBHelper(this);
        this.SPECIFIC = new ArrayList<>();
        // An empty result leaves the grid empty, so no item can be tapped and tonext() is never
        // reached.
        this.countryList = COMSUPERVPNDbHelper.getUniqueCountries();
        tom_CountriesNames.getCountries();
        MycountryListName.clear();
        // Fills SPECIFIC and MycountryListName in one pass so their indices stay aligned with the
        // grid.
        for (int i = 0; i < this.countryList.size(); i++) {
            this.SPECIFIC.add(this.countryList.get(i));
            MycountryListName.add(this.countryList.get(i));
        }
        this.title = findViewById(R.id.title);
        this.back = findViewById(R.id.back);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tom_CountryActivity.this.onBackPressed();
            }
        });
        GridView gridView = findViewById(R.id.homeCountryList);
        gridView.setAdapter(new tom_GalleryAdapter(this, MycountryListName));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is stored first because show() finishes asynchronously and tonext()
                // reads it later.
                tom_CountryActivity.this.pos = position;
                tom_CountryActivity.this.show();
            }
        });
        this.title.setTypeface(Typeface.createFromAsset(getAssets(), "Raleway-Regular.ttf"));
        tom_Help.setSize(this.back, 60, 51, false);
    }

    TemplateView templateView;
    /**
     * Loads a Google native ad into templateView; it does nothing when no native_id is configured.
     */
    private void loadsmallbanner() {
        if (!preferenceHelper.getnative_id().equalsIgnoreCase("")) {

            // The initialization callback is empty, so the load below does not wait for it.
            MobileAds.initialize(tom_CountryActivity.this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                }
            });

            AdLoader.Builder builder = new AdLoader.Builder(this, preferenceHelper.getnative_id());

            builder.withAdListener(new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                        }
                    })
                    .forUnifiedNativeAd(
                            new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                                @Override
                                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                                    templateView.setNativeAd(unifiedNativeAd);
                                }
                            });
            com.google.android.gms.ads.AdLoader adLoader = builder.build();

            adLoader.loadAd(new AdRequest.Builder().build());

        }
    }

    /**
     * Loads a Facebook native banner when native_banner_ad is set; the ad is rendered only from
     * onAdLoaded.
     */
    private void fbloadnativebanner1() {
        if (!preferenceHelper.getnative_banner_ad().equalsIgnoreCase("")) {
            this.nativeBannerAd1 = new NativeBannerAd(this.context, this.preferenceHelper.getnative_banner_ad());
            NativeAdListener nativeAdListener = new NativeAdListener() {
                public void onMediaDownloaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Ignores callbacks for any ad object other than the one currently held, so
                    // only the latest request is inflated.
                    if (tom_CountryActivity.this.nativeBannerAd1 == null || tom_CountryActivity.this.nativeBannerAd1 != ad) {
                        return;
                    }
                    tom_CountryActivity.this.inflateAdbanner1(tom_CountryActivity.this.nativeBannerAd1);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }
            };
            this.nativeBannerAd1.loadAd(this.nativeBannerAd1.buildLoadAdConfig().withAdListener(nativeAdListener).build());
        }
    }

    private void inflateAdbanner1(NativeBannerAd nativeBannerAd) {
        // Clears any earlier view registration before the ad is bound to the new layout.
        nativeBannerAd.unregisterView();
        // Inflated with attachToRoot false and added explicitly on the next line.
        LinearLayout adView = (LinearLayout) LayoutInflater.from(this.context).inflate(R.layout.native_banner, this.nativeAdLayout1, false);
        this.nativeAdLayout1.addView(adView);
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this.context, nativeBannerAd, this.nativeAdLayout1);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        MediaView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }


    /**
     * Creates the Facebook interstitial only when fb_inr is set; otherwise interstitialAdfb stays
     * null and showintenstitialfb() goes straight to tonext().
     */
    public void LoadAds() {
        if (!this.preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            this.interstitialAdfb = new InterstitialAd(this, this.preferenceHelper.getfb_inr());
            this.interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    Log.e("onError", "onError: " + adError.getErrorMessage());
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Closing the ad continues to the server list, so navigation happens after the
                    // ad rather than under it.
                    tom_CountryActivity.this.tonext();
                }
            };
            loadInterstitialAdFB();
        }
    }

    public void loadInterstitialAdFB() {
        // Skips the request when there is no ad object or one is already loaded, avoiding a second
        // load of the same ad.
        if (this.interstitialAdfb == null || this.interstitialAdfb.isAdLoaded()) {
            return;
        }
        this.interstitialAdfb.loadAd(this.interstitialAdfb.buildLoadAdConfig().withAdListener(this.interstitialAdListener).build());
    }

    /**
     * Either shows the ad, whose dismissal calls tonext(), or calls tonext() directly, so a tap
     * leads to the server list either way.
     */
    private void showintenstitialfb() {
        if (!this.preferenceHelper.getfb_inr().equalsIgnoreCase("") && this.interstitialAdfb != null) {
            if (this.interstitialAdfb.isAdLoaded()) {
                this.interstitialAdfb.show();
            } else {
                tonext();
            }
        } else {
            tonext();
        }
    }

    /**
     * Google counterpart of LoadAds(), using the Gfs_2 ad unit; onAdClosed is the only callback
     * here that navigates.
     */
    public void setGFullScreen() {
        if (!this.preferenceHelper.getGfs_2().equalsIgnoreCase("")) {
            this.mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            this.mInterstitialAd.setAdUnitId(this.preferenceHelper.getGfs_2());
            this.mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    tom_CountryActivity.this.tonext();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });
            LoadIner();
        }
    }

    public void LoadIner() {
        // Loads only when no ad is ready and none is in flight, so repeated calls from tonext() do
        // not stack requests.
        if (this.mInterstitialAd != null && !this.mInterstitialAd.isLoaded() && !this.mInterstitialAd.isLoading()) {
            this.mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * Mirror of showintenstitialfb() for the Google interstitial.
     */
    public void InerShow() {
        if (!this.preferenceHelper.getGfs_2().equalsIgnoreCase("") && this.mInterstitialAd != null) {
            if (this.mInterstitialAd.isLoaded()) {
                this.mInterstitialAd.show();
            } else {
                tonext();
            }
        } else {
            tonext();
        }
    }

    public void tonext() {
        // When Afs_2 is "0", a fresh interstitial is requested for the next tap; by this point the
        // previous one has been shown or was never loaded.
        if (this.preferenceHelper.getAfs_2().equalsIgnoreCase("0")) {
            if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                loadInterstitialAdFB();
            } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
                LoadIner();
            } else if (this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                LoadIner();
            }
        }
        // spCountry on tom_HomeActivity is replaced with the single chosen server entry before the
        // list screen opens.
        tom_HomeActivity.spCountry.clear();
        tom_HomeActivity.spCountry.add(this.SPECIFIC.get(this.pos));
        Intent intent = new Intent(getApplicationContext(), tom_ServersListActivity.class);
        // Example: a tap on the third grid cell sets pos to 2, so SPECIFIC.get(2) supplies both
        // the spCountry entry and the country extra.
        intent.putExtra("country", this.SPECIFIC.get(this.pos).getCountryShort());
        // This activity is not finished, so returning from the server list comes back to the grid.
        startActivity(intent);
    }

    TextView title;

    public void show() {
        // The loading dialog covers a fixed 2000 ms delay before any ad or navigation; the ad path
        // is chosen when the delay ends, not at tap time.
        this.dialogUtility.showLoadingDialog();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tom_CountryActivity.this.dialogUtility.hideLoadingDialog();
                if (tom_CountryActivity.this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                    tom_CountryActivity.this.showintenstitialfb();
                } else if (tom_CountryActivity.this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
                    tom_CountryActivity.this.InerShow();
                } else if (tom_CountryActivity.this.preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                    tom_CountryActivity.this.InerShow();
                } else {
                    tom_CountryActivity.this.tonext();
                }
            }
        }, 2000);
    }

    @Override
    public void onBackPressed() {
        // A non-empty Queurl replaces normal back navigation with the exit dialog.
        if (!this.preferenceHelper.getQueurl().equalsIgnoreCase("")) {
            exitdialog();
            return;
        }
        super.onBackPressed();
        setResult(RESULT_CANCELED);
        finish();
    }

    private void exitdialog() {
        // A fullscreen, non-cancelable dialog: the back key does not close it, so btnYes is the
        // way out.
        final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_full2);
        ImageView btnYes = dialog.findViewById(R.id.btn_yes);
        LinearLayout main = dialog.findViewById(R.id.main);
        LinearLayout background = dialog.findViewById(R.id.bg);
        background.setBackgroundResource(R.drawable.q1_bg);
        TextView btnplay = dialog.findViewById(R.id.btnplay);
        btnplay.setText("Play Quiz");
        btnplay.startAnimation(AnimationUtils.loadAnimation(this, R.anim.shake));
        // Tapping the main area opens the Queurl page in Chrome and leaves the dialog open.
        main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                builder.setToolbarColor(tom_CountryActivity.this.getResources().getColor(R.color.black));
                CustomTabsIntent build = builder.build();
                build.intent.setPackage("com.android.chrome");
                build.launchUrl(tom_CountryActivity.this, Uri.parse(tom_CountryActivity.this.preferenceHelper.getQueurl()));
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before finish() so it is not left attached to a
                // finishing activity.
                dialog.dismiss();
                tom_CountryActivity.this.setResult(RESULT_CANCELED);
                tom_CountryActivity.this.finish();
            }
        });
        dialog.show();
    }


}
