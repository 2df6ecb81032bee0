/*
 * Shows the launch screen, which preloads ads picked by a stored ad-type setting, offers share,
 * rate, privacy and start buttons, and lists promoted apps read from stored JSON. onCreate uses
 * that same setting to choose the banner, interstitial and native loaders. When start is tapped, a
 * two-second loading dialog runs, then the interstitial kept in a field is shown. Its dismiss or
 * close callback, or a missing or unloaded ad, calls tonext, which opens tom_LauncherActivity.
 * Native ads loaded here sit in fields until back is pressed, when one is handed to the exit
 * dialog.
 */
package com.valviza.securevpn.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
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
import com.valviza.securevpn.ad_cmn.Exitdilog;
import com.valviza.securevpn.ad_cmn.ModelList;
import com.valviza.securevpn.ad_cmn.MoreAppadapter;
import com.valviza.securevpn.ad_cmn.PreferenceHelper;
import com.valviza.securevpn.ad_cmn.RecyclerItemClickListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class StartActivity extends AppCompatActivity {

    RecyclerView moreapprec;
    Context context;
    /**
     * Promoted apps parsed from preferences in onCreate. The grid adapter and the item click
     * handler both index into this one list, so a tapped position maps to the entry that was
     * drawn.
     */
    private ArrayList<ModelList> array_list = new ArrayList<>();
    ImageView start, privacy, rate, share;
    PreferenceHelper preferenceHelper;
    DialogUtility dialogUtility;
    /**
     * Google unified native ad, set only by its load callback. It stays null until loading
     * finishes, and back press passes whatever is here, possibly null, to the exit dialog.
     */
    UnifiedNativeAd adobj;
    /**
     * Facebook native ad, assigned only after a successful load. It stays null if loading fails,
     * has not finished, or fb_ntv is empty.
     */
    private NativeAd nativeAd1;
    /**
     * Created by LoadAds only when the fb_inr id is non-empty; showintenstitialfb falls back to
     * tonext while it is null.
     */
    private InterstitialAd interstitialAdfb;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    /**
     * Built in LoadAds and attached by loadInterstitialAdFB to each load config, so dismissing the
     * ad routes to tonext.
     */
    InterstitialAdListener interstitialAdListener = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        context = this;
        preferenceHelper = new PreferenceHelper(this);

        // display_ad_type: "0" and "2" use Facebook ads, "1" uses Google ads
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
            // Any value other than "0", "1" or "2", such as an empty setting, adds no banner.
            LinearLayout banner_container = findViewById(R.id.banner_container);
            preferenceHelper.setFBannerViews(banner_container);
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            LinearLayout banner_container = findViewById(R.id.banner_container);
            preferenceHelper.setGbanner(banner_container);
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            LinearLayout banner_container_sf = findViewById(R.id.banner_container);
            preferenceHelper.setFBannerViews(banner_container_sf);
        }

        // Interstitial preload follows the same split, loading here rather than on tap so the ad
        // can be ready when start is pressed. Other values load nothing, and start then goes
        // straight to tonext.
        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
            LoadAds();
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
            setGFullScreen();
        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            LoadAds();
        }
        dialogUtility = new DialogUtility(context);
        moreapprec = findViewById(R.id.moreapprec);
        start = findViewById(R.id.start);
        rate = findViewById(R.id.rate);
        share = findViewById(R.id.share);
        privacy = findViewById(R.id.privacy);

        // Native ads split differently from banners: only "0" loads a Facebook native ad, while
        // "1" and "2" both reach the Google branch below. Any other value enters this outer branch
        // but fails the inner check and loads nothing.
        if (!preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1") && !preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
            if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                // An empty fb_ntv id skips loading entirely, leaving nativeAd1 null.
                if (!preferenceHelper.getfb_ntv().equalsIgnoreCase("")) {
                    final NativeAd nativeAd = new NativeAd(StartActivity.this, preferenceHelper.getfb_ntv());
                    NativeAdListener nativeAdListener = new NativeAdListener() {
                        @Override
                        public void onError(com.facebook.ads.Ad ad, AdError adError) {

                        }

                        @Override
                        public void onAdLoaded(com.facebook.ads.Ad ad) {
                            // Stored only on success, so onBackPressed never gets an ad that
                            // failed; onError leaves the field unchanged.
                            nativeAd1 = nativeAd;
                        }

                        @Override
                        public void onAdClicked(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onLoggingImpression(com.facebook.ads.Ad ad) {

                        }

                        @Override
                        public void onMediaDownloaded(com.facebook.ads.Ad ad) {

                        }

                    };
                    nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdListener).build());
                }
            }

        } else {
            // Reached for "1" and "2"; an empty native_id skips loading and adobj stays null.
            if (!preferenceHelper.getnative_id().equalsIgnoreCase("")) {
                // The initialization result is ignored; the loader below is built at once without
                // waiting for this callback.
                MobileAds.initialize(this, new OnInitializationCompleteListener() {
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
                });

                builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        // Kept for the exit dialog; load failures above only call super, so adobj
                        // then stays null.
                        adobj = unifiedNativeAd;
                    }
                });

                AdLoader adLoader = builder.build();
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds a plain-text message with the app name as subject and a store link. Any
                // exception raised while starting the chooser is swallowed with no feedback.
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                    String shareMessage = "VPN Proxy Master" + "\nLet me recommend you this application\n\n";
                    shareMessage = shareMessage + "https://play.google.com/store/apps/details?id=" + "com.valviza.securevpn" + "\n\n";
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(shareIntent, "choose one"));
                } catch (Exception e) {
                }
            }
        });

        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market scheme targets a store app; if no activity handles it, the catch
                // shows a toast instead of crashing, with no browser fallback.
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent gotoMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(gotoMarket);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(StartActivity.this, " unable to find market app", Toast.LENGTH_LONG).show();
                }
            }
        });

        privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The link comes from preferences. An empty or malformed value still parses to
                    // a Uri, and a failing startActivity is caught and reported by toast.
                    String name = preferenceHelper.getPrivacy_link();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(name));
                    startActivity(intent);
                } catch (final Exception e) {
                    Toast.makeText(StartActivity.this, " unable to open privacy policy", Toast.LENGTH_LONG).show();
                }
            }
        });

        start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Gives a fixed 2000 ms pause before the ad decision; the Handler posts back to
                // the UI thread that runs onClick.
                dialogUtility.showLoadingDialog();
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialogUtility.hideLoadingDialog();

                        // The setting is read again at tap time, so it must match the value used
                        // for preloading in onCreate. Any other value goes straight to tonext.
                        if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                            showintenstitialfb();
                        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1")) {
                            InerShow();
                        } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                            showintenstitialfb();
                        } else {
                            tonext();
                        }
                    }
                }, 2000);
            }
        });

        try {
            // Expects an object whose "data" array holds app_link, app_logo and app_name strings.
            // A missing key or invalid JSON throws and is swallowed, keeping entries added before
            // the failure. For example, if entry 1 of 3 lacks app_name, only entry 0 remains in
            // array_list.
            JSONObject obj = new JSONObject(preferenceHelper.getdata());
            JSONArray array = obj.getJSONArray("data");
            for (int j = 0; j < array.length(); j++) {
                JSONObject object = array.getJSONObject(j);

                ModelList listmodel = new ModelList();

                listmodel.setApp_link(object.getString("app_link"));
                listmodel.setLogo(object.getString("app_logo"));
                listmodel.setApp_name(object.getString("app_name"));

                array_list.add(listmodel);

            }

        } catch (Exception e) {
        }

        // Must run after parsing; with an empty list no layout manager or adapter is set and the
        // grid stays blank.
        Ins_More();
        moreapprec.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), new RecyclerItemClickListener.OnItemClickListener() {
            public void onItemClick(View view, int position) {
                try {
                    // position indexes array_list directly, matching the adapter order; when
                    // resolveActivity returns null the tap is silently ignored.
                    Intent marketintent = new Intent(Intent.ACTION_VIEW, Uri.parse(array_list.get(position).getApp_link()));
                    if (marketintent.resolveActivity(getPackageManager()) != null) {
                        startActivity(marketintent);
                    }
                } catch (android.content.ActivityNotFoundException e) {
                    e.printStackTrace();
                }

            }
        }));
    }

    /**
     * Creates the Facebook interstitial and its listener only when fb_inr is non-empty, then
     * starts loading. Dismissing the shown ad is what moves the user on via tonext.
     */
    public void LoadAds() {
        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            interstitialAdfb = new InterstitialAd(StartActivity.this, preferenceHelper.getfb_inr());
            interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                    tonext();
                }

                @Override
                public void onError(com.facebook.ads.Ad ad, AdError adError) {
                    // Load errors are only logged; the ad then reports not loaded and
                    // showintenstitialfb falls through to tonext.
                    Log.e("onError", "onError: " + adError.getErrorMessage());
                }

                @Override
                public void onAdLoaded(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onAdClicked(com.facebook.ads.Ad ad) {
                }

                @Override
                public void onLoggingImpression(com.facebook.ads.Ad ad) {
                }
            };
            loadInterstitialAdFB();
        }
    }

    /**
     * Skips a null ad and one already loaded. The listener field must be set first, which LoadAds
     * does before calling here.
     */
    public void loadInterstitialAdFB() {
        if (interstitialAdfb != null) {
            if (!interstitialAdfb.isAdLoaded()) {
                interstitialAdfb.loadAd(interstitialAdfb.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
            }
        }
    }

    /**
     * Every branch either shows the ad or calls tonext, so a tap always leads on; when the ad is
     * shown, navigation waits for onInterstitialDismissed.
     */
    private void showintenstitialfb() {
        if (!preferenceHelper.getfb_inr().equalsIgnoreCase("")) {
            if (interstitialAdfb != null) {
                if (interstitialAdfb.isAdLoaded()) {
                    interstitialAdfb.show();
                } else {
                    tonext();
                }
            } else {
                tonext();
            }
        } else {
            tonext();
        }
    }

    /**
     * Google counterpart of LoadAds using the Gfs_2 id. Closing the ad calls tonext, while a load
     * failure only calls super, so InerShow later sees isLoaded false and moves on.
     */
    public void setGFullScreen() {
        if (!preferenceHelper.getGfs_2().equalsIgnoreCase("")) {
            mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
            mInterstitialAd.setAdUnitId(preferenceHelper.getGfs_2());
            mInterstitialAd.setAdListener(new com.google.android.gms.ads.AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    tonext();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }
            });
            LoadIner();
        }
    }

    /**
     * Requests an ad only when none is loaded or loading, avoiding duplicate requests.
     */
    public void LoadIner() {
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isLoaded()) {
                if (!mInterstitialAd.isLoading()) {
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                }
            }
        }
    }

    /**
     * Same fallback structure as showintenstitialfb: an empty id, a null ad or an unloaded ad each
     * go straight to tonext.
     */
    public void InerShow() {
        if (!preferenceHelper.getGfs_2().equalsIgnoreCase("")) {
            if (mInterstitialAd != null) {
                if (mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    tonext();
                }
            } else {
                tonext();
            }
        } else {
            tonext();
        }
    }

    /**
     * Starts tom_LauncherActivity without finishing this activity, so pressing back there returns
     * here.
     */
    public void tonext() {
        Intent in = new Intent(StartActivity.this, tom_LauncherActivity.class);
        startActivity(in);
    }

    public void Ins_More() {
        if (array_list.size() > 0) {
            // A one-column vertical grid lays the apps out as a plain list.
            final GridLayoutManager manager = new GridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
            moreapprec.setLayoutManager(manager);
            MoreAppadapter appAdapter = new MoreAppadapter(context, array_list);
            moreapprec.setAdapter(appAdapter);
        }
    }

    /**
     * super.onBackPressed is not called, so back shows the exit dialog instead of finishing. A
     * native ad is passed only when is_native is "0": Facebook for type "0", Google for "1" or
     * "2", none otherwise. Either ad may still be null if loading had not finished.
     */
    @Override
    public void onBackPressed() {
        Exitdilog moreAppDilog;
        if (preferenceHelper.getis_native().equalsIgnoreCase("0")) {
            if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("0")) {
                moreAppDilog = new Exitdilog(this, null, nativeAd1);
            } else if (preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("1") || preferenceHelper.getdisplay_ad_type().equalsIgnoreCase("2")) {
                moreAppDilog = new Exitdilog(this, adobj, null);
            } else {
                moreAppDilog = new Exitdilog(this, null, null);
            }
        } else {
            moreAppDilog = new Exitdilog(this, null, null);
        }
        moreAppDilog.show();
        // Applied after show, stretching the dialog window to full width with height fitted to its
        // content.
        moreAppDilog.getWindow().setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
    }

}
